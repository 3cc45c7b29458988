/*
 * Pass-through frame callback for the StarRTC SDK: each video and audio frame is logged at error
 * level with its data length and then returned unchanged, so no processing is applied.
 */
package im.apay.wallet.chat.beauty;

import com.blankj.utilcode.util.LogUtils;
import com.selrobex.starrtcsdk.core.videosrc.StarAudioData;
import com.selrobex.starrtcsdk.core.videosrc.StarVideoData;
import com.selrobex.starrtcsdk.core.videosrc.XHVideoSourceCallback;

public class DemoVideoSourceCallback extends XHVideoSourceCallback {


    @Override
    public StarVideoData onVideoFrame(StarVideoData data) {
        LogUtils.e("ManagerListener", "DemoVideoSourceCallback onVideoFrame 视频源数据已经接到了，不做处理，直接再丢回去"+data.getDataLength());
        // Returning the same object hands the frame back to the caller unmodified.
        return data;
    }

    @Override
    public StarAudioData onAudioFrame(StarAudioData data) {
        LogUtils.e("ManagerListener", "DemoVideoSourceCallback onAudioFrame 视频源数据已经接到了，不做处理，直接再丢回去"+data.getDataLength());
        return data;
    }

}

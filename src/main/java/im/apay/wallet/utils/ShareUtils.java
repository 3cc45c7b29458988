/*
 * Shares a local image to Wechat friends or Wechat moments through ShareSDK and reports the
 * outcome by a toast. Other modules find it by its router path as a BaseShare. shareImg picks
 * share parameters from the platform name, stops with a "nonsupport" toast for any other name,
 * then attaches the shared result listener before starting the share. init does nothing.
 */
package im.apay.wallet.utils;

import com.alibaba.android.arouter.facade.annotation.Route;
import im.apay.wallet.common.utils.Path;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import im.apay.wallet.common.utils.BaseShare;

import java.util.HashMap;

/**
 * Registered with ARouter under Path.SHAREUTILS so callers can obtain BaseShare by path without a
 * direct dependency on this class.
 */
@Route(path = Path.SHAREUTILS)
public class ShareUtils implements BaseShare {

    /** Shows how a share ended (also used by the share dialogs). */
    static final PlatformActionListener RESULT_TOAST = new PlatformActionListener() {
        @Override
        public void onComplete(Platform sharedPlatform, int action, HashMap<String, Object> result) {
            LogUtils.e("QPS", "分享成功");
            ToastUtils.showShort("succeed");
        }

        @Override
        public void onError(Platform sharedPlatform, int action, Throwable throwable) {
            LogUtils.e("QPS", "分享失败");
            ToastUtils.showShort("defeated");
        }

        @Override
        public void onCancel(Platform sharedPlatform, int action) {
            LogUtils.e("QPS", "分享取消");
            ToastUtils.showShort("cancel");
        }
    };

    @Override
    public void init(Context context) {

    }
    /**
     * @param platformName Wechat, WechatMoments
     */
    @Override
    public void shareImg(String imgPath, String platformName) {
        /** 第一步：初始化分享参数 **/
        Platform platform = ShareSDK.getPlatform(platformName);
        ShareSDK.getPlatform(Wechat.NAME);
        // Stays null unless platformName equals one of the two Wechat names, and a null here ends
        // the method at the check below.
        Platform.ShareParams shareParams = null;

        if (platformName.equals(Wechat.NAME)) {// Wechat--------微信好友
            shareParams = new Platform.ShareParams();
        } else if (platformName.equals(WechatMoments.NAME)) { // WechatMoments----微信朋友圈
            shareParams = new Platform.ShareParams();
        }
        // For example, a platform name other than Wechat.NAME or WechatMoments.NAME reaches here
        // with null params, shows the toast and shares nothing.
        if (shareParams == null) {
            ToastUtils.showShort("nonsupport");
            return;
        }
        // Image-only share of the file at imgPath; the listener is set before share so that the
        // result callback is attached when the share starts.
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImagePath(imgPath);

        /** 第二步：设置分享回调的监听事件 **/
        platform.setPlatformActionListener(RESULT_TOAST);
        /** 第三步：开始分享 **/
        platform.share(shareParams);
    }
}

package com.selrobex.starrtcsdk.core.pusher;

import android.content.Context;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;

/**
 * Sends the video of one recorder for one kind of session (pusherType: live, VoIP, loop test).
 * The recorder is initialised when it is set and runs between start and stop.
 */
public class StarVideoPusher {
    /** True while some pusher runs; the capture loops check it. */
    public static boolean flag = false;

    private final Context context;
    private final StarAudioConfig audioConfig;
    private final XHConstants.XHCropTypeEnum cropTypeEnum;
    private final String pusherType;
    private final XHConstants.XHRtcMediaTypeEnum mediaTypeEnum;
    private IXHRecorder recorder;
    private boolean running = false;

    public StarVideoPusher(Context context, StarAudioConfig audioConfig, XHConstants.XHCropTypeEnum cropTypeEnum,
                           String pusherType, XHConstants.XHRtcMediaTypeEnum mediaTypeEnum) {
        this.context = context;
        this.audioConfig = audioConfig;
        this.cropTypeEnum = cropTypeEnum;
        this.pusherType = pusherType;
        this.mediaTypeEnum = mediaTypeEnum;
    }

    public void setRecorder(IXHRecorder recorder) {
        this.recorder = recorder;
        // A null recorder is allowed; start, stop and encodeLevelDown then do nothing.
        if (recorder != null) {
            recorder.init(context, audioConfig, cropTypeEnum, pusherType, mediaTypeEnum);
        }
    }

    /** Swaps the recorder while pushing: the old one stops, the new one starts where it left. */
    public void resetRecorder(IXHRecorder newRecorder) {
        // The old recorder is stopped only while pushing; otherwise it is just replaced.
        if (recorder != null && running) {
            recorder.stop();
        }
        setRecorder(newRecorder);
        // setRecorder has already run init, so the new recorder starts initialised.
        if (recorder != null && running) {
            recorder.start();
        }
    }

    public void start() {
        running = true;
        flag = true;
        if (recorder != null) {
            recorder.start();
        }
    }

    public void stop() {
        running = false;
        flag = false;
        if (recorder != null) {
            recorder.stop();
        }
    }

    public void encodeLevelDown(int quality, int level) {
        if (recorder != null) {
            recorder.encodeLevelDown(quality, level);
        }
    }
}

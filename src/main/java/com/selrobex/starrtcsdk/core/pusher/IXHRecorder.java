package com.selrobex.starrtcsdk.core.pusher;

import android.content.Context;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;

/**
 * A video source for a pusher: the camera or frames the app supplies.
 */
public interface IXHRecorder {
    /**
     * StarVideoPusher calls this each time the recorder is set, before starting it.
     */
    void init(Context context, StarAudioConfig audioConfig, XHConstants.XHCropTypeEnum cropTypeEnum,
              String pusherType, XHConstants.XHRtcMediaTypeEnum mediaTypeEnum);

    void start();

    void pause();

    void resume();

    /**
     * May be followed by start again when a pusher swaps recorders and back.
     */
    void stop();

    /** Lowers (or raises) the encoding quality; the arguments are those the network asks for. */
    void encodeLevelDown(int quality, int level);
}

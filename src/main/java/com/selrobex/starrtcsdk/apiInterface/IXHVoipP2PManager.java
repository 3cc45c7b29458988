/*
 * Declares the operations of a direct one-to-one call: binding the local and far player views,
 * calling, accepting, refusing, cancelling and hanging up, muting audio or video and switching
 * camera. call and accept take an Android Context along with the peer's ID.
 */
package com.selrobex.starrtcsdk.apiInterface;

import android.content.Context;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.pusher.IXHRecorder;

/**
 * A direct (P2P) audio/video call with one peer.
 */
public interface IXHVoipP2PManager {
    /**
     * Takes the local and the far StarPlayer view, with a callback for the result.
     */
    void setupView(StarPlayer localPlayer, StarPlayer farPlayer, IXHResultCallback callback);

    void setAudioEnable(Boolean isEnable);

    void setVideoEnable(Boolean isEnable);

    void switchCamera();

    void switchCamera(int cameraId);

    void call(Context context, String targetID, IXHResultCallback callback);

    void accept(Context context, String targetID, IXHResultCallback callback);

    void refuse(IXHResultCallback callback);

    void cancel(IXHResultCallback callback);

    void hangup(IXHResultCallback callback);

    void addListener(IXHVoipP2PManagerListener listener);

    void setRecorder(IXHRecorder recorder);

    void resetRecorder(IXHRecorder recorder);

    void exit();

    void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum type);

    void clear();
}

/*
 * Callbacks for one direct (P2P) call. For incoming signalling, the socket callback's code switch
 * calls onCalling, onCallAccepted, onHangup, onRefused and onBusy, and there the target id is the
 * sender's id.
 */
package com.selrobex.starrtcsdk.core.im.listener;

/**
 * A direct (P2P) call, from the invitation to the hang-up.
 */
public interface IStarVoipP2PListener {
    void onAcceptSucceeded();

    void onCallSucceeded();

    void onCallAccepted();

    void onCallFailed(String errMsg);

    void onAcceptFailed(String errMsg);

    void onCalling(String targetID);

    void onAudioCalling(String targetID);

    void onCallAborted();

    void onReceiveRealtimeData(byte[] data);

    void onRefused(String targetID);

    void onHangup(String targetID);

    void onBusy(String targetID);

    void onConnected(String targetID);

    void onSetupViewResult(Boolean isSuccess);

    void onError(String errMsg);

    void onHangupFinished(String errMsg);
}

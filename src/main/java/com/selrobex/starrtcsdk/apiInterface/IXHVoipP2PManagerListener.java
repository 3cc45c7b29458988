package com.selrobex.starrtcsdk.apiInterface;

/**
 * What the app hears during a P2P call: an incoming call, the peer's answer, the connection, the
 * peer's data and the end.
 */
public interface IXHVoipP2PManagerListener {
    /**
     * An incoming call with video; onAudioCalling is the audio-only case.
     */
    void onCalling(String fromID);

    void onAudioCalling(String fromID);

    void onRefused(String fromID);

    void onBusy(String fromID);

    void onConnected(String fromID);

    void onHangup(String fromID);

    void onError(String errMsg);

    /**
     * Data the peer sends outside the audio and video streams.
     */
    void onReceiveRealtimeData(byte[] data);
}

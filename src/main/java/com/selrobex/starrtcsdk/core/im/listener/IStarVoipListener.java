package com.selrobex.starrtcsdk.core.im.listener;

/**
 * A server-relayed call: the outcome of calling and answering, its data and its end.
 */
public interface IStarVoipListener {
    void onCallingOk();

    void onCallingFailed(String error);

    void onResponseOk();

    void onResponseFailed(String error);

    void onError(String error);

    void onStopped(String info);

    void onRealtimeData(byte[] data);

    void onTransState(int state);
}

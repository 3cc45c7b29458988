package com.selrobex.starrtcsdk.core.pusher;

/**
 * A manager whose outgoing video comes from a recorder the app chooses.
 */
public interface IVideoSrcChooser {
    void setRecorder(IXHRecorder recorder);

    void resetRecorder(IXHRecorder recorder);
}

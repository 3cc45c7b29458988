package com.selrobex.starrtcsdk.core.camera;

import android.content.Context;

import com.selrobex.starrtcsdk.core.pusher.EncodeShareObject;

/**
 * A camera that puts its frames into an EncodeShareObject.
 */
public interface IStarCamera {
    /**
     * Frames go into shareObject; config is the preview asked for, in the units StarCameraConfig
     * describes.
     */
    void init(Context context, EncodeShareObject shareObject, StarCameraConfig config, boolean frameRateLimited);

    boolean selectPreviewSize(int width, int height);

    int getCameraIndex();

    /** The angle frames must be turned by for the current display rotation. */
    int getRotation(Context context);

    int getCameraRotation(Context context);

    int getMirror();

    boolean isRunning();

    StarCameraConfig getConfig();

    void setFrameRate(int rateLimit);

    void pauseCamera();

    void resumeCamera();

    void stopCamera();

    void switchCamera();

    void switchCamera(int index);
}

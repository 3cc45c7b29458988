package com.selrobex.starrtcsdk.core.camera;

/**
 * The preview a camera is asked for: size in pixels, frame rate (scaled by 1000, as the camera
 * reports its ranges) and the interval between sent frames in milliseconds.
 */
public class StarCameraConfig {
    public int width;
    public int height;
    /**
     * 30 * 1000 is 30 frames per second on the camera's scale of 1000.
     */
    public int frameRate = 30 * 1000;
    /**
     * Integer division: 1000 / 15 gives 66 ms, about 15 sent frames a second.
     */
    public int frameInterval = 1000 / 15;
}

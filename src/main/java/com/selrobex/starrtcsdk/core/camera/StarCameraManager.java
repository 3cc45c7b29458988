/*
 * Forwards camera calls to one IStarCamera delegate: the camera2 implementation when
 * SelroBexCore.isCamera2Enable is set and the API level is at least M, otherwise the legacy
 * StarCamera. The delegate is chosen when getInstance first runs and can later be swapped to the
 * legacy one by switchToCamera1, which reuses the arguments stored by init. Rotation results add a
 * caller-set rotationOffset, and SelroBexCore.defaultCameraMirror, when not -1, overrides the
 * delegate's mirror flag.
 */
package com.selrobex.starrtcsdk.core.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.pusher.EncodeShareObject;

import java.util.ArrayList;
import java.util.List;

public class StarCameraManager implements IStarCamera{
    /**
     * Static and null until getInstance first runs; init polls until it is set.
     */
    private static IStarCamera cameraDelegate;
    private final String tag = "StarCameraManager";
    /**
     * Holds the frameRateLimited flag from init so switchToCamera1 can pass it on.
     */
    private boolean enabled;

    private StarCameraManager() {
    }

    /**
     * With camera2 enabled below API M an empty list is returned rather than the legacy sizes.
     */
    public static List getPreviewSizes(Context context) {
        if (SelroBexCore.isCamera2Enable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return StarCamera2.getPreviewSizes(context);
            }else {
                return new ArrayList();
            }
        } else {
            return StarCamera.getPreviewSizes();
        }
    }
    private static StarCameraManager instance;
    public static StarCameraManager getInstance() {
        if (instance == null) {
            instance = new StarCameraManager();
            if (SelroBexCore.isCamera2Enable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraDelegate = StarCamera2.getInstance();
            } else {
                cameraDelegate = StarCamera.getInstance();
            }
        }
        return instance;
    }

    /**
     * While running, the delegate's value plus rotationOffset; otherwise computed from legacy
     * camera info for the default camera, where an out-of-range defaultCameraIndex falls back to
     * 0. A front camera with orientation 270 and the display at ROTATION_90 gives (270 + 90) % 360
     * = 0; the offset is not added in this branch.
     */
    @Override
    public int getRotation(Context context) {
        if (cameraDelegate!=null && isRunning()) {
            return (cameraDelegate.getRotation(context)+this.rotationOffset)%360;
        }else {
            int numCameras = android.hardware.Camera.getNumberOfCameras();
            if (numCameras == 0) {
                return 0;
            }
            int camIndex;
            if (SelroBexCore.defaultCameraIndex == -1) {
                if (numCameras > 1) {
                    camIndex = 1;
                } else {
                    camIndex = 0;
                }
            } else {
                if (SelroBexCore.defaultCameraIndex < numCameras) {
                    camIndex = SelroBexCore.defaultCameraIndex;
                } else {
                    camIndex = 0;
                }
            }
            try {
                android.hardware.Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                android.hardware.Camera.getCameraInfo(camIndex, cameraInfo);
                int rotation = 0;
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int deviceRotation = windowManager.getDefaultDisplay().getRotation();
                switch (deviceRotation) {
                    case Surface.ROTATION_0:
                        rotation = 0;
                        break;
                    case Surface.ROTATION_90:
                        rotation = 90;
                        break;
                    case Surface.ROTATION_180:
                        rotation = 180;
                        break;
                    case Surface.ROTATION_270:
                        rotation = 270;
                        break;
                }
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    rotation = (cameraInfo.orientation + rotation) % 360;
                } else {
                    rotation = (cameraInfo.orientation - rotation + 360) % 360;
                }
                return rotation;
            }catch (Exception e){
                return 0;
            }
        }
    }

    @Override
    public void pauseCamera() {
        cameraDelegate.pauseCamera();
    }

    @Override
    public void setFrameRate(int rateLimit) {
        if (cameraDelegate != null) {
            cameraDelegate.setFrameRate(rateLimit);
        }
    }
    private Context context;
    private EncodeShareObject shareObject;
    private StarCameraConfig config;
    /**
     * Stores the arguments so switchToCamera1 can reinitialize with them, then polls every 5 ms
     * until a delegate exists before forwarding.
     */
    @Override
    public void init(Context context, EncodeShareObject shareObject, StarCameraConfig config,boolean frameRateLimited) {
        this.context = context;
        this.shareObject = shareObject;
        this.config = config;
        this.enabled = frameRateLimited;
        // 等待相机实例就绪
        while (cameraDelegate==null){
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        cameraDelegate.init(context, shareObject, config,frameRateLimited);
    }

    @Override
    public boolean selectPreviewSize(int width, int height) {
        return cameraDelegate.selectPreviewSize(width, height);
    }

    @Override
    public int getCameraIndex() {
        return cameraDelegate.getCameraIndex();
    }

    /**
     * The offset is added even without a delegate; offset 90 with a delegate value of 270 gives
     * 360 % 360 = 0.
     */
    @Override
    public int getCameraRotation(Context context) {
        int r =0;
        if (cameraDelegate!=null) {
            r = this.rotationOffset + cameraDelegate.getCameraRotation(context);
        }else {
            r = this.rotationOffset;
        }
        return r%360;
    }

    private int rotationOffset = 0;
    public void setRotationOffset(int offset) {
        rotationOffset = offset;
    }
    @Override
    public int getMirror() {
        if (SelroBexCore.defaultCameraMirror != -1) {
            return SelroBexCore.defaultCameraMirror;
        }
        return cameraDelegate.getMirror();
    }
    /**
     * Only stored and returned by getMirrorOffset; getMirror does not apply it.
     */
    private int mirrorOffset = 0;
    public void setMirrorOffset(int offset){
        mirrorOffset = offset;
    }

    /**
     * Acts only for work code 2: stops the current delegate if camera2 was enabled, clears the
     * global flag so later getPreviewSizes calls return legacy sizes, then starts the legacy
     * camera with the arguments init stored.
     */
    public void switchToCamera1(int work) {
        if (work == 2) {
            if(SelroBexCore.isCamera2Enable){
                stopCamera();
                SelroBexCore.isCamera2Enable = false;
            }
            cameraDelegate = StarCamera.getInstance();
            cameraDelegate.init(context, shareObject, config,enabled);
        }
    }

    /**
     * False until a delegate exists, so getRotation takes its computed branch before that.
     */
    @Override
    public boolean isRunning() {
        if(cameraDelegate!=null){
            return cameraDelegate.isRunning();
        }else {
            return false;
        }
    }

    @Override
    public StarCameraConfig getConfig() {
        if(cameraDelegate!=null){
            return cameraDelegate.getConfig();
        }else {
            return null;
        }
    }

    public int getMirrorOffset() {
        return mirrorOffset;
    }

    @Override
    public void resumeCamera() {
        cameraDelegate.resumeCamera();
    }

    @Override
    public void stopCamera() {
        cameraDelegate.stopCamera();
    }

    @Override
    public void switchCamera() {
        cameraDelegate.switchCamera();
    }

    @Override
    public void switchCamera(int index) {
        cameraDelegate.switchCamera(index);
    }
}

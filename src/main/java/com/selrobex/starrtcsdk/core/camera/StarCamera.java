/*
 * Wraps the legacy android.hardware.Camera as one shared instance that opens a camera, picks its
 * preview size, frame-rate range and focus mode, and computes the rotation of the picture. NV21
 * preview frames arrive through a single reused callback buffer, and each frame is copied into
 * lastFrame. onFrameTick forwards that copy to encodeShareObject, either after every preview frame
 * or on frameTimer every config.frameInterval milliseconds. init must run first: it sets running,
 * context and config, which openCamera, switchCamera and resumeCamera rely on. stopCamera clears
 * running, so every later open returns early until init runs again.
 */
package com.selrobex.starrtcsdk.core.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.pusher.EncodeShareObject;
import com.selrobex.starrtcsdk.core.utils.Size;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class StarCamera implements Camera.PreviewCallback, IStarCamera {

    private static StarCamera instance;
    private static List cameraSizeLists;//返回结构为list<stPSize>,其中外层List的index为cameraID

    private Context context;


    public String tag = "StarCamera";
    Boolean running = false;
    public Camera camera = null;
    public int cameraCount = 0;
    public int cameraIndex = 0;
    public int cameraRotation = 0;
    private int placeholder = 0;
    public Camera.Parameters parameters;
    public int frameSize = 0;
    private int previewFormat = ImageFormat.NV21;
    private SurfaceTexture surfaceTexture;
    private byte[] previewBuffer;
    private StarCameraConfig config;
    private StarCameraConfig requestedConfig;
    private EncodeShareObject encodeShareObject;
    private boolean frameDriven = false;
    private AtomicBoolean sendEnabled=new AtomicBoolean(true);

    /**
     * Orders sizes by width only. Collections.sort is stable, so sizes of equal width keep the
     * order the driver reported them in.
     */
    static class SortList  {

        public void sort(List list) {
            Collections.sort(list, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size o1, Camera.Size o2) {
                    if (o1.width < o2.width) {
                        return -1;
                    } else if (o1.width == o2.width) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    private StarCamera() {
    }

    /**
     * Writes the chosen preview size, format, fps range and focus mode to the open camera, then
     * re-reads what the driver accepted to set frameSize and cameraRotation.
     */
    private void applyParameters(Camera camera) {
        parameters = camera.getParameters();

        int params_w = requestedConfig.width;
        int params_h = requestedConfig.height;

        // On success selectPreviewSize overwrites config.width and config.height, and the
        // setPreviewSize call below reads them back.
        if(!selectPreviewSize(params_w,params_h)) {
            String error = "camera " + cameraIndex + " can not suport the preview size " + config.width + "x" + config.height;
            StarLog.e(tag,error);
            SelroBexCore.gloableErrorCallback.error(error,null);
            stopCamera();
            return;
        }

        parameters.setPreviewFormat(previewFormat);

        parameters.setPreviewSize(config.width, config.height);

        // 设置预览帧率
        List<int[]> fpss = null;
        fpss = camera.getParameters().getSupportedPreviewFpsRange();

        // The frame-rate range is only set for camera index 0. It takes the first supported range
        // that contains config.frameRate, or falls back to the first range when none does.
        if (cameraIndex == 0 && fpss.size() > 0) {
            boolean setOK = false;
            for (int i = 0; i < fpss.size(); i++) {
                if (fpss.get(i)[0] <= config.frameRate && fpss.get(i)[1] >= config.frameRate) {
                    parameters.setPreviewFpsRange(fpss.get(i)[0], fpss.get(i)[1]);
                    setOK = true;
                    StarLog.d(tag,"setting:"+fpss.get(i)[0]+"|"+fpss.get(i)[1]);
                    break;
                }
            }
            if(!setOK){
                parameters.setPreviewFpsRange(fpss.get(0)[0], fpss.get(0)[1]);
                StarLog.d(tag,"setting:"+fpss.get(0)[0]+"|"+fpss.get(0)[1]);
            }
        }

        // 设置聚焦模式
        List<String> focusModes = camera.getParameters().getSupportedFocusModes();
        // The supported modes are joined as "a|b|" so that each preference below is a single
        // substring test.
        String mode = "";
        for (int ii = 0; ii < focusModes.size(); ii++) {
            mode += focusModes.get(ii) + "|";
        }
        StarLog.d(tag, mode);

        if (focusModes.size() > 0) {
            if (mode.indexOf("continuous-video") != -1) {
                parameters.setFocusMode("continuous-video");
                StarLog.d(tag,"seting:continuous-video");
            } else if (mode.indexOf("infinity") != -1) {
                parameters.setFocusMode("infinity");
                StarLog.d(tag,"seting:infinity");
            } else {
                parameters.setFocusMode(focusModes.get(0));
                StarLog.d(tag,"seting:"+focusModes.get(0));
            }
        }

        // 应用调整参数
        try {
            camera.setParameters(parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 重新读取参数
        parameters = camera.getParameters();
        int w = parameters.getPreviewSize().width;
        int h = parameters.getPreviewSize().height;
        frameSize = w * h * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8;
        StarLog.d(tag, "frame_size = " + frameSize + ", w = " + w + ", h = " + h);

        // 计算画面旋转角度
        updateRotation(cameraIndex);
    }

    /**
     * With bCurrent true, the current cameraIndex is reopened. With bCurrent false, a negative
     * openID toggles between indexes 0 and 1, and any other openID selects that camera directly.
     */
    private void openCamera(Boolean bCurrent, int openID) {
        try {
            if (!running) {
                return;
            }

            if (!hasCamera( context )) {
                return;
            }
            cameraCount = Camera.getNumberOfCameras();

            if (!bCurrent) {
                if (openID < 0) {
                    if (cameraCount <= 1) {
                        switching = false;
                        return;
                    } else {
                        // The frame from the old camera is dropped so that no tick forwards it
                        // after the switch.
                        lastFrame = null;
                        if (cameraIndex == 1) {
                            cameraIndex = 0;
                        } else {
                            cameraIndex = 1;
                        }
                        lastFrame = null;
                    }
                } else {
                    // An explicit id beyond the camera count is ignored, and the current camera
                    // stays open.
                    if (openID > cameraCount - 1) {
                        switching = false;
                        return;
                    } else {
                        cameraIndex = openID;
                    }
                }
            }
            // The previous camera is released before Camera.open so that the same device can be
            // opened again.
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            try {

                camera = Camera.open(cameraIndex);
                if (camera != null) {
                    applyParameters(camera);
                    // The buffer is reallocated only when the new preview size changes frameSize;
                    // otherwise it is reused.
                    if (previewBuffer == null || previewBuffer.length != frameSize) {
                        previewBuffer = new byte[frameSize];
                    }
                    if(surfaceTexture != null) {
                        camera.setPreviewTexture(surfaceTexture);
                    }
                    // In buffered mode the driver delivers frames only into queued buffers.
                    // Queuing this one buffer here starts delivery, and onPreviewFrame re-queues
                    // it after each frame.
                    camera.setPreviewCallbackWithBuffer(this);

                    camera.addCallbackBuffer(previewBuffer);

                    camera.startPreview();

                    if (cameraCheckTimer != null) {
                        cameraCheckTimer.cancel();
                    }
                    // Every second this logs the preview frames received and the ticks run, as a
                    // liveness check. A new camera first cancels the old timer.
                    cameraCheckTimer = new Timer();
                    cameraCheckTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                StarLog.d(tag, "preview frames:" + frameCount + "|ticks:" + tickCount);
                            } catch (Exception e) {
                                e.printStackTrace();
                                StarLog.e(tag, e.getMessage());
                            }
                        }
                    }, 0, 1000);
                }
            } catch (Exception e) {
                StarLog.d(tag, "CameraChanged_error");
                e.printStackTrace();
                StarLog.e("Exception", e.getMessage());
                return;
            } finally {
                // Clears the switch guard on success and after a failed open, so later switch
                // requests are accepted.
                switching = false;
            }
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        }
    }
    /**
     * Periodic logging timer. It is replaced on each open and cancelled in stopCamera.
     */
    Timer cameraCheckTimer;

    /**
     * Drives onFrameTick when frameDriven is true, and is null otherwise.
     */
    private Timer frameTimer;
    /**
     * 计算画面旋转角度
     */
    private void updateRotation(int cameraID) {
        android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraID, cameraInfo);

        int degrees = 0;
        int deviceRotation = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (deviceRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        if (cameraInfo.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360;
        } else {
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        cameraRotation = result;
        StarLog.d(tag," cameraID=" + cameraID + "| deviceRotation=" + deviceRotation + "|cameraRotation = " + result);
    }

    private boolean hasCamera(Context context) {
        try {
            if (Camera.getNumberOfCameras() > 0) {
                return true;
            }
            StarLog.e(tag,"no camera on this device");
            return false;
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
            return false;
        }
    }


    /**
     * Opens each camera in turn, then records its preview sizes sorted by width. A camera that
     * throws on open contributes a null entry. Each call replaces the static cameraSizeLists.
     */
    public static List getPreviewSizes() {
        cameraSizeLists = new ArrayList();
        try {
            int cameraCount = Camera.getNumberOfCameras();
            if (cameraCount > 0) {
                for (int i = 0; i < cameraCount; i++) {
                    try {
                        Camera cm = Camera.open(i);
                        if (cm != null) {
                            List<Camera.Size> listSize = cm.getParameters().getSupportedPreviewSizes();
                            SortList sizeSorter = new SortList();
                            sizeSorter.sort(listSize);
                            List l = new ArrayList<Size>();
                            for (int s = 0; s < listSize.size(); s++) {
                                Size mSize = new Size(listSize.get(s).width,listSize.get(s).height);
                                l.add(mSize);
                                StarLog.d("StarCamera", "Camera index " + i + " Preview Size:" + mSize.width + "x" + mSize.height);
                            }
                            cameraSizeLists.add(l);
                        }
                        cm.release();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        cameraSizeLists.add(null);
                    }
                }
            }
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        }
        return cameraSizeLists;
    }

    /**
     * Created lazily on the first call, after which every call returns the same object.
     */
    public static StarCamera getInstance() {
        if (instance == null) {
            instance = new StarCamera();
        }
        return instance;
    }


    @Override
    public int getCameraRotation(Context context) {
        return cameraRotation;
    }

    @Override
    public void init(Context contexts, EncodeShareObject encodeObj, StarCameraConfig cfg, boolean useCallback) {
        try {
            StarLog.d("StarCamera", "initSDK camera:" + cfg.width + "|" + cfg.height + "|" + previewFormat);
            if (!hasCamera( contexts )) {
                return;
            } else {
                running = true;
            }
            frameDriven = useCallback;
            surfaceTexture = new SurfaceTexture(10);
            context = contexts;
            encodeShareObject = encodeObj;
            config = cfg;
            int length = config.width * config.height;
            // Sized width*height*3/2, which is the NV21 frame size. For example, 640x480 gives
            // 460800 bytes. openCamera reallocates the buffer if frameSize differs.
            previewBuffer = new byte[length * 3 / 2];

            // Keeps the originally requested width and height, because selectPreviewSize
            // overwrites config with the size it chooses.
            requestedConfig = new StarCameraConfig();
            requestedConfig.height = config.height;
            requestedConfig.width = config.width;

            lastFrame = null;
            cameraCount = Camera.getNumberOfCameras();
            // A default index of -1 means index 1 when more than one camera exists, otherwise
            // index 0.
            if (SelroBexCore.defaultCameraIndex == -1) {
                if (cameraCount > 1) {
                    cameraIndex = 1;
                } else {
                    cameraIndex = 0;
                }
            } else {
                cameraIndex = SelroBexCore.defaultCameraIndex;
            }

            // Passing true reopens cameraIndex as chosen above, rather than toggling it.
            openCamera(true, cameraIndex);

            if(useCallback) {
                startFrameTimer();
            }
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        }
    }

    @Override
    public boolean selectPreviewSize(int w,int h){
        try {
            List<Camera.Size> listSize = parameters.getSupportedPreviewSizes();
            SortList sizeSorter = new SortList();
            sizeSorter.sort(listSize);
            for (int s = 0; s < listSize.size(); s++) {
                Size mSize = new Size(listSize.get(s).width,listSize.get(s).height);
                StarLog.d(tag, "Preview Size:" + mSize.width + "x" + mSize.height);
            }
            // The list was just sorted ascending by width, so this descending branch only covers a
            // first entry wider than the last. Both branches pick the smallest size whose width
            // and height are at least the request. For example, asking for 640x480 from 320x240,
            // 640x480, 1280x720 picks 640x480. On success the chosen size overwrites config.width and
            // config.height.
            if(listSize.get(0).width > listSize.get(listSize.size()-1).width){

                for(int i=listSize.size()-1;i>=0;i--){
                    Camera.Size cSize = listSize.get(i);
                    if(cSize.width >= w && cSize.height >= h){
                        config.width = cSize.width;
                        config.height = cSize.height;
                        return true;
                    }
                }
            }else{

                for(int i=0;i<listSize.size();i++){
                    Camera.Size cSize = listSize.get(i);
                    if(cSize.width >= w && cSize.height >= h){
                        config.width = cSize.width;
                        config.height = cSize.height;
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        }
        return false;
    }

    @Override
    public int getCameraIndex() {
        return cameraIndex;
    }

    @Override
    public int getRotation(Context context) {
        try {
            cameraCount = Camera.getNumberOfCameras();
            if (camera != null) {
                // An open camera keeps its current index.
            } else if (SelroBexCore.defaultCameraIndex == -1) {
                if (cameraCount > 1) {
                    cameraIndex = 1;
                } else {
                    cameraIndex = 0;
                }
            } else {
                cameraIndex = SelroBexCore.defaultCameraIndex;
            }
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraIndex, cameraInfo);

            int degrees = 0;
            int deviceRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            switch (deviceRotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            int result;
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (cameraInfo.orientation + degrees) % 360;
            } else {
                result = (cameraInfo.orientation - degrees + 360) % 360;
            }
            cameraRotation = result;
            StarLog.d(tag, " cameraID=" + cameraIndex + "| deviceRotation=" + deviceRotation + "|cameraRotation = " + result);
            return cameraRotation;
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
            return 0;
        }
    }

    @Override
    public int getMirror() {
        try {
            return this.getCameraIndex() == 1 ? 1 : 0;
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        }
        return 0;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public StarCameraConfig getConfig() {
        return config;
    }

    /**
     * Count of preview callbacks, only read by the check timer's log line.
     */
    int frameCount =0;

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        frameCount ++;

        lastFrame = bytes != null ? bytes.clone() : null;

        // Without re-queuing the single buffer, the driver would stop delivering frames after this
        // one.
        camera.addCallbackBuffer(previewBuffer);

        if(!frameDriven){
            onFrameTick();
        }
    }

    @Override
    public void resumeCamera() {
        StarLog.d("StarCamera", "resumeCamera()");
        // Resuming re-runs init with the stored context, encoder and config. Because config.width and
        // config.height hold the size chosen last time, that size becomes the new request.
        this.init(context,encodeShareObject, config,frameDriven);
    }

    /**
     * Cancels any running timer first so that only one tick task is scheduled. The first tick
     * fires immediately, and later ticks follow every config.frameInterval milliseconds.
     */
    private void startFrameTimer(){
        if(frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
            frameTimer = new Timer();
        }else{
            frameTimer = new Timer();
        }
        frameTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onFrameTick();
            }
        }, 0,config.frameInterval );
    }

    /**
     * Count of onFrameTick calls, only read by the check timer's log line.
     */
    int tickCount=0;

    /**
     * Copy of the most recent preview frame. It is null until the first frame arrives and after a
     * camera switch.
     */
    private byte[] lastFrame;
    /**
     * Running number of frames forwarded, incremented after each use.
     */
    private int sendCount=0;

    /**
     * Runs on the timer thread in frame-driven mode, or on the preview callback otherwise. A tick
     * that finds running false stops the camera, which also cancels this timer.
     */
    final void onFrameTick(){
        tickCount++;
        try {
            if(!running){
                stopCamera();
            }else {
                if(lastFrame != null ){
                    if(encodeShareObject !=null && sendEnabled.get()) {
                        // Passes lastFrame wrapped in a WaitRotationData, then the count before
                        // incrementing it.
                        encodeShareObject.a(encodeShareObject.new WaitRotationData(lastFrame,null,null));
                        encodeShareObject.a(sendCount++);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StarLog.e(tag, e.getMessage());
        }
    }

    @Override
    public void pauseCamera() {
        StarLog.d("StarCamera", "pauseCamera()");
        this.stopCamera();
    }

    @Override
    public void setFrameRate(int fps) {
        StarLog.d("StarCamera", "resetFPS:"+fps);
        if(fps<1){
            sendEnabled.set(false);
            fps=1;
        }else{
            sendEnabled.set(true);
        }
        if(frameDriven) {
            config.frameInterval = 1000 / fps;
            startFrameTimer();
        }
    }

    @Override
    public void stopCamera() {
        try {
            StarLog.d("StarCamera", "stopCamera(0)");
            if (cameraCheckTimer != null) {
                cameraCheckTimer.cancel();
                cameraCheckTimer = null;
            }
            if (frameTimer != null) {
                frameTimer.cancel();
                frameTimer = null;
                StarLog.d("StarCamera", "stopCamera(1)");
            }
            if (camera != null) {
                if (surfaceTexture != null) {
                    surfaceTexture = null;
                }
                camera.stopPreview();
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
                camera = null;
                previewBuffer = null;
                StarLog.d("StarCamera", "stopCamera(2)");
            }
        } catch (Exception e) {
            e.printStackTrace();
            StarLog.e("Exception", e.getMessage());
        } finally {
            running = false;
            switching = false;
        }
    }

    /**
     * Set by switchCamera and cleared by openCamera or stopCamera. A switch request that arrives
     * while it is set is ignored.
     */
    private boolean switching = false;

    @Override
    public void switchCamera() {
        StarLog.d("StarCamera", "switchCamera()");
        if(switching) return ;
        switching = true;
        openCamera(false, -1);
    }

    @Override
    public void switchCamera(int index) {
        StarLog.d("StarCamera", "switchCamera("+index+")");
        if(switching) return ;
        switching = true;
        openCamera(false, index);
    }
}

/*
 * Captures YUV frames through the camera2 API and hands copies of their three planes to an
 * EncodeShareObject for encoding. init picks a camera id; openCamera then tears down any earlier
 * session, chooses an output size that covers the requested one, creates an ImageReader on a new
 * background HandlerThread and opens the device asynchronously. stateCallback starts a repeating
 * preview request aimed at the reader's surface. Each image is copied into yBuffer, uBuffer and
 * vBuffer, and sendFrame pushes them either straight from the reader callback or, when
 * frameRateLimited is set, from a Timer at config.frameInterval. The cameraLock semaphore is taken
 * before each open and returned by the device callbacks, so a reset waits for a pending open,
 * while the running and switching flags gate sending and repeated switches.
 */
package com.selrobex.starrtcsdk.core.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.pusher.EncodeShareObject;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Single instance obtained through getInstance; its fields are shared by the caller's thread, the
 * background reader thread and the timer threads.
 */
public class StarCamera2 implements IStarCamera {
    private Context context;
    private EncodeShareObject shareObject;
    /**
     * Copy of the size first requested in init, so a camera switch asks the new camera for that
     * size rather than for the size config was last set to.
     */
    private StarCameraConfig previewConfig;
    /**
     * Caller's config object: selectPreviewSize overwrites its width and height with the chosen
     * camera size, and its frameInterval drives the frame timer.
     */
    private StarCameraConfig config;
    public String tag = "StarCamera2";
    /**
     * Degrees the frame must turn to be upright, 0 to 359, set by updateCameraRotation and
     * getCameraRotation.
     */
    public int cameraRotation = 0;
    public int cameraIndex = 0;
    Boolean running = false;
    /**
     * When true, only the frame timer sends frames; the reader callback just refreshes the plane
     * buffers.
     */
    boolean frameRateLimited =false;
    private Timer frameTimer;
    /**
     * Cleared by setFrameRate for a rate below 1, which keeps frames counted but stops them
     * reaching shareObject.
     */
    private AtomicBoolean shouldSend = new AtomicBoolean(true);
    /**
     * Static, so it applies to getPreviewSizes, selectPreviewSize and every ImageReader created
     * after it is set.
     */
    private  static int imageFormat = ImageFormat.YUV_420_888;

    private StarCamera2() {
    }

    private static StarCamera2 instance;
    private static List cameraPreviewSizes;
    CameraCaptureSession captureSession;
    CameraDevice cameraDevice;
    ImageReader imageReader;
    CameraManager cameraManager;
    String cameraId;
    private HandlerThread backgroundThread;
    Handler backgroundHandler;
    /**
     * Ids from CameraManager; default selection and camera switching index into this array.
     */
    private String[] cameraIds;

    /**
     * upOrDown true reopens the current cameraId; false switches, to appointIndex when it is 0 or
     * more, otherwise toggling between the first two ids. Example: ids ["0","1"] with cameraId "0"
     * and appointIndex -1 gives cameraId "1" and cameraIndex 1.
     */
    private void openCamera(Boolean upOrDown, int appointIndex) {

        try {
            if (!running) {
                return;
            }
            if (cameraIds == null) {
                return;
            }
            // A switch to an index past the end, or a toggle with only one camera, ends here
            // before the current camera is torn down, and clears switching so later switches are
            // accepted.
            if (!upOrDown && (appointIndex >= 0 ? appointIndex > cameraIds.length - 1 : cameraIds.length <= 1)) {
                switching = false;
                return;
            }
            // Waits on cameraLock for any pending open, then closes the old session, device,
            // reader, timers and background thread.
            resetCamera2();
            if (!upOrDown) { //手动切换
                if (appointIndex >= 0) {
                    if (appointIndex > cameraIds.length - 1) {
                        return;
                    }
                    cameraIndex = appointIndex;
                    cameraId = cameraIds[cameraIndex];
                } else {
                    if (cameraIds.length <= 1) {
                        return;
                    }
                    if (cameraId.equals(cameraIds[0])) {
                        cameraId = cameraIds[1];
                        cameraIndex = 1;
                    } else {
                        cameraId = cameraIds[0];
                        cameraIndex = 0;
                    }
                }
            }
            // Asks for the originally requested size from previewConfig; on success config holds
            // the camera size the reader is created with below.
            if (!selectPreviewSize(previewConfig.width, previewConfig.height)) {
                String str = "camera " + cameraIndex + " can not suport the preview size " + config.width + "x" + config.height;
                StarLog.e(tag, str);
                // Reports through the global error callback and stops running, so nothing is
                // opened and a new init is needed.
                SelroBexCore.gloableErrorCallback.error(str, null);
                running = false;
                switching = false;
                return;
            }
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
            // Cleared so sendFrame cannot push planes of the previous camera's size before the new
            // camera delivers a frame.
            yBuffer = null;
            uBuffer = null;
            vBuffer = null;
            // A new thread per open, since resetCamera2 quits and joins the previous one.
            backgroundThread = new HandlerThread("Camera2Background");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
            StarLog.d(tag, "video size: " + this.config.width + "x" + this.config.height);
            //自定义一个ImageReader
            imageReader = ImageReader.newInstance(this.config.width, this.config.height, imageFormat, 1);
            // With maxImages 1 and acquireLatestImage only the newest frame is kept; the image is
            // closed after copying so the reader can deliver the next one.
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    Image image = reader.acquireLatestImage();
                    if (image == null) {
                        return;
                    }
                    Image.Plane[] planes = image.getPlanes();
                    // Copies are taken because plane buffers are no longer valid once the image is
                    // closed; a format with fewer than three planes leaves the previous buffers in
                    // place.
                    if (planes.length >= 3) {
                        yBuffer = readPlane(planes[0]);
                        uBuffer = readPlane(planes[1]);
                        vBuffer = readPlane(planes[2]);
                    }
                    image.close();
                    // 未限制帧率时直接发送，否则由定时器发送
                    if (!frameRateLimited) {
                        sendFrame();
                    }
                }

                // Copies the bytes from the buffer's position to its limit, including any row
                // padding the plane carries, and advances the buffer.
                private byte[] readPlane(Image.Plane plane) {
                    ByteBuffer buffer = plane.getBuffer();
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    return data;
                }
            }, backgroundHandler);

            yBuffer = null;
            uBuffer = null;
            vBuffer = null;
            try {
                // The permit is held until a device callback returns it; a timeout throws into the
                // catch below, which stops running and clears switching.
                if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                    throw new RuntimeException("Time out waiting to lock camera opening.");
                }
                try {
                    cameraManager.openCamera(cameraId, stateCallback, backgroundHandler);// 异步回调
                } catch (Exception e2) {
                    // No device callback will run when openCamera throws, so the permit is
                    // returned here.
                    cameraLock.release();
                    throw e2;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                running = false;
                switching = false;
            }
            // The timer starts before the device opens; until the first image arrives sendFrame
            // returns early on the null buffers.
            if (frameRateLimited) {
                startFrameTimer();
            }
            // Logs the total frameCount each second until resetCamera2 cancels it.
            statsTimer = new Timer();
            statsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (running) {
                        StarLog.d(tag, "frameCount= " + frameCount);
                    }
                }
            }, 0, 1000);
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        }
    }

    /**
     * Reads the legacy Camera info, so cameraId must parse as a legacy camera index. Front cameras
     * add the display rotation and back cameras subtract it: a back camera with orientation 90 on
     * a display turned 90 gives (90 - 90 + 360) % 360 = 0, and a front camera with orientation 270
     * at 90 gives 360 % 360 = 0.
     */
    private void updateCameraRotation(String cameraId) {
        int degrees = 0;
        android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(Integer.parseInt(cameraId), cameraInfo);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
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
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraRotation = (cameraInfo.orientation + degrees) % 360;
        } else {
            // Adding 360 keeps the value non-negative before the modulo.
            cameraRotation = (cameraInfo.orientation - degrees + 360) % 360;
        }
        StarLog.d(tag, " cameraID=" + cameraId + "| deviceRotation=" + rotation + "|cameraRotation = " + cameraRotation);
    }

    Timer statsTimer;
    /**
     * Delivered on backgroundHandler; each of its three callbacks returns the cameraLock permit
     * taken in openCamera.
     */
    private CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            StarLog.d(tag, "onOpened ");
            cameraLock.release();
            cameraDevice = camera; //必须要加上这一句
            // Rotation is computed before the request is built, and the session gets the reader's
            // surface as its only output.
            try {
                //创建请求
                updateCameraRotation(cameraId);
                CaptureRequest.Builder captureRequest = cameraDevice.
                        createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                Surface surface = imageReader.getSurface();
                captureRequest.addTarget(surface); //catureRequest对应了一个surface。
                //创建捕捉会话
                cameraDevice.createCaptureSession(
                        Arrays.asList(surface), new CameraCaptureSession.StateCallback() {
                            //创建Seesion会话
                            @Override
                            public void onConfigured(CameraCaptureSession session) {
                                // The session callback is given a null handler, so it arrives on
                                // the thread that created the session, the background thread.
                                assert cameraDevice != null;
                                if (cameraDevice == null) {
                                    return;
                                }
                                captureSession = session;
                                try {
                                    // important to keep rear camera autofocused.
                                    // 前后camera 都默认自动对焦
                                    captureRequest.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                                    //设置预览时连续捕获图像数据
                                    captureRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                    CaptureRequest request = captureRequest.build();
                                    //设置反复捕获数据的请求，这样预览界面就会一直有数据显示
                                    captureSession.setRepeatingRequest(request, null, null);
                                } catch (CameraAccessException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onConfigureFailed(CameraCaptureSession session) {
                            }
                        }, null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } finally {
                // Cleared even when building the request or session fails, so switchCamera is
                // accepted again.
                switching = false;
            }
        }

        // The device is closed but the field keeps its reference until the next reset; switching
        // is cleared only when a device was stored.
        @Override
        public void onDisconnected(CameraDevice camera) {
            StarLog.d(tag, "onDisconnected ");
            cameraLock.release();
            if (cameraDevice != null) {
                cameraDevice.close();
                switching = false;
            }
        }

        // Unlike onDisconnected, switching is cleared whether or not a device was stored.
        @Override
        public void onError(CameraDevice camera, int arg1) {
            StarLog.e(tag, "onError 发生错误 " + arg1);
            cameraLock.release();
            switching = false;
            if (cameraDevice != null) {
                cameraDevice.close();
            }
        }

    };

    /**
     * Affects only readers and size lists created afterwards; an open session keeps its format.
     */
    public static void setImageFormat(int f) {
        imageFormat = f;
    }

    /**
     * Builds one list per legacy camera index, treating index i as camera2 id "i", each list
     * holding the SDK's Size objects sorted by ascending area. A camera whose characteristics
     * cannot be read adds null so positions stay aligned with indices; any other exception ends
     * the loop and returns the lists gathered so far. The static field is replaced on each call.
     */
    public static List getPreviewSizes(Context context) {
        cameraPreviewSizes = new ArrayList();
        try {
            int cameraCount = android.hardware.Camera.getNumberOfCameras();
            CameraManager _cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (cameraCount > 0) {
                for (int i = 0; i < cameraCount; i++) {
                    //获取指定摄像头的特性
                    try {
                        CameraCharacteristics characteristics
                                = _cameraManager.getCameraCharacteristics("" + i);
                        //获取支持的尺寸集合
                        Size[] previewSizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                                .getOutputSizes(imageFormat);
                        Arrays.sort(previewSizes, new MyComparator());
                        List sizes = new ArrayList();
                        for (int j = 0; j < previewSizes.length; j++) {
                            Size mSize = previewSizes[j];
                            sizes.add(new com.selrobex.starrtcsdk.core.utils.Size(mSize.getWidth(), mSize.getHeight()));
                            StarLog.d("StarCamera2", "Camera index " + i + " Preview Size:" + mSize.getWidth() + "x" + mSize.getHeight());
                        }
                        cameraPreviewSizes.add(sizes);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                        cameraPreviewSizes.add(null);
                    }
                }
            }
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        }
        return cameraPreviewSizes;
    }

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static StarCamera2 getInstance() {
        if (instance == null) {
            instance = new StarCamera2();
        }
        return instance;
    }

    int index = 0;
    /**
     * Counts frames that pass sendFrame's checks, whether or not they are pushed; logged by
     * statsTimer.
     */
    int frameCount = 0;

    /**
     * Increases by one per pushed frame and is sent with it as its index; it is never reset.
     */
    private int frameSequence = 0;

    /**
     * Replaces any previous timer, then calls sendFrame at once and every config.frameInterval ms,
     * resending the latest planes when no new image has arrived.
     */
    private void startFrameTimer() {

        if (frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
        }
        frameTimer = new Timer();
        TimerTask frameTask = new TimerTask() {
            @Override
            public void run() {
                sendFrame();
            }
        };
        frameTimer.schedule(frameTask, 0, config.frameInterval);
    }

    byte[] yBuffer;
    byte[] uBuffer;
    byte[] vBuffer;

    /**
     * Runs on the reader's background thread or the frame timer thread and pushes the current
     * plane arrays as they are, so one frame's arrays may be pushed more than once when the timer
     * fires faster than the camera delivers.
     */
    final void sendFrame() {

        // A timer that still fires after running was cleared cancels itself here.
        if (!running) {
            if (frameTimer != null) {
                frameTimer.cancel();
                frameTimer = null;
            }
            return;
        }
        if (yBuffer == null || uBuffer == null || vBuffer == null) {
            return;
        }
        frameCount++;
        // Frames are counted even when shouldSend is off; the sequence number advances only for
        // pushed frames.
        if (this.shareObject != null && shouldSend.get()){
            EncodeShareObject.WaitRotationData data = shareObject.new WaitRotationData(yBuffer, uBuffer, vBuffer);
            shareObject.pushFrame(data);
            shareObject.pushFrameIndex(frameSequence++);
        }
    }

    /**
     * Takes cameraLock, so it waits until a pending open has reached a device callback, then
     * releases session, device, reader, timers and thread in that order, nulling each field so
     * openCamera and the callbacks see it as gone.
     */
    private void resetCamera2() {
        StarLog.d(tag, "resetCamera()");
        try {
            cameraLock.acquire();
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
            if (frameTimer != null) {
                frameTimer.cancel();
                frameTimer = null;
            }
            if (statsTimer != null) {
                statsTimer.cancel();
                statsTimer = null;
            }
            stopBackgroundThread();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cameraLock.release();
        }

    }

    /**
     * One permit: taken before each open or reset and returned by the device callbacks or the
     * reset's finally block.
     */
    final Semaphore cameraLock = new Semaphore(1);

    /**
     * quitSafely lets already queued messages run before join returns; the fields keep their
     * values if the join is interrupted.
     */
    private void stopBackgroundThread() {
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getRotation(Context context) {
        return cameraRotation;
    }

    @Override
    public void pauseCamera() {
        StarLog.d(tag, "pauseCamera()");
        stopCamera();
    }

    /**
     * A rate below 1 stops sending and uses 1 fps for the interval so the division never sees
     * zero; 15 gives 1000 / 15 = 66 ms. Without frame rate limiting only the send flag changes.
     */
    @Override
    public void setFrameRate(int rateLimit) {
        StarLog.d(tag, "resetFPS:"+ rateLimit);
        if(rateLimit<1){
            shouldSend.set(false);
            rateLimit =1;
        }else{
            shouldSend.set(true);
        }
        if(frameRateLimited){
            config.frameInterval = 1000/rateLimit;
            startFrameTimer();
        }

    }


    /**
     * Sets running before opening, since openCamera returns at once when it is false. The default
     * is the second id when there are two or more cameras, else the first, unless
     * SelroBexCore.defaultCameraIndex names one; that camera is then opened with upOrDown true.
     */
    @Override
    public void init(Context context, EncodeShareObject shareObject, StarCameraConfig config,boolean frameRateLimited) {
        try {
            StarLog.d("StarCamera2", "initSDK camera:"+config.width+"|"+config.height+"|"+imageFormat);
            running = true;
            this.frameRateLimited =frameRateLimited;
            this.context = context;
            this.shareObject = shareObject;
            this.config = config;
            // Keeps the requested size apart from config, which selectPreviewSize overwrites.
            this.previewConfig = new StarCameraConfig();
            this.previewConfig.width = this.config.width;
            this.previewConfig.height = this.config.height;
            yBuffer = null;
            uBuffer = null;
            vBuffer = null;
            cameraManager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraIds = cameraManager.getCameraIdList();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            // With no cameras, running stays true but nothing is opened.
            if (cameraIds == null || cameraIds.length <= 0) {
                StarLog.d(tag, " @@@@@@  this device has no camera  @@@@@@");
                return;
            }
            StarLog.d(tag, "camera ids count" + cameraIds.length);
            // 设置前置或者后置摄像头
            if (SelroBexCore.defaultCameraIndex == -1) {
                if (cameraIds.length > 1) {
                    cameraId = cameraIds[1];
                } else {
                    cameraId = cameraIds[0];
                }
                // parseInt needs a numeric id; otherwise the outer catch logs and nothing is
                // opened.
                cameraIndex = Integer.parseInt(cameraId);
            } else {
                cameraId = "" + SelroBexCore.defaultCameraIndex;
                cameraIndex = SelroBexCore.defaultCameraIndex;
            }
            openCamera(true, cameraIndex);
        } catch (Exception e) {
            StarLog.e("StarCamera2", e.getMessage());
        }
    }

    /**
     * Picks the first size at least width by height in scan order and writes it into config. Sizes
     * are sorted by ascending area and normally scanned from the smallest, giving the smallest
     * covering size: a 640x480 request among 320x240, 640x480 and 1280x720 selects 640x480. When
     * the smallest-area size is wider than the largest-area one, the scan runs from the largest
     * down. Returns false when nothing covers the request or the stream map is null.
     */
    @Override
    public boolean selectPreviewSize(int width, int height) {
        try {
            //获取指定摄像头的特性
            CameraCharacteristics characteristics
                    = cameraManager.getCameraCharacteristics(cameraId);
            //获取支持的尺寸集合
            Size[] previewSizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    .getOutputSizes(imageFormat);
            Arrays.sort(previewSizes, new MyComparator());
            for (int i = 0; i < previewSizes.length; i++) {
                Size mSize = previewSizes[i];
                StarLog.d(tag, "Preview Size:" + mSize.getWidth() + "x" + mSize.getHeight());
            }
            if (previewSizes[0].getWidth() > previewSizes[previewSizes.length - 1].getWidth()) {
                for (int i = previewSizes.length - 1; i >= 0; i--) {
                    Size mSize = previewSizes[i];
                    if (mSize.getWidth() >= width && mSize.getHeight() >= height) {
                        config.width = mSize.getWidth();
                        config.height = mSize.getHeight();
                        StarLog.d(tag, "Selected Preview Size:" + mSize.getWidth() + "x" + mSize.getHeight());
                        return true;
                    }
                }
            } else {
                for (int i = 0; i < previewSizes.length; i++) {
                    Size mSize = previewSizes[i];
                    if (mSize.getWidth() >= width && mSize.getHeight() >= height) {
                        config.width = mSize.getWidth();
                        config.height = mSize.getHeight();
                        StarLog.d(tag, "Selected Preview Size:" + mSize.getWidth() + "x" + mSize.getHeight());
                        return true;
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            System.out.println("出现错误。");
        }
        return false;
    }

    @Override
    public int getCameraIndex() {
        return cameraIndex;
    }

    /**
     * Unlike getRotation, recomputes from scratch: it reloads the id list and resets cameraId and
     * cameraIndex to init's default choice, replacing a camera picked by switchCamera. Any
     * failure, such as a non-numeric id, returns 0.
     */
    @Override
    public int getCameraRotation(Context context) {
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraIds = cameraManager.getCameraIdList();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            if (cameraIds != null && cameraIds.length > 0) {
                StarLog.d(tag, "camera ids count" + cameraIds.length);
                // 设置前置或者后置摄像头
                if (SelroBexCore.defaultCameraIndex == -1) {
                    if (cameraIds.length > 1) {
                        cameraId = cameraIds[1];
                    } else {
                        cameraId = cameraIds[0];
                    }
                    cameraIndex = Integer.parseInt(cameraId);
                } else {
                    cameraId = "" + SelroBexCore.defaultCameraIndex;
                    cameraIndex = SelroBexCore.defaultCameraIndex;
                }
            }
            android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(Integer.parseInt(cameraId), cameraInfo);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int rotation = windowManager.getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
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
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraRotation = (cameraInfo.orientation + degrees) % 360;
            } else {
                cameraRotation = (cameraInfo.orientation - degrees + 360) % 360;
            }
            StarLog.d(tag, " cameraID=" + cameraId + "| deviceRotation=" + rotation + "|cameraRotation = " + cameraRotation);
            return cameraRotation;
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
            return 0;
        }
    }

    /**
     * Reports mirroring only for camera index 1, the one init picks by default when there are two
     * or more cameras.
     */
    @Override
    public int getMirror() {
        int c = getCameraIndex();
        if (c == 1) {
            return 1;
        } else {
            return 0;
        }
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
     * Rebuilds from the stored context and share object; config now holds the size selected last
     * time, so that becomes the requested size.
     */
    @Override
    public void resumeCamera() {
        StarLog.d(tag, "resumeCamera()");
        init(context, shareObject, config,frameRateLimited);
    }

    /**
     * running is cleared before the reset so callbacks and timers still in flight stop sending
     * frames.
     */
    @Override
    public void stopCamera() {
        running = false;
        StarLog.d(tag, "stopCamera()");
        resetCamera2();
    }

    /**
     * Set by the switch methods and cleared by the device callbacks, or by openCamera when it
     * returns early.
     */
    boolean switching = false;

    /**
     * The switching flag drops calls made while a switch is in progress; the device callbacks or
     * openCamera's early exits clear it.
     */
    @Override
    public void switchCamera() {
        StarLog.d(tag, "switchCamera()");
        if (switching) {
            return;
        }
        switching = true;
        openCamera(false, -1);
    }

    @Override
    public void switchCamera(int index) {
        if (switching) {
            return;
        }
        switching = true;
        StarLog.d(tag, "switchCamera(" + index + ")");
        openCamera(false, index);
    }

    /**
     * Orders camera2 sizes by ascending pixel area, e.g. 640x480 (307200) before 1280x720
     * (921600).
     */
    static class MyComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareArea((Size) lhs, (Size) rhs);
        }

        public int compareArea(Size lhs, Size rhs) {
            return lhs.getWidth() * lhs.getHeight() - rhs.getWidth() * rhs.getHeight();
        }
    }

}

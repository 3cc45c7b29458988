/*
 * Captures camera frames, turns them into rotated and cropped NV12 images, shows them as local
 * preview and hands them on for sending, either as raw frames or through a hardware H.264 encoder.
 * init takes the session settings, starts a once-per-second counter log and, in hardware mode,
 * builds the encoder with width and height set by the camera rotation. start creates an
 * EncodeShareObject, a hub for frames, and points the camera manager at it. It then starts
 * VideoCodecThread, plus, in hardware mode, initThread, which starts the encoder input and output
 * threads. Every worker loop polls isWorking and ends on zero-length data, and stop shuts the hub
 * down, releases the codecs and stops the camera.
 */
package com.selrobex.starrtcsdk.core.pusher;

import android.content.Context;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.api.XHConstants.XHCropTypeEnum;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.camera.StarCameraConfig;
import com.selrobex.starrtcsdk.core.camera.StarCameraManager;
import com.selrobex.starrtcsdk.core.hard_codec.StarHardDecoder;
import com.selrobex.starrtcsdk.core.hard_codec.StarHardEncoder;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.utils.StarLog;
import com.selrobex.starrtcsdk.core.videosrc.StarVideoData;
import com.selrobex.starrtcsdk.core.videosrc.XHVideoSourceCallback;
import com.selrobex.starrtcsdk.core.videosrc.XHVideoSourceManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Meant to be driven as init, then start, with pause and resume in between and stop at the end;
 * start reads mediaType, fpsBig and theContext, which only init sets.
 */
public class XHCameraRecorder implements IXHRecorder {
    public static String TEXTTAG = "XHCameraRecorder";
    public StarAudioConfig audioConfig;
    /**
     * Copied from SelroBexCore.bitRateBig in init and multiplied by 1000 when handed to
     * StarHardEncoder, so it is held in units a thousand times the encoder's.
     */
    public int bitrateBig;
    public StarHardDecoder hardDecoder;
    public StarHardDecoder hardDecoderSmall;
    /**
     * Built in init only when hardware encoding and video are both on. MediaCodecInputThread feeds
     * it, MediaCodecOutputThread drains it, and stop releases it and sets it to null under
     * encoderLock.
     */
    public StarHardEncoder hardEncoder;
    public StarHardEncoder hardEncoderSmall;
    /**
     * Its ordinal goes to every native rotate and crop call, and the SMALL_NONE values turn off
     * the small stream.
     */
    public XHConstants.XHCropTypeEnum starCropTypeEnum;
    public Context theContext;
    /**
     * Used in start as the camera frame interval, 1000 / fpsBig milliseconds with integer
     * division, so 15 fps gives 66 ms.
     */
    public int fpsBig;
    /**
     * Run flag for every worker loop: start sets it before launching threads, and stop clears it.
     */
    public Boolean isWorking = false;
    /**
     * Lets stop run its teardown only once and tells the fps timer task to cancel itself on its
     * next tick.
     */
    public Boolean hasStoped = false;
    public XHConstants.XHRtcMediaTypeEnum mediaType;
    /**
     * Compared with "PUSHER_TYPE_PREVIEW" and the two VOIP strings. The preview type only shows
     * frames locally, and the VOIP types never send the small stream.
     */
    public String pusherType;
    /**
     * Holds a reference to the codec thread's big buffer, not a copy, so it changes as the next
     * frame is written.
     */
    public byte[] rotationDataNV12;
    public byte[] rotationDataNV12Small;
    /**
     * A new instance is made on each start and shared by the camera manager and all codec threads;
     * initThread and the encoder threads all reach this same object.
     */
    private EncodeShareObject shareObject;
    Timer fpsTimer;
    /**
     * Gates all sending in VideoCodecThread. When it is false, frames are still pushed as preview
     * but are neither queued for the encoder nor sent.
     */
    public Boolean isRecording;
    /**
     * Camera rotation read in init. A multiple of 180 selects landscape encoder sizes and the
     * landscape SPS/PPS, and anything else selects portrait.
     */
    private int neetRotation = 0;
    /**
     * Frames handled by VideoCodecThread since the last timer tick; fpsCount counts encoded units
     * sent by MediaCodecOutputThread. The timer logs both and zeroes them, so the log shows
     * per-second rates.
     */
    int cameraCount = 0;
    int fpsCount = 0;
    /**
     * Set by stop. On its next frame VideoCodecThread sees it, drops its NV12 buffers and clears
     * it again.
     */
    private boolean arrNeedDestory = false;
    /**
     * Keeps feedFrame in MediaCodecInputThread and the release in stop from running at the same
     * time on hardEncoder.
     */
    private final Object encoderLock = new Object();

    /**
     * Only isRecording is set here; all other setup waits for init.
     */
    public XHCameraRecorder() {
        isRecording = false;
    }

    /**
     * Runs on the caller's thread from start. The camera and VideoCodecThread start only for the
     * video media types with SelroBexCore.videoEnable on, and the stream announcement is sent in
     * either mode.
     */
    private void startCodecAndPushThread() {
        // A new hub for each start, so threads from an earlier run keep the object they were given
        // and do not share queues with this one.
        this.shareObject = new EncodeShareObject();
        if (mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                || mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
            if (SelroBexCore.videoEnable) {
                StarLog.d(TEXTTAG, "VideoCodecThread start!");
                StarCameraConfig config = new StarCameraConfig();
                config.width = SelroBexCore.cameraPreviewW;
                config.height = SelroBexCore.cameraPreviewH;
                config.frameRate = SelroBexCore.cameraPreviewFramrate;
                // init must have run, because fpsBig comes from it; a zero fpsBig makes this
                // division throw ArithmeticException.
                config.frameInterval = 1000 / fpsBig;
                // Handing shareObject to the camera manager makes it the source that
                // VideoCodecThread takes frames from.
                StarCameraManager.getInstance().init(theContext, shareObject, config, SelroBexCore.ctrlFps);

                new Thread(new VideoCodecThread(shareObject)).start();
            }
        }
        // In hardware mode the SPS/PPS announcement and the encoder threads are left to
        // initThread. Otherwise the stream is announced here at once, with null parameter sets and
        // zero lengths.
        if (SelroBexCore.isHardEncode()) {
            new Thread(new initThread(shareObject)).start();
        } else {
            // Audio-only sessions keep rotation 0, because the camera is not consulted for them.
            int rotation = 0;
            if (mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                    || mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
                rotation = StarCameraManager.getInstance().getCameraRotation(theContext);
            }
            SelroBexCore.getInstance().sendAudioFrame(audioConfig, null, 0, null, 0, null, 0,
                    null, 0, pusherType,rotation);
        }
    }

    @Override
    public void encodeLevelDown(int quality, int level) {
        StarLog.d(TEXTTAG, "encodeLevelDown:" + quality + "/" + level);
        if (hardEncoder != null) {
            hardEncoder.adjustBitrate(quality * 1000, level);
        }
    }

    /**
     * Saves the session settings and starts the fps timer. For video in hardware mode it also
     * builds the big encoder, and any exception switches the whole core to software encoding.
     */
    @Override
    public void init(Context context, StarAudioConfig audioConfig,
                     XHConstants.XHCropTypeEnum cropType, String pusherType,
                     XHConstants.XHRtcMediaTypeEnum mediaType) {
        StarLog.d(TEXTTAG, " init:" + cropType + "|" + pusherType);
        this.pusherType = pusherType;
        this.mediaType = mediaType;
        // Keeping the application context means the recorder never holds on to a shorter-lived
        // context such as an Activity.
        theContext = context.getApplicationContext();
        this.audioConfig = audioConfig;
        starCropTypeEnum = cropType;
        // Frame rate and bitrate are read from SelroBexCore once here, so later changes to those
        // globals do not reach this recorder.
        this.fpsBig = SelroBexCore.fpsBig;
        this.bitrateBig = SelroBexCore.bitRateBig;

        fpsTimer = new Timer();
        // First tick after one second, then one every second.
        fpsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // After stop, the task cancels itself and its timer, but this tick still logs and
                // resets once more.
                if (hasStoped) {
                    cancel();
                    fpsTimer.cancel();
                }

                StarLog.v("StarVideoPusher", " cameraCount:" + cameraCount + "| fpsCount:" + fpsCount);
                fpsCount = cameraCount = 0;
            }
        }, 1000, 1000);

        // Both flags are reset, so an instance that was stopped can be set up again by a later
        // init.
        hasStoped = false;
        isWorking = false;
        if (mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                || mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
            try {
                if (SelroBexCore.isHardEncode()) {
                    neetRotation = StarCameraManager.getInstance().getCameraRotation(theContext);
                    StarLog.d("StarVideoPusher", " neetRotation:" + neetRotation);
                    if (SelroBexCore.videoEnable) {
                        // A rotation of 90 or 270 means portrait output, so the encoder gets the
                        // shorter side as width. With big video 640x480 the encoder is built as
                        // 480x640 at 90 degrees and as 640x480 at 0 degrees.
                        if (neetRotation % 180 != 0) {
                            hardEncoder = new StarHardEncoder(Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                    Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                    fpsBig, bitrateBig * 1000, SelroBexCore.gopBig);
                        } else {
                            hardEncoder = new StarHardEncoder(Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                    Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                    fpsBig, bitrateBig * 1000, SelroBexCore.gopBig);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                StarLog.e(TEXTTAG, "HardEncoderBig error need stop!" + e.getMessage());
                SelroBexCore.setHardEncode(false);
                if (hardEncoder != null) {
                    hardEncoder.release();
                    hardEncoder = null;
                }
                if (hardDecoder != null) {
                    hardDecoder.release();
                    hardDecoder = null;
                }
            }
        }
    }

    @Override
    public void pause() {
        StarLog.d(TEXTTAG, "pause!!!!!!!");
        isRecording = false;
        if (mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                || mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
            StarCameraManager.getInstance().pauseCamera();
        }
    }

    @Override
    public void resume() {
        StarLog.d(TEXTTAG, "resume!!!!!!!");
        isRecording = true;
        if (mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                || mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
            StarCameraManager.getInstance().resumeCamera();
        }
    }

    @Override
    public void start() {
        StarLog.d(TEXTTAG, "start!!!!!!!");
        isRecording = true;
        isWorking = true;
        startCodecAndPushThread();
    }

    @Override
    public void stop() {
        StarLog.d(TEXTTAG, "stop !!!!!!!");
        StarLog.d(TEXTTAG, "hasStoped !!!!!!!" + hasStoped);
        if (hasStoped) {
            return;
        }
        hasStoped = true;
        if (isRecording) {
            isRecording = false;
        }
        if (shareObject != null) {
            shareObject.shutdown();
            StarLog.d(TEXTTAG, "stop shareObject");
        }
        // Releasing under encoderLock stops this from overlapping a feedFrame call. Setting the
        // field to null makes MediaCodecInputThread skip feeding and makes MediaCodecOutputThread
        // exit on its next pass.
        synchronized (encoderLock) {
            if (hardEncoder != null) {
                hardEncoder.release();
                hardEncoder = null;
                StarLog.d(TEXTTAG, "stop hardEncoder");
            }
        }
        if (hardEncoderSmall != null) {
            hardEncoderSmall.release();
            hardEncoderSmall = null;
            StarLog.d(TEXTTAG, "stop hardEncoderSmall");
        }
        if (hardDecoder != null) {
            hardDecoder.release();
            hardDecoder = null;
            StarLog.d(TEXTTAG, "stop hardDecoder");
        }
        if (hardDecoderSmall != null) {
            hardDecoderSmall.release();
            hardDecoderSmall = null;
            StarLog.d(TEXTTAG, "stop hardDecoderSmall");
        }
        // Tells VideoCodecThread to drop its NV12 buffers on its next frame.
        arrNeedDestory = true;
        // Every worker loop sees this on its next check and then leaves.
        isWorking = false;
        if (mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                || mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
            StarCameraManager.getInstance().stopCamera();
            StarLog.d(TEXTTAG, "stop stopCamera");
        }
        if (fpsTimer != null) {
            StarLog.d(TEXTTAG, "stop fpsTimer");
            fpsTimer.cancel();
        }
        StarLog.d(TEXTTAG, "stop OK");
    }

    /**
     * Runs on its own thread in hardware mode. It starts the encoder input and output threads for
     * video, then announces the stream with the SPS/PPS pair for the orientation init chose.
     */
    class initThread
            implements Runnable {
        private EncodeShareObject shareObject;

        public initThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        public void run() {
            if (SelroBexCore.isHardEncode()) {
                if (mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                        || mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
                    if (SelroBexCore.videoEnable) {
                        new Thread(new MediaCodecInputThread(XHCameraRecorder.this.shareObject)).start();
                        new Thread(new MediaCodecOutputThread(XHCameraRecorder.this.shareObject)).start();
                    }
                }
                byte sps[], pps[];
                // Mirrors the test in init, so the parameter sets match the encoder's width and
                // height: 0 or 180 degrees pairs with the landscape set, and 90 or 270 with the
                // portrait set.
                if (neetRotation % 180 == 0) {
                    sps = SelroBexCore.spsLandscape;
                    pps = SelroBexCore.ppsLandscape;
                } else {
                    sps = SelroBexCore.spsPortrait;
                    pps = SelroBexCore.ppsPortrait;
                }
                int rotation = 0;
                if (mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                        || mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
                    rotation = StarCameraManager.getInstance().getCameraRotation(theContext);
                }
                // The sps and pps lengths are read directly, so the chosen SelroBexCore parameter
                // sets must be non-null here.
                SelroBexCore.getInstance().sendAudioFrame(audioConfig, sps, sps.length, pps, pps.length,
                        null, 0, null, 0, pusherType,rotation);
            }
        }
    }

    /**
     * Takes raw camera frames from the hub, rotates, crops and mirrors them into NV12, and pushes
     * them as big and small previews. When a recording is not preview-only, it also queues them
     * for the hardware encoder or sends them raw.
     */
    class VideoCodecThread
            implements Runnable {
        private EncodeShareObject shareObject;

        public VideoCodecThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        public void run() {
            byte[] peDataSmall = null;
            byte[] peDataBig = null;

            // NV12 buffers: width * height * 3 / 2 bytes
            if (SelroBexCore.smallVideoH != 0 && SelroBexCore.smallVideoW != 0) {
                // For 640x480 this is 307200 bytes of Y plus 153600 of chroma, 460800 in all. A
                // zero width or height leaves that buffer null.
                peDataSmall = new byte[SelroBexCore.smallVideoW
                        * SelroBexCore.smallVideoH * 3 / 2];
            }
            if (SelroBexCore.bigVideoH != 0 && SelroBexCore.bigVideoW != 0) {
                peDataBig = new byte[SelroBexCore.bigVideoW
                        * SelroBexCore.bigVideoH * 3 / 2];
            }

            // The video-source callback is read once when the thread starts, so registering one
            // later has no effect until the next start.
            XHVideoSourceCallback videoSourceCallback = XHVideoSourceManager.getInstance().getVideoSourceCallback();
            long videoIndex = 0;
            while (true) {
                if (!isWorking) {
                    stop();
                    break;
                }
                StarLog.v(TEXTTAG, "takeWaitRotationData!");
                // Returns one camera frame with separate Y, U and V arrays. A zero-length Y ends
                // the thread without calling stop.
                EncodeShareObject.WaitRotationData wr = shareObject
                        .takeRotationData();
                if (wr.getY().length == 0) {
                    break;
                }
                // With neither output size configured there is nothing to write into, so the
                // thread returns.
                if ((peDataSmall == null) && (peDataBig == null)) return;
                int waitFrameIndex = 0;
                // Read right after the take so the index passed to the encoder belongs to this
                // frame.
                waitFrameIndex = shareObject.getRotationIndex();
                // Rotation and mirror are fetched for every frame, so the output follows changes
                // while streaming.
                int degree = StarCameraManager.getInstance().getRotation(theContext);
                StarLog.d(TEXTTAG, "VideoCodecThread roation " + degree);
                int needMirror = StarCameraManager.getInstance().getMirror();
                int yLength = wr.getY() == null ? 0 : wr.getY().length;
                int uLength = wr.getU() == null ? 0 : wr.getU().length;
                int vLength = wr.getV() == null ? 0 : wr.getV().length;
                // 0: Y plane only; 1: U plane shorter than 3/8 of Y; 2: otherwise
                int h264i420SrcType = 0;
                if (wr.getY() != null && wr.getU() == null && wr.getV() == null) {
                    h264i420SrcType = 0;
                } else {
                    // With a 307200-byte Y plane the threshold is 115200: a U array of 76800
                    // bytes, a quarter of Y, gives type 1, and one of 153600 bytes, half of Y,
                    // gives type 2.
                    if (yLength * 3 / 8 > uLength) {
                        h264i420SrcType = 1;
                    } else {
                        h264i420SrcType = 2;
                    }
                }
                cameraCount++;
                // Without a callback, one native call fills both the big and small buffers
                // straight from the camera frame.
                if (videoSourceCallback == null) {
                    StarLog.v("rotateAndCropVideoRawoNV12",StarCameraManager.getInstance().getConfig().width+" "+ StarCameraManager.getInstance().getConfig().height+" "+ peDataBig.length+" "+peDataSmall+" "+h264i420SrcType+" "+ wr.getY()+" "+yLength+" "+ wr.getU()+" "+uLength+" "+ wr.getV()+" "+vLength+" "+ starCropTypeEnum.ordinal()+" "+degree+" "+needMirror);
                    SelroBexCore.getInstance().rotateAndCropVideoRawToNV12(
                            StarCameraManager.getInstance().getConfig().width, StarCameraManager.getInstance().getConfig().height, peDataBig, peDataSmall,
                            h264i420SrcType, wr.getY(), yLength, wr.getU(),
                            uLength, wr.getV(), vLength,
                            starCropTypeEnum.ordinal(), degree, needMirror);

                    // Once stop has run, both buffers are dropped, so this and later frames skip
                    // the big assignment below and the small reference becomes null.
                    if (arrNeedDestory) {
                        arrNeedDestory = false;
                        peDataBig = null;
                        peDataSmall = null;
                    }
                    if (peDataBig != null) {
                        rotationDataNV12 = peDataBig;
                    }

                    // These crop types have no small stream, so any small buffer that was filled
                    // is ignored.
                    if (starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE
                            || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE
                            || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE
                            || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE
                            || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE
                            || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE
                            || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE
                            || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE
                            || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE) {
                        rotationDataNV12Small = null;
                    } else {
                        if (peDataSmall != null) {
                            rotationDataNV12Small = peDataSmall;
                        } else {
                            rotationDataNV12Small = null;
                        }
                    }
                    if (rotationDataNV12 != null) {
                        StarLog.v("INSERT_VIDEO", "rotation " + degree + " size " + SelroBexCore.bigVideoW + "x" + SelroBexCore.bigVideoH + " upload preView" + rotationDataNV12.length);
                        // At 0 or 180 degrees the image is landscape (long side as width), and at
                        // 90 or 270 it is portrait. Big 640x480 is pushed as 640x480 at 0 degrees
                        // and as 480x640 at 90. The first argument is 1 for the big image and 0
                        // for the small one.
                        if (degree == 0 || degree == 180) {
                            SelroBexCore.getInstance().pushVideoData(1, Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), rotationDataNV12);
                            if (rotationDataNV12Small != null) {
                                SelroBexCore.getInstance().pushVideoData(0, Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), rotationDataNV12Small);
                                StarLog.v("INSERT_VIDEO", "upload preViewSmall" + rotationDataNV12Small.length);
                            }
                        } else {
                            SelroBexCore.getInstance().pushVideoData(1, Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), rotationDataNV12);
                            if (rotationDataNV12Small != null) {
                                SelroBexCore.getInstance().pushVideoData(0, Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), rotationDataNV12Small);
                                StarLog.v("INSERT_VIDEO", "upload preViewSmall" + rotationDataNV12Small.length);

                            }
                        }

                        // The preview pusher type only feeds the local preview, and nothing is
                        // queued or sent.
                        if (!pusherType
                                .equals("PUSHER_TYPE_PREVIEW")) {
                            if (isRecording) {
                                // In hardware mode the big frame goes into the hub together with
                                // its camera index for MediaCodecInputThread. The small frame is
                                // never hardware encoded and is sent raw, except for the VOIP
                                // types, which get no small stream.
                                if (SelroBexCore.isHardEncode()) {
                                    if (pusherType.equals("PUSHER_TYPE_VOIP") || pusherType.equals("PUSHER_TYPE_VOIP_P2P")) {
                                        if (rotationDataNV12 != null) {
                                            shareObject.setRotationIndex(waitFrameIndex);
                                            shareObject.addRotationData(rotationDataNV12);
                                        }
                                    } else {
                                        if (rotationDataNV12 != null) {
                                            shareObject.setRotationIndex(waitFrameIndex);
                                            shareObject.addRotationData(rotationDataNV12);
                                        }
                                        if (rotationDataNV12Small != null) {
                                            StarLog.v("INSERT_VIDEO", "upload pushVideoRawSmall" + rotationDataNV12Small.length);
                                            SelroBexCore.getInstance().sendVideoConfig(false, rotationDataNV12Small, rotationDataNV12Small.length);
                                        }
                                    }
                                } else {
                                    // In software mode both sizes go out raw; the boolean marks
                                    // big (true) or small (false), and empty buffers are skipped.
                                    if (rotationDataNV12 != null && rotationDataNV12.length != 0) {
                                        StarLog.v("INSERT_VIDEO", "upload pushVideoRaw" + rotationDataNV12.length);
                                        SelroBexCore.getInstance().sendVideoConfig(true, rotationDataNV12, rotationDataNV12.length);
                                    }
                                    if (!pusherType.equals("PUSHER_TYPE_VOIP") && !pusherType.equals("PUSHER_TYPE_VOIP_P2P") && (rotationDataNV12Small != null) && rotationDataNV12Small.length != 0) {
                                        StarLog.v("INSERT_VIDEO", "upload pushVideoRawSmall" + rotationDataNV12Small.length);
                                        SelroBexCore.getInstance().sendVideoConfig(false, rotationDataNV12Small, rotationDataNV12Small.length);
                                    }

                                }
                            }
                        }
                    }
                } else {
                    // With a callback, only the big image is produced natively. The callback's
                    // output replaces it for preview and sending, and the small image is later cut
                    // from that output.
                    StarLog.v("rotateAndCropToNV12",StarCameraManager.getInstance().getConfig().width+" "+ StarCameraManager.getInstance().getConfig().height+" "+ peDataBig.length+" "+h264i420SrcType+" "+ wr.getY()+" "+yLength+" "+ wr.getU()+" "+uLength+" "+ wr.getV()+" "+vLength+" "+ starCropTypeEnum.ordinal()+" "+degree+" "+needMirror);
                    SelroBexCore.getInstance().rotateAndCropToNV12(StarCameraManager.getInstance().getConfig().width, StarCameraManager.getInstance().getConfig().height, peDataBig, h264i420SrcType, wr.getY(), yLength, wr.getU(),
                            uLength, wr.getV(), vLength,
                            starCropTypeEnum.ordinal(), degree, needMirror);
                    if (peDataBig != null) {
                        StarVideoData sourceVideo = new StarVideoData();
                        // The index starts at 0 and increases for each frame handed to the
                        // callback.
                        sourceVideo.setIndex(videoIndex++);
                        sourceVideo.setData(peDataBig);
                        sourceVideo.setDataLength(peDataBig.length);
                        if (degree == 0 || degree == 180) {
                            sourceVideo.setWidth(Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH));
                            sourceVideo.setHeight(Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH));
                        } else {
                            sourceVideo.setWidth(Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH));
                            sourceVideo.setHeight(Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH));
                        }
                        StarVideoData videoData =
                                videoSourceCallback.onVideoFrame(sourceVideo);
                        // An empty result from the callback drops the frame entirely: no preview,
                        // no queueing, no sending.
                        if (videoData.getData() == null || videoData.getData().length == 0) {
                            StarLog.d(TEXTTAG, "BeautyProcessThread Data=null!");
                            continue;
                        }
                        videoIndex++;
                        byte[] BeautyData = videoData.getData();
                        if (BeautyData == null || BeautyData.length <= 0) {
                            continue;
                        }
                        // Same orientation rule as the no-callback path, applied to the callback's
                        // output.
                        if (degree == 0 || degree == 180) {
                            SelroBexCore.getInstance().pushVideoData(1, Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), BeautyData);
                            StarLog.v("INSERT_VIDEO_Beauty", "big rotation " + degree + " size " + Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH) + "x" + Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH) + " upload preView" + BeautyData.length);
                        } else {
                            SelroBexCore.getInstance().pushVideoData(1, Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), BeautyData);
                            StarLog.v("INSERT_VIDEO_Beauty", "big rotation " + degree + " size " + Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH) + "x" + Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH) + " upload preView" + BeautyData.length);
                        }
                        if (!pusherType.equals("PUSHER_TYPE_PREVIEW")) {
                            if (isRecording) {
                                // In hardware mode the processed big frame is queued with
                                // videoIndex cast to int as its index, and in software mode it is
                                // sent raw with the big flag.
                                if (SelroBexCore.isHardEncode()) {
                                    if (pusherType.equals("PUSHER_TYPE_VOIP") || pusherType.equals("PUSHER_TYPE_VOIP_P2P")) {
                                        if (BeautyData != null) {
                                            shareObject.setRotationIndex((int) videoIndex);
                                            shareObject.addRotationData(BeautyData);
                                        }
                                    } else {
                                        if (BeautyData != null) {
                                            shareObject.setRotationIndex((int) videoIndex);
                                            shareObject.addRotationData(BeautyData);
                                        }
                                    }
                                } else {
                                    StarLog.v("INSERT_VIDEO_Beauty", "upload pushVideoRaw" + BeautyData.length);
                                    SelroBexCore.getInstance().sendVideoConfig(true, BeautyData, BeautyData.length);
                                }
                            }
                        }
                        // Runs only for crop types that have a small stream; the small image is
                        // derived from the processed big frame, not from the camera.
                        if (!(starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE
                                || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE
                                || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE
                                || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE
                                || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE
                                || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE
                                || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE
                                || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE
                                || starCropTypeEnum == XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE)) {
                            // A new buffer is allocated for each frame, so each small frame handed
                            // on is a separate array.
                            byte[] smallVideoData = new byte[SelroBexCore.smallVideoW * SelroBexCore.smallVideoH * 3 / 2];
                            int bigW = 0, bigH = 0;
                            if (degree == 0 || degree == 180) {
                                bigW = Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                                bigH = Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                            } else {
                                bigW = Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                                bigH = Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                            }
                            StarLog.v("resizeToSmall",smallVideoData.length+" "+bigW+" "+bigH+" "+ BeautyData.length +" "+ starCropTypeEnum.ordinal()+" "+degree);
                            // bigW and bigH describe the processed big frame's current
                            // orientation, and cropSmall writes the result into smallVideoData.
                            SelroBexCore.getInstance().cropSmall(smallVideoData, bigW, bigH, BeautyData, BeautyData.length, starCropTypeEnum.ordinal(), degree);
                            if (smallVideoData.length > 0) {
                                if (degree == 0 || degree == 180) {
                                    SelroBexCore.getInstance().pushVideoData(0, Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), smallVideoData);
                                    StarLog.v("INSERT_VIDEO_Beauty", "small rotation " + degree + " size " + Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH) + "x" + Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH) + " upload preView" + smallVideoData.length);
                                } else {
                                    SelroBexCore.getInstance().pushVideoData(0, Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), smallVideoData);
                                    StarLog.v("INSERT_VIDEO_Beauty", "small rotation " + degree + " size " + Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH) + "x" + Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH) + " upload preView" + smallVideoData.length);
                                }

                                // The small frame is sent raw with the small flag in both encoding
                                // modes, but only when recording, not preview-only, and not a VOIP
                                // type.
                                if (!pusherType.equals("PUSHER_TYPE_PREVIEW")) {
                                    if (isRecording) {
                                        if (SelroBexCore.isHardEncode()) {
                                            if (!pusherType.equals("PUSHER_TYPE_VOIP") && !pusherType.equals("PUSHER_TYPE_VOIP_P2P")) {
                                                SelroBexCore.getInstance().sendVideoConfig(false, smallVideoData, smallVideoData.length);
                                            }
                                        } else {
                                            if (!pusherType.equals("PUSHER_TYPE_VOIP") && !pusherType.equals("PUSHER_TYPE_VOIP_P2P")) {
                                                SelroBexCore.getInstance().sendVideoConfig(false, smallVideoData, smallVideoData.length);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }

            StarLog.d(TEXTTAG, "VideoCodecThread need stop!");
        }
    }


    /**
     * Moves frames queued by VideoCodecThread into the hardware encoder, each paired with the
     * index stored alongside it in the hub.
     */
    class MediaCodecInputThread
            implements Runnable {
        private EncodeShareObject shareObject;

        public MediaCodecInputThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        public void run() {
            StarLog.d(TEXTTAG, "MediaCodecInputThread start!");
            while (true) {
                if (!isWorking) {
                    StarLog.d(TEXTTAG, "MediaCodecInputThread need stop!");
                    stop();
                    break;
                }
                byte[] data = shareObject.takeFrame();
                // The index is read right after takeFrame, so it pairs with that frame.
                int time = shareObject.getFrameIndex();
                // The lock and null check mean that once stop has released the encoder, remaining
                // frames are taken but not fed.
                synchronized (encoderLock) {
                    if (hardEncoder != null) {
                        hardEncoder.feedFrame(data, time);
                    }
                }
                // A zero-length frame ends the loop; the check comes after the feed step.
                if (data.length == 0) {
                    StarLog.d(TEXTTAG, "MediaCodecInputThread need stop!");
                    break;
                }
            }
            StarLog.d(TEXTTAG, "MediaCodecInputThread stop!!!!");
        }
    }

    /**
     * Drains encoded units from the hardware encoder, optionally decodes them locally and sends
     * each one out, counting it for the fps log.
     */
    class MediaCodecOutputThread
            implements Runnable {
        private EncodeShareObject shareObject;

        public MediaCodecOutputThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        public void run() {
            StarLog.d(TEXTTAG, "MediaCodecOutputThread start!");
            int timestamp = 0;
            while (true) {
                if (!isWorking) {
                    StarLog.d(TEXTTAG, "MediaCodecOutputThread need stop!");
                    stop();
                    break;
                }
                // Reading the field once into a local keeps this pass on one encoder object; once
                // stop has set the field to null, the thread ends.
                StarHardEncoder encoder = hardEncoder;
                if (encoder == null) break;
                byte[] naluData = encoder.takeOutput();
                if (naluData.length == 0) {
                    StarLog.d(TEXTTAG, "MediaCodecOutputThread need stop!");
                    break;
                }

                try {
                    // Timestamps are taken one for one with outputs. If interrupted, the previous
                    // timestamp is reused for this unit.
                    timestamp = encoder.timestamps.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Local decoding runs only when the global hardDecode flag is on and a decoder
                // object exists.
                if (SelroBexCore.hardDecode) {
                    if (hardDecoder != null) {
                        hardDecoder.decodeFrame(naluData, timestamp);
                    }
                }

                if (naluData.length > 0) {
                    fpsCount++;
                    StarLog.v("INSERT_VIDEO", "upload naluData , dataLen=" + naluData.length);
                    SelroBexCore.getInstance().sendRawData(naluData);
                }
            }
            StarLog.d(TEXTTAG, "MediaCodecOutputThread  stop!!!!");
        }
    }

    /**
     * Same feed pattern for the small encoder, taking from the hub's small-frame queue. Here an
     * empty frame ends the loop before anything is fed.
     */
    class SmallMediaCodecInputThread implements Runnable {

        private EncodeShareObject shareObject;

        public SmallMediaCodecInputThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        public void run() {

            while (true) {
                if (!isWorking) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecInputThread need stop!");
                    stop();
                    break;
                }
                byte[] data = shareObject.takeSmallFrame();
                if (data.length == 0) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecInputThread need stop!");
                    break;
                }
                int time = shareObject.getSmallFrameIndex();
                // hardEncoderSmall must be set before this thread runs, since it is used without a
                // null check.
                hardEncoderSmall.feedFrame(data, time);
            }
            StarLog.d(TEXTTAG, "SmallMediaCodecInputThread stop!!!!");
        }

    }

    /**
     * Same drain, optional decode and send pattern as MediaCodecOutputThread, applied to the small
     * encoder and decoder, which must both exist while it runs.
     */
    class SmallMediaCodecOutputThread implements Runnable {
        private EncodeShareObject shareObject;

        public SmallMediaCodecOutputThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        public void run() {
            int timestamp = 0;
            while (true) {
                if (!isWorking) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecOutputThread need stop!");
                    stop();
                    break;
                }
                // A zero-length output ends the loop.
                byte[] naluData = hardEncoderSmall.takeOutput();
                if (naluData.length == 0) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecOutputThread need stop!");
                    break;
                }
                try {
                    timestamp = hardEncoderSmall.timestamps.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // When hardDecode is on, hardDecoderSmall is used without a null check, so it must
                // exist in that case.
                if (SelroBexCore.hardDecode) {
                    hardDecoderSmall.decodeFrame(naluData, timestamp);
                }
                if (naluData.length > 0) {
                    StarLog.v("INSERT_VIDEO", "upload naluDataSmall , dataLen=" + naluData.length);
                    SelroBexCore.getInstance().sendRawData(naluData);
                }
            }
            StarLog.d(TEXTTAG, "SmallMediaCodecOutputThread  stop!!!!");
        }
    }

}

/*
 * Turns raw camera frames into NV12 video for preview and sending. Frames come in as one NV21
 * array or as separate Y/U/V arrays and are queued on a shared EncodeShareObject. VideoCodecThread
 * takes each frame and has native SelroBexCore calls rotate and crop it into a big and an optional
 * small buffer, then pushes them for display. While recording, it either queues the big buffer for
 * the hardware encoder threads or sends raw buffers to the core. Call the constructor first
 * (source size and rotation), then init (settings and encoder), then start (threads); stop
 * releases everything and ends every worker loop through the isWorking flag.
 */
package com.selrobex.starrtcsdk.core.pusher;

import android.content.Context;

import com.selrobex.starrtcsdk.api.XHConstants.XHCropTypeEnum;
import com.selrobex.starrtcsdk.api.XHConstants.XHRtcMediaTypeEnum;
import com.selrobex.starrtcsdk.core.SelroBexCore;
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
 * The inner Runnable classes read and write this object's fields directly, so the public fields
 * and flags below are the state that the caller's thread and every worker thread share.
 */
public class XHCustomRecorder implements IXHRecorder {
    public static String TEXTTAG = "XHCustomRecorder";
    public XHRtcMediaTypeEnum mediaType ;
    public StarAudioConfig audioConfig;
    public String pusherType;
    public StarHardEncoder hardEncoder;
    public StarHardDecoder hardDecoder;
    /**
     * Created once in the constructor and passed to every worker thread. The worker loops treat a
     * zero-length array taken from it as the signal to exit, and stop() releases it.
     */
    private EncodeShareObject shareObject;
    public StarHardEncoder hardEncoderSmall;
    public StarHardDecoder hardDecoderSmall;
    /**
     * isWorking gates every worker loop, and a loop that finds it false calls stop() itself.
     * hasStoped makes stop() run only once. isRecording decides whether converted frames are also
     * encoded or sent, or only pushed for preview.
     */
    public Boolean isWorking = false;
    public Boolean hasStoped = false;
    public Boolean isRecording = false;
    /**
     * Resets the two frame counters every second. It is cancelled in stop(), and init() creates a
     * new one because a cancelled Timer cannot be scheduled again.
     */
    private Timer fpsTimer;

    /**
     * Copied from SelroBexCore in init(). The bitrate is in kbps and is multiplied by 1000 before
     * it reaches the encoder.
     */
    public int bitrateBig;
    public int fpsBig;

    /**
     * Last buffers published by VideoCodecThread. The small one is set to null whenever the crop
     * type is a SMALL_NONE type.
     */
    public byte[] rotationDataNV12;
    public byte[] rotationDataNV12Small;
    /**
     * fillCount counts frames taken for conversion and fpsCount counts encoded units sent. Both
     * are zeroed every second by fpsTimer.
     */
    int fillCount=0;
    int fpsCount=0;
    public XHCropTypeEnum starCropTypeEnum;
    public Context theContext;

    @Override
    public void init(Context context, StarAudioConfig config, XHCropTypeEnum cropTypeEnum,String pusherType,XHRtcMediaTypeEnum mediaTypeEnum) {
        StarLog.d(TEXTTAG," init:"+cropTypeEnum+"|"+pusherType);
        this.pusherType = pusherType;
        this.mediaType = mediaTypeEnum;
        // The application context is kept instead of the caller's context, so this object does not
        // hold on to a short-lived component such as an activity.
        theContext = context.getApplicationContext();
        audioConfig = config;
        starCropTypeEnum = cropTypeEnum;
        fpsBig = SelroBexCore.fpsBig;
        bitrateBig = SelroBexCore.bitRateBig;
        // First run after 1000 ms, then every 1000 ms.
        fpsTimer = new Timer();
        fpsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                fillCount=0;
                fpsCount=0;
            }
        },1000,1000);
        // Cleared here so that a later start() can run again and stop() can run once more for this
        // session.
        isWorking = false;
        hasStoped = false;
        try {
            if (SelroBexCore.isHardEncode() && (mediaType== XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY||mediaType== XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) && SelroBexCore.videoEnable) {
                // Width and height swap depending on orientation. A landscape source with rotation
                // 0 or 180, or a portrait source with rotation 90 or 270, gives a landscape
                // encoder. Example: bigVideoW=640 and bigVideoH=480 with a 640x480 source and
                // rotation 90 gives an encoder that is 480 wide and 640 high.
                if(srcWidth>srcHeight) {
                    if (rotation % 180 == 0) {
                        hardEncoder = new StarHardEncoder(Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), fpsBig, bitrateBig * 1000, SelroBexCore.gopBig);
                    } else {
                        hardEncoder = new StarHardEncoder(Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), fpsBig, bitrateBig * 1000, SelroBexCore.gopBig);
                    }
                }else {
                    if (rotation % 180 == 0) {
                        hardEncoder = new StarHardEncoder(Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), fpsBig, bitrateBig * 1000, SelroBexCore.gopBig);
                    } else {
                        hardEncoder = new StarHardEncoder(Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), fpsBig, bitrateBig * 1000, SelroBexCore.gopBig);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            StarLog.e(TEXTTAG, "HardEncoderBig error need stop!"+e.getMessage());
            SelroBexCore.setHardEncode(false);
            if(hardEncoder!=null){
                hardEncoder.release();
                hardEncoder = null;
            }
            if(hardDecoder!=null){
                hardDecoder.release();
                hardDecoder = null;
            }
        }
    }

    /**
     * Only stores the source geometry and camera-dependent orientation and creates the shared
     * queue object. The encoder is not created until init().
     */
    public XHCustomRecorder(int width,int height,int fps, boolean useBackCamera){
        shareObject = new EncodeShareObject();
        srcWidth = width;
        srcHeight = height;
        rotation = useBackCamera ? 90 : 270;
        needMirror = !useBackCamera;
    }

    /**
     * The video thread starts only for video media types with video enabled. With hardware
     * encoding, InitThread starts the encoder threads and sends the SPS/PPS. Otherwise the core
     * gets the same configuration call with null SPS/PPS and zero lengths.
     */
    private void startCodecAndPushThread() {
        if(mediaType ==XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY||mediaType ==XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
            if(SelroBexCore.videoEnable) {
                StarLog.d(TEXTTAG, "VideoCodecThread start!");
                new Thread(new VideoCodecThread(shareObject)).start();
            }
        }
        if (SelroBexCore.isHardEncode()) {
            new Thread(new InitThread(shareObject)).start();
        }else{
            SelroBexCore.getInstance().sendAudioFrame(audioConfig,null,0,null,0,null,0,null,0,pusherType,rotation);
        }
    }

    @Override
    public void encodeLevelDown(int bitrateKbps, int fps) {
        StarLog.d(TEXTTAG, "encodeLevelDown:" + bitrateKbps + "/" + fps);
        if(hardEncoder!=null) {
            hardEncoder.changeEncodeParams(bitrateKbps * 1000, fps);
        }
    }

    /**
     * Drains the small-stream hardware encoder. Each encoded unit is optionally decoded locally
     * and then sent to the core as raw data.
     */
    class SmallMediaCodecOutputThread implements Runnable {
        private EncodeShareObject shareObject;
        public SmallMediaCodecOutputThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        @Override
        public void run() {
            int old_time = 0;
            while (true) {
                if (!isWorking) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecOutputThread need stop!");
                    stop();
                    break;
                }
                byte[] naluData;
                // A zero-length result ends the loop without calling stop(), unlike the isWorking
                // check above.
                naluData = hardEncoderSmall.takeEncodedData();
                if (naluData.length == 0) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecOutputThread need stop!");
                    break;
                }
                try {
                    // Each encoded unit is paired with the next entry in the encoder's timestamp
                    // queue, so one take must follow every takeEncodedData. If the wait is
                    // interrupted, old_time keeps the previous value.
                    old_time = (int) hardEncoderSmall.timestampQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (SelroBexCore.hardDecode) {
                    hardDecoderSmall.decode(naluData, old_time);
                }

                if (naluData.length > 0) {
                    StarLog.v("INSERT_VIDEO", "upload naluDataSmall , dataLen=" + naluData.length);
                    SelroBexCore.getInstance().sendRawData(naluData);
                }
            }
            StarLog.d(TEXTTAG, "SmallMediaCodecOutputThread  stop!!!!");
        }
    }

    /**
     * Feeds the small hardware encoder from the shared small-frame queue. The data array and its
     * timestamp are taken as a pair.
     */
    class SmallMediaCodecInputThread implements Runnable {
        private EncodeShareObject shareObject;

        public SmallMediaCodecInputThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        @Override
        public void run() {
            while (true) {
                if (!isWorking) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecInputThread need stop!");
                    stop();
                    break;
                }
                byte[] originalData = shareObject.takeSmallRawData();
                if (originalData.length == 0) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecInputThread need stop!");
                    break;
                }
                int old_time = shareObject.takeSmallTimestamp();
                hardEncoderSmall.encode(originalData, old_time);
            }
            StarLog.d(TEXTTAG, "SmallMediaCodecInputThread stop!!!!");
        }
    }

    /**
     * Drains the big hardware encoder. Each encoded unit is decoded locally when hardware decoding
     * is on and a decoder exists, and is then sent to the core.
     */
    class MediaCodecOutputThread implements Runnable {
        private EncodeShareObject shareObject;

        public MediaCodecOutputThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        @Override
        public void run() {
            StarLog.d(TEXTTAG, "MediaCodecOutputThread start!");
            int old_time=0;
            while (true) {
                if (!isWorking) {
                    StarLog.d(TEXTTAG, "MediaCodecOutputThread need stop!");
                    stop();
                    break;
                }
                // Reads the field once into a local, so that takeEncodedData and timestampQueue
                // are used on the same encoder even if stop() sets the field to null from another
                // thread meanwhile. A null encoder ends the loop.
                StarHardEncoder encoder = hardEncoder;
                if(encoder==null){
                    break;
                }
                byte[] naluData;
                naluData=encoder.takeEncodedData();
                if (naluData.length == 0) {
                    StarLog.d(TEXTTAG, "MediaCodecOutputThread need stop!");
                    break;
                }
                try {
                    old_time = (int) encoder.timestampQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (SelroBexCore.hardDecode && hardDecoder!=null) {
                    hardDecoder.decode(naluData,old_time);
                }

                if (naluData.length > 0) {
                    // Counts sent encoded units. fpsTimer resets the count each second.
                    fpsCount++;
                    StarLog.v("INSERT_VIDEO","upload naluData , dataLen="+naluData.length);
                    SelroBexCore.getInstance().sendRawData(naluData);
                }
            }
            StarLog.d(TEXTTAG, "MediaCodecOutputThread  stop!!!!");
        }
    }

    /**
     * Feeds the big hardware encoder from the raw queue filled by VideoCodecThread.
     */
    class MediaCodecInputThread implements Runnable {
        private EncodeShareObject shareObject;

        public MediaCodecInputThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        @Override
        public void run() {
            StarLog.d(TEXTTAG, "MediaCodecInputThread start!");
            while (true) {
                if (!isWorking) {
                    StarLog.d(TEXTTAG, "MediaCodecInputThread need stop!");
                    stop();
                    break;
                }
                // Data and timestamp are taken in the same order they are queued, one of each per
                // frame. A zero-length array is still passed to the encoder before the loop exits.
                byte[] originalData = shareObject.takeRawData();
                int old_time = shareObject.takeRawTimestamp();
                if(hardEncoder!=null) {
                    hardEncoder.encode(originalData, old_time);
                }
                if (originalData.length == 0) {
                    StarLog.d(TEXTTAG, "MediaCodecInputThread need stop!");
                    break;
                }
            }
            StarLog.d(TEXTTAG, "MediaCodecInputThread stop!!!!");
        }
    }

    /**
     * Main conversion loop. It turns each queued camera frame into NV12 at the big size and, in
     * the branch without a callback, the small size. It pushes the results for display and, while
     * recording, encodes or sends them.
     */
    class VideoCodecThread implements Runnable {
        private EncodeShareObject shareObject;

        public VideoCodecThread(EncodeShareObject shareObject) {
            StarLog.d(TEXTTAG, "VideoCodecThread!");
            this.shareObject = shareObject;
        }

        @Override
        public void run() {
            StarLog.d(TEXTTAG, "VideoCodecThread started!");
            // Buffers are local, each sized width*height*3/2 for NV12. For example, 640x480 needs
            // 460800 bytes. A zero dimension leaves that buffer null.
            byte[] rotationDataNV12Small;
            if(SelroBexCore.smallVideoH!=0&&SelroBexCore.smallVideoW!=0){
                rotationDataNV12Small = new byte[SelroBexCore.smallVideoH * SelroBexCore.smallVideoW * 3/2 ];
            }else{
                rotationDataNV12Small = null;
            }
            byte[] rotationDataNV12;
            if(SelroBexCore.bigVideoH!=0&&SelroBexCore.bigVideoW!=0) {
                rotationDataNV12 = new byte[SelroBexCore.bigVideoH * SelroBexCore.bigVideoW * 3 / 2];
            }else{
                rotationDataNV12 = null;
            }

            // Fetched once when the thread starts. If it is null, the native call converts big and
            // small together. Otherwise only the big frame is converted, the callback may replace
            // it, and the small frame is cropped from the callback's output.
            XHVideoSourceCallback videoSourceCallback = XHVideoSourceManager.getInstance().getVideoSourceCallback();
            // Frame counter used as the index passed to the callback and as the encoder timestamp
            // in the callback branch.
            long index =0;
            while (true) {
                if (!isWorking) {
                    stop();
                    break;
                }
                StarLog.v(TEXTTAG,"takeWaitRotationData!"+shareObject);
                EncodeShareObject.WaitRotationData waitData = shareObject.takeWaitRotationData();
                // A zero-length Y array is the end signal from the shared object and ends the
                // loop.
                if(waitData.getDataY().length == 0){
                    break;
                }
                // With neither buffer allocated there is nothing to convert, so the thread returns
                // without logging the stop message.
                if(rotationDataNV12Small == null && rotationDataNV12==null){
                    return;
                }
                // Taken after the frame data, matching fillData_*, which queues data first and
                // then the timestamp.
                int timestamp = shareObject.takeTimestamp();
                // plane layout for the native converter: 0 = single NV21 buffer, 1/2 = separate planes
                int planeStyle = 0;
                int lenY = waitData.getDataY()==null?0:waitData.getDataY().length;
                int lenU = waitData.getDataU()==null?0:waitData.getDataU().length;
                int lenV = waitData.getDataV()==null?0:waitData.getDataV().length;
                // Y only gives style 0. Otherwise lenU is compared with 3/8 of lenY. For a 640x480
                // frame, lenY is 307200 and the threshold is 115200: a U array of 76800 gives
                // style 1, and one of 153599 gives style 2.
                if(waitData.getDataY()!=null&&waitData.getDataU()==null&&waitData.getDataV()==null){
                    planeStyle = 0;
                }else{
                    if(lenY*3/8>lenU){
                        planeStyle = 1;
                    }else{
                        planeStyle = 2;
                    }
                }
                // Counts frames taken for conversion. fpsTimer zeroes it every second.
                fillCount++;
                if (videoSourceCallback == null) {
                    StarLog.v(TEXTTAG, "rotateAndCropVideoRawoNV12:" +
                            ""+srcWidth+" "+srcHeight+" "+
                            ""+rotationDataNV12.length+" "+rotationDataNV12Small+" "+planeStyle+" "+
                            ""+waitData.getDataY()+" "+lenY+" "+waitData.getDataU()+" "+lenU+" "+waitData.getDataV()+" "+lenV+" "+
                            ""+starCropTypeEnum.ordinal()+" "+rotation+" "+needMirror);
                    // The native call writes into the big and small buffers in place. Either may
                    // be null.
                    SelroBexCore.getInstance().rotateAndCropVideoRawToNV12(srcWidth, srcHeight,rotationDataNV12,rotationDataNV12Small,planeStyle,waitData.getDataY(),lenY,waitData.getDataU(),lenU,waitData.getDataV(),lenV, starCropTypeEnum.ordinal(), rotation,needMirror?1:0);
                    // Set by stop(). The local buffers are dropped and the flag is cleared, so the
                    // local buffers are not published to the fields below.
                    if (arrNeedDestory) {
                        arrNeedDestory =false;
                        rotationDataNV12Small = null;
                        rotationDataNV12 = null;
                    }
                    // The field is replaced only by a non-null buffer, so a null local buffer
                    // leaves the previous value in place.
                    if(rotationDataNV12!=null) {
                        XHCustomRecorder.this.rotationDataNV12 = rotationDataNV12;
                    }
                    // Crop types with no small stream publish null, so nothing below pushes or
                    // sends a small frame for them.
                    if (!starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE)
                            && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE)
                            && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE)
                            && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE)
                            && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE)
                            && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE)
                            && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE)
                            && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE)
                            && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE)
                            ){
                        if(rotationDataNV12Small!=null)
                            XHCustomRecorder.this.rotationDataNV12Small = rotationDataNV12Small;
                        else
                            XHCustomRecorder.this.rotationDataNV12Small = null;
                    }else {
                        XHCustomRecorder.this.rotationDataNV12Small = null;
                    }
                    if(XHCustomRecorder.this.rotationDataNV12!=null) {
                        StarLog.v(TEXTTAG, "INSERT_VIDEO" + "rotation " + rotation + " size " + SelroBexCore.bigVideoW + "x" + SelroBexCore.bigVideoH + " upload preView" + XHCustomRecorder.this.rotationDataNV12.length);
                        // First argument 1 is the big stream and 0 the small one. Rotation 0 or
                        // 180 pushes landscape dimensions (larger side first) and 90 or 270 pushes
                        // portrait ones. Example: big 640x480 with rotation 270 is pushed as
                        // 480x640.
                        if (rotation == 0 || rotation == 180) {
                            SelroBexCore.getInstance().pushVideoData(1, Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), XHCustomRecorder.this.rotationDataNV12);
                            if(XHCustomRecorder.this.rotationDataNV12Small!=null) {
                                SelroBexCore.getInstance().pushVideoData(0, Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), XHCustomRecorder.this.rotationDataNV12Small);
                                StarLog.v(TEXTTAG, "INSERT_VIDEO" + "upload preViewSmall" + XHCustomRecorder.this.rotationDataNV12Small.length);
                            }
                        } else {
                            SelroBexCore.getInstance().pushVideoData(1, Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), XHCustomRecorder.this.rotationDataNV12);
                            if(XHCustomRecorder.this.rotationDataNV12Small!=null) {
                                SelroBexCore.getInstance().pushVideoData(0, Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), XHCustomRecorder.this.rotationDataNV12Small);
                                StarLog.v(TEXTTAG, "INSERT_VIDEO" + "upload preViewSmall" + XHCustomRecorder.this.rotationDataNV12Small.length);
                            }
                        }
                        // Preview-only pushers, and paused recorders, stop after pushing to
                        // display.
                        if (!pusherType.equals("PUSHER_TYPE_PREVIEW") && isRecording) {
                            if (SelroBexCore.isHardEncode()) {
                                // With hardware encoding, the big frame goes to the encoder's raw
                                // queue as a timestamp/data pair. Only non-VOIP pushers also send
                                // the small frame raw through sendVideoConfig with false.
                                if (pusherType.equals("PUSHER_TYPE_VOIP")||pusherType.equals("PUSHER_TYPE_VOIP_P2P")) {
                                    if(XHCustomRecorder.this.rotationDataNV12!=null) {
                                        shareObject.putRawTimestamp(timestamp);
                                        shareObject.putRawData(XHCustomRecorder.this.rotationDataNV12);
                                    }
                                } else {
                                    if(XHCustomRecorder.this.rotationDataNV12!=null) {
                                        shareObject.putRawTimestamp(timestamp);
                                        shareObject.putRawData(XHCustomRecorder.this.rotationDataNV12);
                                    }
                                    if(XHCustomRecorder.this.rotationDataNV12Small!=null) {
                                        StarLog.v(TEXTTAG, "INSERT_VIDEO" + "upload pushVideoRawSmall" + XHCustomRecorder.this.rotationDataNV12Small.length);
                                        SelroBexCore.getInstance().sendVideoConfig(false, XHCustomRecorder.this.rotationDataNV12Small, XHCustomRecorder.this.rotationDataNV12Small.length);
                                    }
                                }
                            } else {
                                // Software path: both buffers are sent raw, true for big and false
                                // for small. The small one is skipped for the two VOIP pusher
                                // types and for empty arrays.
                                if(XHCustomRecorder.this.rotationDataNV12!=null && XHCustomRecorder.this.rotationDataNV12.length != 0){
                                    StarLog.v(TEXTTAG,"INSERT_VIDEO"+"upload pushVideoRaw" + XHCustomRecorder.this.rotationDataNV12.length);
                                    SelroBexCore.getInstance().sendVideoConfig(true, XHCustomRecorder.this.rotationDataNV12, XHCustomRecorder.this.rotationDataNV12.length);
                                }
                                if(pusherType.equals("PUSHER_TYPE_VOIP")||pusherType.equals("PUSHER_TYPE_VOIP_P2P")){

                                }else
                                if(XHCustomRecorder.this.rotationDataNV12Small!=null && XHCustomRecorder.this.rotationDataNV12Small.length != 0) {
                                    StarLog.v(TEXTTAG, "INSERT_VIDEO" + "upload pushVideoRawSmall" + XHCustomRecorder.this.rotationDataNV12Small.length);
                                    SelroBexCore.getInstance().sendVideoConfig(false, XHCustomRecorder.this.rotationDataNV12Small, XHCustomRecorder.this.rotationDataNV12Small.length);
                                }
                            }
                        }
                    }
                }else {
                    // Callback branch: only the big buffer is converted here. The small frame is
                    // cropped later from the callback's output.
                    StarLog.v(TEXTTAG, "rotateAndCropToNV12:" +
                            ""+srcWidth+" "+srcHeight+" "+
                            ""+rotationDataNV12.length+" "+planeStyle+" "+
                            ""+waitData.getDataY()+" "+lenY+" "+waitData.getDataU()+" "+lenU+" "+waitData.getDataV()+" "+lenV+" "+
                            ""+starCropTypeEnum.ordinal()+" "+rotation+" "+needMirror);
                    SelroBexCore.getInstance().rotateAndCropToNV12(srcWidth, srcHeight,rotationDataNV12,planeStyle,waitData.getDataY(),lenY,waitData.getDataU(),lenU,waitData.getDataV(),lenV, starCropTypeEnum.ordinal(), rotation,needMirror?1:0);
                    if(rotationDataNV12!=null){
                        // Width and height follow the same orientation rule as the pushVideoData
                        // calls.
                        StarVideoData starVideoData = new StarVideoData();
                        starVideoData.setIndex(index++);
                        starVideoData.setData(rotationDataNV12);
                        starVideoData.setDataLength(rotationDataNV12.length);
                        if(rotation == 0 ||rotation==180) {
                            starVideoData.setWidth(Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH));
                            starVideoData.setHeight(Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH));
                        }else{
                            starVideoData.setWidth(Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH));
                            starVideoData.setHeight(Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH));
                        }
                        // The callback may return a different frame. Null or empty data skips the
                        // rest of this frame, with no push, send or small crop.
                        starVideoData = videoSourceCallback.onVideoFrame(starVideoData);
                        byte[] output = starVideoData.getData();
                        if (output == null || output.length == 0) {
                            StarLog.d(TEXTTAG, "BeautyProcessThread Data=null!");
                            continue;
                        }
                        // index advances once in setIndex(index++) and again here, so for the
                        // first delivered frame the callback sees 0 and the encoder timestamp is
                        // 2.
                        index++;
                        if (output != null && output.length > 0) {
                            if (rotation == 0 || rotation == 180) {
                                SelroBexCore.getInstance().pushVideoData(1, Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), output);
                            } else {
                                SelroBexCore.getInstance().pushVideoData(1, Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), output);
                            }
                            StarLog.v("INSERT_VIDEO_Beauty", "big " + "rotation " + rotation + " size " + (rotation == 0 || rotation == 180 ? Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH) + "x" + Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH) : Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH) + "x" + Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH)) + " upload preView" + output.length);
                            if (!pusherType.equals("PUSHER_TYPE_PREVIEW") && isRecording) {
                                if (SelroBexCore.isHardEncode()) {
                                    if (pusherType.equals("PUSHER_TYPE_VOIP")||pusherType.equals("PUSHER_TYPE_VOIP_P2P")) {
                                        if(output!=null) {
                                            // In this branch the encoder timestamp comes from
                                            // index rather than from the queue timestamp taken
                                            // above. Both pusher-type branches queue the big frame
                                            // the same way.
                                            shareObject.putRawTimestamp((int) (index));
                                            shareObject.putRawData(output);
                                        }
                                    } else {
                                        if(output!=null) {
                                            shareObject.putRawTimestamp((int) (index));
                                            shareObject.putRawData(output);
                                        }
                                    }
                                } else {
                                    if (output != null) {
                                        StarLog.v("INSERT_VIDEO_Beauty", "upload pushVideoRaw" + output.length);
                                        SelroBexCore.getInstance().sendVideoConfig(true, output, output.length);
                                    }
                                }
                            }
                            // For crop types that have a small stream, the small frame is derived
                            // from the callback's output instead of from the native conversion.
                            if (!starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE)
                                    && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE)
                                    && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE)
                                    && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE)
                                    && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE)
                                    && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE)
                                    && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE)
                                    && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE)
                                    && !starCropTypeEnum.equals(XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE)
                                    ) {
                                // A new buffer is allocated for every frame, sized
                                // smallVideoW*smallVideoH*3/2.
                                byte[] outputSmall = new byte[SelroBexCore.smallVideoW * SelroBexCore.smallVideoH * 3 / 2];
                                int shotSide;
                                int longSide;
                                // Despite the names, longSide is the output frame's width and
                                // shotSide its height. Rotation 0 or 180 gives the larger big side
                                // first and 90 or 270 the smaller one.
                                if (rotation == 0 || rotation == 180) {
                                    longSide = Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                                    shotSide = Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                                } else {
                                    longSide = Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                                    shotSide = Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                                }
                                StarLog.v("resizeToSmall", "" + outputSmall.length + " " + longSide + " " + shotSide + " " + output.length + " " + starCropTypeEnum.ordinal() + " " + rotation);
                                SelroBexCore.getInstance().cropSmall(outputSmall, longSide, shotSide, output, output.length, starCropTypeEnum.ordinal(), rotation);
                                // True whenever both small dimensions are non-zero, because the
                                // length is fixed at allocation.
                                if (outputSmall.length > 0) {
                                    if (rotation == 0 || rotation == 180) {
                                        SelroBexCore.getInstance().pushVideoData(0, Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), outputSmall);
                                    } else {
                                        SelroBexCore.getInstance().pushVideoData(0, Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), outputSmall);
                                    }
                                    StarLog.v("INSERT_VIDEO_Beauty", "small " + "rotation " + rotation + " size " + (rotation == 0 || rotation == 180 ? Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH) + "x" + Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH) : Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH) + "x" + Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH)) + " upload preView" + outputSmall.length);
                                    // The small frame never goes to the encoder queue. It is sent
                                    // raw with false on both paths, and not at all for the VOIP
                                    // pusher types.
                                    if (!pusherType.equals("PUSHER_TYPE_PREVIEW") && isRecording) {
                                        if (SelroBexCore.isHardEncode()) {
                                            if (!pusherType.equals("PUSHER_TYPE_VOIP") && !pusherType.equals("PUSHER_TYPE_VOIP_P2P")) {
                                                SelroBexCore.getInstance().sendVideoConfig(false, outputSmall, outputSmall.length);
                                            }
                                        } else {
                                            if (!pusherType.equals("PUSHER_TYPE_VOIP") && !pusherType.equals("PUSHER_TYPE_VOIP_P2P")) {
                                                SelroBexCore.getInstance().sendVideoConfig(false, outputSmall, outputSmall.length);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached through the break statements. The early return above skips it.
            StarLog.d(TEXTTAG,"VideoCodecThread need stop!");
        }
    }

    /**
     * Rotation defaults to 270 with mirroring on, as for the front camera; the back camera gets 90
     * without mirroring. Both are passed to the native converters and decide the orientation of
     * encoder, SPS and PPS.
     */
    private int srcWidth=0;
    private int srcHeight=0;
    /**
     * Per-frame timestamp counter for fillData_*. Being an int, it wraps to negative after
     * Integer.MAX_VALUE frames.
     */
    private int frameIndex=0;
    private int rotation = 270;
    private boolean needMirror = true;

    /**
     * Queues a single NV21 array with null U and V, which VideoCodecThread maps to plane style 0.
     * The data is queued before the timestamp, in the order the thread takes them.
     */
    public void fillData_NV21(byte[] data) {
        if(shareObject!=null) {
            shareObject.putWaitRotationData(shareObject.new WaitRotationData(data,null,null));
            shareObject.putTimestamp(frameIndex++);
        }
    }

    /**
     * Queues three plane arrays. VideoCodecThread picks plane style 1 or 2 from the ratio of U to
     * Y length.
     */
    public void fillData_YUV_420_888(byte[] y, byte[] u, byte[] v) {
        if(shareObject!=null) {
            StarLog.d(TEXTTAG," fillData_YUV_420_888:"+shareObject);
            shareObject.putWaitRotationData(shareObject.new WaitRotationData(y,u,v));
            shareObject.putTimestamp(frameIndex++);
        }
    }

    @Override
    public void pause() {
        StarLog.d(TEXTTAG,"pause!!!!!!!");
        isRecording = false;
    }

    @Override
    public void resume() {
        StarLog.d(TEXTTAG,"resume!!!!!!!");
        isRecording = true;
    }

    @Override
    public void start() {
        StarLog.d(TEXTTAG,"start!!!!!!!");
        isRecording = true;
        isWorking = true;
        startCodecAndPushThread();
    }

    @Override
    public void stop() {
        StarLog.d(TEXTTAG,"stop !!!!!!!");
        if(hasStoped)
            return;
        hasStoped = true;
        if (isRecording) {
            isRecording = false;
        }
        if(shareObject!=null) {
            shareObject.release();
            StarLog.d(TEXTTAG,"stop shareObject");
        }
        if(hardEncoder!=null) {
            hardEncoder.release();
            hardEncoder = null;
            StarLog.d(TEXTTAG,"stop hardEncoder");
        }
        if(hardEncoderSmall!=null) {
            hardEncoderSmall.release();
            hardEncoderSmall = null;
            StarLog.d(TEXTTAG,"stop hardEncoderSmall");
        }
        if(hardDecoder!=null) {
            hardDecoder.release();
            hardDecoder = null;
            StarLog.d(TEXTTAG,"stop hardDecoder");
        }
        if(hardDecoderSmall!=null) {
            hardDecoderSmall.release();
            hardDecoderSmall = null;
            StarLog.d(TEXTTAG,"stop hardDecoderSmall");
        }
        // Tells VideoCodecThread to drop its local buffers on its next conversion.
        arrNeedDestory =true;
        isWorking = false;
        // fpsTimer is null if init() was never called.
        if(fpsTimer!=null) {
            fpsTimer.cancel();
        }
    }

    /**
     * Starts the big encoder's input and output threads for video media, then sends the stream
     * configuration to the core with the SPS/PPS set that matches the encoder orientation chosen
     * in init().
     */
    class InitThread implements Runnable {
        private EncodeShareObject shareObject;

        public InitThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        @Override
        public void run() {
            if (SelroBexCore.isHardEncode()) {
                if ((mediaType ==XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY||mediaType ==XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) && SelroBexCore.videoEnable) {
                    new Thread(new MediaCodecInputThread(shareObject)).start();
                    new Thread(new MediaCodecOutputThread(shareObject)).start();
                }
                byte[] sps;
                byte[] pps;
                // Same orientation table as init(), so the SPS/PPS match the encoder dimensions.
                // For example, a 480x640 source with rotation 90 gets the landscape set.
                if(srcWidth>srcHeight) {
                    if (rotation % 180 == 0) {
                        sps = SelroBexCore.spsLandscape;
                        pps = SelroBexCore.ppsLandscape;
                    } else {
                        sps = SelroBexCore.spsPortrait;
                        pps = SelroBexCore.ppsPortrait;
                    }
                }else{
                    if (rotation % 180 == 0) {
                        sps = SelroBexCore.spsPortrait;
                        pps = SelroBexCore.ppsPortrait;
                    } else {
                        sps = SelroBexCore.spsLandscape;
                        pps = SelroBexCore.ppsLandscape;
                    }
                }
                // Reads the lengths of the SPS and PPS arrays, so both must be non-null in
                // SelroBexCore by this point.
                SelroBexCore.getInstance().sendAudioFrame(audioConfig, sps, sps.length, pps, pps.length, null, 0, null, 0,pusherType,rotation);
            }
        }
    }

    /**
     * Set by stop() and read and cleared by VideoCodecThread, which then drops its local buffers.
     */
    private boolean arrNeedDestory = false;
}

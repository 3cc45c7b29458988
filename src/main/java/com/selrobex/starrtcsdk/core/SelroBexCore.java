/*
 * Acts as a process-wide singleton that sits between an Android app and one StarSocket instance.
 * It loads media and codec settings from the "com.selrobex.sdk" SharedPreferences into static
 * fields, probes the device for audio effects and hardware encoding, and forwards messaging, live,
 * loop-test, VoIP and direct-link calls to the socket. An initSdk variant must run first: it
 * stores the application context that every preference helper needs, then fixes crop sizes and
 * encoder parameter sets through setCropType. applyGlobalSettings pushes the resolved settings,
 * most of them re-read from preferences, to the socket before a session starts. Socket events
 * arrive on StarSocketCallback and are reposted to the Handler given at init.
 */
package com.selrobex.starrtcsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Handler;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.api.XHCustomConfig;
import com.selrobex.starrtcsdk.apiInterface.IXHErrorCallback;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.camera.StarCameraManager;
import com.selrobex.starrtcsdk.core.hard_codec.MediaCodecEncoderType;
import com.selrobex.starrtcsdk.core.hard_codec.StarHardEncoder;
import com.selrobex.starrtcsdk.core.im.callback.IStarCallback;
import com.selrobex.starrtcsdk.core.im.callback.IStarSocketCallback;
import com.selrobex.starrtcsdk.core.im.listener.IStarIMC2CListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarIMChatroomListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarIMGroupListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarLiveListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarUserStatusListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarVoipListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarVoipP2PListener;
import com.selrobex.starrtcsdk.core.im.message.StarIMMessageBuilder;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.live.StarLiveType;
import com.selrobex.starrtcsdk.core.live.StarLiveUserInfo;
import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.player.gl_video.MediaGLSurfaceView;
import com.selrobex.starrtcsdk.core.player.texture_video.TextureVideoView;
import com.selrobex.starrtcsdk.core.pusher.IXHRecorder;
import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;
import com.selrobex.starrtcsdk.core.utils.CrashHandler;
import com.selrobex.starrtcsdk.core.utils.DeviceUtils;
import com.selrobex.starrtcsdk.core.utils.Size;
import com.selrobex.starrtcsdk.core.utils.StarLog;
import com.selrobex.starrtcsdk.socket.StarScheduleInfo;
import com.selrobex.starrtcsdk.socket.StarSocket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class SelroBexCore {
    /**
     * Boolean settings left null mean "not yet decided". loadConfig fills only the null ones from
     * preferences or defaults, so anything assigned before init, for example by
     * setCustomDefaultSetting or setIotDevice, is kept as given.
     */
    public static Boolean isIotDevice = null;
    public static Boolean isCamera2Enable = null;
    public static Context appContext;
    public static Boolean hardEncode = null;
    public static Boolean openGLESEnable = null;
    public static Boolean openSLESEnable = null;
    public static Boolean dynamicBitrateAndFpsEnable = null;
    public static Boolean voipP2PEnable = null;
    public static Boolean rnnEnable = null;
    /**
     * Starts true, but loadConfig overwrites it on every load from the AudioEnable preference,
     * whatever was assigned here or earlier.
     */
    public static Boolean audioEnable = true;
    public static XHConstants.XHCropTypeEnum cropTypeEnum = null;
    /**
     * Set by setCredentials from the callback passed to an initSdk method; a later init replaces
     * it.
     */
    public static IXHErrorCallback gloableErrorCallback = null;


    /**
     * Encoded stream sizes written by applyCropSizes from the crop type. Every SMALL_NONE crop
     * type sets the small size to 0 by 0. setCustomVideoConfig can overwrite the big size for the
     * no-crop type.
     */
    public static int smallVideoW = 0;
    public static int smallVideoH = 0;
    public static int bigVideoW = 0;
    public static int bigVideoH = 0;
    /**
     * Parameter sets captured by initVideoEncoders from short-lived probe encoders, landscape
     * (built height by width) and portrait (width by height). All four become null when
     * initVideoEncoders succeeds in software mode.
     */
    public static byte[] spsLandscape;
    public static byte[] ppsLandscape;
    public static byte[] spsPortrait;
    public static byte[] ppsPortrait;

    /**
     * Both GOP values are put back to 2 each time initVideoEncoders succeeds; setCustomVideoConfig
     * can change gopBig for the no-crop type.
     */
    public static int gopBig = 2;
    public static int gopSmall = 2;
    /**
     * -1 marks "not loaded". loadConfig replaces fpsBig and bitRateBig together when fpsBig is -1
     * (defaults 15 and 500). It replaces fpsSmall and bitRateSmall together when fpsSmall is -1
     * (defaults 5 and 100).
     */
    public static int fpsBig = -1;
    public static int bitRateBig = -1;
    public static int fpsSmall = -1;
    public static int bitRateSmall = -1;
    /**
     * Camera preview size picked per crop type by applyCropSizes. For the no-crop type it is
     * instead supplied by setCustomVideoConfig, and applyCropSizes copies it into the big stream
     * size.
     */
    public static int cameraPreviewW = 0;
    public static int cameraPreviewH = 0;
    public static int cameraPreviewFramrate = 30 * 1000;
    /**
     * Both start at -1 and are changed within this class by setCustomDefaultSetting,
     * setDefaultCameraIndex and setDefaultCameraMirror.
     */
    public static int defaultCameraIndex = -1;
    public static int defaultCameraMirror = -1;

    /**
     * Statistics counters. resetStats zeroes the byte and speed counters, sets
     * currentNetIQInterval to 1, and copies the configured sizes, frame rates and bit rates into
     * the current* fields. initVideoEncoders and setCustomVideoConfig also refresh the current*
     * fields.
     */
    public static int currentNetIQInterval = 0;
    public static int videoDropBytes = 0;
    public static int videoTotalBytes = 0;
    public static int audioDropBytes = 0;
    public static int audioTotalBytes = 0;
    public static int realTimeDropBytes = 0;
    public static int realTimeTotalBytes = 0;
    public static int currentUploadSpeed = 0;
    public static int currentUploadSpeed2 = 0;
    public static int currentDownloadSpeed = 0;
    public static int currentBitRate = 0;
    public static int currentFPS = 0;
    public static int currentVideoWidth = 0;
    public static int currentVideoHeight = 0;
    public static int currentBitRateSmall = 0;
    public static int currentFPSSmall = 0;
    public static int currentVideoWidthSmall = 0;
    public static int currentVideoHeightSmall = 0;
    /**
     * setCustomVideoEnable writes 1 or 0 here and stores the same number under the VideoEnable
     * preference.
     */
    public static int customVideoEnable = 1;
    public static int customAudioEnable = 1;

    /**
     * Static and atomic, so the flag is shared across threads and across the helper task classes.
     * The call, push, accept and player-attach methods set it true; stopVoipP2P clears it.
     */
    static AtomicBoolean callActive = new AtomicBoolean(false);
    /**
     * Starts true. Once isSporrtHardEncode finds no supported color format, this becomes false and
     * stays false for the process, because isSporrtHardEncode returns false without probing again.
     * setHardEncode then refuses hardware mode.
     */
    private static Boolean hardEncodeSupported = true;

    /**
     * Set by setCustomDefaultSetting. While true, setCropType and isCropChanged accept only the
     * crop type already held in cropTypeEnum. While false, they reject the no-crop type.
     */
    public static Boolean customConfigSet = false;
    public static Boolean ctrlFps = true;

    // 音视频编解码配置，音频源与音频流类型
    public static XHConstants.XHAudioCodecConfigEnum audioCodecType;
    /**
     * Filled by loadConfig from stored enum ordinals. The matching *Name strings come from the
     * XHConstants name arrays at the same ordinal.
     */
    public static XHConstants.XHVideoCodecConfigEnum videoCodecType;
    public static XHConstants.XHAudioSourceEnum audioSource;
    public static XHConstants.XHAudioStreamTypeEnum audioStreamType;
    public static String videoCodecTypeName;
    public static String audioCodecTypeName;
    public static String audioSourceName;
    public static String audioStreamTypeName;
    public static String cropTypeDesc = "大图：368*640 | 小图：80*160";
    public static String codecDesc = "视频 H264 | 音频 OPUS";
    public static String encodeModeName = "硬编";
    public static Boolean hardDecode = false;
    //AEC配置
    public static Boolean audioProcessEnable = null;
    /**
     * -1 marks "not loaded"; loadConfig then reads the AECConfigQulity preference, defaulting to
     * 1.
     */
    public static int audioProcessQulity = -1;

    public static Boolean videoEnable = true;

    //硬编编码器
    public static String mediaCodecEncoderType = MediaCodecEncoderType.H264;
    /**
     * Replaced by isSporrtHardEncode with whatever StarHardEncoder.getSupportedColorFormat returns
     * for the current encoder type; a 0 there is read as "no hardware support".
     */
    public static int mediaCodecColorFormat = 21;

    /**
     * Holds one list of Size per camera index, from StarCameraManager.getPreviewSizes. setCropType
     * compares only the last Size of each list with the preview size a crop type needs. It is
     * loaded at the end of loadConfig and reloaded by setCamera2Enable.
     */
    private static List previewSizes;

    /**
     * Schedule and server addresses are kept by the URL setters and reach StarSocket only when an
     * initSdk method passes them on, so the setters must be called before init. initSdk and
     * initSdkSkipAudioCheck hand over the schedule set; initSdkWithServerUrls hands over the
     * direct server set. VOIP_SERVER_URL goes out in both.
     */
    private static String STAR_LOGIN_URL = "";
    private static String IM_SCHEDULE_URL = "";
    private static String LIVE_SRC_SCHEDULE_URL = "";
    private static String LIVE_VDN_SCHEDULE_URL = "";
    private static String CHAT_ROOM_SCHEDULE_URL = "";
    private static String VOIP_SERVER_URL = "";
    private static String IM_SERVER_URL = "";
    private static String LIVE_SRC_SERVER_URL = "";
    private static String LIVE_VDN_SERVER_URL = "";
    private static String CHAT_ROOM_SERVER_URL = "";
    /**
     * Created lazily by the add methods, so it can still be null; remove, logout and setPusher
     * check for null before use.
     */
    ArrayList<IStarLiveListener> liveListeners;
    ArrayList<IStarIMChatroomListener> chatroomListeners;
    StarScheduleInfo scheduleInfo;
    /**
     * Three pusher slots. videoPusher is assigned by setPusher and by the call and push start
     * methods, and the stop methods clear it. encodeLevelDown forwards to every non-null slot.
     */
    StarVideoPusher videoPusher;
    StarVideoPusher loopPusher;
    StarVideoPusher livePusher;
    /**
     * Selects the peer or VDN download-config call in setBigVideo, setSmallVideo and setNullVideo,
     * and push or download teardown in stopLive. setPusher sets it true.
     */
    Boolean isPusher = false;
    String currentId = "";

    /**
     * Set true by startPushing, startPushingWithStream and startFarVoip, and false by the VoIP
     * call and accept methods.
     */
    Boolean readyFlag;
    String userId;
    /**
     * Stored by startChatRoomSession; startPendingRoom starts its worker only when this is
     * non-null and non-empty.
     */
    String pendingRoomId = null;
    String voipTarget;
    private String appId;
    private String token;
    private boolean isReady = false;
    IStarCallback starCallback;
    StarSocket socket;
    List<StarLiveUserInfo> liveUserInfos;
    private Timer timeoutTimer;
    private TimerTask timeoutTask;

    /**
     * One byte per stream index 0 to 6, all 1 at start. setBigVideo writes 2, setSmallVideo writes
     * 1, setNullVideo writes 0 to every slot, and liveRemoveUploader writes 1. All but
     * liveRemoveUploader then send the whole 7-byte array to the socket.
     */
    byte[] downloadConfig = new byte[]{1, 1, 1, 1, 1, 1, 1};

    /**
     * Single-slot result callbacks; each request method stores its callback here, replacing the
     * one from any earlier request of the same kind.
     */
    IXHResultCallback queryListCallback;
    IXHResultCallback saveListCallback;
    IXHResultCallback deleteListCallback;
    IXHResultCallback onlineNumCallback;
    IXHResultCallback sessionCallback;

    /**
     * The Handler passed to an initSdk method. StarSocketCallback posts every event to it, and so
     * does stopVoipP2P, so it must be set before the socket is started.
     */
    Handler mainHandler;

    String TAG = "SelroBexCore";

    /**
     * setPreviewView keeps these two slots apart, so one player is never held in both. stopLive
     * and the stop methods null them.
     */
    StarPlayer primaryPlayer;
    StarPlayer secondaryPlayer;
    StarPlayer secondPlayer;

    IStarIMC2CListener c2cListener;
    IStarIMGroupListener groupListener;
    IStarVoipListener voipListener;
    IStarVoipP2PListener voipP2PListener;
    IStarUserStatusListener userStatusListener;

    Boolean loggedIn = false;
    private final int invalidId = -1;
    /**
     * Reset to 0 by applyGlobalSettings at the start of each session setup.
     */
    private long audioDataIndex = 0;

    /**
     * One stats timer at a time; startStatsTimer cancels the previous timer and task before
     * creating new ones.
     */
    private static Timer statsTimer;
    private static TimerTask statsTask;
    /**
     * Set by startPushingWithStream; the other push start methods leave it unchanged.
     */
    AtomicBoolean streamStarted = new AtomicBoolean(false);

    /**
     * Stored by startStatsTimer, which itself schedules its task every 1000 ms regardless of this
     * value.
     */
    public static int reportInterval = 0;
    public static int stateCode = 0;
    public static int countedUpId = -1;
    public static int refreshCount = 0;

    /**
     * Unbounded LinkedBlockingQueue, so put does not block. stopStatsTimer puts -1 into it.
     */
    public static BlockingQueue commandQueue = new LinkedBlockingQueue();

    private static SelroBexCore instance;

    /**
     * Private, so getInstance controls creation. The socket gets a StarSocketCallback bound to
     * this instance, which routes socket events through this object's Handler and fields.
     */
    private SelroBexCore() {
        socket = new StarSocket(new StarSocketCallback());
        liveUserInfos = new ArrayList();
    }

    /**
     * Writes synchronously with commit. getEncoderTypePref reads the same key back and falls back
     * to the current mediaCodecEncoderType when the key is absent.
     */
    public static void saveEncoderType(String value) {
        SharedPreferences shared = appContext.getSharedPreferences("com.selrobex.sdk", 0);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("MediaCodecEncoderType", value);
        editor.commit();
    }

    /**
     * Each probe writes its own 0/1 preference: AECNativeSuport, AGCNativeSuport or
     * NSNativeSuport. applyGlobalSettings later forwards these through interface_doAndroidConfig.
     * initSdkSkipAudioCheck skips this step, leaving any earlier stored values, or the default 0,
     * in place.
     */
    private void detectAudioEffectSupport() {
        detectAecSupport();
        detectAgcSupport();
        detectNsSupport();
    }

    /**
     * Resolves every setting left null or -1, so explicit pre-init values win over stored ones. It
     * must run after setCredentials (it reads preferences through appContext) and before
     * setCropType, which needs cropTypeEnum and hardEncode to be non-null.
     */
    private void loadConfig() {
        XHCustomConfig.getInstance();
        if (isIotDevice == null) {
            isIotDevice = false;
        }
        if (isCamera2Enable == null) {
            // Camera2 defaults to on from system version 23 upward, unless a value was set before
            // init.
            isCamera2Enable = DeviceUtils.getSystemVersion() >= 23;
        }
        if (hardEncode == null) {
            // Booleans are stored as ints by saveBooleanPref. A stored 1 turns the flag on; 0, any
            // other number, or the default turns it off. With nothing stored, hardware encoding
            // defaults to off here.
            if (getIntPref("HardEncode", 0) == 1) {
                hardEncode = true;
            } else {
                hardEncode = false;
            }
        }
        if (openGLESEnable == null) {
            if (getIntPref("OpenglEnable", 1) == 1) {
                openGLESEnable = true;
            } else {
                openGLESEnable = false;
            }
        }
        if (openSLESEnable == null) {
            if (getIntPref("OpenslEnable", 0) == 1) {
                openSLESEnable = true;
            } else {
                openSLESEnable = false;
            }
        }
        if (dynamicBitrateAndFpsEnable == null) {
            if (getIntPref("DynamicBitrateAndFpsEnable", 0) == 1) {
                dynamicBitrateAndFpsEnable = true;
            } else {
                dynamicBitrateAndFpsEnable = false;
            }
        }
        if (voipP2PEnable == null) {
            if (getIntPref("VoipP2PEnable", 0) == 1) {
                voipP2PEnable = true;
            } else {
                voipP2PEnable = false;
            }
        }
        if (rnnEnable == null) {
            if (getIntPref("RnnEnable", 0) == 1) {
                rnnEnable = true;
            } else {
                rnnEnable = false;
            }
        }
        if (audioProcessEnable == null) {
            if (getIntPref("AudioProcessEnable", 1) == 1) {
                audioProcessEnable = true;
            } else {
                audioProcessEnable = false;
            }
        }
        if (audioProcessQulity == -1) {
            audioProcessQulity = getIntPref("AECConfigQulity", 1);
        }

        if (cropTypeEnum == null) {
            cropTypeEnum = loadCropType();
        }
        // Example: with nothing stored and fpsBig still -1, the big stream becomes 15 fps at 500.
        // When fpsBig was already set to 20 before init, neither fpsBig nor bitRateBig is read
        // from preferences.
        if (fpsBig == -1) {
            fpsBig = getIntPref("FpsBig", 15);
            bitRateBig = getIntPref("BitrateBig", 500);
        }
        if (fpsSmall == -1) {
            fpsSmall = getIntPref("FpsSmall", 5);
            bitRateSmall = getIntPref("BitrateSmall", 100);
        }
        // Unlike the guarded values above, these two are re-read on every load, so values set
        // earlier survive only if they were also stored in the VideoEnable and AudioEnable
        // preferences.
        videoEnable = getIntPref("VideoEnable", 1) == 1;
        audioEnable = getIntPref("AudioEnable", 1) == 1;

        if (audioCodecType == null) {
            // The stored value is an enum ordinal. If no constant has that ordinal, audioCodecType
            // stays null and its name string is not set.
            int audioCodecIndex = getIntPref("AudioCodecType", XHConstants.default_AudioCodecType);
            for (XHConstants.XHAudioCodecConfigEnum audioCodecEnum : XHConstants.XHAudioCodecConfigEnum.values()) {
                if (audioCodecEnum.ordinal() == audioCodecIndex) {
                    audioCodecType = audioCodecEnum;
                    audioCodecTypeName = XHConstants.XHAudioCodecConfigEnumName[audioCodecEnum.ordinal()];
                }
            }
        }
        if (videoCodecType == null) {
            int videoCodecIndex = getIntPref("VideoCodecType", XHConstants.default_VideoCodecType);
            for (XHConstants.XHVideoCodecConfigEnum videoCodecEnum : XHConstants.XHVideoCodecConfigEnum.values()) {
                if (videoCodecEnum.ordinal() == videoCodecIndex) {
                    videoCodecType = videoCodecEnum;
                    videoCodecTypeName = XHConstants.XHVideoCodecConfigEnumName[videoCodecEnum.ordinal()];
                    break;
                }
            }
            // Hardware mode stays on only if applyVideoCodec finds a hardware encoder for the
            // chosen codec. That call also stores the encoder type and reruns setCropType before
            // the rest of the load finishes.
            if (hardEncode) {
                hardEncode = applyVideoCodec(videoCodecType);
            }
        }

        if (audioSource == null) {
            // The default here is ordinal 2 of XHAudioSourceEnum; the stream type default is
            // ordinal 0.
            int audioSourceValue = getIntPref("AudioSource", 0x00000002);
            for (XHConstants.XHAudioSourceEnum xhAudioSourceEnum : XHConstants.XHAudioSourceEnum.values()) {
                if (xhAudioSourceEnum.ordinal() == audioSourceValue) {
                    audioSource = xhAudioSourceEnum;
                    audioSourceName = XHConstants.XHAudioSourceEnumName[xhAudioSourceEnum.ordinal()];
                    break;
                }
            }
        }
        if (audioStreamType == null) {
            int audioStreamTypeValue = getIntPref("AudioStreamType", 0x00000000);
            for (XHConstants.XHAudioStreamTypeEnum xhAudioStreamTypeEnum : XHConstants.XHAudioStreamTypeEnum.values()) {
                if (xhAudioStreamTypeEnum.ordinal() == audioStreamTypeValue) {
                    audioStreamType = xhAudioStreamTypeEnum;
                    audioStreamTypeName = XHConstants.XHAudioStreamTypeEnumName[xhAudioStreamTypeEnum.ordinal()];
                    break;
                }
            }
        }
        // Read after applyVideoCodec may have saved a new type, so the stored encoder type is what
        // stays in the field. The preview size list is loaded last, and later setCropType calls
        // check against it.
        mediaCodecEncoderType = getEncoderTypePref();
        previewSizes = StarCameraManager.getPreviewSizes(appContext);
    }

    /**
     * Debug dump of the resolved configuration. Each init method calls it last, so it shows values
     * after setCropType; the byte arrays print as object identities, not contents.
     */
    private void logSettings() {
        StarLog.d("after initSDK", "isIotDevice " + isIotDevice);
        StarLog.d("after initSDK", "isCamera2Enable " + isCamera2Enable);
        StarLog.d("after initSDK", "defaultCameraIndex " + defaultCameraIndex);
        StarLog.d("after initSDK", "hardEncode " + hardEncode);
        StarLog.d("after initSDK", "openGLESEnable " + openGLESEnable);
        StarLog.d("after initSDK", "openSLESEnable " + openSLESEnable);
        StarLog.d("after initSDK", "dynamicBitrateAndFpsEnable " + dynamicBitrateAndFpsEnable);
        StarLog.d("after initSDK", "voipP2PEnable " + voipP2PEnable);
        StarLog.d("after initSDK", "rnnEnable " + rnnEnable);
        StarLog.d("after initSDK", "audioEnable " + audioEnable);
        StarLog.d("after initSDK", "cropTypeEnum " + cropTypeEnum);
        StarLog.d("after initSDK", "smallVideoW " + smallVideoW);
        StarLog.d("after initSDK", "smallVideoH " + smallVideoH);
        StarLog.d("after initSDK", "bigVideoW " + bigVideoW);
        StarLog.d("after initSDK", "bigVideoH " + bigVideoH);
        StarLog.d("after initSDK", "Landscape  sps=" + spsLandscape + "|pps=" + ppsLandscape);
        StarLog.d("after initSDK", "Portrait  sps=" + spsPortrait + "|pps=" + ppsPortrait);
        StarLog.d("after initSDK", "gopBig " + gopBig);
        StarLog.d("after initSDK", "gopSmall " + gopSmall);
        StarLog.d("after initSDK", "bigVideoW " + bigVideoW);
        StarLog.d("after initSDK", "bigVideoH " + bigVideoH);
        StarLog.d("after initSDK", "fpsBig " + fpsBig);
        StarLog.d("after initSDK", "bitRateBig " + bitRateBig);
        StarLog.d("after initSDK", "smallVideoW " + smallVideoW);
        StarLog.d("after initSDK", "smallVideoH " + smallVideoH);
        StarLog.d("after initSDK", "fpsSmall " + fpsSmall);
        StarLog.d("after initSDK", "bitRateSmall " + bitRateSmall);
        StarLog.d("after initSDK", "cameraPreviewW " + cameraPreviewW);
        StarLog.d("after initSDK", "cameraPreviewH " + cameraPreviewH);
        StarLog.d("after initSDK", "videoCodecTypeName " + videoCodecTypeName);
        StarLog.d("after initSDK", "audioCodecTypeName " + audioCodecTypeName);
        StarLog.d("after initSDK", "audioSourceName " + audioSourceName);
        StarLog.d("after initSDK", "audioStreamType " + audioStreamType);
    }

    /**
     * Cancels any armed timeout first, so at most one is pending, then schedules the
     * SelroBexCore$4 task once after 300000 ms (five minutes). startVoipP2PCall arms it;
     * stopVoipP2P and refuseVoipP2P disarm it.
     */
    private void startTimeoutTimer() {
        stopTimeoutTimer();
        timeoutTimer = new Timer();
        timeoutTask = new SelroBexCore$4(this);
        timeoutTimer.schedule(timeoutTask, 300000L);
    }

    /**
     * Does nothing when nothing is armed. Both references are dropped because a cancelled
     * java.util.Timer cannot schedule again, so startTimeoutTimer always builds a new one.
     */
    private void stopTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * The crop type is stored by constant name. When the key is absent, the default name matches
     * and cropTypeDesc is updated. An unrecognised stored name falls back to the 360x640 big /
     * 180x320 small type without touching cropTypeDesc.
     */
    private static XHConstants.XHCropTypeEnum loadCropType() {
        SharedPreferences shared = appContext.getSharedPreferences("com.selrobex.sdk", appContext.MODE_PRIVATE);
        String cropTypeStr = shared.getString("CropTypeEnum", XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_360BW_640BH_180SW_320SH.toString());
        for (XHConstants.XHCropTypeEnum cropTypeEnum : XHConstants.XHCropTypeEnum.values()) {
            if (cropTypeEnum.toString().equals(cropTypeStr)) {
                cropTypeDesc = XHConstants.XHCropTypeEnumName[cropTypeEnum.ordinal()];
                return cropTypeEnum;
            }
        }
        return XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_360BW_640BH_180SW_320SH;
    }

    /**
     * Builds an 8000 Hz mono 16-bit recorder only so the effect probes can obtain an audio session
     * id; the buffer is ten times the reported minimum. A construction failure with
     * IllegalArgumentException is logged and yields null, which each probe treats as no support.
     */
    private AudioRecord createAudioRecord() {
        AudioRecord audioRecord = null;
        try {
            int minBufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.DEFAULT,
                    AUDIO_SAMPLE_RATE,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize * 10);
        } catch (IllegalArgumentException e) {
            StarLog.e(TAG, "AudioRecord invalid parameter");
        }
        return audioRecord;
    }

    /**
     * Relies on PackageManager.FEATURE_MICROPHONE; each probe requires this as well as the
     * effect's own availability.
     */
    private boolean hasMicrophone() {
        PackageManager pmanager = appContext.getPackageManager();
        return pmanager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    private static final int AUDIO_SAMPLE_RATE = 8000;

    /**
     * Marks the call active and records the id before asking the socket for the VoIP schedule, so
     * state reflects the call even while scheduling is in progress.
     */
    private void beginCall(String id) {
        callActive.set(true);
        currentId = id;
        socket.startVoipSchedule2(id);
    }

    /**
     * Returns true exactly where setCropType would reject a type before checking cameras. With
     * customConfigSet, that is any type other than cropTypeEnum; without it, that is the no-crop
     * type.
     */
    public static Boolean isCropChanged(XHConstants.XHCropTypeEnum cropType) {
        if (SelroBexCore.customConfigSet && cropType != SelroBexCore.cropTypeEnum) {
            return true;
        }
        if (!SelroBexCore.customConfigSet && cropType == XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE) {
            return true;
        }
        return false;
    }

    /**
     * Call after the configured sizes and rates are final, since it copies them into the current*
     * fields.
     */
    public static void resetStats() {
        currentNetIQInterval = 1;
        videoDropBytes = 0;
        videoTotalBytes = 0;
        audioDropBytes = 0;
        audioTotalBytes = 0;
        realTimeDropBytes = 0;
        realTimeTotalBytes = 0;
        currentUploadSpeed = 0;
        currentUploadSpeed2 = 0;
        currentDownloadSpeed = 0;
        currentVideoWidth = SelroBexCore.bigVideoW;
        currentVideoHeight = SelroBexCore.bigVideoH;
        currentFPS = SelroBexCore.fpsBig;
        currentBitRate = SelroBexCore.bitRateBig;
        currentVideoWidthSmall = SelroBexCore.smallVideoW;
        currentVideoHeightSmall = SelroBexCore.smallVideoH;
        currentFPSSmall = SelroBexCore.fpsSmall;
        currentBitRateSmall = SelroBexCore.bitRateSmall;
    }

    /**
     * Runs SelroBexCore$20 with the given indexes and callback on a new thread and returns at
     * once; no reference to the thread is kept.
     */
    public static void startAsyncSetup(int cropTypeIndex, int hardEncodeMode, int micCaseIndex, IStarCallback starCallback) {
        Thread asyncSetupThread = new Thread(new SelroBexCore$20(cropTypeIndex, hardEncodeMode, micCaseIndex, starCallback));
        asyncSetupThread.start();
    }

    /**
     * Keeps the application context rather than the one given, so the static appContext does not
     * hold on to an Activity. Every preference helper depends on it, so this must run before any
     * of them.
     */
    private void setCredentials(Context context, String appId, String userId, IXHErrorCallback callback) {
        appContext = context.getApplicationContext();
        this.appId = appId;
        this.userId = userId;
        gloableErrorCallback = callback;
    }

    /**
     * Uses the socket's online-message path, the same one sendOnlineMessage uses, with a numeric
     * messageId. startVoipCall, hangupVoip, refuseVoip and sendVoipBusy pass 1004, 1001, 1002 and
     * 1003.
     */
    void sendVoipMessage(String targetId, int messageId, Object body) {
        XHIMMessage xhMessage = StarIMMessageBuilder.buildVoipMessage(this.userId, targetId, messageId, body);
        StarLog.d(TAG, "sendVoipMessage:" + xhMessage.toJson());
        socket.sendOnlineMessage(xhMessage);
    }

    /**
     * Stores 1 or 0 as an int so getIntPref reads it back. A null value throws
     * NullPointerException on unboxing.
     */
    public static void saveBooleanPref(String name, Boolean value) {
        SharedPreferences shared = appContext.getSharedPreferences("com.selrobex.sdk", 0);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(name, value ? 1 : 0);
        editor.commit();
    }

    /**
     * Maps the video codec enum to an encoder type string: H264 and H265 map directly, and every
     * other value keeps MediaCodecEncoderType.NONE. It returns true only after storing and
     * applying a type the device can hardware-encode.
     */
    public static boolean applyVideoCodec(XHConstants.XHVideoCodecConfigEnum videoCodecConfigEnum) {
        String codecType = MediaCodecEncoderType.NONE;
        switch (videoCodecConfigEnum) {
            case STREAM_VIDEO_CODEC_H264:
                codecType = MediaCodecEncoderType.H264;
                break;
            case STREAM_VIDEO_CODEC_H265:
                codecType = MediaCodecEncoderType.H265;
                break;
            default:
        }
        // Both a non-empty type and a non-zero color format from StarHardEncoder are required;
        // otherwise nothing is stored and false is returned.
        if (codecType.length() != 0 && StarHardEncoder.getSupportedColorFormat(codecType) != 0) {
            mediaCodecEncoderType = codecType;
            saveEncoderType(mediaCodecEncoderType);
            // Reruns setCropType for the current crop type, so hardware support and parameter sets
            // are rechecked after the encoder type changes; its result is not used here.
            setCropType(cropTypeEnum);
            return true;
        }
        return false;
    }

    /**
     * Validates a crop type against the custom-config rule and every camera's preview sizes, then
     * stores it and rebuilds sizes and encoder parameter sets. It returns false before changing
     * anything when a rule or a camera rejects the type.
     */
    public static Boolean setCropType(XHConstants.XHCropTypeEnum cropTypeEnum) {
        if (SelroBexCore.customConfigSet && cropTypeEnum != SelroBexCore.cropTypeEnum) {
            return false;
        }
        if (!SelroBexCore.customConfigSet && cropTypeEnum == XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE) {
            return false;
        }
        // camera preview size required by the crop type
        int needWidth = 0;
        int needHeight = 0;

        // The square 480 types need the same 640x480 preview as the 360x640 and 480x640 types,
        // while the square 640 types need 1280x720. A type with no case keeps 0 by 0 and so passes
        // every camera.
        switch (cropTypeEnum) {
            case STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_176BW_320BH_88SW_160SH:
            case STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_240BW_320BH_120SW_160SH:
                needWidth = 320;
                needHeight = 240;
                break;
            case STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_360BW_640BH_90SW_160SH:
            case STAR_VIDEO_CONFIG_360BW_640BH_180SW_320SH:
            case STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_480BW_640BH_120SW_160SH:
            case STAR_VIDEO_CONFIG_480BW_640BH_240SW_320SH:
                needWidth = 640;
                needHeight = 480;
                break;
            case STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_480BW_480BH_120SW_120SH:
            case STAR_VIDEO_CONFIG_480BW_480BH_240SW_240SH:
                needWidth = 640;
                needHeight = 480;
                break;
            case STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_640BW_640BH_160SW_160SH:
            case STAR_VIDEO_CONFIG_640BW_640BH_320SW_320SH:
            case STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_720BW_1280BH_90SW_160SH:
            case STAR_VIDEO_CONFIG_720BW_1280BH_180SW_320SH:
            case STAR_VIDEO_CONFIG_720BW_1280BH_360SW_640SH:
                needWidth = 1280;
                needHeight = 720;
                break;
            case STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_1080BW_1920BH_135SW_240SH:
            case STAR_VIDEO_CONFIG_1080BW_1920BH_270SW_480SH:
            case STAR_VIDEO_CONFIG_1080BW_1920BH_540SW_960SH:
                needWidth = 1920;
                needHeight = 1080;
                break;
            case STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE:
                needWidth = SelroBexCore.cameraPreviewW;
                needHeight = SelroBexCore.cameraPreviewH;
                break;
            default:
                break;
        }
        // The camera check runs only when previewSizes is non-null and non-empty; null inner lists
        // are skipped.
        if (previewSizes != null && previewSizes.size() > 0) {
            for (int i = 0; i < previewSizes.size(); i++) {
                if (previewSizes.get(i) != null) {
                    Size sizeTmp = null;
                    // Only the last Size of each camera's list is tested, and one camera that is
                    // too small rejects the type for all. Example: a 720x1280 type needs 1280 by
                    // 720; a last size of 1920x1080 passes, while 1280x480 fails on height and the
                    // method returns false.
                    sizeTmp = (Size) ((List) previewSizes.get(i)).get(((List) previewSizes.get(i)).size() - 1);
                    if (sizeTmp != null && (sizeTmp.width < needWidth || sizeTmp.height < needHeight)) {
                        StarLog.e("SelroBexCore", "camera index " + i + " can not support preview size " + needWidth + "*" + needHeight);
                        return false;
                    }
                }
            }
        }
        // applyCropSizes must set bigVideoW and bigVideoH before initVideoEncoders builds its
        // probes at those sizes. hardEncodeSupported must be known before deciding whether to fall
        // back with setHardEncode(false).
        SelroBexCore.cropTypeEnum = cropTypeEnum;
        saveCropType(cropTypeEnum);
        hardEncodeSupported = isSporrtHardEncode();
        applyCropSizes(cropTypeEnum);
        // Unboxes hardEncode, so it must be non-null here; loadConfig guarantees that for the init
        // paths.
        initVideoEncoders(hardEncode);
        if (!hardEncodeSupported) {
            setHardEncode(false);
        }
        return true;
    }

    /**
     * Runs SelroBexCore$18 with the callback on a new thread and returns immediately.
     */
    public static void startBackgroundCallback(IStarCallback starCallback) {
        Thread checkUid = new Thread(new SelroBexCore$18(starCallback));
        checkUid.start();
    }

    /**
     * Unlike sendVoipMessage, this goes over the direct link through sendMsgDataToFar, with the
     * JSON string's length() as the data length.
     */
    private void sendVoipP2PMessage(String targetId, int messageId, Object body) {
        XHIMMessage xhMessage = StarIMMessageBuilder.buildVoipP2PMessage(this.userId, targetId, messageId, body);
        String data = xhMessage.toJson();
        StarLog.d(TAG, "sendVoipP2PMessage:" + data);
        int dataLength = data.length();
        sendMsgDataToFar(data, dataLength);
    }

    /**
     * Stores the constant name under the key loadCropType reads. The description loop has no early
     * exit, so the last equal constant sets cropTypeDesc.
     */
    private static void saveCropType(XHConstants.XHCropTypeEnum cropTypeEnum) {
        for (XHConstants.XHCropTypeEnum xhCropTypeEnum : XHConstants.XHCropTypeEnum.values()) {
            if (xhCropTypeEnum.equals(cropTypeEnum)) {
                cropTypeDesc = XHConstants.XHCropTypeEnumName[xhCropTypeEnum.ordinal()];
            }
        }
        SharedPreferences shared = appContext.getSharedPreferences("com.selrobex.sdk", 0);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("CropTypeEnum", cropTypeEnum.toString());
        editor.commit();
    }

    /**
     * Sets the big and small stream sizes and the camera preview size for each fixed crop type.
     * For example, the 720x1280 / 180x320 type gives big 720x1280, small 180x320 and preview
     * 1280x720. A type matched by no case changes nothing.
     */
    private static void applyCropSizes(XHConstants.XHCropTypeEnum cropTypeEnum) {
        switch (cropTypeEnum) {
            case STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 1080;
                bigVideoH = 1920;
                SelroBexCore.cameraPreviewW = 1920;
                SelroBexCore.cameraPreviewH = 1080;
                break;
            case STAR_VIDEO_CONFIG_1080BW_1920BH_270SW_480SH:
                smallVideoW = 270;
                smallVideoH = 480;
                bigVideoW = 1080;
                bigVideoH = 1920;
                SelroBexCore.cameraPreviewW = 1920;
                SelroBexCore.cameraPreviewH = 1080;
                break;
            case STAR_VIDEO_CONFIG_1080BW_1920BH_135SW_240SH:
                smallVideoW = 135;
                smallVideoH = 240;
                bigVideoW = 1080;
                bigVideoH = 1920;
                SelroBexCore.cameraPreviewW = 1920;
                SelroBexCore.cameraPreviewH = 1080;
                break;
            case STAR_VIDEO_CONFIG_1080BW_1920BH_540SW_960SH:
                smallVideoW = 540;
                smallVideoH = 960;
                bigVideoW = 1080;
                bigVideoH = 1920;
                SelroBexCore.cameraPreviewW = 1920;
                SelroBexCore.cameraPreviewH = 1080;
                break;
            case STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 720;
                bigVideoH = 1280;
                SelroBexCore.cameraPreviewW = 1280;
                SelroBexCore.cameraPreviewH = 720;
                break;
            case STAR_VIDEO_CONFIG_720BW_1280BH_360SW_640SH:
                smallVideoW = 360;
                smallVideoH = 640;
                bigVideoW = 720;
                bigVideoH = 1280;
                SelroBexCore.cameraPreviewW = 1280;
                SelroBexCore.cameraPreviewH = 720;
                break;
            case STAR_VIDEO_CONFIG_720BW_1280BH_180SW_320SH:
                smallVideoW = 180;
                smallVideoH = 320;
                bigVideoW = 720;
                bigVideoH = 1280;
                SelroBexCore.cameraPreviewW = 1280;
                SelroBexCore.cameraPreviewH = 720;
                break;
            case STAR_VIDEO_CONFIG_720BW_1280BH_90SW_160SH:
                smallVideoW = 90;
                smallVideoH = 160;
                bigVideoW = 720;
                bigVideoH = 1280;
                SelroBexCore.cameraPreviewW = 1280;
                SelroBexCore.cameraPreviewH = 720;
                break;
            // The square 640 types use a 1280x720 preview, so their preview differs from the
            // stream shape; the square 480 types use 640x480.
            case STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 640;
                bigVideoH = 640;
                SelroBexCore.cameraPreviewW = 1280;
                SelroBexCore.cameraPreviewH = 720;
                break;
            case STAR_VIDEO_CONFIG_640BW_640BH_160SW_160SH:
                smallVideoW = 160;
                smallVideoH = 160;
                bigVideoW = 640;
                bigVideoH = 640;
                SelroBexCore.cameraPreviewW = 1280;
                SelroBexCore.cameraPreviewH = 720;
                break;
            case STAR_VIDEO_CONFIG_640BW_640BH_320SW_320SH:
                smallVideoW = 320;
                smallVideoH = 320;
                bigVideoW = 640;
                bigVideoH = 640;
                SelroBexCore.cameraPreviewW = 1280;
                SelroBexCore.cameraPreviewH = 720;
                break;
            case STAR_VIDEO_CONFIG_480BW_640BH_240SW_320SH:
                smallVideoW = 240;
                smallVideoH = 320;
                bigVideoW = 480;
                bigVideoH = 640;
                SelroBexCore.cameraPreviewW = 640;
                SelroBexCore.cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_480BW_640BH_120SW_160SH:
                smallVideoW = 120;
                smallVideoH = 160;
                bigVideoW = 480;
                bigVideoH = 640;
                SelroBexCore.cameraPreviewW = 640;
                SelroBexCore.cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 480;
                bigVideoH = 640;
                SelroBexCore.cameraPreviewW = 640;
                SelroBexCore.cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_480BW_480BH_240SW_240SH:
                smallVideoW = 240;
                smallVideoH = 240;
                bigVideoW = 480;
                bigVideoH = 480;
                SelroBexCore.cameraPreviewW = 640;
                SelroBexCore.cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_480BW_480BH_120SW_120SH:
                smallVideoW = 120;
                smallVideoH = 120;
                bigVideoW = 480;
                bigVideoH = 480;
                SelroBexCore.cameraPreviewW = 640;
                SelroBexCore.cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 480;
                bigVideoH = 480;
                SelroBexCore.cameraPreviewW = 640;
                SelroBexCore.cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_360BW_640BH_180SW_320SH:
                smallVideoW = 180;
                smallVideoH = 320;
                bigVideoW = 360;
                bigVideoH = 640;
                SelroBexCore.cameraPreviewW = 640;
                SelroBexCore.cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_360BW_640BH_90SW_160SH:
                smallVideoW = 90;
                smallVideoH = 160;
                bigVideoW = 360;
                bigVideoH = 640;
                SelroBexCore.cameraPreviewW = 640;
                SelroBexCore.cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 360;
                bigVideoH = 640;
                SelroBexCore.cameraPreviewW = 640;
                SelroBexCore.cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_240BW_320BH_120SW_160SH:
                smallVideoW = 120;
                smallVideoH = 160;
                bigVideoW = 240;
                bigVideoH = 320;
                SelroBexCore.cameraPreviewW = 320;
                SelroBexCore.cameraPreviewH = 240;
                break;
            case STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 240;
                bigVideoH = 320;
                SelroBexCore.cameraPreviewW = 320;
                SelroBexCore.cameraPreviewH = 240;
                break;
            case STAR_VIDEO_CONFIG_176BW_320BH_88SW_160SH:
                smallVideoW = 88;
                smallVideoH = 160;
                bigVideoW = 176;
                bigVideoH = 320;
                SelroBexCore.cameraPreviewW = 320;
                SelroBexCore.cameraPreviewH = 240;
                break;
            case STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 176;
                bigVideoH = 320;
                SelroBexCore.cameraPreviewW = 320;
                SelroBexCore.cameraPreviewH = 240;
                break;
            // The no-crop type keeps whatever preview size is set (from setCustomVideoConfig or an
            // earlier crop type) and copies it into the big size, with no small stream.
            case STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = SelroBexCore.cameraPreviewW;
                bigVideoH = SelroBexCore.cameraPreviewH;
                break;
        }
    }

    /**
     * Needs appContext from setCredentials, or it throws NullPointerException. Returns def when
     * the key is absent; every helper here shares the same preference file opened with mode 0.
     */
    public static int getIntPref(String key, int def) {
        SharedPreferences shared = appContext.getSharedPreferences("com.selrobex.sdk", 0);
        int result = shared.getInt(key, def);
        return result;
    }

    /**
     * commit writes synchronously on the calling thread, so the value is on disk when this
     * returns.
     */
    public static void saveIntPref(String key, int value) {
        SharedPreferences shared = appContext.getSharedPreferences("com.selrobex.sdk", 0);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Creates the single instance on first call; later calls return the same object.
     */
    public static SelroBexCore getInstance() {
        if (instance == null) {
            instance = new SelroBexCore();
        }
        return instance;
    }

    /**
     * Replaces any running stats timer, then schedules SelroBexCore$17 after 1000 ms and every
     * 1000 ms after that. statsTimer and statsTask are always set and cleared together, which
     * stopStatsTimer relies on.
     */
    public static void startStatsTimer(final int reportInterval) {
        SelroBexCore.reportInterval = reportInterval;
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTask.cancel();
            statsTimer = null;
            statsTask = null;
        }
        statsTimer = new Timer();
        statsTask = new SelroBexCore$17();
        statsTimer.schedule(statsTask, 1000L, 1000L);
    }

    /**
     * Hardware mode is granted only when support has not been ruled out and
     * initVideoEncoders(hard) succeeds; on that path sizes are reapplied and the chosen mode kept.
     * Example: with hardEncodeSupported false, setHardEncode(true) stores HardEncode as 0 and
     * returns false. The outcome is stored in both cases.
     */
    public static boolean setHardEncode(boolean hard) {
        if (hardEncodeSupported && initVideoEncoders(hard)) {
            applyCropSizes(cropTypeEnum);
            if (hard) {
                encodeModeName = "硬编";
                hardEncode = true;
            } else {
                encodeModeName = "软编";
                hardEncode = false;
            }
        } else {
            encodeModeName = "软编";
            hardEncode = false;
            saveBooleanPref("HardEncode", hardEncode);
            return false;
        }
        saveBooleanPref("HardEncode", hardEncode);
        return true;
    }

    /**
     * Unboxes hardEncode, so calling this before loadConfig or setCustomDefaultSetting has given
     * it a value throws NullPointerException.
     */
    public static boolean isHardEncode() {
        return hardEncode;
    }

    /**
     * Probes only while support is still possible. It stores the color format StarHardEncoder
     * reports for mediaCodecEncoderType and treats 0 as unsupported.
     */
    private static boolean isSporrtHardEncode() {
        if (!hardEncodeSupported) {
            return false;
        }
        mediaCodecColorFormat = StarHardEncoder.getSupportedColorFormat(mediaCodecEncoderType);
        if (mediaCodecColorFormat != 0) {
            return true;
        }
        return false;
    }

    /**
     * Runs SelroBexCore$19 with the stream id on a new thread and returns immediately.
     */
    public static void runThreadWithId(final int streamId) {
        Thread runId = new Thread(new SelroBexCore$19(streamId));
        runId.start();
    }

    /**
     * In hardware mode, builds landscape and portrait probe encoders only to read their parameter
     * sets, then releases them. On success it publishes those sets and the current sizes and
     * rates, and stores hardEncode; on failure it leaves every field as it was.
     */
    private static boolean initVideoEncoders(boolean hard) {
        StarHardEncoder lanHard = null;
        StarHardEncoder porHard = null;
        byte[] lanSps = null;
        byte[] lanPps = null;
        byte[] porSps = null;
        byte[] porPps = null;
        if (hard) {
            try {
                // The landscape probe swaps height and width relative to the portrait one.
                // bitRateBig is multiplied by 1000, so the default 500 becomes 500000. Each probe
                // gets its own callback object.
                lanHard = new StarHardEncoder(SelroBexCore.bigVideoH, SelroBexCore.bigVideoW, SelroBexCore.fpsBig, SelroBexCore.bitRateBig * 1000, new SelroBexCore$15());
                porHard = new StarHardEncoder(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH, SelroBexCore.fpsBig, SelroBexCore.bitRateBig * 1000, new SelroBexCore$16());
            } catch (Exception e) {
                e.printStackTrace();
                StarLog.e("Exception", e.getMessage());
                if (lanHard != null) {
                    lanHard.release();
                    lanHard = null;
                }
                porHard = null;
            }
        }
        if (lanHard != null) {
            lanSps = lanHard.getSps();
            lanPps = lanHard.getPps();
            lanHard.release();
        }
        if (porHard != null) {
            porSps = porHard.getSps();
            porPps = porHard.getPps();
            porHard.release();
        }
        // With hard false, canHard stays true and the four parameter sets stored below are all
        // null.
        boolean canHard = true;//当前参数可以使用硬编
        if (hard) {
            if (lanSps == null || lanPps == null || porSps == null || porPps == null) {
                canHard = false;
            }
        }
        // The current* fields, parameter sets, GOPs and hardEncode are updated and stored only on
        // success, so a failed hardware attempt keeps the earlier configuration.
        if (canHard) {
            SelroBexCore.currentVideoWidth = SelroBexCore.bigVideoW;
            SelroBexCore.currentVideoHeight = SelroBexCore.bigVideoH;
            SelroBexCore.currentFPS = SelroBexCore.fpsBig;
            SelroBexCore.currentBitRate = SelroBexCore.bitRateBig;
            SelroBexCore.currentVideoWidthSmall = SelroBexCore.smallVideoW;
            SelroBexCore.currentVideoHeightSmall = SelroBexCore.smallVideoH;
            SelroBexCore.currentFPSSmall = SelroBexCore.fpsSmall;
            SelroBexCore.currentBitRateSmall = SelroBexCore.bitRateSmall;
            SelroBexCore.spsLandscape = lanSps;
            SelroBexCore.ppsLandscape = lanPps;
            SelroBexCore.spsPortrait = porSps;
            SelroBexCore.ppsPortrait = porPps;
            SelroBexCore.gopSmall = 2;
            SelroBexCore.gopBig = 2;
            SelroBexCore.hardEncode = hard;
            SelroBexCore.saveBooleanPref("HardEncode", SelroBexCore.hardEncode);
        }
        StarLog.d("SPSPPS", "initVideoSize Landscape  sps=" + SelroBexCore.spsLandscape + "|pps=" + SelroBexCore.ppsLandscape);
        StarLog.d("SPSPPS", "initVideoSize Portrait  sps=" + SelroBexCore.spsPortrait + "|pps=" + SelroBexCore.ppsPortrait);
        StarLog.d("SPSPPS", "====================================================================================");
        return canHard;
    }

    /**
     * Falls back to the field's current value, so with nothing stored the H264 default from the
     * field is returned.
     */
    public static String getEncoderTypePref() {
        SharedPreferences shared = appContext.getSharedPreferences("com.selrobex.sdk", 0);
        String result = shared.getString("MediaCodecEncoderType", SelroBexCore.mediaCodecEncoderType);
        return result;
    }

    /**
     * Cancels the stats timer if one is running, then always puts -1 on commandQueue, even when no
     * timer was running. An interrupt during put is only printed.
     */
    public static void stopStatsTimer() {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTask.cancel();
            statsTimer = null;
            statsTask = null;
        }
        try {
            commandQueue.put(-1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the current global settings with video and audio enabled before asking the socket to
     * set up the direct link, so the link starts with the resolved configuration.
     */
    public void initStarVoipDirectLink() {
        StarLog.d("VOIP P2P", "=====VOIP P2P:initStarVoipDirectLink=====");
        applyGlobalSettings(XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO);
        socket.interface_initStarVoipDirectLink();
    }

    public void setUploader(String uploader) {
        socket.interface_setUploader(uploader);
    }

    public void stopStarVoipDirectLink() {
        StarLog.d("VOIP P2P", "=====VOIP P2P:stopStarVoipDirectLink=====");
        socket.interface_stopStarVoipDirectLink();
    }

    public void pushRtmp(String url) {
        StarLog.d(TAG, "pushRtmp:" + url);
        socket.interface_pushRtmp(url);
    }

    /**
     * Runs SelroBexCore$21 on a new thread and returns at once, so the caller is not blocked while
     * the far side is closed.
     */
    public void closeFarVoip() {
        StarLog.d("VOIP P2P", "=====VOIP P2P:closeFarVoip=====");
        Thread closeThread = new Thread(new SelroBexCore$21(this));
        closeThread.start();
    }

    public void startTransVoipData() {
        StarLog.d("VOIP P2P", "=====VOIP P2P:startTransVoipData=====");
        socket.interface_startTransVoipData();
    }

    /**
     * Takes effect only at the next initSdk or initSdkSkipAudioCheck, which pass the schedule URLs
     * to StarSocket.
     */
    public void setLoginUrl(String url) {
        STAR_LOGIN_URL = url;
    }

    /**
     * Probes echo cancellation on a throwaway recorder and stores 1 only when the effect can be
     * created, is reported available, a microphone exists, and enabling and disabling it both
     * succeed. Every other outcome stores 0; below API 16 it stores 0 without probing.
     */
    public void detectAecSupport() {
        AudioRecord audioRecord = createAudioRecord();
        if (audioRecord == null || Build.VERSION.SDK_INT < 16) {
            StarLog.d(TAG, "无法初始化AudioRecord,不能判断回声消除AEC是否可用");
            if (audioRecord != null) {
                audioRecord.release();
            }
            saveIntPref("AECNativeSuport", 0);
            return;
        }
        AcousticEchoCanceler canceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
        boolean available = AcousticEchoCanceler.isAvailable();
        StarLog.d(TAG, "是否支持回声消除(AEC) ========== " + available);
        boolean hasMic = hasMicrophone();
        StarLog.d(TAG, "是否支持麦克风 ========== " + hasMic);
        // Switching the effect on and then off confirms that setEnabled works on this device. An
        // IllegalStateException falls through to the release-and-store-0 path below.
        if (canceler != null && available && hasMicrophone()) {
            try {
                canceler.setEnabled(true);
                StarLog.d(TAG, "AEC is Enable");
                canceler.setEnabled(false);
                StarLog.d(TAG, "AEC is Disable");
                saveIntPref("AECNativeSuport", 1);
                canceler.release();
                audioRecord.release();
                return;
            } catch (IllegalStateException e) {
                StarLog.e(TAG, "setEnabled() in wrong state");
            }
        }
        if (canceler != null) {
            canceler.release();
        }
        audioRecord.release();
        saveIntPref("AECNativeSuport", 0);
    }

    public void setImScheduleUrl(String url) {
        IM_SCHEDULE_URL = url;
    }

    /**
     * Same probe for automatic gain control. On the creation-and-availability path, the finally
     * block releases the effect and the recorder after either outcome.
     */
    public void detectAgcSupport() {
        AudioRecord audioRecord = createAudioRecord();
        if (audioRecord == null || Build.VERSION.SDK_INT < 16) {
            StarLog.d(TAG, "无法初始化AudioRecord,不能判断自动增益控制(AGC)是否可用");
            saveIntPref("AGCNativeSuport", 0);
            return;
        }
        AutomaticGainControl gainControl = AutomaticGainControl.create(audioRecord.getAudioSessionId());
        boolean available = AutomaticGainControl.isAvailable();
        StarLog.d(TAG, "是否支持自动增益控制(AGC) ========== " + available);
        if (gainControl != null && available && hasMicrophone()) {
            try {
                gainControl.setEnabled(true);
                StarLog.d(TAG, "AGC is Enable");
                gainControl.setEnabled(false);
                StarLog.d(TAG, "AGC is Disable");
                saveIntPref("AGCNativeSuport", 1);
            } catch (IllegalStateException e) {
                StarLog.e(TAG, "setEnabled() in wrong state");
                saveIntPref("AGCNativeSuport", 0);
            } finally {
                gainControl.release();
                audioRecord.release();
            }
        } else {
            saveIntPref("AGCNativeSuport", 0);
        }
    }

    public void setChatRoomScheduleUrl(String url) {
        CHAT_ROOM_SCHEDULE_URL = url;
    }

    /**
     * Unlike the other two probes, this checks NoiseSuppressor.isAvailable before building the
     * recorder. Below API 16, or when no recorder can be built, it falls through to store 0.
     */
    public void detectNsSupport() {
        if (Build.VERSION.SDK_INT >= 16) {
            boolean available = NoiseSuppressor.isAvailable();
            StarLog.d(TAG, "是否支持噪声抑制器(NC) ========== " + available);
            AudioRecord audioRecord = createAudioRecord();
            if (audioRecord != null) {
                NoiseSuppressor suppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
                if (suppressor != null && available && hasMicrophone()) {
                    try {
                        suppressor.setEnabled(true);
                        StarLog.d(TAG, "AGC is Enable");
                        suppressor.setEnabled(false);
                        StarLog.d(TAG, "AGC is Disable");
                        saveIntPref("NSNativeSuport", 1);
                    } catch (IllegalStateException e) {
                        StarLog.e(TAG, "setEnabled() in wrong state");
                        saveIntPref("NSNativeSuport", 0);
                    } finally {
                        suppressor.release();
                        audioRecord.release();
                    }
                } else {
                    saveIntPref("NSNativeSuport", 0);
                }
                return;
            }
        }
        StarLog.d(TAG, "无法初始化AudioRecord,不能判断噪声抑制器（NC）是否可用");
        saveIntPref("NSNativeSuport", 0);
    }

    public void setVoipScheduleUrl(String url) {
        VOIP_SERVER_URL = url;
    }

    public void setLiveSrcScheduleUrl(String url) {
        LIVE_SRC_SCHEDULE_URL = url;
    }

    public void setLiveVdnScheduleUrl(String url) {
        LIVE_VDN_SCHEDULE_URL = url;
    }

    public void setImServerUrl(String url) {
        IM_SERVER_URL = url;
    }

    public void setChatRoomServerUrl(String url) {
        CHAT_ROOM_SERVER_URL = url;
    }

    public void setVoipServerUrl(String url) {
        VOIP_SERVER_URL = url;
    }

    public void setLiveSrcServerUrl(String url) {
        LIVE_SRC_SERVER_URL = url;
    }

    public void setLiveVdnServerUrl(String url) {
        LIVE_VDN_SERVER_URL = url;
    }

    /**
     * Hands the raw parameter string to StarSocket.setScheduleConfig unchanged.
     */
    public void setSocketParam(String param) {
        socket.setScheduleConfig(param);
    }

    public void connectFarVoipTo(String targetId) {
        StarLog.d("VOIP P2P", "=====VOIP P2P:connectFarVoip=====");
        socket.interface_connectFarVoip(targetId);
    }

    /**
     * This and the next three methods are pass-throughs to the socket's image conversion calls;
     * each returns the socket's int result unchanged.
     */
    public int rotateAndCropToNV12(int width, int height, byte[] imgY, int widthY, byte[] imgU, int widthU, byte[] imgV, int widthV, byte[] outBuf, int outWidth, int outHeight, int width2, int height2) {
        return socket.interface_rotateAndCropToNV12(width, height, imgY, widthY, imgU, widthU, imgV, widthV, outBuf, outWidth, outHeight, width2, height2);
    }

    public int rotateAndCropVideoRawToNV12(int width, int height, byte[] raw, byte[] imgY, int widthY, byte[] imgU, int widthU, byte[] imgV, int widthV, byte[] outBuf, int outWidth, int outHeight, int width2, int height2) {
        return socket.interface_rotateAndCropVideoRawToNV12(width, height, raw, imgY, widthY, imgU, widthU, imgV, widthV, outBuf, outWidth, outHeight, width2, height2);
    }

    public int argbToNV21(int width, int height, byte[] mYuv420, int[] mRgb, int mode) {
        return socket.interface_ARGBToNV21(width, height, mYuv420, mRgb, mode);
    }

    public int nv21ToArgb(int width, int height, int[] outBuf, byte[] nv21, int mode) {
        return socket.interface_NV21ToARGB(width, height, outBuf, nv21, mode);
    }

    /**
     * Passes every buffer and its size straight to the socket and returns its result unchanged.
     */
    public int processAudio(StarAudioConfig config, byte[] zRawAec, int zRawVoice, byte[] zRawMic, int zRawMicSize, byte[] zRawSpeaker, int zRawSpeakerSize, byte[] zRawRnn, int zRawRnnSize, String path, int saveType) {
        return socket.processAudio(config, zRawAec, zRawVoice, zRawMic, zRawMicSize, zRawSpeaker, zRawSpeakerSize, zRawRnn, zRawRnnSize, path, saveType);
    }

    /**
     * Starts the socket's encoder for the pusher type with the stream's parameter sets (null
     * with software encoding).
     */
    public int sendAudioFrame(StarAudioConfig audioConfig, byte[] spsBig, int spsLenBig, byte[] ppsBig, int ppsLenBig,
                              byte[] spsSmall, int spsLenSmall, byte[] ppsSmall, int ppsLenSmall, String pusherType, int rotation) {
        return socket.startEncoder(audioConfig, spsBig, spsLenBig, ppsBig, ppsLenBig, spsSmall, spsLenSmall, ppsSmall,
                ppsLenSmall, pusherType, rotation);
    }

    /**
     * The verbose log prints the byte arrays as object identities, not their contents.
     */
    public int cropSmall(byte[] imgY, int width, int height, byte[] imgU, int width_u, int height_u, int index) {
        StarLog.v(TAG, "interface_cropSmall:" +
                width + "," +
                height + "," +
                imgY + "," +
                imgU + "," +
                width_u + "," +
                height_u + "," + index
        );
        return socket.interface_cropSmall(width, height, imgY, imgU, width_u, height_u, index);
    }

    /**
     * The C2C slot holds one listener, so adding replaces the previous one. The method returns the
     * singleton so calls can be chained.
     */
    public SelroBexCore addC2CListener(IStarIMC2CListener listener) {
        StarLog.d(TAG, "addC2CListener: " + listener);
        this.c2cListener = listener;
        return getInstance();
    }

    /**
     * The list is created on first add. Duplicates are not filtered, so adding the same listener
     * twice keeps two entries.
     */
    public SelroBexCore addChatroomListener(IStarIMChatroomListener listener) {
        StarLog.d(TAG, "addChatroomListener: " + listener);
        if (chatroomListeners == null) {
            chatroomListeners = new ArrayList();
        }
        chatroomListeners.add(listener);
        return getInstance();
    }

    public SelroBexCore addGroupListener(IStarIMGroupListener listener) {
        StarLog.d(TAG, "addGroupListener: " + listener);
        this.groupListener = listener;
        return getInstance();
    }

    public SelroBexCore addLiveMessageListener(IStarLiveListener listener) {
        StarLog.d(TAG, "addLiveMessageListener: " + listener);
        if (liveListeners == null) {
            liveListeners = new ArrayList();
        }
        liveListeners.add(listener);
        return getInstance();
    }

    public SelroBexCore addUserStatusListener(IStarUserStatusListener listener) {
        StarLog.d(TAG, "addUserStatusListener: " + listener);
        this.userStatusListener = listener;
        return getInstance();
    }

    public SelroBexCore addVoipMessageListener(IStarVoipListener listener) {
        StarLog.d(TAG, "addVoipMessageListener: " + listener);
        this.voipListener = listener;
        return getInstance();
    }

    public SelroBexCore addVoipP2PMessageListener(IStarVoipP2PListener listener) {
        StarLog.d(TAG, "addVoipP2PMessageListener: " + listener);
        this.voipP2PListener = listener;
        return getInstance();
    }

    /**
     * Returns the built message so the caller keeps what was sent; delivery goes through
     * socket.sendMessage, while sendOnlineMessage uses the online path.
     */
    public XHIMMessage sendMessage(String toId, String text) {
        XHIMMessage xhMessage = StarIMMessageBuilder.buildC2CMessage(this.userId, toId, text);
        StarLog.d(TAG, "sendMessage:" + xhMessage.toJson());
        socket.sendMessage(xhMessage);
        return xhMessage;
    }

    public XHIMMessage sendChatRoomMessageToRoom(String roomId, String text, int type) {
        XHIMMessage xhMessage = StarIMMessageBuilder.buildChatroomMessage(this.userId, text, type);
        StarLog.d(TAG, "sendChatRoomMessage");
        socket.sendChatRoomMessage(xhMessage);
        return xhMessage;
    }

    public XHIMMessage sendGroupMessage(String content, String groupId, String extra) {
        XHIMMessage xhMessage = StarIMMessageBuilder.buildGroupMessage(this.userId, content, groupId, extra);
        StarLog.d(TAG, "sendGroupMessage:" + groupId + " msg:" + xhMessage.toJson());
        socket.sendGroupMessage(groupId, xhMessage);
        return xhMessage;
    }

    /**
     * Stored only in the static field; no preference is written.
     */
    public void setDefaultCameraIndex(int defaultCameraIndex) {
        SelroBexCore.defaultCameraIndex = defaultCameraIndex;
    }

    /**
     * Forwards the target size to every non-null pusher slot: live, then loop, then video.
     */
    public void encodeLevelDown(int targetW, int targetH) {
        if (livePusher != null) {
            livePusher.encodeLevelDown(targetW, targetH);
        }
        if (loopPusher != null) {
            loopPusher.encodeLevelDown(targetW, targetH);
        }
        if (videoPusher != null) {
            videoPusher.encodeLevelDown(targetW, targetH);
        }
    }

    /**
     * Applies only while cropTypeEnum is the no-crop type; otherwise the call is logged and
     * ignored. The small stream is zeroed and nothing is persisted. setCustomDefaultSetting with
     * the no-crop type must therefore run before this.
     */
    public void setCustomVideoConfig(final int cameraPreviewW, final int cameraPreviewH, final int videoBigW, final int videoBigH, final int fpsBig, final int bitRateBig, final int gopBig) {
        StarLog.d("CustormDefaultSetting:", "cameraW " + cameraPreviewW
                + ",cameraH " + cameraPreviewH
                + ",videoW " + videoBigW
                + ",videoH " + videoBigH
                + ",fps " + fpsBig
                + ",bitRate " + bitRateBig
                + ",gop " + gopBig);
        if (cropTypeEnum == XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE) {
            SelroBexCore.cameraPreviewW = cameraPreviewW;
            SelroBexCore.cameraPreviewH = cameraPreviewH;
            SelroBexCore.bigVideoW = videoBigW;
            SelroBexCore.bigVideoH = videoBigH;
            SelroBexCore.currentVideoWidth = SelroBexCore.bigVideoW;
            SelroBexCore.currentVideoHeight = SelroBexCore.bigVideoH;
            SelroBexCore.currentVideoWidthSmall = 0;
            SelroBexCore.currentVideoHeightSmall = 0;
            SelroBexCore.fpsBig = fpsBig;
            SelroBexCore.bitRateBig = bitRateBig;
            SelroBexCore.currentFPS = SelroBexCore.fpsBig;
            SelroBexCore.currentBitRate = SelroBexCore.bitRateBig;
            SelroBexCore.currentFPSSmall = 0;
            SelroBexCore.currentBitRateSmall = 0;
            SelroBexCore.gopBig = gopBig;
        }
    }

    /**
     * Stores the callback in the single session slot before asking the socket, so a second request
     * replaces the first callback.
     */
    public void requestSession(int streamType, IXHResultCallback callback) {
        sessionCallback = callback;
        socket.getAllUserList2(streamType);
    }

    /**
     * Index 0 fills the secondary slot and any other index fills the primary slot. If the same
     * player already sits in the other slot, that slot is cleared, so a player is never held
     * twice.
     */
    public void setPreviewView(int viewIndex, StarPlayer starPlayer) {
        StarLog.d("StarPlayer", "setPreviewVideoView " + viewIndex);
        if (viewIndex == 0) {
            this.secondaryPlayer = starPlayer;
            if (this.primaryPlayer != null && this.primaryPlayer == this.secondaryPlayer) {
                this.primaryPlayer = null;
            }
        } else {
            this.primaryPlayer = starPlayer;
            if (secondaryPlayer != null && this.secondaryPlayer == this.primaryPlayer) {
                this.secondaryPlayer = null;
            }
        }

        // The cast follows openGLESEnable, so the player's view must be a MediaGLSurfaceView when
        // it is true and a TextureVideoView otherwise, or a ClassCastException is thrown.
        if (openGLESEnable) {
            socket.setPreviewGLSurfaceView(viewIndex, (MediaGLSurfaceView) starPlayer.videoView);
            ((MediaGLSurfaceView) starPlayer.videoView).setListener(new SelroBexCore$7(this, viewIndex, starPlayer));
        } else {
            socket.setPreviewSurface(viewIndex, (((TextureVideoView) starPlayer.videoView)).getRenderTarget());
            ((TextureVideoView) starPlayer.videoView).setListener(new SelroBexCore$8(this, viewIndex, starPlayer));
        }
    }

    /**
     * getKeepWatchId returns -1, so the player and the new StarLiveUserInfo both get watch id -1.
     * keepWatchNum is 1 with a player and 0 without; the entry is added even when live is null.
     */
    public void addLivePlayer(Context context, final StarPlayer live) {
        int keepWatchNum = 0;
        final StarAudioConfig starAudioConfig = new StarAudioConfig();
        if (live != null) {
            live.setKeepWatchId(getKeepWatchId());
            keepWatchNum++;
        }

        IStarVideoCallback callback = new SelroBexCore$13(this, keepWatchNum, live, context, starAudioConfig);
        if (live != null) {
            live.addCallback(callback);
        }

        StarLiveUserInfo liveUserInfo = new StarLiveUserInfo();
        liveUserInfo.userId = userId;
        liveUserInfo.watchId = getKeepWatchId();
        liveUserInfo.player = live;
        liveUserInfos.add(liveUserInfo);
    }

    /**
     * Hands a raw preview frame to the socket under the given index flag.
     */
    public void pushVideoData(int IndexFlag, int width, int height, byte[] data) {
        socket.insertPreviewRaw(IndexFlag, width, height, data);
    }

    /**
     * The order matters. The crash handler and Handler come first, then the credentials
     * (appContext is needed by every preference read), then the audio probes, whose results
     * applyGlobalSettings later reads. After that come loadConfig, the schedule hosts and
     * setCropType, which needs the loaded crop type and hardEncode.
     */
    public void initSdk(Context context, String appId, String userId, IXHErrorCallback callback, Handler haddler) {
        CrashHandler.getInstance().init(context.getApplicationContext());
        this.mainHandler = haddler;
        setCredentials(context.getApplicationContext(), appId, userId, callback);
        detectAudioEffectSupport();
        loadConfig();
        StarSocket.setScheduleHosts(STAR_LOGIN_URL, IM_SCHEDULE_URL, LIVE_SRC_SCHEDULE_URL, LIVE_VDN_SCHEDULE_URL, CHAT_ROOM_SCHEDULE_URL, VOIP_SERVER_URL);
        setCropType(cropTypeEnum);
        logSettings();
    }

    /**
     * Passes the enum constant's name as a string.
     */
    public void setPushMode(XHConstants.PushModeType mode) {
        socket.setPushMode(mode.toString());
    }

    /**
     * Stores the source by ordinal, then sends the socket a mapped pair. MIC maps to 1, CAMCORDER
     * to 5 and every other source to 7; STREAM_MUSIC maps to 3 and every other stream type to 0.
     */
    public void setAudioSource(XHConstants.XHAudioSourceEnum xhAudioSourceEnum) {
        StarLog.d(TAG, "interface_setAudioType:" + xhAudioSourceEnum);
        SelroBexCore.audioSource = xhAudioSourceEnum;
        audioSourceName = XHConstants.XHAudioSourceEnumName[SelroBexCore.audioSource.ordinal()];
        saveIntPref("AudioSource", SelroBexCore.audioSource.ordinal());
        int systemVoiceType = 7;
        switch (SelroBexCore.audioSource) {
            case MIC:
                systemVoiceType = 1;
                break;
            case CAMCORDER:
                systemVoiceType = 5;
                break;
            default:
                break;
        }

        // Reads audioStreamType, so it must already be loaded; a null value throws in the switch.
        int rrmmType = 0;
        switch (SelroBexCore.audioStreamType) {
            case STREAM_MUSIC:
                rrmmType = 3;
                break;
        }
        socket.interface_setAudioType(systemVoiceType, rrmmType);
    }

    /**
     * Same mapping as setAudioSource, with the new stream type. audioSource must be non-null for
     * the first switch.
     */
    public void setAudioStreamType(XHConstants.XHAudioStreamTypeEnum xhAudioStreamTypeEnum) {
        StarLog.d(TAG, "interface_setAudioType:" + SelroBexCore.audioSource + "," + xhAudioStreamTypeEnum);
        SelroBexCore.audioStreamType = xhAudioStreamTypeEnum;
        audioStreamTypeName = XHConstants.XHAudioStreamTypeEnumName[SelroBexCore.audioStreamType.ordinal()];
        saveIntPref("AudioStreamType", SelroBexCore.audioStreamType.ordinal());
        int systemVoiceType = 7;

        switch (SelroBexCore.audioSource) {
            case MIC:
                systemVoiceType = 1;
                break;
            case CAMCORDER:
                systemVoiceType = 5;
                break;
            default:
                break;
        }
        int rrmmType = 0;
        switch (SelroBexCore.audioStreamType) {
            case STREAM_MUSIC:
                rrmmType = 3;
                break;
            default:
                break;
        }
        socket.interface_setAudioType(systemVoiceType, rrmmType);
    }

    /**
     * Combines the session's media type with the global audio and video switches, then sends both
     * setting groups to the socket. Call it before starting any session.
     */
    public void applyGlobalSettings(XHConstants.XHRtcMediaTypeEnum type) {
        audioDataIndex = 0;
        int videoEnableLocal = 1;
        int audioEnableLocal = 1;
        switch (type) {
            case STAR_RTC_MEDIA_TYPE_AUDIO_ONLY:
                videoEnableLocal = 0;
                audioEnableLocal = 1;
                break;
            case STAR_RTC_MEDIA_TYPE_VIDEO_ONLY:
                videoEnableLocal = 1;
                audioEnableLocal = 0;
                break;
            case STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO:
            default:
                videoEnableLocal = 1;
                audioEnableLocal = 1;
                break;
        }
        // Global switches can only turn a medium off. Example: AUDIO_ONLY gives video 0 and audio
        // 1; if audioEnable is false as well, both become 0.
        if (!SelroBexCore.audioEnable) {
            audioEnableLocal = 0;
        }
        if (!videoEnable) {
            videoEnableLocal = 0;
        }

        StarLog.d(TAG, "interface_doGlobalSetting:"
                + "videoEnable=" + videoEnableLocal + " "
                + "audioEnable=" + audioEnableLocal + " "
                + "hardEncode=" + hardEncode + " "
                + "bigVideoW=" + bigVideoW + " "
                + "bigVideoH=" + bigVideoH + " "
                + "fpsBig=" + fpsBig + " "
                + "bitRateBig=" + bitRateBig + " "
                + "smallVideoW=" + smallVideoW + " "
                + "smallVideoH=" + smallVideoH + " "
                + "fpsSmall=" + fpsSmall + " "
                + "bitRateSmall=" + bitRateSmall + " "
                + "openGLESEnable=" + getIntPref("OpenglEnable", 1) + " "
                + "dynamicBitrateAndFpsEnable=" + getIntPref("DynamicBitrateAndFpsEnable", 0) + " "
                + "VoipP2PEnable=" + getIntPref("VoipP2PEnable", 0) + " "
                + "AudioCodecType=" + getIntPref("AudioCodecType", XHConstants.default_AudioCodecType) + " "
                + "VideoCodecType=" + getIntPref("VideoCodecType", XHConstants.default_VideoCodecType) + " "
                + "RnnEnable=" + getIntPref("RnnEnable", 0)
        );
        // Sizes, rates and hardEncode come from the fields, but the flags and codec types are
        // re-read from preferences. So setOpenGLESEnable, which stores nothing, is not reflected
        // here, while saveOpenGLESEnable is.
        socket.interface_doGlobalSetting(videoEnableLocal, audioEnableLocal,
                hardEncode ? 1 : 0, bigVideoW, bigVideoH, fpsBig, bitRateBig,
                smallVideoW, smallVideoH, fpsSmall, bitRateSmall,
                getIntPref("OpenglEnable", 1),
                getIntPref("DynamicBitrateAndFpsEnable", 0),
                getIntPref("VoipP2PEnable", 0),
                getIntPref("AudioCodecType", XHConstants.default_AudioCodecType),
                getIntPref("VideoCodecType", XHConstants.default_VideoCodecType),
                getIntPref("RnnEnable", 0)
        );

        StarLog.d(TAG, "interface_doAndroidConfig:  " +
                        "AudioProcessEnable=" + getIntPref("AudioProcessEnable", 1) + " " +
                        "AECConfigQulity=" + getIntPref("AECConfigQulity", 1) + " " +
                        "AECNativeSuport=" + getIntPref("AECNativeSuport", 0) + " " +
                        "AGCNativeSuport=" + getIntPref("AGCNativeSuport", 0) + " " +
                        "NSNativeSuport=" + getIntPref("NSNativeSuport", 0) + " " +
                        "AECConfigDelay=" + getIntPref("AECConfigDelay", 0) + " " +
                        "OpenslEnable=" + getIntPref("OpenslEnable", 0)
        );
        // The three NativeSuport values are the ones written by the detect methods during initSdk.
        socket.interface_doAndroidConfig(
                getIntPref("AudioProcessEnable", 1),
                getIntPref("AECConfigQulity", 1),
                getIntPref("AECNativeSuport", 0),
                getIntPref("AGCNativeSuport", 0),
                getIntPref("NSNativeSuport", 0),
                getIntPref("AECConfigDelay", 0),
                getIntPref("OpenslEnable", 0)
        );
    }

    /**
     * Stores the callback, asks the socket for the count, and schedules SelroBexCore$14 once after
     * 5000 ms on a new Timer; each call creates its own Timer.
     */
    public void queryOnlineNum(IXHResultCallback callback) {
        onlineNumCallback = callback;
        socket.getALiveUserNum();
        Timer timer = new Timer();
        timer.schedule(new SelroBexCore$14(this), 5000);
    }

    public void setResultCallbacks(IXHResultCallback set, IStarCallback socketCallback) {
        socket.setTestCallbacks(set, socketCallback);
    }

    /**
     * Storing the callback comes before the socket echo test, so the callback is in place when the
     * test starts.
     */
    public void setStarCallback(IStarCallback starCallback) {
        this.starCallback = starCallback;
        socket.echoTestVoip();
    }

    /**
     * Acts on the first entry whose player is the same object. If that entry has the keep-watch
     * id, the player is first installed as the primary preview. The entry's stream is then marked
     * big, and the entry itself stays in liveUserInfos.
     */
    public void removeLivePlayer(StarPlayer live) {
        Iterator iterator = liveUserInfos.iterator();
        while (iterator.hasNext()) {
            StarLiveUserInfo liveUserInfo = (StarLiveUserInfo) iterator.next();
            if (liveUserInfo.player == live) {
                if (liveUserInfo.watchId == getKeepWatchId()) {
                    setPreviewView(1, live);
                }
                setBigVideo(liveUserInfo.watchId);
                break;
            }
        }
    }

    /**
     * Counts the non-null players and attaches one shared SelroBexCore$2 callback to each. With no
     * players, onReady runs at once on the calling thread.
     */
    public void setVideoPlayers(final StarPlayer big, final StarPlayer small) {
        int keepWatchNum = 0;
        if (big != null) {
            keepWatchNum++;
        }

        if (small != null) {
            keepWatchNum++;
        }
        this.callActive.set(true);
        this.secondPlayer = small;
        IStarVideoCallback callback = new SelroBexCore$2(this, keepWatchNum, big, small);
        if (keepWatchNum == 0) {
            callback.onReady();
        } else {
            if (big != null) {
                big.addCallback(callback);
            }
            if (small != null) {
                small.addCallback(callback);
            }
        }
    }

    /**
     * old must be non-null, because addCallback is called on it unconditionally. The entry is
     * added to liveUserInfos before the callback is attached.
     */
    public void addLiveUser(StarPlayer old, String userId, int watchId) {
        StarLiveUserInfo p2 = new StarLiveUserInfo();
        p2.userId = userId;
        p2.watchId = watchId;
        p2.player = old;
        liveUserInfos.add(p2);
        IStarVideoCallback callback = new SelroBexCore$6(this, watchId, old);
        old.addCallback(callback);

    }

    /**
     * videoPusher must already be set by setPusher or a start method.
     */
    public void setRecorder(IXHRecorder xhRecorder) {
        videoPusher.setRecorder(xhRecorder);
    }

    /**
     * Each registered live listener gets onInitComplete(true, "") synchronously on the calling
     * thread, in registration order.
     */
    public void setPusher(StarVideoPusher pusher) {
        this.isPusher = true;
        this.videoPusher = pusher;
        if (liveListeners != null) {
            for (int i = 0; i < liveListeners.size(); i++) {
                ((IStarLiveListener) liveListeners.get(i)).onInitComplete(true, "");
            }
        }
    }

    public void sendVideoConfig(Boolean isRD, byte[] sps, int spsLen) {
        socket.pushVideoRaw(isRD, sps, spsLen);
    }

    /**
     * Keeps the room id for startPendingRoom and hands it to the socket, along with log
     * configuration level 2.
     */
    public void startChatRoomSession(String roomId) {
        pendingRoomId = roomId;
        socket.setRoomId(roomId);
        socket.configLog(2);
    }

    public void createChatRoom(String name, int type) {
        StarLog.d(TAG, "createChatRoom");
        socket.startCreateChatRoom(name, type);
    }

    public void deleteFromList(String roomId, int msgId, String msgIds, IXHResultCallback result) {
        StarLog.d(TAG, "deleteFromList:" + msgIds);
        deleteListCallback = result;
        socket.deleteChatRoomFromList(roomId, msgId, msgIds);
    }

    public void saveToChatroomList(String roomId, int msgId, String type, String msgIds, IXHResultCallback result) {
        StarLog.d(TAG, "saveToChatroomList:" + msgId + "|" + type + "|" + msgIds);
        saveListCallback = result;
        socket.saveChatRoomToList(roomId, msgId, type, msgIds);
    }

    /**
     * startLive, startMeeting and startSuperRoom make the same socket call and differ only in the
     * StarLiveType constant and the ordinal of the type enum passed.
     */
    public void startLive(String ownerId, XHConstants.XHLiveType type, int maxAudience, String room) {
        socket.startLiveUpload(ownerId, maxAudience, StarLiveType.liveRoom, type.ordinal(), room);
    }

    public void startMeeting(String ownerId, XHConstants.XHMeetingType type, int maxAudience, String room) {
        socket.startLiveUpload(ownerId, maxAudience, StarLiveType.meetingRoom, type.ordinal(), room);
    }

    public void startSuperRoom(String ownerId, XHConstants.XHSuperRoomType type, int maxAudience, String room) {
        socket.startLiveUpload(ownerId, maxAudience, StarLiveType.superRoom, type.ordinal(), room);
    }

    /**
     * Sets the call state and pusher before beginCall starts VoIP scheduling for the group id.
     */
    public void startPushing(String groupId, StarVideoPusher pusher) {
        this.callActive.set(true);
        this.readyFlag = true;
        this.currentId = groupId;
        this.videoPusher = pusher;
        this.beginCall(groupId);
    }

    public void queryList(String roomId, String msgId, IXHResultCallback result) {
        StarLog.d(TAG, "queryList:" + msgId);
        queryListCallback = result;
        socket.queryChatRoomList(roomId, msgId);
    }

    public void setIotDevice(final boolean isIotDevice) {
        SelroBexCore.isIotDevice = isIotDevice;
    }

    /**
     * Marks custom config as set, which narrows setCropType to this crop type only. loadConfig
     * keeps these values because it fills only null fields. The exception is audioEnable, which
     * loadConfig re-reads from preferences, so isAudioEnable lasts past init only if also stored.
     */
    public void setCustomDefaultSetting(boolean isIotDev, boolean isCamera2, int cameraIndex, int mirror, boolean isHW, boolean isAudioEnable, boolean isGL, XHConstants.XHCropTypeEnum cropType) {
        StarLog.d("CustormDefaultSetting:", "isIotDev " + isIotDev
                + ",isCamera2 " + isCamera2
                + ",cameraIndex " + cameraIndex
                + ",mirror " + mirror
                + ",isHW " + isHW
                + ",isAudioEnable " + isAudioEnable
                + ",isGL " + isGL
                + ",cropType " + cropType);
        SelroBexCore.customConfigSet = true;
        SelroBexCore.isIotDevice = isIotDev;
        SelroBexCore.isCamera2Enable = isCamera2;
        SelroBexCore.defaultCameraIndex = cameraIndex;
        SelroBexCore.defaultCameraMirror = mirror;
        SelroBexCore.hardEncode = isHW;
        SelroBexCore.openGLESEnable = isGL;
        SelroBexCore.audioEnable = isAudioEnable;
        SelroBexCore.cropTypeEnum = cropType;

    }

    public void sendRawData(byte[] data) {
        socket.pushVideoNalu(data);
    }

    /**
     * The log builds a String from the bytes with the platform default charset; the bytes sent are
     * unchanged.
     */
    public void sendRealtimeData(byte[] data, int dataLen) {
        StarLog.d("SelroBexCore", " sendRealtimeData " + new String(data));
        socket.interface_insertRealtimeData(data, dataLen);
    }

    public XHIMMessage sendChatRoomMessage(String text, int type) {
        XHIMMessage xhMessage = StarIMMessageBuilder.buildChatroomMessage(this.userId, text, type);
        StarLog.d(TAG, "sendChatRoomMessage:" + xhMessage.toJson());
        socket.sendChatRoomMessage(xhMessage);
        return xhMessage;
    }

    /**
     * Same message as sendMessage, but over the socket's online-message path.
     */
    public XHIMMessage sendOnlineMessage(String toId, String text) {
        XHIMMessage xhMessage = StarIMMessageBuilder.buildC2CMessage(this.userId, toId, text);
        StarLog.d(TAG, "sendOnlineMessage:" + xhMessage.toJson());
        socket.sendOnlineMessage(xhMessage);
        return xhMessage;
    }

    public XHIMMessage sendGroupOnlineMessage(String content, String groupId, String extra) {
        XHIMMessage xhMessage = StarIMMessageBuilder.buildGroupMessage(this.userId, content, groupId, extra);
        StarLog.d(TAG, "sendGroupMessage:" + groupId + " msg:" + xhMessage.toJson());
        socket.sendGroupMessageTo(groupId, xhMessage);
        return xhMessage;
    }

    /**
     * Runs SelroBexCore$1 on a new thread only when a room id was stored by startChatRoomSession.
     */
    public void startPendingRoom() {
        if (pendingRoomId != null && pendingRoomId.length() != 0) {
            Thread runAndroidVideo = new Thread(new SelroBexCore$1(this));
            runAndroidVideo.start();
        }
    }

    public void setDefaultCameraMirror(int defaultCameraMirror) {
        SelroBexCore.defaultCameraMirror = defaultCameraMirror;
    }

    /**
     * Clamps fps to 1..30 and bit rate to 1..2000, then stores both. Example: (45, 0) becomes 30
     * fps and 1. Encoders are not rebuilt here; the values apply at the next initVideoEncoders or
     * applyGlobalSettings.
     */
    public void setBigVideoFpsAndBitrate(int fpsBig, int bitRateBig) {
        if (fpsBig <= 0) {
            fpsBig = 1;
        }
        if (fpsBig > 30) {
            fpsBig = 30;
        }
        if (bitRateBig <= 0) {
            bitRateBig = 1;
        }
        if (bitRateBig > 2000) {
            bitRateBig = 2000;
        }

        SelroBexCore.fpsBig = fpsBig;
        SelroBexCore.saveIntPref("FpsBig", fpsBig);
        SelroBexCore.bitRateBig = bitRateBig;
        SelroBexCore.saveIntPref("BitrateBig", bitRateBig);
    }

    /**
     * Same view-type rule as setPreviewView: the cast follows openGLESEnable.
     */
    public void setVideoView(int streamType, StarPlayer starPlayer) {
        StarLog.d("StarPlayer", "setVideoView " + streamType);
        if (openGLESEnable) {
            socket.setGLSurfaceView(streamType, (MediaGLSurfaceView) starPlayer.videoView);
            ((MediaGLSurfaceView) starPlayer.videoView).setListener(new SelroBexCore$9(this, streamType, starPlayer));
        } else {
            socket.setSurfaceView(streamType, (((TextureVideoView) starPlayer.videoView)).getRenderTarget());
            ((TextureVideoView) starPlayer.videoView).setListener(new SelroBexCore$10(this, streamType, starPlayer));
        }
    }

    /**
     * Same sequence as initSdk without the audio effect probes, so the NativeSuport preferences
     * keep their earlier or default values.
     */
    public void initSdkSkipAudioCheck(Context context, String appId, String userId, IXHErrorCallback callback, Handler handler) {
        CrashHandler.getInstance().init(context.getApplicationContext());
        this.mainHandler = handler;
        setCredentials(context.getApplicationContext(), appId, userId, callback);
        loadConfig();
        StarSocket.setScheduleHosts(STAR_LOGIN_URL, IM_SCHEDULE_URL, LIVE_SRC_SCHEDULE_URL, LIVE_VDN_SCHEDULE_URL, CHAT_ROOM_SCHEDULE_URL, VOIP_SERVER_URL);
        setCropType(cropTypeEnum);
        logSettings();
    }

    public void removeC2CListener(IStarIMC2CListener listener) {

        StarLog.d(TAG, "removeC2CListener: " + listener);
        this.c2cListener = null;
    }

    /**
     * Removes at most one occurrence per call, the first equal to the listener.
     */
    public void removeChatroomListener(IStarIMChatroomListener listener) {
        StarLog.d(TAG, "removeChatroomListener: " + listener);
        if (chatroomListeners != null) {
            for (int i = 0; i < chatroomListeners.size(); i++) {
                if (chatroomListeners.get(i) == listener) {
                    chatroomListeners.remove(listener);
                    break;
                }
            }
        }

    }

    public void removeGroupListener(IStarIMGroupListener listener) {
        StarLog.d(TAG, "removeGroupListener: " + listener);
        this.groupListener = null;
    }

    public void removeLiveMessageListener(IStarLiveListener listener) {
        StarLog.d(TAG, "removeLiveMessageListener: " + listener);
        if (liveListeners != null) {
            for (int i = 0; i < liveListeners.size(); i++) {
                if (liveListeners.get(i) == listener) {
                    liveListeners.remove(listener);
                    break;
                }
            }
        }

    }

    public void removeUserStatusListener(IStarUserStatusListener listener) {
        StarLog.d(TAG, "removeUserStatusListener: " + listener);
        this.userStatusListener = null;
    }

    public void removeVoipMessageListener(IStarVoipListener listener) {
        StarLog.d(TAG, "removeVoipMessageListener: " + listener);
        this.voipListener = null;
    }

    /**
     * Mirror of removeLivePlayer. A keep-watch entry becomes the secondary preview, and its stream
     * is marked small.
     */
    public void switchPlayerToSmall(StarPlayer starPlayer) {
        Iterator iterator = liveUserInfos.iterator();
        while (iterator.hasNext()) {
            StarLiveUserInfo liveUserInfo = (StarLiveUserInfo) iterator.next();
            if (liveUserInfo.player == starPlayer) {
                if (liveUserInfo.watchId == getKeepWatchId()) {
                    setPreviewView(0, starPlayer);
                }
                setSmallVideo(liveUserInfo.watchId);
                break;
            }
        }
    }

    /**
     * Same flow as setVideoPlayers, but with the SelroBexCore$3 callback.
     */
    public void attachVideoPlayers(final StarPlayer big, final StarPlayer small) {
        int keepWatchNum = 0;
        if (big != null) {
            keepWatchNum++;
        }
        if (small != null) {
            keepWatchNum++;
        }
        this.callActive.set(true);
        this.secondPlayer = small;
        IStarVideoCallback callback = new SelroBexCore$3(this, keepWatchNum, big, small);
        if (keepWatchNum == 0) {
            callback.onReady();
        } else {
            if (big != null) {
                big.addCallback(callback);
            }
            if (small != null) {
                small.addCallback(callback);
            }
        }
    }

    public void logDebug(String data) {
        socket.writeLogDebug(data);
    }

    /**
     * Same as startPushing, except that it also marks streamStarted.
     */
    public void startPushingWithStream(String groupId, StarVideoPusher pusher) {
        this.callActive.set(true);
        this.readyFlag = true;
        this.currentId = groupId;
        this.streamStarted.set(true);

        this.videoPusher = pusher;
        this.beginCall(groupId);
    }

    /**
     * Reloads previewSizes right after the flag changes, so the next setCropType check uses a list
     * fetched under the new flag.
     */
    public void setCamera2Enable(boolean isCamera2Enable) {
        SelroBexCore.isCamera2Enable = isCamera2Enable;
        previewSizes = StarCameraManager.getPreviewSizes(appContext);
    }

    public XHConstants.PushModeType getPushMode() {
        socket.getPushMode();
        return null;
    }

    public XHIMMessage sendChatRoomPrivateMessageToRoom(String roomId, String targetId, String text) {
        XHIMMessage xhMessage = StarIMMessageBuilder.buildChatroomPrivateMessage(this.userId, targetId, text);
        StarLog.d(TAG, "sendChatRoomMessage");
        socket.sendChatRoomPrivateMessage(targetId, xhMessage);
        return xhMessage;
    }

    /**
     * Out-of-range indexes, such as the -1 keep-watch id, skip the write but still send the array.
     * Example: streamType 3 sets slot 3 to 2 and leaves the rest unchanged.
     */
    public void setBigVideo(int streamType) {
        StarLog.d("", "setBigVideo:" + streamType);
        if (streamType >= 0 && streamType < downloadConfig.length) {
            downloadConfig[streamType] = 2;
        }
        if (isPusher) {
            socket.interface_setPeerStreamDownloadConfig(downloadConfig, downloadConfig.length);
        } else {
            socket.interface_setVdnDownloadStreamConfig(downloadConfig, downloadConfig.length);
        }

    }

    /**
     * Clamps fps to 1..30 and bit rate to 1..200 before storing. Example: (10, 500) becomes 10 fps
     * and 200.
     */
    public void setSmallVideoFpsAndBitrate(int fpsSmall, int bitRateSmall) {
        if (fpsSmall <= 0) {
            fpsSmall = 1;
        }
        if (fpsSmall > 30) {
            fpsSmall = 30;
        }
        if (bitRateSmall <= 0) {
            bitRateSmall = 1;
        }
        if (bitRateSmall > 200) {
            bitRateSmall = 200;
        }

        SelroBexCore.fpsSmall = fpsSmall;
        SelroBexCore.saveIntPref("FpsSmall", fpsSmall);
        SelroBexCore.bitRateSmall = bitRateSmall;
        SelroBexCore.saveIntPref("BitrateSmall", bitRateSmall);
    }

    /**
     * Same sequence as initSdk, but StarSocket gets the direct server URLs instead of the schedule
     * URLs.
     */
    public void initSdkWithServerUrls(Context context, String appId, String userId, IXHErrorCallback callback, Handler handler) {
        CrashHandler.getInstance().init(context.getApplicationContext());
        this.mainHandler = handler;
        this.setCredentials(context.getApplicationContext(), appId, userId, callback);
        this.detectAudioEffectSupport();
        this.loadConfig();
        StarSocket.setDirectHosts(IM_SERVER_URL, LIVE_SRC_SERVER_URL, LIVE_VDN_SERVER_URL, CHAT_ROOM_SERVER_URL, VOIP_SERVER_URL);
        setCropType(cropTypeEnum);
        this.logSettings();
    }

    public void removeVoipP2PMessageListener(IStarVoipListener listener) {
        StarLog.d(TAG, "removeVoipP2PMessageListener: " + listener);
        this.voipP2PListener = null;
    }

    public void logVerbose(String data) {
        socket.writeLogVerbose(data);
    }

    public void banToSendMessage(String userId, int minutes) {
        StarLog.d(TAG, "banToSendMessage:" + userId + " tims:" + minutes);
        socket.banToSendMsg(userId, minutes);
    }

    /**
     * Asks the socket for the target's VoIP schedule, then sends message id 1004 to the target
     * over the online path.
     */
    public void startVoipCall(String targetId, StarVideoPusher pusher) {
        this.callActive.set(true);
        this.readyFlag = false;
        this.videoPusher = pusher;

        socket.startVoipSchedule2(targetId);
        sendVoipMessage(targetId, 1004, null);
    }

    public void addUserToGroup(String groupId, String userIds) {
        StarLog.d(TAG, "addUserToGroup:" + groupId + " userIds:" + userIds);
        socket.addUserToGroup(groupId, userIds);
    }

    public void setHardEncodeEnable(boolean isHardEncoder) {
        SelroBexCore.hardEncode = isHardEncoder;
    }

    /**
     * Clears every listener except the VoIP P2P one and the result callbacks, then marks the
     * session logged out and stops the socket.
     */
    public void logout() {
        StarLog.d(TAG, "logout " );
        if (c2cListener != null) {
            c2cListener = null;
        }
        if (groupListener != null) {
            groupListener = null;
        }
        if (voipListener != null) {
            voipListener = null;
        }
        if (userStatusListener != null) {
            userStatusListener = null;
        }
        if (liveListeners != null) {
            StarLog.d(TAG, "liveListeners.clear()" );
            liveListeners.clear();
        }
        if (chatroomListeners != null) {
            StarLog.d(TAG, "chatroomListeners.clear()" );
            chatroomListeners.clear();
        }
        loggedIn = false;
        socket.stop();
    }

    /**
     * Same as setBigVideo but writes 1.
     */
    public void setSmallVideo(int streamType) {
        StarLog.d("", "setSmallVideo:" + streamType);
        if (streamType >= 0 && streamType < downloadConfig.length) {
            downloadConfig[streamType] = 1;
        }
        if (isPusher) {
            socket.interface_setPeerStreamDownloadConfig(downloadConfig, downloadConfig.length);
        } else {
            socket.interface_setVdnDownloadStreamConfig(downloadConfig, downloadConfig.length);
        }

    }

    public void logError(String data) {
        socket.writeLogError(data);
    }

    /**
     * Removes every entry matching both index and uploader id, using the iterator so removal
     * during the loop is allowed, and resets that stream's slot to 1 without sending the array.
     * The entry's watchId must be 0..6 and its userId non-null.
     */
    public void liveRemoveUploader(String uploaderId, int index) {
        StarLog.d(this.TAG, "liveRemoveUploader:" + uploaderId + ":" + index);
        if (liveUserInfos != null && liveUserInfos.size() > 0) {
            Iterator iterator = liveUserInfos.iterator();
            while (iterator.hasNext()) {
                StarLiveUserInfo bean = (StarLiveUserInfo) iterator.next();
                if (bean.watchId == index && bean.userId.equals(uploaderId)) {
                    downloadConfig[bean.watchId] = 1;
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Sets call state and pusher before asking the socket for a direct-link connection to the
     * target.
     */
    public void startFarVoip(String targetId, StarVideoPusher pusher) {
        this.callActive.set(true);
        this.readyFlag = true;
        this.currentId = targetId;
        this.videoPusher = pusher;

        connectFarVoipTo(targetId);
    }

    public void deleteUserFromGroup(String groupId, String userIds) {
        StarLog.d(TAG, "deleteUserFromGroup:" + groupId + " userIds:" + userIds);
        socket.removeUserFromGroup(groupId, userIds);
    }

    /**
     * Stores the switch, which loadConfig re-reads on each init and applyGlobalSettings applies
     * per session.
     */
    public void setAudioEnable(boolean enable) {
        SelroBexCore.audioEnable = enable;
        SelroBexCore.saveIntPref("AudioEnable", enable ? 1 : 0);
    }

    public XHIMMessage sendChatRoomPrivateMessage(String targetId, String text) {
        XHIMMessage xhMessage = StarIMMessageBuilder.buildChatroomPrivateMessage(this.userId, targetId, text);
        StarLog.d(TAG, "sendChatRoomMessage:" + xhMessage.toJson());
        socket.sendChatRoomPrivateMessage(targetId, xhMessage);
        return xhMessage;
    }

    public void removeLiveAndChatroomListener() {
        StarLog.d(TAG, "removeLiveAndChatroomListener: ");
        if (liveListeners != null) {
            StarLog.d(TAG, "liveListeners.clear()" );
            liveListeners.clear();
        }
        if (chatroomListeners != null) {
            StarLog.d(TAG, "chatroomListeners.clear()" );
            chatroomListeners.clear();
        }

    }

    public void switchCameraTo(int cameraIndex) {
        StarCameraManager.getInstance().switchCamera(cameraIndex);
    }

    /**
     * The log masks the token. appId and appContext must come from an earlier initSdk call.
     */
    public void login(String token) {
        StarLog.d(TAG, "login: " + appId + "||" + userId + "||***");
        this.token = token;
        socket.startConnect(appContext, appId, userId, token);
    }

    /**
     * Sends message id 1004 over the direct link, keeps the target, and arms the five-minute
     * timeout.
     */
    public void startVoipP2PCall(String targetId, StarVideoPusher pusher) {
        this.callActive.set(true);
        this.readyFlag = false;

        String data = StarIMMessageBuilder.buildVoipP2PMessage(this.userId, targetId, 1004, null).toJson();
        StarLog.d(TAG, "sendVoipP2PMessage:" + data);
        int dataLength = data.length();
        sendMsgDataToFar(data, dataLength);
        this.videoPusher = pusher;
        this.voipTarget = targetId;
        startTimeoutTimer();
    }

    /**
     * Stored under VideoEnable, the key loadConfig reads back into videoEnable.
     */
    public void setVideoEnable(boolean enable) {
        videoEnable = enable;
        saveIntPref("VideoEnable", enable ? 1 : 0);
    }

    public void applyGetGroupList() {
        StarLog.d(TAG, "applyGetGroupList");
        socket.queryGroupList();
    }

    /**
     * The stop type is passed as given; within this class 0 is used when stopping pushing and 1
     * when stopping live or the loop test.
     */
    public void stopCodec(int type) {
        int stopType = type;
        socket.interface_stopCodec(stopType);
    }

    public void createGroup(String name) {
        StarLog.d(TAG, "createGroup:" + name);
        socket.createGroup(name);
    }

    public void setOpenGLESEnable(boolean isGLEncoder) {
        SelroBexCore.openGLESEnable = isGLEncoder;
    }

    public void quitChatRoom() {
        StarLog.d(this.TAG, "quitChatRoom");
        socket.stopChatRoom();
    }

    public void setRuntimeAudioEnable(int type) {
        int enabelType = type;
        socket.interface_setRuntimeAudioEnable(enabelType);
    }

    public void deleteGroup(String groupId) {
        StarLog.d(TAG, "deleteGroup:" + groupId);
        socket.deleteGroup(groupId);
    }

    public void sendSocketData(String data, int length) {
        socket.testSendDataToFar(data, length);
    }

    /**
     * Passes 1 or 0 to the socket, then stops and drops the video pusher.
     */
    public void stopVoip(boolean sendVoipHangup) {
        socket.stopStarVoip(sendVoipHangup ? 1 : 0);
        if (videoPusher != null) {
            videoPusher.stop();
            videoPusher = null;
        }
    }

    public void deleteChatRoom() {
        StarLog.d(TAG, "deleteChatRoom");
        socket.deleteChatRoom();
    }

    public void setRuntimeVideoEnable(int type) {
        int enabelType = type;
        socket.interface_setRuntimeVideoEnable(enabelType);
    }

    public void applyGetUserList(String groupId) {
        StarLog.d(TAG, "applyGetUserList:" + groupId);
        socket.queryGroupMemberList(groupId);
    }

    public void sendMsgDataToFar(String data, int dataLength) {
        StarLog.d("VOIP P2P", "=====VOIP P2P:sendMsgDataToFar=====" + data);
        socket.interface_sendMsgDataToFar(data, dataLength);
    }

    /**
     * The local pusher is stopped first; the posted SelroBexCore$5 task runs on the Handler's
     * thread after this returns. Call state is cleared before the far side is closed on a worker
     * thread and the timeout is disarmed.
     */
    public void stopVoipP2P(boolean closeLocalVoip) {
        // 停止本地
        if (videoPusher != null) {
            videoPusher.stop();
            videoPusher = null;
        }
        StarVideoPusher.flag = false;
        StarLog.d(TAG, "STAR_EVENT_VOIP_STOP_OK videoPusher stop");
        mainHandler.post(new SelroBexCore$5(this));
        this.callActive.set(false);
        currentId = "";
        secondPlayer = null;

        closeFarVoip();
        stopTimeoutTimer();
    }

    public void stopDirectLinkCodec() {
        socket.interface_stopStarVoipDirectLink();
        StarLog.d(TAG, "STAR_EVENT_VOIP_STOP_OK Codec stop");
    }

    public void groupPushIgnore(String groupId) {
        StarLog.d(TAG, "groupPushIgnore:" + groupId);
        socket.setGroupPushIgnore(groupId);
    }

    /**
     * Each non-null player gets its watch id and the shared SelroBexCore$11 callback. Only the
     * primary is recorded in liveUserInfos, even when it is null.
     */
    public void initLoopTest(Activity context, StarPlayer primary, int primaryId, StarPlayer secondary, int secondaryId) {
        StarAudioConfig starAudioConfig = new StarAudioConfig();

        int keepWatchNum = 0;
        if (primary != null) {
            primary.setKeepWatchId(primaryId);
            keepWatchNum++;
        }
        if (secondary != null) {
            secondary.setKeepWatchId(secondaryId);
            keepWatchNum++;
        }


        IStarVideoCallback callback = new SelroBexCore$11(this, keepWatchNum, primary, primaryId, secondary, context, starAudioConfig);
        if (primary != null) {
            primary.addCallback(callback);
        }
        if (secondary != null) {
            secondary.addCallback(callback);
        }

        StarLiveUserInfo liveUserInfo = new StarLiveUserInfo();
        liveUserInfo.userId = userId;
        liveUserInfo.watchId = primaryId;
        liveUserInfo.player = primary;
        liveUserInfos.add(liveUserInfo);
    }

    /**
     * Four-player form. The SelroBexCore$12 callback is attached to every non-null player, but
     * only the primary and the second player are recorded in liveUserInfos.
     */
    public void initLoopTest(Activity context, StarPlayer primary, int primaryId, StarPlayer player2, int playerId2, StarPlayer player3, int playerId3, StarPlayer player4, int playerId4) {
        int keepWatchNum = 0;

        if (primary != null) {
            primary.setKeepWatchId(primaryId);
            keepWatchNum++;
        }
        if (player2 != null) {
            player2.setKeepWatchId(playerId2);
            keepWatchNum++;
        }
        if (player3 != null) {
            player3.setKeepWatchId(playerId3);
            keepWatchNum++;
        }
        if (player4 != null) {
            player4.setKeepWatchId(playerId4);
            keepWatchNum++;
        }
        final StarAudioConfig starAudioConfig = new StarAudioConfig();
        IStarVideoCallback callback = new SelroBexCore$12(this, keepWatchNum, primary, primaryId, player2, playerId2, player3, player4, context, starAudioConfig);
        if (primary != null) {
            primary.addCallback(callback);
        }
        if (player2 != null) {
            player2.addCallback(callback);
        }
        if (player3 != null) {
            player3.addCallback(callback);
        }
        if (player4 != null) {
            player4.addCallback(callback);
        }
        StarLiveUserInfo liveUserInfo = new StarLiveUserInfo();
        liveUserInfo.userId = userId;
        liveUserInfo.watchId = primaryId;
        liveUserInfo.player = primary;
        liveUserInfos.add(liveUserInfo);

        StarLiveUserInfo p2 = new StarLiveUserInfo();
        p2.userId = userId;
        p2.watchId = playerId2;
        p2.player = player2;
        liveUserInfos.add(p2);
    }

    /**
     * Returns -1, which is outside downloadConfig, so the big, small and player-removal paths skip
     * writing for the keep-watch id.
     */
    public int getKeepWatchId() {
        return -1;
    }

    public void groupPushUnIgnore(String groupId) {
        StarLog.d(TAG, "groupPushUnIgnore:" + groupId);
        socket.unsetGroupPushIgnore(groupId);
    }

    /**
     * Unlike setOpenGLESEnable, this also stores the flag, which applyGlobalSettings and the next
     * loadConfig read.
     */
    public boolean saveOpenGLESEnable(boolean enable) {
        openGLESEnable = enable;
        saveBooleanPref("OpenglEnable", openGLESEnable);
        return true;
    }

    public String getUserId() {
        return userId;
    }

    public void saveFile(int type) {
        socket.interface_saveFile(type);
    }

    public void joinChatRoom(String roomId) {
        StarLog.d(TAG, "joinChatRoom");
        socket.startJoinChatRoom(roomId);
    }

    public boolean saveOpenSLESEnable(boolean enable) {
        openSLESEnable = enable;
        saveBooleanPref("OpenslEnable", openSLESEnable);
        return true;
    }

    /**
     * A pusher stops codec 1, the push and its pusher; a viewer stops the download. Both paths
     * clear the preview slots and the socket's view info.
     */
    public void stopLive() {
        if (isPusher) {
            socket.interface_stopCodec(1);
            socket.stopLivePush();
            if (videoPusher != null) {
                videoPusher.stop();
                videoPusher = null;
            }
        } else {
            socket.stopLiveDownload();
        }

        primaryPlayer = null;
        secondaryPlayer = null;

        socket.clearViewInfos();
    }

    public void kickOutUser(String userId) {
        StarLog.d(TAG, "kickOutUser:" + userId);
        socket.kickOutUser(userId);
    }

    /**
     * Writes the VideoEnable key, the same one setVideoEnable writes, so the next loadConfig sets
     * videoEnable from it.
     */
    public void setCustomVideoEnable(boolean enable) {
        customVideoEnable = enable ? 1 : 0;
        saveIntPref("VideoEnable", customVideoEnable);
    }

    /**
     * Stops codec 0, clears the views and stops the push. The preview slots are cleared only when
     * a pusher existed.
     */
    public void stopPushing() {
        socket.interface_stopCodec(0);
        socket.clearViewInfos();
        socket.stopLivePush();

        if (videoPusher != null) {
            videoPusher.stop();
            videoPusher = null;
            primaryPlayer = null;
            secondaryPlayer = null;
        }
    }

    public void queryRoomOnlineNumber(String roomId) {
        StarLog.d(TAG, "queryRoomOnlineNumber:" + roomId);
        socket.queryRoomOnlineNumber(roomId);
    }

    public void stopPushRtmp() {
        StarLog.d(TAG, "stopPushRtmp");
        socket.interface_stopPushRtmp();
    }

    /**
     * Sends message id 1001, then stops the call with the hang-up flag set to 1.
     */
    public void hangupVoip(String targetId) {
        sendVoipMessage(targetId, 1001, null);

        stopVoip(true);
    }

    /**
     * Zeroes every slot, then sends the array on the peer or VDN path chosen by isPusher.
     */
    public void setNullVideo() {
        StarLog.d("", "setNullVideo:!!!!");
        for (int i = 0; i < downloadConfig.length; i++) {
            downloadConfig[i] = 0;
        }
        if (isPusher) {
            socket.interface_setPeerStreamDownloadConfig(downloadConfig, downloadConfig.length);
        } else {
            socket.interface_setVdnDownloadStreamConfig(downloadConfig, downloadConfig.length);
        }

    }

    /**
     * Sends message id 1002, then stops the call the same way hangupVoip does.
     */
    public void refuseVoip(String targetId) {
        sendVoipMessage(targetId, 1002, null);

        stopVoip(true);
    }

    public void noOp() {
    }

    public void sendVoipBusy(String targetId) {
        sendVoipMessage(targetId, 1003, null);
    }

    public void checkReady() {
        if (isReady) {

        }
    }

    /**
     * Sends message id 1001 over the direct link before the local stop clears call state.
     */
    public void hangupVoipP2P(String targetId) {
        String data = StarIMMessageBuilder.buildVoipP2PMessage(this.userId, targetId, 1001, null).toJson();

        StarLog.d(TAG, "sendVoipP2PMessage:" + data);
        int dataLength = data.length();
        sendMsgDataToFar(data, dataLength);
        stopVoipP2P(true);
    }

    public void switchCamera() {
        StarCameraManager.getInstance().switchCamera();
    }

    /**
     * Sends message id 1002 over the direct link, then runs the full P2P stop.
     */
    public void refuseVoipP2P(String targetId) {
        String data = StarIMMessageBuilder.buildVoipP2PMessage(this.userId, targetId, 1002, null).toJson();

        StarLog.d(TAG, "sendVoipP2PMessage:" + data);
        int dataLength = data.length();
        sendMsgDataToFar(data, dataLength);
        stopVoipP2P(true);
        stopTimeoutTimer();
    }

    /**
     * Stops the live pusher and clears users and preview slots only when one exists; the codec
     * stop and view clearing always run.
     */
    public void stopLivePusher() {
        if (livePusher != null) {
            livePusher.stop();
            livePusher = null;
            liveUserInfos.clear();
            primaryPlayer = null;
            secondaryPlayer = null;
        }

        socket.interface_stopCodec(0);
        socket.clearViewInfos();
    }

    public void sendVoipP2PBusy(String targetId) {
        String data = StarIMMessageBuilder.buildVoipP2PMessage(this.userId, targetId, 1003, null).toJson();
        StarLog.d(TAG, "sendVoipP2PMessage:" + data);
        int dataLength = data.length();
        sendMsgDataToFar(data, dataLength);
    }

    /**
     * Stops the loop pusher if present, then the socket loopback, codec 1, and the view info.
     */
    public void stopLoopTest() {
        if (loopPusher != null) {
            loopPusher.stop();
            loopPusher = null;
            liveUserInfos.clear();
            primaryPlayer = null;
            secondaryPlayer = null;
        }

        socket.stopLoopback();
        socket.interface_stopCodec(1);
        socket.clearViewInfos();
    }

    public int getRelativeTime() {
        return socket.interface_getRelativeTime();
    }

    /**
     * Starts data transfer before sending message id 1000, so the link is carrying data when the
     * acceptance reaches the far side.
     */
    public void acceptVoipP2P(String targetId) {
        this.callActive.set(true);
        this.readyFlag = false;

        startTransVoipData();
        String codecStr = StarIMMessageBuilder.buildVoipP2PMessage(this.userId, targetId, 1000, null).toJson();
        StarLog.d(TAG, "sendVoipP2PMessage:" + codecStr);
        int codecLength = codecStr.length();
        sendMsgDataToFar(codecStr, codecLength);
    }

    public void stopPlayback() {
        socket.clearViewInfos();
    }

    /**
     * Same as acceptVoipP2P but sends message id 1100.
     */
    public void acceptVoipP2PAudio(String targetId) {
        this.callActive.set(true);
        this.readyFlag = false;
        startTransVoipData();
        String codecStr = StarIMMessageBuilder.buildVoipP2PMessage(this.userId, targetId, 1100, null).toJson();
        StarLog.d(TAG, "sendVoipP2PMessage:" + codecStr);
        int codecLength = codecStr.length();
        sendMsgDataToFar(codecStr, codecLength);
    }

    public Boolean isLoggedIn() {
        return loggedIn;
    }

    public void sendP2PData(String data) {
        int dataLength = data.length();
        sendMsgDataToFar(data, dataLength);
    }

    /**
     * setGroupFlag and setUserFlagOn pass type 1; setUserFlagOff passes 0.
     */
    public void setGroupFlag(String groupId) {
        socket.setUserFlag(groupId, 1);
    }

    public void setUserFlagOn(String userId) {
        int type = 1;
        socket.setUserFlag(userId, type);
    }

    public void pauseStream() {
        socket.pauseStream();
    }

    public void setUserFlagOff(String userId) {
        int type = 0;
        socket.setUserFlag(userId, type);
    }

    public void resumeStream() {
        socket.resumeStream();
    }

    /**
     * Pushes the global settings with video and audio before starting VDN scheduling for the
     * group.
     */
    public void joinStream(String groupId) {
        applyGlobalSettings(XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO);
        socket.startLiveVdnSchedule(groupId);
    }

    /**
     * Receives socket events and moves them off the socket's thread by posting a task per event to
     * the core's mainHandler. Each posted task gets the message or event data, so mainHandler must
     * be set before the socket produces events.
     */
    class StarSocketCallback implements IStarSocketCallback {

        Timer keepAliveTimer;
        TimerTask keepAliveTask;
        /**
         * Last contentData per sender id. An entry is replaced on each save, so only the most
         * recent content per sender is compared.
         */
        private Map lastContentByUser = new HashMap();
        final SelroBexCore core = SelroBexCore.this;

        /**
         * Runs SelroBexCore$StarSocketCallback$5 on a new thread and returns at once.
         */
        final void startAsync() {

            Thread thread = new Thread(new SelroBexCore$StarSocketCallback$5(this));
            thread.start();
        }

        /**
         * Cancels and drops both keep-alive references; it does nothing when none is running.
         */
        final void cancelKeepAlive() {

            if (this.keepAliveTimer != null) {
                this.keepAliveTimer.cancel();
                this.keepAliveTimer = null;
            }
            if (this.keepAliveTask != null) {
                this.keepAliveTask.cancel();
                this.keepAliveTask = null;
            }
        }

        final void saveCallContent(XHIMMessage message) {

            this.lastContentByUser.put(message.fromId, message.contentData);
        }

        /**
         * True when this sender has a stored content equal to the message's. Example: after saving
         * "x" from sender a, another message from a with "x" returns true, and one with "y"
         * returns false.
         */
        final Boolean checkExpriedCall(XHIMMessage message) {
            Boolean expired = false;
            if (this.lastContentByUser.containsKey(message.fromId) && message.contentData.equals(this.lastContentByUser.get(message.fromId))) {
                StarLog.d(SelroBexCore.this.TAG, "checkExpriedCall true");
                expired = true;
            } else {
                StarLog.d(SelroBexCore.this.TAG, "checkExpriedCall false");
            }

            return expired;
        }

        /**
         * Errors are only logged; nothing is posted to the Handler.
         */
        @Override
        public void onError(int errCode) {

            StarLog.e(SelroBexCore.this.TAG, "onError " + errCode);
        }

        /**
         * This and the callbacks below log the message, then post a task carrying it to
         * mainHandler, so handling runs on that Handler's thread in arrival order.
         */
        @Override
        public void onDirectLinkMessage(XHIMMessage xhMessage) {

            StarLog.d(SelroBexCore.this.TAG, "getP2PControlMessage " + xhMessage.toJson());
            mainHandler.post(new SelroBexCore$StarSocketCallback$1(this, xhMessage));
        }

        @Override
        public void onEvent(String errMsg, Object data) {

            StarLog.d(SelroBexCore.this.TAG, "socketCallback " + errMsg + " data:" + data);
            mainHandler.post(new SelroBexCore$StarSocketCallback$6(this, errMsg, data));
        }

        @Override
        public void onControlMessage(XHIMMessage xhMessage) {

            StarLog.d(SelroBexCore.this.TAG, "getControlMessage " + xhMessage.toJson());
            mainHandler.post(new SelroBexCore$StarSocketCallback$2(this, xhMessage));
        }

        @Override
        public void onNewMessage(XHIMMessage xhMessage) {

            StarLog.d(SelroBexCore.this.TAG, "getC2CMessage " + xhMessage.toJson());
            mainHandler.post(new SelroBexCore$StarSocketCallback$3(this, xhMessage));
        }

        @Override
        public void onNewGroupMessage(XHIMMessage xhMessage) {

            StarLog.d(SelroBexCore.this.TAG, "getGroupMessage " + xhMessage.toJson());
            mainHandler.post(new SelroBexCore$StarSocketCallback$4(this, xhMessage));
        }
    }
}

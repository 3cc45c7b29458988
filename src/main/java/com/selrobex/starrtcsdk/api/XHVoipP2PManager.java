/*
 * Runs a one-to-one audio/video call. call or accept builds a video pusher from the recorder set
 * earlier and hands it, with the peer id, to the core. addListener registers one core listener
 * that turns core events into results for stored callbacks or into calls on the app's listener.
 * Pending callbacks sit in callbackMap under the keys setupView, call, accept and hangup, and each
 * is completed and removed when its matching core event arrives. setRecorder must come before call
 * or accept, and addListener before events arrive, since handlers call the app listener directly.
 */
package com.selrobex.starrtcsdk.api;

import android.content.Context;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.apiInterface.IXHVoipP2PManager;
import com.selrobex.starrtcsdk.apiInterface.IXHVoipP2PManagerListener;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.im.listener.IStarVoipP2PListener;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.pusher.IVideoSrcChooser;
import com.selrobex.starrtcsdk.core.pusher.IXHRecorder;
import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton facade over SelroBexCore for one-to-one calls; it keeps only one peer, one pusher and
 * one pending callback per operation name at a time.
 */
public class XHVoipP2PManager implements IXHVoipP2PManager, IVideoSrcChooser {

    /**
     * Created on the first getInstance; clear sets it back to null, so the next getInstance builds
     * a fresh manager bound to the current core.
     */
    private static XHVoipP2PManager instance;
    private static String TAG = "IXHVoipP2PManager VOIP P2P";
    SelroBexCore core;
    /**
     * Peer id of the current call, set by call, accept, onCalling and onAudioCalling, and cleared
     * by refuse, cancel and hangup.
     */
    String targetID;
    private Context theContext;
    /**
     * True only while this side started the call; onCallAccepted and onCallAborted act only when
     * it is set.
     */
    Boolean isCaller = false;
    private StarVideoPusher pusher;
    private IXHRecorder recorder;
    /**
     * Media type used by the next call or accept; setRtcMediaType changes it, and most ending
     * events put it back to video-and-audio.
     */
    XHConstants.XHRtcMediaTypeEnum mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
    /**
     * Raw map from operation name to its pending IXHResultCallback; calling the same operation
     * again replaces the earlier callback before it fires.
     */
    Map callbackMap = new HashMap();
    IXHVoipP2PManagerListener voipP2PManagerListener ;

    private XHVoipP2PManager(){
        core = SelroBexCore.getInstance();
    }

    public static XHVoipP2PManager getInstance(){
        if(instance == null){
            instance = new XHVoipP2PManager();
        }
        return instance;
    }

    @Override
    public void setupView(StarPlayer localPlayer, StarPlayer farPlayer,
                          IXHResultCallback callback) {
        if(null != callback){
            // The callback is completed later by onSetupViewResult, not here.
            callbackMap.put("setupView",callback);
        }
        core.setVideoPlayers(localPlayer,farPlayer);
    }

    @Override
    public void setAudioEnable(Boolean isEnable) {
        StarLog.d(TAG,"setDynamicAudioEnable "+isEnable);
        // The core takes an int flag, so true becomes 1 and false becomes 0.
        core.setRuntimeAudioEnable(isEnable?1:0);
    }

    @Override
    public void setVideoEnable(Boolean isEnable) {
        StarLog.d(TAG,"setDynamicVideoEnable "+isEnable);
        core.setRuntimeVideoEnable(isEnable?1:0);
    }

    @Override
    public void switchCamera() {
        SelroBexCore.getInstance().switchCamera();
    }

    @Override
    public void switchCamera(int cameraId) {
        SelroBexCore.getInstance().switchCameraTo(cameraId);
    }

    public void sendMsgToFar(String msg){
        core.sendP2PData(msg);
    }

    public void setContext(Context theContext) {
        // Keeps the application context rather than the one passed in, so an Activity is not held
        // by this singleton.
        this.theContext = theContext.getApplicationContext();
    }

    /**
     * 发起P2PVoip请求，发起后会根据设置的监听给出“接通”“拒绝”“忙”等事件
     * @param context   调用该接口的Activity的Context
     * @param targetID  对方的id
     * @param  callback 该接口调用成功或失败的回调
     */
    @Override
    public void call(Context context,String targetID,IXHResultCallback callback) {
        // Without a recorder there is nothing to feed the pusher, so the call is dropped and the
        // callback is never invoked.
        if(recorder == null){
            StarLog.e(TAG,"call error:recorder is null");
            return;
        }
        isCaller = true;
        this.targetID = targetID;
        if(null != callback){
            callbackMap.put("call",callback);
        }
        // Global settings are applied with the current media type before the pusher is built from
        // that same type.
        core.applyGlobalSettings(mediaTypeEnum);
        pusher = new StarVideoPusher(context.getApplicationContext(), new StarAudioConfig(), SelroBexCore.cropTypeEnum, "PUSHER_TYPE_VOIP_P2P", mediaTypeEnum);
        pusher.setRecorder(recorder);
        // On success the stored callback is completed by onCallSucceeded or onCallAccepted; on
        // failure it is failed by onCallFailed or onCallAborted.
        core.startVoipP2PCall(this.targetID, pusher);
    }

    @Override
    public void accept(Context context,String targetID,IXHResultCallback callback) {
        if(recorder == null){
            StarLog.e(TAG,"accept error:recorder is null");
            return;
        }
        // Mirrors call except that isCaller is false, so onCallAccepted will not start the far
        // side, and results arrive through onAcceptSucceeded or onAcceptFailed.
        isCaller = false;
        this.targetID = targetID;
        if(null != callback){
            callbackMap.put("accept",callback);
        }
        core.applyGlobalSettings(mediaTypeEnum);
        pusher = new StarVideoPusher(context.getApplicationContext(), new StarAudioConfig(), SelroBexCore.cropTypeEnum, "PUSHER_TYPE_VOIP_P2P", mediaTypeEnum);
        pusher.setRecorder(recorder);
        core.startVoipP2PCall(this.targetID,pusher);
    }

    @Override
    public void refuse(IXHResultCallback callback) {
        // Unlike cancel and hangup, refuse reports success at once instead of waiting for a core
        // event.
        core.refuseVoipP2P(targetID);
        mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
        isCaller = false;
        if(null != callback){
            callback.success(null);
        }
        isCaller = false;
        targetID = null;
    }

    @Override
    public void cancel(IXHResultCallback callback) {
        // Stored under the same key as hangup, so onHangupFinished completes whichever of the two
        // was called last.
        if(null != callback){
            callbackMap.put("hangup",callback);
        }
        mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
        isCaller = false;
        // targetID must be passed here before the next line clears it; swapping the two lines
        // would hand the core a null peer.
        core.hangupVoipP2P(targetID);
        targetID = null;
        isCaller = false;
    }

    @Override
    public void hangup(IXHResultCallback callback){
        if(null != callback){
            callbackMap.put("hangup",callback);
        }
        mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
        isCaller = false;
        core.hangupVoipP2P(targetID);
        targetID = null;
    }

    @Override
    public void addListener(IXHVoipP2PManagerListener listener) {
        // Replaces any earlier listener, and each call also registers one more core listener.
        this.voipP2PManagerListener = listener;
        this.core.addVoipP2PMessageListener(new IStarVoipP2PListener() {
            @Override
            public void onAcceptSucceeded() {
                if(callbackMap.containsKey("accept")) {
                    ((IXHResultCallback) callbackMap.get("accept")).success(null);
                    callbackMap.remove("accept");
                }
            }

            @Override
            public void onCallSucceeded() {
                if(callbackMap.containsKey("call")) {
                    ((IXHResultCallback) callbackMap.get("call")).success(null);
                    callbackMap.remove("call");
                }
            }

            @Override
            public void onCallAccepted() {
                if(isCaller) {
                    // Only the caller starts the far stream on acceptance, reusing the pusher
                    // built in call.
                    core.startFarVoip(targetID, pusher);
                    if(callbackMap.containsKey("call")) {
                        ((IXHResultCallback) callbackMap.get("call")).success(null);
                        callbackMap.remove("call");
                    }
                }
            }

            @Override
            public void onCallFailed(String errMsg) {
                // A failed call resets the media type and caller flag and stops the core session
                // before the call callback is failed with the error text.
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                core.stopVoipP2P(false);
                if(callbackMap.containsKey("call")) {
                    ((IXHResultCallback) callbackMap.get("call")).failed(errMsg);
                    callbackMap.remove("call");
                }
            }

            @Override
            public void onAcceptFailed(String errMsg) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                core.stopVoipP2P(false);
                if(callbackMap.containsKey("accept")) {
                    ((IXHResultCallback) callbackMap.get("accept")).failed(errMsg);
                    callbackMap.remove("accept");
                }
            }

            @Override
            public void onCalling(String targetID) {
                XHVoipP2PManager.this.targetID = targetID;
                voipP2PManagerListener.onCalling(XHVoipP2PManager.this.targetID);
            }

            @Override
            public void onAudioCalling(String targetID) {
                XHVoipP2PManager.this.targetID = targetID;
                voipP2PManagerListener.onAudioCalling(XHVoipP2PManager.this.targetID);
            }

            @Override
            public void onCallAborted() {
                if(isCaller) {
                    mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                    isCaller = false;
                    core.stopVoipP2P(false);
                    if(callbackMap.containsKey("call")) {
                        ((IXHResultCallback) callbackMap.get("call")).failed(targetID);
                        callbackMap.remove("call");
                    }
                }
            }

            @Override
            public void onReceiveRealtimeData(byte[] data) {
                // Raw bytes from the peer go to the app listener unchanged.
                voipP2PManagerListener.onReceiveRealtimeData(data);
            }

            @Override
            public void onRefused(String targetID) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                // Refusal, hangup and busy reset local state but leave the core session alone and
                // only notify the app listener.
                voipP2PManagerListener.onRefused(targetID);
            }

            @Override
            public void onHangup(String targetID) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                voipP2PManagerListener.onHangup(targetID);
            }

            @Override
            public void onBusy(String targetID) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                voipP2PManagerListener.onBusy(targetID);
            }

            @Override
            public void onConnected(String targetID) {
                voipP2PManagerListener.onConnected(targetID);
            }

            @Override
            public void onSetupViewResult(Boolean isSuccess) {
                if(isSuccess) {
                    if(callbackMap.containsKey("setupView")) {
                        ((IXHResultCallback) callbackMap.get("setupView")).success(null);
                        callbackMap.remove("setupView");
                    }
                }else{
                    // A failed view setup stops the call before the setupView callback is failed
                    // with a null message.
                    core.stopVoipP2P(false);
                    if(callbackMap.containsKey("setupView")) {
                        ((IXHResultCallback) callbackMap.get("setupView")).failed(null);
                        callbackMap.remove("setupView");
                    }
                }
                callbackMap.remove("setupView");
            }

            @Override
            public void onError(String errMsg) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                core.stopVoipP2P(false);
                // The core session is stopped before the app hears of the error, so the listener
                // sees an already-ended call.
                voipP2PManagerListener.onError(errMsg);
            }

            @Override
            public void onHangupFinished(String errMsg) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                if(callbackMap.containsKey("hangup")) {
                    ((IXHResultCallback) callbackMap.get("hangup")).success(null);
                    callbackMap.remove("hangup");
                }
                // Drops every pending callback, including any call, accept or setupView still
                // waiting, so those will never fire.
                callbackMap.clear();
            }
        });
    }

    @Override
    public void resetRecorder(IXHRecorder recorder) {
        this.recorder = recorder;
        // Also swaps the recorder on the current pusher, so it expects call or accept to have
        // built one already.
        pusher.resetRecorder(recorder);
    }

    @Override
    public void setRecorder(IXHRecorder recorder) {
        // Only stores the recorder; it takes effect when the next call or accept builds a pusher.
        this.recorder = recorder;
    }

    @Override
    public void exit() {
        StarLog.d(TAG,"exit ");
        // Stops the direct-link codec only; peer, callbacks and listener are kept.
        core.stopDirectLinkCodec();
    }

    @Override
    public void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum type) {
        // Affects only the next call or accept; a running call keeps the type its pusher was built
        // with.
        mediaTypeEnum = type;
    }

    @Override
    public void clear() {
        // After this the old object has a null core and map, so it must not be used again; callers
        // fetch a new one with getInstance.
        instance = null;
        if(voipP2PManagerListener != null){
            voipP2PManagerListener = null;
        }
        core = null;
        callbackMap.clear();
        callbackMap = null;
        if(recorder != null){
            recorder = null;
        }
        if(pusher != null){
            pusher = null;
        }
    }
}

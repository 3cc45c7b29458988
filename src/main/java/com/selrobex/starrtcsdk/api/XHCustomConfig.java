/*
 * Collects server URLs and an app id in a lazily created singleton; one of three init methods then
 * copies them into the SelroBexCore singleton and starts it. The remaining members are thin
 * accessors over SelroBexCore state. There are two URL groups: initSDK and
 * initSDKWithoutAudioCheck use the login URL and the schedule URLs, initSDKForFree uses the server
 * URLs, and voipServerUrl is used by all three. URL and app id setters only record values, so
 * changes take effect at the next init call, while media settings such as codecs, camera and
 * bitrates are written through to SelroBexCore at once (several also persisted as preferences) and
 * read back from its static fields.
 */
package com.selrobex.starrtcsdk.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.selrobex.starrtcsdk.apiInterface.IXHConfigration;
import com.selrobex.starrtcsdk.apiInterface.IXHErrorCallback;
import com.selrobex.starrtcsdk.core.SelroBexCore;

/**
 * Holds endpoint URLs and the app id until one of the init methods copies them into SelroBexCore;
 * most other accessors forward to SelroBexCore or read its static fields, so values set here are
 * shared process-wide.
 */
public class XHCustomConfig implements IXHConfigration{

    /**
     * Checked for emptiness by initSDK and initSDKWithoutAudioCheck; initSDKForFree overwrites it
     * with a fixed value, which then stays for getAppId and any later init call.
     */
    private String appId;
    /**
     * Handler from the most recent init call, passed unchanged to the core init method.
     */
    private Handler mHandler;
    /**
     * URLs start as empty strings rather than null, so an unset URL is pushed into the core as "".
     */
    private String loginServerUrl = "";

    /**
     * Schedule URL group, read by initSDK and initSDKWithoutAudioCheck.
     */
    private String imScheduleUrl = "";
    private String liveSrcScheduleUrl = "";
    private String liveVdnScheduleUrl = "";
    private String chatroomScheduleUrl = "";
    private String voipServerUrl = "";


    /**
     * Server URL group, read only by initSDKForFree.
     */
    private String imServerUrl = "";
    private String chatroomServerUrl = "";
    private String liveSrcServerUrl = "";
    private String liveVdnServerUrl = "";

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static XHCustomConfig instance;
    private SelroBexCore core = SelroBexCore.getInstance();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static XHCustomConfig getInstance(){
        if(XHCustomConfig.instance==null){
            XHCustomConfig.instance = new XHCustomConfig();
        }
        return XHCustomConfig.instance;
    }

    /**
     * Stored only; it reaches the core when initSDK or initSDKWithoutAudioCheck runs.
     */
    @Override
    public void setLoginServerUrl(String loginServerUrl) {
        this.loginServerUrl = loginServerUrl;
    }

    @Override
    public void setImScheduleUrl(String imScheduleUrl) {
        this.imScheduleUrl = imScheduleUrl;
    }

    @Override
    public void setLiveSrcScheduleUrl(String liveSrcScheduleUrl) {
        this.liveSrcScheduleUrl = liveSrcScheduleUrl;
    }

    @Override
    public void setLiveVdnScheduleUrl(String liveVdnScheduleUrl) {
        this.liveVdnScheduleUrl = liveVdnScheduleUrl;
    }

    @Override
    public void setChatroomScheduleUrl(String chatroomScheduleUrl) {
        this.chatroomScheduleUrl = chatroomScheduleUrl;
    }


    /**
     * Stored only; read by initSDKForFree alone.
     */
    @Override
    public void setImServerUrl(String imServerUrl) {
        this.imServerUrl = imServerUrl;
    }

    @Override
    public void setChatroomServerUrl(String chatroomServerUrl) {
        this.chatroomServerUrl = chatroomServerUrl;
    }

    @Override
    public void setLiveSrcServerUrl(String liveSrcServerUrl) {
        this.liveSrcServerUrl = liveSrcServerUrl;
    }

    @Override
    public void setLiveVdnServerUrl(String liveVdnServerUrl) {
        this.liveVdnServerUrl = liveVdnServerUrl;
    }

    /**
     * Read by all three init methods: passed to setVoipScheduleUrl in initSDK and
     * initSDKWithoutAudioCheck, and to setVoipServerUrl in initSDKForFree.
     */
    @Override
    public void setVoipServerUrl(String voipServerUrl) {
        this.voipServerUrl = voipServerUrl;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getLoginServerUrl() {
        return loginServerUrl;
    }

    @Override
    public String getImScheduleUrl() {
        return imScheduleUrl;
    }

    @Override
    public String getLiveSrcScheduleUrl() {
        return liveSrcScheduleUrl;
    }

    @Override
    public String getLiveVdnScheduleUrl() {
        return liveVdnScheduleUrl;
    }

    @Override
    public String getChatroomScheduleUrl() {
        return chatroomScheduleUrl;
    }

    @Override
    public String getVoipServerUrl() {
        return voipServerUrl;
    }

    @Override
    public String getImServereUrl() {
        return imServerUrl;
    }

    @Override
    public String getChatroomServerUrl() {
        return chatroomServerUrl;
    }

    @Override
    public String getLiveSrcServerUrl() {
        return liveSrcServerUrl;
    }

    @Override
    public String getLiveVdnServerUrl() {
        return liveVdnServerUrl;
    }

    /**
     * Pushes the login and schedule URLs into the core, then starts it through core.initSdk only
     * if both appId and userId are non-empty; otherwise it reports through errCallback and does
     * not start. Because the URLs are set before the check, the core holds them even when init is
     * refused.
     */
    public void initSDK(Context context, String userId, IXHErrorCallback errCallback, Handler handler) {
        mHandler = handler;
        // Reads the core singleton again so every call below goes to the instance SelroBexCore
        // currently returns.
        core = SelroBexCore.getInstance();
        core.setLoginUrl(loginServerUrl);
        core.setImScheduleUrl(imScheduleUrl);
        core.setChatRoomScheduleUrl(chatroomScheduleUrl);
        core.setVoipScheduleUrl(voipServerUrl);
        core.setLiveSrcScheduleUrl(liveSrcScheduleUrl);
        core.setLiveVdnScheduleUrl(liveVdnScheduleUrl);
        // TextUtils.isEmpty treats null and "" alike; for example, appId "" with userId "u1" calls
        // errCallback.error with a null second argument and skips core init.
        if(TextUtils.isEmpty(appId)||TextUtils.isEmpty(userId)) {
            errCallback.error("appId or userId is null", null);
        }else{
            core.initSdk(context,appId, userId, errCallback,mHandler);
        }
    }

    /**
     * Same flow as initSDK, but it pushes the server URL group and finishes with
     * core.initSdkWithServerUrls; the login and schedule URLs are not pushed here.
     */
    public void initSDKForFree(Context context, String userId, IXHErrorCallback errCallback, Handler handler) {
        mHandler = handler;
        // Overwrites any app id set earlier, and because this value is non-empty, the check below
        // can fail only on an empty or null userId.
        this.appId = "APPID-FREE";
        core = SelroBexCore.getInstance();
        core.setImServerUrl(imServerUrl);
        core.setChatRoomServerUrl(chatroomServerUrl);
        core.setVoipServerUrl(voipServerUrl);
        core.setLiveSrcServerUrl(liveSrcServerUrl);
        core.setLiveVdnServerUrl(liveVdnServerUrl);
        if(TextUtils.isEmpty(appId)||TextUtils.isEmpty(userId)) {
            errCallback.error("appId or userId is null", null);
        }else{
            core.initSdkWithServerUrls(context,appId, userId, errCallback,mHandler);
        }
    }

    /**
     * Identical to initSDK except that it finishes with core.initSdkSkipAudioCheck, so a change to
     * the URL steps of one should be made in the other as well.
     */
    public void initSDKWithoutAudioCheck(Context context, String userId, IXHErrorCallback errCallback, Handler handler) {
        mHandler = handler;
        core = SelroBexCore.getInstance();
        core.setLoginUrl(loginServerUrl);
        core.setImScheduleUrl(imScheduleUrl);
        core.setChatRoomScheduleUrl(chatroomScheduleUrl);
        core.setVoipScheduleUrl(voipServerUrl);
        core.setLiveSrcScheduleUrl(liveSrcScheduleUrl);
        core.setLiveVdnScheduleUrl(liveVdnScheduleUrl);
        if(TextUtils.isEmpty(appId)||TextUtils.isEmpty(userId)) {
            errCallback.error("appId or userId is null", null);
        }else{
            core.initSdkSkipAudioCheck(context,appId, userId, errCallback,mHandler);
        }
    }

    /**
     * Dereferences core, which holds the SelroBexCore instance from construction, so this and the
     * other core-forwarding methods can be called before init.
     */
    @Override
    public void setLogDirPath(String dirPath) {
        core.setUploader(dirPath);
    }

    @Override
    public void uploadLogs() {
        // Forwards to core.startPendingRoom rather than an upload call.
        core.startPendingRoom();
    }

    @Override
    public void setPushModeType(XHConstants.PushModeType pushModeType) {
        core.setPushMode(pushModeType);
    }

    /**
     * Reads the static flag directly, while the setter below goes through core.setIotDevice; the
     * other media getters here follow the same pattern.
     */
    @Override
    public boolean getIsIotDevice() {
        return SelroBexCore.isIotDevice;
    }

    @Override
    public void setDefConfigIsIotDevice(boolean is) {
        core.setIotDevice(is);
    }

    @Override
    public XHConstants.PushModeType getPushModeType() {
        return core.getPushMode();
    }


    @Override
    public XHConstants.XHAudioSourceEnum getAudioSource() {
        return SelroBexCore.audioSource;
    }

    @Override
    public void setDefConfigAudioSource(XHConstants.XHAudioSourceEnum xhAudioSourceEnum) {
        core.setAudioSource(xhAudioSourceEnum);
    }

    @Override
    public String getAudioSourceName() {
        return SelroBexCore.audioSourceName;
    }

    @Override
    public XHConstants.XHAudioStreamTypeEnum getAudioStreamType() {
        return SelroBexCore.audioStreamType;
    }

    @Override
    public void setDefConfigAudioStreamType(XHConstants.XHAudioStreamTypeEnum xhAudioStreamTypeEnum) {
        core.setAudioStreamType(xhAudioStreamTypeEnum);
    }

    @Override
    public String getAudioStreamTypeName() {
        return SelroBexCore.audioStreamTypeName;
    }

    @Override
    public XHConstants.XHAudioCodecConfigEnum getAudioCodecType() {
        return SelroBexCore.audioCodecType;
    }

    @Override
    public String getAudioCodecTypeName() {
        return SelroBexCore.audioCodecTypeName;
    }

    @Override
    public void setDefConfigAudioCodecType(XHConstants.XHAudioCodecConfigEnum xhAudioCodecConfigEnum) {
        // Persists the ordinal, then sets the static enum and its display name. The name array is
        // indexed by ordinal, so it needs one entry per enum constant in the same order, and
        // reordering the enum changes what a saved preference refers to.
        core.saveIntPref("AudioCodecType", xhAudioCodecConfigEnum.ordinal());
        core.audioCodecType = xhAudioCodecConfigEnum;
        core.audioCodecTypeName = XHConstants.XHAudioCodecConfigEnumName[xhAudioCodecConfigEnum.ordinal()];
    }

    @Override
    public XHConstants.XHVideoCodecConfigEnum getVideoCodecType() {
        return SelroBexCore.videoCodecType;
    }

    @Override
    public String getVideoCodecTypeName() {
        return SelroBexCore.videoCodecTypeName;
    }

    @Override
    public void setDefConfigVideoCodecType(XHConstants.XHVideoCodecConfigEnum xhVideoCodecConfigEnum) {
        // Same persist-then-update steps as the audio codec setter.
        core.saveIntPref("VideoCodecType", xhVideoCodecConfigEnum.ordinal());
        core.videoCodecType = xhVideoCodecConfigEnum;
        core.videoCodecTypeName = XHConstants.XHVideoCodecConfigEnumName[xhVideoCodecConfigEnum.ordinal()];
        // The codec is re-applied only when hardware encoding is already on, and the result of
        // applyVideoCodec replaces the hardEncode flag, so a false result turns hardware encoding
        // off.
        if(SelroBexCore.hardEncode){
            core.hardEncode = core.applyVideoCodec(core.videoCodecType);
        }
    }

    @Override
    public boolean getCamera2Enable() {
        return SelroBexCore.isCamera2Enable;
    }

    @Override
    public void setDefConfigCamera2Enable(boolean enable) {
        core.setCamera2Enable(enable);
    }

    @Override
    public int getCameraIdConfig(){
        return SelroBexCore.defaultCameraIndex;
    }

    @Override
    public void setDefConfigCameraId(int cameraId) {
        core.setDefaultCameraIndex(cameraId);
    }

    @Override
    public int getCameraMirrorConfig() {
        return SelroBexCore.defaultCameraMirror;
    }

    @Override
    public void setDefConfigCameraMirror(int mirrorMode) {
        core.setDefaultCameraMirror(mirrorMode);
    }

    @Override
    public void setDefConfigAudioEnable(boolean enable) {
        core.setAudioEnable(enable);
    }

    @Override
    public boolean getAudioEnable() {
        return SelroBexCore.audioEnable;
    }

    @Override
    public void setDefConfigVideoEnable(boolean enable) {
        core.setVideoEnable(enable);
    }

    @Override
    public boolean getVideoEnable() {
        return SelroBexCore.videoEnable;
    }

    /**
     * Returns the Boolean from the static SelroBexCore.setCropType; getVideoSize and
     * getVideoSizeName read the crop enum and its description back from SelroBexCore.
     */
    @Override
    public Boolean setDefConfigVideoSize(XHConstants.XHCropTypeEnum flag){
        return SelroBexCore.setCropType(flag);
    }

    @Override
    public XHConstants.XHCropTypeEnum getVideoSize() {
        return SelroBexCore.cropTypeEnum;
    }

    @Override
    public String getVideoSizeName() {
        return SelroBexCore.cropTypeDesc;
    }

    @Override
    public void setDefaultConfig(boolean enableAudio ,boolean enableVideo ,int videoBitRate ,int videoFps ,boolean hardcode ,boolean openGl ,boolean openSl ,XHConstants.XHCropTypeEnum crop){
        // Forwards all eight values to the core in the same order in one call.
        core.setCustomDefaultSetting(enableAudio,enableVideo,videoBitRate,videoFps,hardcode,openGl,openSl,crop);
    }

    @Override
    public void setDefConfigBigVideoConfig(int bitrate,int fps){
        // Arguments arrive as bitrate then fps, but core.setBigVideoFpsAndBitrate takes fps first,
        // so they are swapped here.
        core.setBigVideoFpsAndBitrate(fps,bitrate);
    }

    @Override
    public int getBigVideoBitrate() {
        return SelroBexCore.bitRateBig;
    }

    @Override
    public int getBigVideoFPS() {
        return SelroBexCore.fpsBig;
    }

    @Override
    public void setDefConfigSmallVideoConfig(int bitrate,int fps){
        // Same bitrate/fps swap as the big-video setter.
        core.setSmallVideoFpsAndBitrate(fps,bitrate);
    }


    @Override
    public int getSmallVideoBitrate() {
        return SelroBexCore.bitRateSmall;
    }

    @Override
    public int getSmallVideoFPS() {
        return SelroBexCore.fpsSmall;
    }

    @Override
    public void setDefConfigHardwareEnable(boolean isHardware){
        core.setHardEncodeEnable(isHardware);
    }

    @Override
    public boolean getHardwareEnable() {
        return SelroBexCore.hardEncode;
    }

    /**
     * Unlike setDefConfigHardwareEnable, which calls the core instance method and returns nothing,
     * this goes to the static setHardEncode and returns its boolean result.
     */
    @Override
    public boolean setHardwareEnable(boolean isHardware){
        return SelroBexCore.setHardEncode(isHardware);
    }

    @Override
    public void setDefConfigOpenGLESEnable(boolean enable){
        core.setOpenGLESEnable(enable);
    }

    @Override
    public boolean getOpenGLESEnable() {
        return SelroBexCore.openGLESEnable;
    }

    @Override
    public void setDefConfigOpenSLESEnable(boolean enable){
        core.saveOpenSLESEnable(enable);
    }

    @Override
    public boolean getOpenSLESEnable() {
        return SelroBexCore.openSLESEnable;
    }

    @Override
    public void setDefConfigAudioProcessEnable(boolean enable){
        // Saves the preference first, then updates the static field that the getter reads.
        core.saveBooleanPref("AudioProcessEnable",enable);
        core.audioProcessEnable = enable;
    }

    @Override
    public boolean getAudioProcessEnable() {
        return SelroBexCore.audioProcessEnable;
    }

    @Override
    public void setDefConfigRnnEnable(boolean enable){
        core.saveBooleanPref("RnnEnable",enable);
        core.rnnEnable = enable;
    }

    @Override
    public boolean getRnnEnable() {
        return SelroBexCore.rnnEnable;
    }

    @Override
    public void setDefConfigAECConfigQulity(XHConstants.XHAudioAECQulityEnum xhAudioAECQulityEnum){
        core.saveIntPref("AECConfigQulity", xhAudioAECQulityEnum.ordinal());
        // Stores the enum's ordinal rather than the enum; getAECConfigQulity converts it back.
        SelroBexCore.audioProcessQulity = xhAudioAECQulityEnum.ordinal();
    }

    @Override
    public void setDefConfigVoipP2PEnable(boolean enable) {
        core.saveBooleanPref("VoipP2PEnable",enable);
        SelroBexCore.voipP2PEnable = enable;
    }

    @Override
    public boolean getVoipP2PEnable() {
        return SelroBexCore.voipP2PEnable;
    }

    @Override
    public void setDefConfigDynamicBitrateAndFpsEnable(boolean enable) {
        core.saveBooleanPref("DynamicBitrateAndFpsEnable",enable);
        SelroBexCore.dynamicBitrateAndFpsEnable = enable;
    }

    @Override
    public boolean getDynamicBitrateAndFpsEnable() {
        return SelroBexCore.dynamicBitrateAndFpsEnable;
    }

    /**
     * Maps the stored ordinal back to an enum: only the low-quality ordinal yields
     * AUDIO_AEC_LOW_QULITY, and any other value, including one beyond both constants, yields
     * AUDIO_AEC_HIGH_QULITY.
     */
    @Override
    public XHConstants.XHAudioAECQulityEnum getAECConfigQulity(){
        if(core.audioProcessQulity == XHConstants.XHAudioAECQulityEnum.AUDIO_AEC_HIGH_QULITY.ordinal()){
            return XHConstants.XHAudioAECQulityEnum.AUDIO_AEC_HIGH_QULITY;
        }else if(core.audioProcessQulity == XHConstants.XHAudioAECQulityEnum.AUDIO_AEC_LOW_QULITY.ordinal()){
            return XHConstants.XHAudioAECQulityEnum.AUDIO_AEC_LOW_QULITY;
        }else{
            return XHConstants.XHAudioAECQulityEnum.AUDIO_AEC_HIGH_QULITY;
        }
    }

    @Override
    public void setCustomEncoderConfig(int width ,int height ,int framerate ,int bitrate ,int configInterval ,int h264level ,int h264HighProfile){
        // Width and height fill both size pairs of core.setCustomVideoConfig.
        core.setCustomVideoConfig(width,height,width,height,framerate,bitrate,configInterval);
    }

    /**
     * Uses SelroBexCore.getInstance() directly rather than the core field.
     */
    @Override
    public void initStarDirectLink(){
        SelroBexCore.getInstance().initStarVoipDirectLink();
    }

    /**
     * Counterpart of initStarDirectLink, also called through SelroBexCore.getInstance().
     */
    @Override
    public void stopStarDircetLink(){
        SelroBexCore.getInstance().stopStarVoipDirectLink();
    }
}

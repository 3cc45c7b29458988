package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.api.XHConstants;

/**
 * 配置管理器
 */

public interface IXHConfigration {
    /**
     * 设置日志文件存放路径
     * @param path
     */
    void setLogDirPath(String path);

    /**
     * 设置信令服务器地址
     * @param loginServerUrl 信令服务器地址
     */
    void setLoginServerUrl( String loginServerUrl);

    /**
     * 获取您的应用ID
     * @return 应用授信ID
     */
    String getAppId();

    /**
     * 设置您的应用ID
     * @param appId
     */
    void setAppId( String appId);

    /**
     * 设置聊天是否使用Iot设备模式
     * @param enable
     */
    void setDefConfigIsIotDevice(boolean enable);

    /**
     * 获取Iot设备模式设置开关
     * @return 返回true为支持Iot设备聊天，false为支持普通模式聊天
     */
    boolean getIsIotDevice();

    /**
     * 获取信令服务器地址
     * @return
     */
    String getLoginServerUrl();

    /**
     * 获取在线聊天室调度服务器地址
     * @return
     */
    String getChatroomScheduleUrl();

    /**
     * 设置在线聊天室调度服务器地址
     * @param chatRoomScheduleUrl 服务器地址
     */
    void setChatroomScheduleUrl(String chatRoomScheduleUrl);

    /**
     * 获取在线聊天室服务器地址
     * @return
     */
    String getChatroomServerUrl();

    /**
     * 设置在线聊天室服务器地址
     * @param chatRoomServerUrl 服务器地址
     */
    void setChatroomServerUrl( String chatRoomServerUrl);

    /**
     * 获取Im服务器地址
     * @return
     */
    String getImServereUrl();

    /**
     * 设置Im服务器地址
     * @param imServerUrl 服务器地址
     */
    void setImServerUrl(String imServerUrl);

    /**
     * 获取Im调度服务器地址
     * @return
     */
    String getImScheduleUrl();

    /**
     * 设置Im调度服务器地址
     * @param imScheduleUrl 服务器地址
     */
    void setImScheduleUrl(String imScheduleUrl);

    /**
     * 获取视频直播源服务器地址
     * @return
     */
    String getLiveSrcServerUrl();

    /**
     * 设置视频直播源服务器地址
     * @param liveSrcServerUrl 服务器地址
     */
    void setLiveSrcServerUrl( String liveSrcServerUrl);

    /**
     * 获取视频直播源调度服务器地址
     * @return
     */
    String getLiveSrcScheduleUrl();

    /**
     * 设置视频直播源调度服务器地址
     * @param liveSrcScheduleUrl 服务器地址
     */
    void setLiveSrcScheduleUrl( String liveSrcScheduleUrl);

    /**
     * 获取视频直播加速服务器地址
     * @return
     */
    String getLiveVdnServerUrl();

    /**
     * 设置视频直播加速服务器地址
     * @param liveVdnServerUrl 服务器地址
     */
    void setLiveVdnServerUrl(String liveVdnServerUrl);

    /**
     * 获取视频直播加速调度服务器地址
     * @return
     */
    String getLiveVdnScheduleUrl();

    /**
     * 设置视频直播加速调度服务器地址
     * @param liveVdnScheduleUrl 服务器地址
     */
    void setLiveVdnScheduleUrl(String liveVdnScheduleUrl);

    /**
     * 获取P2PVoip服务器地址
     * @return
     */
    String getVoipServerUrl();

    /**
     * 设置P2PVoip服务器地址
     * @param voipServerUrl 服务器地址
     */
    void setVoipServerUrl(String voipServerUrl);

    /**
     * 获取默认的是否启用音频设置
     * @return
     */
    boolean getAudioEnable();
    /**
     * 设置默认的是否启用音频设置
     * @param isAudioEnable  是否启用音频
     */
    void setDefConfigAudioEnable(boolean isAudioEnable);

    /**
     * 获取默认的是否启用视频设置
     * @return
     */
    boolean getVideoEnable();
    /**
     * 设置默认的是否启用视频设置
     * @param isVideoEnable  是否启用视频
     */
    void setDefConfigVideoEnable(boolean isVideoEnable);

    /**
     * 获取默认设置的摄像头ID
     * @return
     */
    int getCameraIdConfig();
    /**
     * 设置默认摄像头ID
     * @param cameraIdConfig  摄像头ID，后置CameraInfo.CAMERA_FACING_BACK（值为0），前置CameraInfo.CAMERA_FACING_FRONT（值为1）
     */
    void setDefConfigCameraId(int cameraIdConfig);

    /**
     * 获取默认设置的摄像头镜像状态
     * @return
     */
    int getCameraMirrorConfig();
    /**
     * 设置默认摄像头显示时的镜像状态
     * @param cameraMirrorConfig  0为不镜像，1为镜像
     */
    void setDefConfigCameraMirror(int cameraMirrorConfig);

    /**
     * 获取默认设置的硬编状态
     * @return
     */
    boolean getHardwareEnable();
    /**
     * 设置默认直播是否启用硬编模式
     * @param hardwareEnable  是否硬编
     */
    void setDefConfigHardwareEnable(boolean hardwareEnable);

    /**
     * 设置是否启用硬编码
     * @param hardwareEnable  是否硬编码
     */
    boolean setHardwareEnable(boolean hardwareEnable);

    /**
     * 获取默认设置的openGL状态
     * @return
     */
    boolean getOpenGLESEnable();
    /**
     * 设置默认直播是否启用openGL模式
     * @param openGLESEnable  是否启用openGL
     */
    void setDefConfigOpenGLESEnable(boolean openGLESEnable);

    /**
     * 获取默认设置的openSL状态
     * @return
     */
    boolean getOpenSLESEnable();
    /**
     * 设置默认直播是否启用openSL模式
     * @param openSLESEnable  是否启用openSL
     */
    void setDefConfigOpenSLESEnable(boolean openSLESEnable);

    /**
     * 获取默认设置的是否启用音频处理状态
     * @return
     */
    boolean getAudioProcessEnable();
    /**
     * 设置默认直播是否启用音频处理模式
     * @param audioProcessEnable  是否启用音频处理
     */
    void setDefConfigAudioProcessEnable(boolean audioProcessEnable);

    /**
     * 获取默认设置的Rnn启用状态
     * @return
     */
    boolean getRnnEnable();
    /**
     * 设置默认是否启用Rnn
     * @param rnnEnable  是否启用Rnn
     */
    void setDefConfigRnnEnable(boolean rnnEnable);

    /**
     * 获取默认设置的回声消除状态
     * @return
     */
    XHConstants.XHAudioAECQulityEnum getAECConfigQulity();
    /**
     * 设置默认回声消除模式
     * @param QulityEnum  回声消除模式
     */
    void setDefConfigAECConfigQulity(XHConstants.XHAudioAECQulityEnum QulityEnum);

    /**
     * 获取默认设置的动态码率状态
     * @return
     */
    boolean getDynamicBitrateAndFpsEnable();
    /**
     * 设置默认直播是否启用动态码率模式
     * @param dynamicBitrateAndFpsEnable  是否启用动态码率
     */
    void setDefConfigDynamicBitrateAndFpsEnable(boolean dynamicBitrateAndFpsEnable);

    /**
     * 获取默认设置的推流模式
     * @return
     */
    XHConstants.PushModeType getPushModeType();
    /**
     * 设置默认的推流模式
     * @param codecTypeEnum
     */
    void setPushModeType(XHConstants.PushModeType codecTypeEnum);

    /**
     * 获取默认设置的视频分辨率
     * @return
     */
    XHConstants.XHCropTypeEnum getVideoSize();

    /***
     * 获取默认设置的视频分辨率名称
     * @return
     */
    String getVideoSizeName();

    /**
     * 设置默认视频输出分辨率
     * @param cropTypeEnum 分辨率类型
     */
    Boolean setDefConfigVideoSize(XHConstants.XHCropTypeEnum cropTypeEnum);

    /**
     * 获取默认设置的音频输出方式
     * @return
     */
    XHConstants.XHAudioSourceEnum getAudioSource();

    /**
     * 获取默认设置的音频输出方式名称
     * @return
     */
    String getAudioSourceName();

    /**
     * 设置默认音频输出方式
     * @param streamTypeEnum
     */
    void setDefConfigAudioSource(XHConstants.XHAudioSourceEnum streamTypeEnum);

    /**
     * 获取默认设置的音频码率
     * @return
     */
    XHConstants.XHAudioStreamTypeEnum getAudioStreamType();

    /**
     * 获取默认设置的音频码率名称
     * @return
     */
    String getAudioStreamTypeName();

    /**
     * 设置默认音频输出码率
     * @param streamTypeEnum
     */
    void setDefConfigAudioStreamType(XHConstants.XHAudioStreamTypeEnum streamTypeEnum);

    /**
     * 获取默认设置的音频编解码算法
     * @return
     */
    XHConstants.XHAudioCodecConfigEnum getAudioCodecType();

    /**
     * 获取默认设置的音频编解码算法名称
     * @return
     */
    String getAudioCodecTypeName();

    /**
     * 设置默认音频编解码算法
     * @param codecTypeEnum
     */
    void setDefConfigAudioCodecType(XHConstants.XHAudioCodecConfigEnum codecTypeEnum);

    /**
     * 获取默认设置的视频编码算法
     * @return
     */
    XHConstants.XHVideoCodecConfigEnum getVideoCodecType();

    /**
     * 获取默认设置的视频编解码算法名称
     * @return
     */
    String getVideoCodecTypeName();

    /**
     * 设置默认视频编码算法
     * @param codecTypeEnum
     */
    void setDefConfigVideoCodecType(XHConstants.XHVideoCodecConfigEnum codecTypeEnum);

    /**
     * 获取默认设置的视频码率(分辨率较大的流)
     * @return
     */
    int getBigVideoBitrate();

     /**
     * 获取默认设置的视频帧率(分辨率较大的流)
     * @return
     */
     int getBigVideoFPS();

     /**
     * 获取默认设置的视频码率(分辨率较小的流)
     * @return
     */
     int getSmallVideoBitrate();

     /**
     * 获取默认设置的视频帧率(分辨率较小的流)
     * @return
     */
     int getSmallVideoFPS();
    /**
     * 获取默认Camera2模式的启用状态
     * @return
     */
    boolean getCamera2Enable();

    /**
     * 设置默认Camera2模式的启用状态
     * @param enable
     */
    void setDefConfigCamera2Enable(boolean enable);

    /**
     * 获取默认的是否启用VoipP2P设置
     * @return
     */
    boolean getVoipP2PEnable();

    /**
     * 设置默认的是否启用VoipP2P
     * @param enable
     */
    void setDefConfigVoipP2PEnable(boolean enable);

    /**
     * 设置默认视频码率和帧率(分辨率较大的流)
     * @param bitrate
     * @param fps
     */
    void setDefConfigBigVideoConfig(int bitrate, int fps);

    /**
     *  设置默认视频码率和帧率(分辨率较小的流)
     * @param bitrate
     * @param fps
     */
    void setDefConfigSmallVideoConfig(int bitrate, int fps);

    /**
     * 设置默认所有默认配置在一个方法执行
     * @param audioEnable 是否启用音频
     * @param videoEnable 是否启用视频
     * @param cameraIdConfig 前置CameraInfo.CAMERA_FACING_FRONT，后置CameraInfo.CAMERA_FACING_BACK
     * @param cameraMirrorConfig  0为不镜像，1为镜像
     * @param hardwareEnable   是否硬编
     * @param openGLESEnable   是否启用openGL
     * @param openSLESEnable  是否开启OpenSLES模式
     * @param cropTypeEnum 裁剪类型
     */
    void setDefaultConfig(boolean audioEnable, boolean videoEnable, int cameraIdConfig, int cameraMirrorConfig, boolean hardwareEnable,
                                       boolean openGLESEnable , boolean openSLESEnable , XHConstants.XHCropTypeEnum cropTypeEnum);


    /**
     * 自定义编码配置
     * @param bigVideoWidth   视频宽（分辨率较大的流）
     * @param bigVideoHeight   视频高（分辨率较大的流）
     * @param bigVideoFps      帧率 （分辨率较大的流）
     * @param smallVideoWidth   视频宽（分辨率较小的流）
     * @param smallVideoHeight   视频高（分辨率较小的流）
     * @param smallVideoFps      帧率 （分辨率较小的流）
     * @param audioBit          音频码率
     */
    void setCustomEncoderConfig(int bigVideoWidth, int bigVideoHeight , int bigVideoFps ,int smallVideoWidth, int smallVideoHeight ,
                                             int smallVideoFps ,int audioBit);


    /**
     * 初始化DirectLink服务 <br>
     */
    void initStarDirectLink();

    /**
     * 结束DirectLink服务 <br>
     *
     */
    void stopStarDircetLink();

    /**
     * 提交日志至服务器
     */
    void uploadLogs();

}

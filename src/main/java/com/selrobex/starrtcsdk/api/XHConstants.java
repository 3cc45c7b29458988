package com.selrobex.starrtcsdk.api;

/**
 * The SDK's settings values. Enums stored in preferences are stored by ordinal, and each *Name
 * array holds the display name of the constant at the same ordinal.
 */
public class XHConstants {
    /** Ordinal of the default audio codec (OPUS). */
    public static final int default_AudioCodecType = 1;
    /** Ordinal of the default video codec (H264). */
    public static final int default_VideoCodecType = 0;

    /** Sizes of the big and the small video stream; W and H are width and height. */
    public enum XHCropTypeEnum {
        /**
         * Ordinals are stored and used to index XHCropTypeEnumName, so new constants go at the
         * end. Reordering changes stored settings and shown names. For example, ordinal 5 is big
         * 360x640 with small 90x160.
         */
        STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_176BW_320BH_88SW_160SH,
        STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_240BW_320BH_120SW_160SH,
        STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_360BW_640BH_90SW_160SH,
        STAR_VIDEO_CONFIG_360BW_640BH_180SW_320SH,
        STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_480BW_480BH_120SW_120SH,
        STAR_VIDEO_CONFIG_480BW_480BH_240SW_240SH,
        STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_480BW_640BH_120SW_160SH,
        STAR_VIDEO_CONFIG_480BW_640BH_240SW_320SH,
        STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_640BW_640BH_160SW_160SH,
        STAR_VIDEO_CONFIG_640BW_640BH_320SW_320SH,
        STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_720BW_1280BH_90SW_160SH,
        STAR_VIDEO_CONFIG_720BW_1280BH_180SW_320SH,
        STAR_VIDEO_CONFIG_720BW_1280BH_360SW_640SH,
        STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE,
        STAR_VIDEO_CONFIG_1080BW_1920BH_135SW_240SH,
        STAR_VIDEO_CONFIG_1080BW_1920BH_270SW_480SH,
        STAR_VIDEO_CONFIG_1080BW_1920BH_540SW_960SH,
        /**
         * The big stream keeps the camera preview size uncropped, and there is no small stream.
         */
        STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE
    }

    /**
     * Must have the same length and order as XHCropTypeEnum: entry n names the constant with
     * ordinal n, 25 entries in all.
     */
    public static final String[] XHCropTypeEnumName = new String[]{
            "big: 176x320 | small: none",
            "big: 176x320 | small: 88x160",
            "big: 240x320 | small: none",
            "big: 240x320 | small: 120x160",
            "big: 360x640 | small: none",
            "big: 360x640 | small: 90x160",
            "big: 360x640 | small: 180x320",
            "big: 480x480 | small: none",
            "big: 480x480 | small: 120x120",
            "big: 480x480 | small: 240x240",
            "big: 480x640 | small: none",
            "big: 480x640 | small: 120x160",
            "big: 480x640 | small: 240x320",
            "big: 640x640 | small: none",
            "big: 640x640 | small: 160x160",
            "big: 640x640 | small: 320x320",
            "big: 720x1280 | small: none",
            "big: 720x1280 | small: 90x160",
            "big: 720x1280 | small: 180x320",
            "big: 720x1280 | small: 360x640",
            "big: 1080x1920 | small: none",
            "big: 1080x1920 | small: 135x240",
            "big: 1080x1920 | small: 270x480",
            "big: 1080x1920 | small: 540x960",
            "big: camera preview, no crop | small: none"
    };

    public enum XHAudioCodecConfigEnum {
        STREAM_AUDIO_CODEC_AAC,
        STREAM_AUDIO_CODEC_OPUS
    }

    /**
     * Index 1 is "OPUS", matching default_AudioCodecType.
     */
    public static final String[] XHAudioCodecConfigEnumName = new String[]{"AAC", "OPUS"};

    public enum XHVideoCodecConfigEnum {
        STREAM_VIDEO_CODEC_H264,
        STREAM_VIDEO_CODEC_H265
    }

    /**
     * Index 0 is "H264", matching default_VideoCodecType.
     */
    public static final String[] XHVideoCodecConfigEnumName = new String[]{"H264", "H265"};

    /** Where audio is recorded from; the default (ordinal 2) is voice communication. */
    public enum XHAudioSourceEnum {
        MIC,
        CAMCORDER,
        VOICE_COMMUNICATION
    }

    /**
     * Index 2, "VOICE_COMMUNICATION", names the default source.
     */
    public static final String[] XHAudioSourceEnumName = new String[]{"MIC", "CAMCORDER", "VOICE_COMMUNICATION"};

    /** The stream audio is played on; the default (ordinal 0) is the voice-call stream. */
    public enum XHAudioStreamTypeEnum {
        STREAM_VOICE_CALL,
        STREAM_MUSIC
    }

    public static final String[] XHAudioStreamTypeEnumName = new String[]{"STREAM_VOICE_CALL", "STREAM_MUSIC"};

    /** Echo cancellation quality; stored by ordinal, high by default. */
    public enum XHAudioAECQulityEnum {
        AUDIO_AEC_LOW_QULITY,
        AUDIO_AEC_HIGH_QULITY
    }

    /**
     * NOT_USE takes ordinal 0, so H264 and H265 here have ordinals 1 and 2. That is one above
     * their ordinals in XHVideoCodecConfigEnum, so the two enums cannot be swapped by ordinal.
     */
    public enum XHCodecTypeEnum {
        STAR_VIDEO_ENC_CONFIG_NOT_USE,
        STAR_VIDEO_ENC_CONFIG_H264,
        STAR_VIDEO_ENC_CONFIG_H265
    }

    public enum XHRtcMediaTypeEnum {
        STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO,
        STAR_RTC_MEDIA_TYPE_VIDEO_ONLY,
        STAR_RTC_MEDIA_TYPE_AUDIO_ONLY
    }

    /** How offline users are told about messages; the name is what the server is sent. */
    public enum PushModeType {
        /**
         * Renaming a constant changes what the server receives.
         */
        PUSH_MODE_ALL,
        PUSH_MODE_ONLINE_ONLY
    }

    public enum XHChatroomType {
        XHChatroomTypeLogin,
        XHChatroomTypePublic
    }

    public enum XHLiveType {
        XHLiveTypeGlobalPublic,
        XHLiveTypeLoginPublic,
        XHLiveTypeLoginSpecify
    }

    public enum XHMeetingType {
        XHMeetingTypeGlobalPublic,
        XHMeetingTypeLoginPublic,
        XHMeetingTypeLoginSpecify
    }

    public enum XHSuperRoomType {
        XHSuperRoomTypeGlobalPublic,
        XHSuperRoomTypeLoginPublic,
        XHSuperRoomTypeLoginSpecify
    }

    /** The broadcaster's answer to a viewer asking to broadcast. */
    public enum XHLiveJoinResult {
        XHLiveJoinResult_accept,
        XHLiveJoinResult_refuse
    }

    /** The IM connection coming back or going away. */
    public enum XHSDKConnectionState {
        SDKConnectionStateReconnect,
        SDKConnectionStateDisconnect
    }
}

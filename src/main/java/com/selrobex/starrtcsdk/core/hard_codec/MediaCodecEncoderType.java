package com.selrobex.starrtcsdk.core.hard_codec;

/**
 * The MIME types of the hardware video encoders; NONE means no hardware encoder.
 */
public class MediaCodecEncoderType {
    public static final String H264 = "video/avc";
    public static final String H265 = "video/hevc";
    /**
     * The empty string makes getSupportedColorFormat return 0, so no colour format is chosen.
     */
    public static final String NONE = "";
}

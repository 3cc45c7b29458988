package com.selrobex.starrtcsdk.core.live;

/**
 * Audio capture and encoding settings handed to the encoder: 16 kHz mono at 32 kbit/s unless
 * changed.
 */
public class StarAudioConfig {
    public int audioSampleRateInHz = 16000;
    public int audioChannels = 1;
    /**
     * In bits per second, so 32000 is 32 kbit/s.
     */
    public int audioBitRate = 32000;
}

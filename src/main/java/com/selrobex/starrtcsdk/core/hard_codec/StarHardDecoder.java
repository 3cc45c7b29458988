/*
 * Feeds encoded frames into a MediaCodec decoder and throws every decoded picture away without
 * rendering. The decoder uses the core's encoder type and big-stream size and is built on first
 * use. decode and decodeFrame share one synchronized path. After release, every later frame is
 * ignored, so the decoder is never rebuilt.
 */
package com.selrobex.starrtcsdk.core.hard_codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.nio.ByteBuffer;

/**
 * Decodes the encoded frames of the big stream again, to check the encoder's output; the
 * pictures are dropped. The decoder starts on the first frame.
 */
public class StarHardDecoder {
    private MediaCodec codec;
    private boolean released = false;

    public synchronized void decodeFrame(byte[] data, int timestamp) {
        if (released || data == null || data.length == 0) {
            return;
        }
        try {
            // Built lazily on the first non-empty frame, so the core's encoder type and big-video
            // size must be set before then. With no output Surface, decoded pictures stay in
            // output buffers until released below.
            if (codec == null) {
                MediaFormat format = MediaFormat.createVideoFormat(SelroBexCore.mediaCodecEncoderType,
                        SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                codec = MediaCodec.createDecoderByType(SelroBexCore.mediaCodecEncoderType);
                codec.configure(format, null, null, 0);
                codec.start();
            }
            int index = codec.dequeueInputBuffer(10000);
            if (index >= 0) {
                ByteBuffer buffer = codec.getInputBuffer(index);
                buffer.clear();
                // A frame larger than the input buffer is cut to fit, not split.
                int length = Math.min(buffer.remaining(), data.length);
                buffer.put(data, 0, length);
                // Time stamps arrive in milliseconds but MediaCodec wants microseconds, so 40
                // becomes 40000.
                codec.queueInputBuffer(index, 0, length, timestamp * 1000L, 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int out;
            // Timeout 0 polls without waiting. Negative codes, such as a format change or
            // try-again, end the loop.
            while ((out = codec.dequeueOutputBuffer(info, 0)) >= 0) {
                codec.releaseOutputBuffer(out, false);
            }
        } catch (Exception e) {
            StarLog.e("StarHardDecoder", "decode " + e);
        }
    }

    public void decode(byte[] data, int timestamp) {
        decodeFrame(data, timestamp);
    }

    public synchronized void release() {
        released = true;
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                StarLog.e("StarHardDecoder", "stop " + e);
            }
            codec.release();
            codec = null;
        }
    }
}

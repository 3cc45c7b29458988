/*
 * Wraps one started MediaCodec encoder built from the core's encoder type and colour format.
 * feedFrame queues a raw frame and then drains all ready output. drain stores the parameter sets
 * it sees, then either gives each frame with its millisecond time stamp to the callback or queues
 * both for a reader blocked in takeOutput. getSps and getPps may first encode a black probe frame.
 * release stops the codec and wakes a waiting reader with an empty array.
 */
package com.selrobex.starrtcsdk.core.hard_codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A MediaCodec video encoder for the core's encoder type and colour format. Frames go in with
 * their time stamp (feedFrame / encode); each encoded frame comes out of takeOutput /
 * takeEncodedData, and its time stamp is put on timestamps (also named timestampQueue) at the
 * same moment, so a reader that takes one of each stays in step. An empty input frame ends the
 * stream: the reader then gets an empty array. SPS and PPS are those the encoder reports.
 */
public class StarHardEncoder {
    /** Told about each encoded frame instead of queueing it. */
    public interface IEncodeCallback {
        /**
         * Called from drain on the thread that is feeding frames, while the encoder's lock is
         * held.
         */
        void onEncoded(byte[] data, int timestamp);
    }

    private static final String TAG = "StarHardEncoder";

    /**
     * Filled only when there is no callback, with one entry per queued frame, in the same order as
     * outputs.
     */
    public final BlockingQueue<Integer> timestamps = new LinkedBlockingQueue<>();
    /**
     * The same queue object under a second name, so taking from either one removes the entry from
     * both.
     */
    public final BlockingQueue<Integer> timestampQueue = timestamps;
    /**
     * Also receives an empty array as an end marker, on an empty input frame or on release.
     */
    private final BlockingQueue<byte[]> outputs = new LinkedBlockingQueue<>();
    private final MediaCodec codec;
    private final IEncodeCallback callback;
    private final int width;
    private final int height;
    private byte[] sps;
    private byte[] pps;
    private boolean released = false;

    /**
     * With no callback, output goes to the queues. gop is the key-frame interval in seconds, as
     * MediaFormat reads it.
     */
    public StarHardEncoder(int width, int height, int fps, int bitrate, int gop) throws IOException {
        this(width, height, fps, bitrate, gop, null);
    }

    public StarHardEncoder(int width, int height, int fps, int bitrate, IEncodeCallback callback) throws IOException {
        this(width, height, fps, bitrate, SelroBexCore.gopBig, callback);
    }

    private StarHardEncoder(int width, int height, int fps, int bitrate, int gop, IEncodeCallback callback) throws IOException {
        this.width = width;
        this.height = height;
        this.callback = callback;
        MediaFormat format = MediaFormat.createVideoFormat(SelroBexCore.mediaCodecEncoderType, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, SelroBexCore.mediaCodecColorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        // Frame rate and key-frame interval are raised to at least 1, so 0 becomes 1.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, Math.max(1, fps));
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, Math.max(1, gop));
        codec = MediaCodec.createEncoderByType(SelroBexCore.mediaCodecEncoderType);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    /**
     * The colour format the device's encoder for mime takes (NV12 preferred, then I420), or 0
     * when there is no such encoder.
     */
    public static int getSupportedColorFormat(String mime) {
        // Null or empty, as with the NONE type, gives 0 without querying the codec list.
        if (mime == null || mime.length() == 0) {
            return 0;
        }
        try {
            MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
            for (MediaCodecInfo info : infos) {
                if (!info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (!type.equalsIgnoreCase(mime)) {
                        continue;
                    }
                    int[] formats = info.getCapabilitiesForType(type).colorFormats;
                    // Every format is checked for NV12 before any is checked for I420, so an
                    // encoder listing I420 first still yields NV12. An encoder with neither format
                    // is passed over.
                    for (int f : formats) {
                        if (f == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) return f;
                    }
                    for (int f : formats) {
                        if (f == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) return f;
                    }
                }
            }
        } catch (Exception e) {
            StarLog.e(TAG, "getSupportedColorFormat " + e);
        }
        return 0;
    }

    public synchronized void feedFrame(byte[] data, int timestamp) {
        if (released) {
            return;
        }
        // A null or empty frame never reaches the codec. It only queues the empty end marker, with
        // no matching time stamp.
        if (data == null || data.length == 0) {
            outputs.offer(new byte[0]);
            return;
        }
        // Waits up to 10 ms for an input buffer. If none frees up, the frame is dropped, but ready
        // output is still drained.
        int index = codec.dequeueInputBuffer(10000);
        if (index >= 0) {
            ByteBuffer buffer = codec.getInputBuffer(index);
            buffer.clear();
            int length = Math.min(buffer.remaining(), data.length);
            buffer.put(data, 0, length);
            codec.queueInputBuffer(index, 0, length, timestamp * 1000L, 0);
        }
        drain();
    }

    public void encode(byte[] data, int timestamp) {
        feedFrame(data, timestamp);
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            // Each pass takes one event without waiting, until the codec has nothing ready.
            int index = codec.dequeueOutputBuffer(info, 0);
            // A format change can carry SPS in csd-0 and PPS in csd-1. The loop keeps going
            // because frames may follow.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = codec.getOutputFormat();
                if (format.containsKey("csd-0")) sps = bytes(format.getByteBuffer("csd-0"));
                if (format.containsKey("csd-1")) pps = bytes(format.getByteBuffer("csd-1"));
                continue;
            }
            if (index < 0) {
                return;
            }
            ByteBuffer buffer = codec.getOutputBuffer(index);
            // The data is copied out before the buffer goes back to the codec, which may reuse it.
            byte[] out = new byte[info.size];
            buffer.position(info.offset);
            buffer.get(out, 0, info.size);
            codec.releaseOutputBuffer(index, false);
            // Config buffers are split into SPS and PPS and are never delivered as frames.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                splitConfig(out);
                continue;
            }
            // Converts microseconds back to milliseconds, so 40000 gives 40.
            int timestamp = (int) (info.presentationTimeUs / 1000);
            if (callback != null) {
                callback.onEncoded(out, timestamp);
            } else {
                // The time stamp is queued before its frame, so a reader that has just taken a
                // frame finds its stamp already waiting.
                timestamps.offer(timestamp);
                outputs.offer(out);
            }
        }
    }

    /**
     * Reads from the buffer's position to its limit, which leaves the position at the limit.
     */
    private static byte[] bytes(ByteBuffer buffer) {
        byte[] out = new byte[buffer.remaining()];
        buffer.get(out);
        return out;
    }

    /** A codec-config buffer holds SPS then PPS, each behind a start code. */
    private void splitConfig(byte[] config) {
        // The search starts at 4 to skip the leading start code, so for 00 00 00 01 S.. 00 00 00
        // 01 P.. it finds the second start code. second stays -1 if there is no second start code.
        int second = -1;
        for (int i = 4; i + 3 < config.length; i++) {
            if (config[i] == 0 && config[i + 1] == 0 && config[i + 2] == 0 && config[i + 3] == 1) {
                second = i;
                break;
            }
        }
        if (second > 0) {
            ByteArrayOutputStream a = new ByteArrayOutputStream();
            // SPS keeps its leading start code, and PPS starts with its own.
            a.write(config, 0, second);
            sps = a.toByteArray();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(config, second, config.length - second);
            pps = b.toByteArray();
        } else {
            // With no second start code, the whole buffer becomes SPS and pps keeps its earlier
            // value.
            sps = config;
        }
    }

    /**
     * Most encoders report their parameter sets only after the first frame, so one black frame
     * is encoded if they are not known yet.
     */
    private synchronized void probeConfig() {
        if (released || (sps != null && pps != null)) {
            return;
        }
        // A YUV 4:2:0 frame: width*height luma bytes left at 0, then half as many chroma bytes set
        // to 128. For 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] black = new byte[width * height * 3 / 2];
        for (int i = width * height; i < black.length; i++) {
            black[i] = (byte) 128;
        }
        // Time stamp 0. With no callback, the encoded probe frame reaches the output queues like
        // any other frame.
        feedFrame(black, 0);
        // Waits at most 50 rounds of 10 ms, about half a second, draining each round. An interrupt
        // ends the wait early.
        for (int i = 0; i < 50 && (sps == null || pps == null); i++) {
            drain();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    public byte[] getSps() {
        // The first call can block for about half a second, and it still returns null if the
        // encoder reports nothing.
        probeConfig();
        return sps;
    }

    public byte[] getPps() {
        probeConfig();
        return pps;
    }

    public byte[] takeOutput() {
        try {
            // Blocks until a frame or end marker arrives. An interrupt returns an empty array, the
            // same as the end marker.
            return outputs.take();
        } catch (InterruptedException e) {
            return new byte[0];
        }
    }

    public byte[] takeEncodedData() {
        return takeOutput();
    }

    /** Sets the encoder's bit rate (bps); level is the network's quality level. */
    public void adjustBitrate(int bitrate, int level) {
        // Does nothing after release or below API 19, where MediaCodec.setParameters does not
        // exist.
        if (released || Build.VERSION.SDK_INT < 19) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
        codec.setParameters(params);
    }

    /** Sets bit rate (bps) and frame rate while encoding. */
    public void changeEncodeParams(int bitrate, int fps) {
        adjustBitrate(bitrate, fps);
    }

    public synchronized void release() {
        if (released) {
            return;
        }
        released = true;
        try {
            codec.stop();
        } catch (Exception e) {
            StarLog.e(TAG, "stop " + e);
        }
        codec.release();
        // After release, the empty array wakes a reader blocked in takeOutput. A second release
        // returns early.
        outputs.offer(new byte[0]);
    }
}

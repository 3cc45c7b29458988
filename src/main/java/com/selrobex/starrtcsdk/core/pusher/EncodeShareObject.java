package com.selrobex.starrtcsdk.core.pusher;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The queues between the camera, the frame converter and the encoders of one recorder:
 * camera frames waiting to be rotated and cropped (with their frame index), converted frames
 * waiting to be encoded (big and small, with their time stamps). The take methods block;
 * shutdown puts an empty item (empty arrays, index 0) in every queue so a waiting thread
 * returns and sees the end. The camera code and the two recorders name the same queues
 * differently; each name pair below is one queue.
 */
public class EncodeShareObject {
    /**
     * These queues are unbounded, so put never waits for space.
     */
    private final BlockingQueue<WaitRotationData> waitFrames = new LinkedBlockingQueue<>();
    private final BlockingQueue<Integer> waitIndexes = new LinkedBlockingQueue<>();
    private final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
    private final BlockingQueue<Integer> frameIndexes = new LinkedBlockingQueue<>();
    private final BlockingQueue<byte[]> smallFrames = new LinkedBlockingQueue<>();
    private final BlockingQueue<Integer> smallFrameIndexes = new LinkedBlockingQueue<>();
    /**
     * Volatile because shutdown sets it from one thread while the producer threads read it.
     */
    private volatile boolean stopped = false;

    /** One camera frame: a packed frame in y alone, or its three planes. */
    public class WaitRotationData {
        private final byte[] y;
        private final byte[] u;
        private final byte[] v;

        public WaitRotationData(byte[] y, byte[] u, byte[] v) {
            // Null planes become empty arrays, so takers never see null and an empty frame reads
            // as the end.
            this.y = y == null ? new byte[0] : y;
            this.u = u == null ? new byte[0] : u;
            this.v = v == null ? new byte[0] : v;
        }

        public byte[] getY() {
            return y;
        }

        public byte[] getU() {
            return u;
        }

        public byte[] getV() {
            return v;
        }

        public byte[] getDataY() {
            return y;
        }

        public byte[] getDataU() {
            return u;
        }

        public byte[] getDataV() {
            return v;
        }
    }

    private static <T> void put(BlockingQueue<T> queue, T item) {
        try {
            queue.put(item);
        } catch (InterruptedException e) {
            // If interrupted, the item is dropped and the interrupt flag is set again for the
            // caller.
            Thread.currentThread().interrupt();
        }
    }

    private static <T> T take(BlockingQueue<T> queue, T onInterrupt) {
        try {
            return queue.take();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // The taker gets the same empty item shutdown uses, so an interrupt looks like the
            // end.
            return onInterrupt;
        }
    }

    // camera frames waiting for conversion
    public void putWaitRotationData(WaitRotationData data) {
        // Once stopped, frames are dropped rather than queued.
        if (!stopped) put(waitFrames, data);
    }

    public void pushFrame(WaitRotationData data) {
        putWaitRotationData(data);
    }

    public void a(WaitRotationData data) {
        putWaitRotationData(data);
    }

    public WaitRotationData takeWaitRotationData() {
        // Returns an empty frame if the thread is interrupted.
        return take(waitFrames, new WaitRotationData(null, null, null));
    }

    public WaitRotationData takeRotationData() {
        return takeWaitRotationData();
    }

    // their frame indexes
    public void putTimestamp(int index) {
        if (!stopped) put(waitIndexes, index);
    }

    public void pushFrameIndex(int index) {
        putTimestamp(index);
    }

    public void a(int index) {
        putTimestamp(index);
    }

    public int takeTimestamp() {
        // Returns 0 if interrupted.
        return take(waitIndexes, 0);
    }

    public int getRotationIndex() {
        return takeTimestamp();
    }

    // converted frames waiting for the big-stream encoder
    public void putRawData(byte[] data) {
        if (!stopped) put(frames, data);
    }

    public void addRotationData(byte[] data) {
        putRawData(data);
    }

    public byte[] takeRawData() {
        return take(frames, new byte[0]);
    }

    public byte[] takeFrame() {
        return takeRawData();
    }

    public void putRawTimestamp(int timestamp) {
        if (!stopped) put(frameIndexes, timestamp);
    }

    public void setRotationIndex(int timestamp) {
        putRawTimestamp(timestamp);
    }

    public int takeRawTimestamp() {
        return take(frameIndexes, 0);
    }

    public int getFrameIndex() {
        return takeRawTimestamp();
    }

    // converted frames waiting for the small-stream encoder
    public byte[] takeSmallRawData() {
        return take(smallFrames, new byte[0]);
    }

    public byte[] takeSmallFrame() {
        return takeSmallRawData();
    }

    public int takeSmallTimestamp() {
        return take(smallFrameIndexes, 0);
    }

    public int getSmallFrameIndex() {
        return takeSmallTimestamp();
    }

    /** Wakes every waiting thread with an empty item; later puts are dropped. */
    public void shutdown() {
        // The end markers go through put directly, not through the public methods that drop items
        // once stopped.
        stopped = true;
        // One marker per queue, so only one waiting taker per queue is woken.
        put(waitFrames, new WaitRotationData(null, null, null));
        put(waitIndexes, 0);
        put(frames, new byte[0]);
        put(frameIndexes, 0);
        put(smallFrames, new byte[0]);
        put(smallFrameIndexes, 0);
    }

    /** Drops what is queued and wakes the waiting threads, as shutdown does. */
    public void release() {
        // Cleared first, so the markers come next and takers see the end at once instead of
        // draining old frames.
        waitFrames.clear();
        waitIndexes.clear();
        frames.clear();
        frameIndexes.clear();
        smallFrames.clear();
        smallFrameIndexes.clear();
        shutdown();
    }
}

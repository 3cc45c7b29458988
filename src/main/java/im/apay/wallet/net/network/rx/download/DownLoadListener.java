package im.apay.wallet.net.network.rx.download;

/**
 * Progress of one download. Called on the main thread: with the percentage (0..100) while the
 * file is written, once with isCompleted = true when the whole file is on disk, or once with
 * isFailed = true when writing failed (not after a cancel).
 */
public interface DownLoadListener {
    /**
     * A call with both flags false is a progress step only.
     */
    void onProgress(int progress, boolean isCompleted, boolean isFailed);
}

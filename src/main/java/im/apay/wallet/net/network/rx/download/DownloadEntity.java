package im.apay.wallet.net.network.rx.download;

import android.os.Environment;

import java.io.File;

/**
 * One download: the file it is written to (in the public Downloads directory, the same place
 * CommonConstants.APK_PATH_CACHE names) and the listener that hears its progress.
 */
public class DownloadEntity {
    private final DownLoadListener listener;
    private final String fileName;

    public DownloadEntity(DownLoadListener listener, String fileName) {
        this.listener = listener;
        this.fileName = fileName;
    }

    public DownLoadListener getListener() {
        return listener;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return new File(DownloadManager.getDownloadDir(), fileName);
    }

    static File defaultDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
}

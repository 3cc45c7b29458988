package im.apay.wallet.net.network.rx.download;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.Disposable;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes downloads to disk and reports their progress.
 * <p>
 * The download Retrofit (RetrofitHelper.getDownloadRetrofit) gets {@link #interceptor(DownloadEntity)}:
 * it streams a successful body into the entity's file, reporting progress to the entity's
 * listener on the main thread, and hands Retrofit an empty body. Failed HTTP answers pass
 * through untouched, so Retrofit reports them as errors.
 */
public class DownloadManager {
    private static final int BUFFER_SIZE = 8192;
    private static Handler mainHandler;
    private static File downloadDir;

    private DownloadManager() {
    }

    /**
     * Called by the screens that download before they start; makes sure the download directory
     * exists.
     */
    public static void initDownManager(Application app) {
        File dir = getDownloadDir();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    static synchronized File getDownloadDir() {
        if (downloadDir == null) {
            downloadDir = DownloadEntity.defaultDir();
        }
        return downloadDir;
    }

    /**
     * Stops a running download and removes the partly written file.
     */
    public static void cancelDownload(Disposable disposable, String fileName) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (fileName != null) {
            File file = new File(getDownloadDir(), fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static Interceptor interceptor(final DownloadEntity entity) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                if (!response.isSuccessful() || response.body() == null) {
                    return response;
                }
                ResponseBody body = response.body();
                MediaType contentType = body.contentType();
                try {
                    write(body, entity);
                } catch (IOException e) {
                    entity.getFile().delete();
                    if (!chain.call().isCanceled()) {
                        post(entity, 0, false, true);
                    }
                    throw e;
                } finally {
                    body.close();
                }
                post(entity, 100, true, false);
                return response.newBuilder().body(ResponseBody.create(contentType, new byte[0])).build();
            }
        };
    }

    private static void write(ResponseBody body, DownloadEntity entity) throws IOException {
        File file = entity.getFile();
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IOException("Cannot create " + dir);
        }
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                int percent = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    post(entity, percent, false, false);
                }
            }
            out.flush();
        }
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void post(final DownloadEntity entity, final int progress, final boolean completed,
                             final boolean failed) {
        final DownLoadListener listener = entity.getListener();
        if (listener == null) {
            return;
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress, completed, failed);
            }
        });
    }
}

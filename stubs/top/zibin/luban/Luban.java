// Stand-in for Luban 1.1.8 (top.zibin.luban, not served by any registry): image compression with
// android.graphics.Bitmap. Files of ignoreBy KB or less, and paths the filter rejects, are passed
// through unchanged; larger pictures are downsampled (longer side at most 1280 px), turned upright
// from their EXIF orientation and written as JPEG into the app's cache dir. Work runs on a
// background thread; the listener is called on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;
    private static final String CACHE_DIR_NAME = "luban_disk_cache";

    private final Context mContext;
    private final List<String> mPaths;
    private final int mIgnoreKb;
    private final CompressionPredicate mPredicate;
    private final OnCompressListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Luban(Builder builder) {
        mContext = builder.context.getApplicationContext() != null
                ? builder.context.getApplicationContext() : builder.context;
        mPaths = builder.paths;
        mIgnoreKb = builder.ignoreKb;
        mPredicate = builder.predicate;
        mListener = builder.listener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private void launch() {
        if (mPaths.isEmpty()) {
            if (mListener != null) {
                mListener.onError(new NullPointerException("image file cannot be null"));
            }
            return;
        }
        for (final String path : mPaths) {
            // Each path gets its own thread, so start and result callbacks of several paths may
            // interleave and arrive in any order. Luban itself runs them one after another on
            // AsyncTask's serial executor.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    deliverStart();
                    try {
                        deliverSuccess(compress(path));
                    } catch (final Throwable e) {
                        deliverError(e);
                    }
                }
            }, "luban").start();
        }
    }

    private File compress(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new FileNotFoundException("empty image path");
        }
        File source = new File(path);
        if (mPredicate != null && !mPredicate.apply(path)) {
            return source;
        }
        if (!source.isFile()) {
            throw new FileNotFoundException(path);
        }
        if (source.length() <= (long) mIgnoreKb * 1024) {
            return source;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a decodable image: " + path);
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // This doubles the sample size until the longer side fits in 1280 px, so a 5000 px side
        // gives a sample of 4 and about 1250 px. Luban's own engine picks the sample size from the
        // aspect ratio and the long side instead.
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a decodable image: " + path);
        }
        int degrees = rotationOf(path);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }

        File target = newCacheFile();
        FileOutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("JPEG compression failed: " + path);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    private static int rotationOf(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private File newCacheFile() throws IOException {
        File base = mContext.getExternalCacheDir();
        if (base == null) {
            // Luban itself uses only the external cache dir and has no fallback to the internal
            // one.
            base = mContext.getCacheDir();
        }
        File dir = new File(base, CACHE_DIR_NAME);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return File.createTempFile(System.currentTimeMillis() + "_", ".jpg", dir);
    }

    private void deliverStart() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onStart();
                }
            }
        });
    }

    private void deliverSuccess(final File file) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onSuccess(file);
                }
            }
        });
    }

    private void deliverError(final Throwable e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(e);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Files of this many KB or less are not compressed. */
        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            new Luban(this).launch();
        }
    }
}

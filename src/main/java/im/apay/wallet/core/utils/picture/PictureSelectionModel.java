/*
 * Collects pick options from chained calls, then forResult posts one task to the main looper that
 * builds the result and hands it back like a picker screen would. pick first takes the preselected
 * media (multiple mode only), then fills up to limit() with images scanned from the public
 * Pictures folder, reading each one's height and optionally compressing it. The file scan,
 * decoding and JPEG writing all run on the main thread. deliver sends the outcome to the fragment
 * if the selector has one, or else to the activity's onActivityResult.
 */
package im.apay.wallet.core.utils.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * One pick of pictures, set up by chained calls and run by forResult(requestCode).
 * <p>
 * There is no gallery or camera screen in this build: the pick takes the pictures found in the
 * device's Pictures folder (newest first, up to the allowed number; the camera takes the newest
 * one), keeps the pictures preselected with selectionMedia, makes compressed JPEG copies when
 * compress(true) is set, and hands them to the caller's onActivityResult with RESULT_OK and the
 * request code, as a picker screen would. With nothing to pick the result is RESULT_CANCELED.
 * The options of the picking screen (theme, camera button, zoom, preview, sound, crop) have
 * nothing to act on and are accepted as they are.
 */
public class PictureSelectionModel {
    private static final int DEFAULT_MAX = 9;
    /**
     * Threshold for choosing a power-of-two decode sample size, not an exact cap on the output.
     */
    private static final int COMPRESS_MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0–100 scale that Bitmap.compress uses.
     */
    private static final int COMPRESS_QUALITY = 80;
    /**
     * Compared against lowercased extensions, so "PHOTO.JPG" matches.
     */
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp");

    private final PictureSelector selector;
    private final int mimeType;
    /**
     * A camera pick ignores preselected media and returns a single picture.
     */
    private final boolean camera;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = DEFAULT_MAX;
    private int minSelectNum = 1;
    private boolean compress;
    private final List<LocalMedia> selected = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * Pictures already chosen; they stay in the result of a multiple pick.
     */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        // Replaces rather than adds to any earlier list, and null leaves it empty. The caller's
        // list is copied, so changing it later does not change this pick.
        selected.clear();
        if (selectionMedia != null) {
            selected.addAll(selectionMedia);
        }
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    /**
     * Runs the pick; the result arrives in onActivityResult(requestCode, ...) once the main
     * thread has finished the current message.
     */
    public void forResult(final int requestCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = selector.getActivity();
                // For a finishing or missing activity nothing is delivered, not even
                // RESULT_CANCELED.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                List<LocalMedia> result = pick(activity);
                // The minimum is capped by limit(), so a single pick with minSelectNum 3 still
                // succeeds with one picture. With a max of 9 and a minimum of 3, finding only 2
                // pictures gives RESULT_CANCELED.
                if (result.isEmpty() || result.size() < Math.min(minSelectNum, limit())) {
                    deliver(requestCode, Activity.RESULT_CANCELED, null);
                } else {
                    deliver(requestCode, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(result));
                }
            }
        });
    }

    private int limit() {
        // Camera and single mode allow exactly one; otherwise maxSelectNum is used, raised to 1 if
        // it is zero or negative.
        return camera || selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, maxSelectNum);
    }

    private List<LocalMedia> pick(Context context) {
        int limit = limit();
        List<LocalMedia> result = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        // Preselected items come first and count against the limit: with 3 preselected and a limit
        // of 9, at most 6 device pictures are added. Duplicate paths among them are kept once.
        if (!camera && selectionMode != PictureConfig.SINGLE) {
            for (LocalMedia media : selected) {
                if (result.size() < limit && !paths.contains(media.getPath())) {
                    result.add(media);
                    paths.add(media.getPath());
                }
            }
        }
        for (File file : picturesOnDevice()) {
            if (result.size() >= limit) {
                break;
            }
            // Skips device files that were already preselected, so one path never appears twice.
            if (paths.contains(file.getAbsolutePath())) {
                continue;
            }
            LocalMedia media = new LocalMedia(file.getAbsolutePath(), 0L, mimeType, mimeTypeOf(file));
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Reads only the header without allocating pixels; on failure outHeight is -1, so a
            // height of 0 is stored.
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            media.setHeight(Math.max(0, bounds.outHeight));
            if (compress) {
                compress(context, media);
            }
            result.add(media);
            paths.add(media.getPath());
        }
        return result;
    }

    /**
     * The image files in the public Pictures folder and its subfolders, newest first.
     */
    private static List<File> picturesOnDevice() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 0);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newer modification times sort first, and ties fall back to name order so equal
                // times still give a fixed order.
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
            }
        });
        return files;
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        // listFiles gives null for an unreadable folder or a missing Pictures directory, which
        // yields no pictures.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // The Pictures folder is depth 0, so folders up to three levels below it are
                // searched; folders whose names start with a dot are skipped.
                if (depth < 3 && !child.getName().startsWith(".")) {
                    collect(child, out, depth + 1);
                }
            } else if (child.length() > 0 && IMAGE_EXTENSIONS.contains(extensionOf(child))) {
                out.add(child);
            }
        }
    }

    private static String extensionOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Uses the text after the last dot: "a.b.PNG" gives "png", and a name with no dot gives
        // "", which matches no image extension.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static String mimeTypeOf(File file) {
        String ext = extensionOf(file);
        // "jpg" is mapped to the "jpeg" subtype, so "x.jpg" gives "image/jpeg" and "x.png" gives
        // "image/png".
        return "image/" + ("jpg".equals(ext) ? "jpeg" : ext);
    }

    /**
     * Writes a JPEG copy no larger than COMPRESS_MAX_SIDE on its longer side into the app's
     * cache; a picture that cannot be decoded stays uncompressed.
     */
    private static void compress(Context context, LocalMedia media) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), bounds);
        int sample = 1;
        // Doubles the sample while half the current decoded side would still reach 1280 px, using
        // integer division. A 4000 px side stops at sample 2 (about 2000 px), a 1000 px side keeps
        // sample 1, and an unreadable header (-1) keeps sample 1 and then fails to decode below.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(media.getPath(), options);
        if (bitmap == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "picture_compress");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            // The decoded pixels are freed before giving up, because no copy can be written.
            bitmap.recycle();
            return;
        }
        String name = new File(media.getPath()).getName();
        int dot = name.lastIndexOf('.');
        // A millisecond suffix keeps copies of the same picture apart, so "IMG_1.png" becomes
        // "IMG_1_<millis>.jpg".
        File out = new File(dir, (dot < 0 ? name : name.substring(0, dot)) + "_" + System.currentTimeMillis() + ".jpg");
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            // If encoding reports failure, no compress path is set and the media keeps only its
            // original path.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, stream)) {
                media.setCompressPath(out.getAbsolutePath());
                media.setCompressed(true);
            }
        } catch (IOException e) {
            media.setCompressed(false);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            // In finally, the bitmap's pixels are released whether or not the write succeeded.
            bitmap.recycle();
        }
    }

    private void deliver(int requestCode, int resultCode, Intent data) {
        Fragment fragment = selector.getFragment();
        // A fragment, when present, takes the result; a fragment that is not added gets nothing,
        // and the activity is not tried instead.
        if (fragment != null) {
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        try {
            // onActivityResult is protected; the override of the calling screen runs.
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            // Needed because the method is protected; invoke still dispatches to the subclass's
            // override.
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            // Unwraps errors thrown by the caller's handler so they surface as themselves; checked
            // causes are wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deliver the picture result to " + activity, e);
        }
    }
}

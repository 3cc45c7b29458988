package im.apay.wallet.common.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ToastUtils;

import im.apay.wallet.common.R;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a shown image (a QR code's drawing cache) to the phone's album and tells the user how it
 * went.
 */
public class ImgUtils {

    /**
     * @return whether the image was saved; a null bitmap (drawing cache not ready) is not saved
     */
    public static boolean saveBitmap2file(Bitmap bitmap, Activity activity) {
        boolean saved = bitmap != null && insert(bitmap, activity);
        ToastUtils.showShort(activity.getString(saved ? R.string.common_image_saved : R.string.common_image_save_failed));
        return saved;
    }

    private static boolean insert(Bitmap bitmap, Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "qrcode_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri;
        try {
            uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return false;
        }
        if (uri == null) {
            return false;
        }
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | RuntimeException e) {
            activity.getContentResolver().delete(uri, null, null);
            return false;
        }
    }
}

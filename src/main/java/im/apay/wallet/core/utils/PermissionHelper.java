package im.apay.wallet.core.utils;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.yanzhenjie.permission.AndPermission;

/**
 * Asks for runtime permissions through AndPermission, on the activity in front, and calls back
 * on the main thread once they are granted. A denial calls nothing.
 */
public class PermissionHelper {
    private PermissionHelper() {
    }

    /**
     * Reading and writing external storage.
     */
    public static void requestStorage(final OnPermissionGrantedListener listener) {
        request(listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void request(final OnPermissionGrantedListener listener, final String... permissions) {
        // Posted to the main thread, so callers may use any thread. The request starts after the
        // current message.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = ActivityUtils.getTopActivity();
                if (context == null) {
                    // With no activity in front, the application context is used to ask.
                    context = Utils.getApp();
                }
                AndPermission.with(context)
                        .runtime()
                        .permission(permissions)
                        .onGranted(granted -> {
                            // A null listener still triggers the request, only the callback is
                            // skipped. A denial has no handler, so the caller hears nothing.
                            if (listener != null) {
                                listener.onPermissionGranted();
                            }
                        })
                        .start();
            }
        });
    }

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }
}

package com.selrobex.starrtcsdk.core.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Facts about the device, reported to the servers and used to pick defaults.
 */
public class DeviceUtils {
    /** The API level. */
    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The Android release, e.g. "10". */
    public static String getSystemVersionInfo() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceID(Context context) {
        // No context gives an empty id rather than a crash.
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is passed on as "".
        return id == null ? "" : id;
    }
}

package im.apay.wallet.core.utils;

import android.os.Build;

/**
 * Facts about the phone the app runs on.
 */
public class SysAPIUtil {
    private SysAPIUtil() {
    }

    /**
     * The maker of the phone, as the system reports it (e.g. "Xiaomi").
     */
    public static String getPhoneManufacturer() {
        // Returned as the system reports it, with no change of case or trimming.
        return Build.MANUFACTURER;
    }
}

package im.apay.wallet.core.utils;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Device details the app reports when it starts: an id for this install's device and the size of
 * its internal storage.
 */
public class ConfigInfoUtils {
    private static final String SP_FILE = "spFile_device";
    private static final String KEY_DEVICE_ID = "deviceId";

    private ConfigInfoUtils() {
    }

    /**
     * The system's ANDROID_ID; where the system gives none, a random id made once and kept in
     * preferences, so the value stays the same across starts.
     */
    public static String getDeviceId(FragmentActivity activity) {
        // ANDROID_ID can come back empty or null. The stored fallback is used then.
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SPUtils sp = SPUtils.getInstance(SP_FILE);
        id = sp.getString(KEY_DEVICE_ID);
        // Made only when none is stored, so later starts return the same id. Clearing the app's
        // data leads to a new one.
        if (TextUtils.isEmpty(id)) {
            // 32 hex characters: a random UUID without its dashes.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.put(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * Total internal storage as text, e.g. "64.00 GB": from the StorageManager's statistics where
     * the system has them, else from the data partition's size.
     */
    public static String queryWithStorageManager(FragmentActivity activity) {
        long total = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStatsManager stats = (StorageStatsManager) activity.getSystemService(Context.STORAGE_STATS_SERVICE);
                if (stats != null) {
                    // This call can throw, for example an IOException. Any failure leaves 0 and
                    // falls through to StatFs.
                    total = stats.getTotalBytes(StorageManager.UUID_DEFAULT);
                }
            } catch (Exception e) {
                total = 0;
            }
        }
        // A 0 from a failure, or on systems before O, falls back to the data partition's size.
        if (total <= 0) {
            try {
                total = new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
            } catch (Exception e) {
                total = 0;
            }
        }
        return format(total);
    }

    private static String format(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        // Decimal steps of 1000: 64,000,000,000 bytes gives "64.00 GB". The units stop at TB, and
        // 0 bytes reads "0.00 B".
        while (size >= 1000 && unit < units.length - 1) {
            size /= 1000;
            unit++;
        }
        // Locale.ROOT keeps the dot as the decimal separator whatever the device language.
        return String.format(Locale.ROOT, "%.2f %s", size, units[unit]);
    }
}

package im.apay.wallet.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

/**
 * Opens the system settings page of this app, where a permission the user refused can be granted.
 */
public class ToPermissionSetting {

    public static void toSetting(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // The package URI opens this app's own details page rather than the list of apps. A null
        // activity just returns.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

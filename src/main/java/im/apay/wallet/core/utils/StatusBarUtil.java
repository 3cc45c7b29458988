package im.apay.wallet.core.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, translucency and icon tint for the base activities.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Colours the status bar; alpha (0..255) darkens the colour as a translucent black overlay would.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor. Clearing that flag and taking over
        // the bar background lets the colour show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    /**
     * Lets the content draw under the status bar, which gets a black overlay of the given alpha.
     */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR-ing keeps the flags already set and lets the content lay out under the bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Alpha 0 leaves the bar fully transparent and 255 makes it black.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }

    /**
     * The same as setTranslucent for screens whose fragments draw their own header image;
     * the view that needs a top offset is optional.
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View viewNeedOffset) {
        setTranslucent(activity, statusBarAlpha);
        if (viewNeedOffset != null) {
            // The bar height is added to the existing top padding, so calling this twice adds it
            // twice.
            viewNeedOffset.setPadding(viewNeedOffset.getPaddingLeft(),
                    viewNeedOffset.getPaddingTop() + statusBarHeight(activity),
                    viewNeedOffset.getPaddingRight(), viewNeedOffset.getPaddingBottom());
        }
    }

    /**
     * Dark icons on a light status bar.
     */
    public static void setLightMode(Activity activity) {
        setIconTint(activity, true);
    }

    /**
     * Light icons on a dark status bar.
     */
    public static void setDarkMode(Activity activity) {
        setIconTint(activity, false);
    }

    private static void setIconTint(Activity activity, boolean darkIcons) {
        // The light status bar flag exists from API 23. Earlier systems keep their own icon tint.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static int darken(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // E.g. alpha 112 keeps about 56% of each channel, so a red of 255 becomes 143. The result
        // is always opaque.
        float keep = 1 - alpha / 255f;
        return Color.argb(255, (int) (Color.red(color) * keep + 0.5), (int) (Color.green(color) * keep + 0.5),
                (int) (Color.blue(color) * keep + 0.5));
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the system defines no such dimension, so no offset is added.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}

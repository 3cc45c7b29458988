package im.apay.wallet.common.utils;

import android.animation.ValueAnimator;

import java.lang.reflect.Method;

/**
 * Animators run with the system's animator duration scale; when the user (or a test device) has
 * turned animations off, the scale is 0 and an animator jumps to its end. resetDurationScale puts
 * the scale back to 1 for this process so the app's own animations still play.
 */
public class ValueAnimatorUtil {

    public static void resetDurationScale() {
        try {
            Method getScale = ValueAnimator.class.getMethod("getDurationScale");
            // Only a scale of exactly 0 is replaced; any other scale the user chose, such as 0.5
            // or 2, is kept.
            if ((Float) getScale.invoke(null) != 0f) {
                return;
            }
        } catch (Exception e) {
            // No getter before API 26: reset unconditionally.
        }
        try {
            // getDeclaredMethod also finds the non-public setter, and setAccessible is needed
            // before it can be invoked.
            Method setScale = ValueAnimator.class.getDeclaredMethod("setDurationScale", float.class);
            setScale.setAccessible(true);
            setScale.invoke(null, 1f);
        } catch (Exception e) {
            // The hidden setter is not reachable on this system; animations keep the system scale.
        }
    }
}

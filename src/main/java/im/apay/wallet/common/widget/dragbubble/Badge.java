package im.apay.wallet.common.widget.dragbubble;

import android.view.View;

/**
 * A count or text badge drawn at a corner of a target view. Setters return the badge so calls
 * can be chained.
 */
public interface Badge {
    /**
     * 0 hides the badge; a count above 99 shows "99+" unless exact mode is on.
     */
    Badge setBadgeNumber(int badgeNumber);

    /**
     * Null or empty text hides the badge.
     */
    Badge setBadgeText(String badgeText);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    /**
     * The smallest radius of the badge's circle, in dp.
     */
    Badge setBadgeBackgroundSize(float radiusDp);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    /**
     * Exact mode shows counts above 99 in full instead of "99+".
     */
    Badge setExactMode(boolean isExact);

    /**
     * Moves the badge from the target's top-right corner towards its center by x and y.
     */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /**
     * The view at whose corner the badge is drawn.
     */
    Badge bindTarget(View targetView);
}

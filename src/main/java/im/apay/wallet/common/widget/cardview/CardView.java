package im.apay.wallet.common.widget.cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;

/**
 * The app's card container: a rounded, elevated frame, as androidx CardView draws it.
 */
public class CardView extends androidx.cardview.widget.CardView {
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Colours the card's shadow: the near (spot) shadow and the far (ambient) one. Shadow colours
     * exist from Android 9; earlier versions keep the default grey.
     */
    public void setShadow(ColorStateList startColor, ColorStateList endColor) {
        // Shadow colours exist from API 28 (Android 9). Below it the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only each list's default colour is used, so state-specific colours have no effect.
            setOutlineSpotShadowColor(startColor.getDefaultColor());
            setOutlineAmbientShadowColor(endColor.getDefaultColor());
        }
    }
}

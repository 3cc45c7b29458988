package im.apay.wallet.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager whose scrolling can be switched off, e.g. for a list inside a
 * scroll view.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public boolean isScrollEnabled() {
        return isScrollEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        isScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Disabling stops only vertical scrolling, so a parent scroll view gets the gestures. When
        // enabled, behaviour is unchanged.
        return isScrollEnabled && super.canScrollVertically();
    }
}

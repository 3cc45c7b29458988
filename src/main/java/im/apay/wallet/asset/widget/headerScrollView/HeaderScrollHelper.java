package im.apay.wallet.asset.widget.headerScrollView;

import android.view.View;

/**
 * Helper of a scroll view with a collapsing header: the pages below the header tell it which of
 * their views scrolls.
 */
public class HeaderScrollHelper {

    /**
     * Implemented by a page under the header: the view whose scrolling the header follows.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}

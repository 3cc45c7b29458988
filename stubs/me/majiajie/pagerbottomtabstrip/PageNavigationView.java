// Stand-in for PagerBottomTabStrip 2.3.0X (me.majiajie.pagerbottomtabstrip, not served by any
// registry): a bottom navigation bar from a layout file. custom().addItem(...).build() lays the
// tabs out side by side in equal widths and returns the NavigationController that selects them;
// building again replaces the earlier tabs and controller.
package me.majiajie.pagerbottomtabstrip;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import java.util.ArrayList;
import java.util.List;

public class PageNavigationView extends FrameLayout {

    private final LinearLayout mContainer;
    private NavigationController mController;

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public class CustomBuilder {

        private final List<BaseTabItem> mItems = new ArrayList<>();
        private boolean mAnimateLayoutChanges;

        CustomBuilder() {
        }

        public CustomBuilder addItem(BaseTabItem item) {
            mItems.add(item);
            return this;
        }

        /**
         * Tabs animate when their size or content changes (e.g. on being checked).
         */
        public CustomBuilder enableAnimateLayoutChanges() {
            mAnimateLayoutChanges = true;
            return this;
        }

        public NavigationController build() {
            if (mController != null) {
                mController.detach();
            }
            mContainer.removeAllViews();
            mContainer.setLayoutTransition(mAnimateLayoutChanges ? new LayoutTransition() : null);
            for (BaseTabItem item : mItems) {
                if (item.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                item.setLayoutTransition(mAnimateLayoutChanges ? new LayoutTransition() : null);
                mContainer.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            mController = new NavigationController(new ArrayList<>(mItems));
            return mController;
        }
    }
}

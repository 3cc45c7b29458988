// Stand-in for PagerBottomTabStrip 2.3.0X (me.majiajie.pagerbottomtabstrip, not served by any
// registry): the selection of a PageNavigationView's tabs. Tapping a tab selects it (checked, the
// others unchecked), tells the listeners and moves the ViewPager set up with it to that page; the
// pager's page changes select the matching tab.
package me.majiajie.pagerbottomtabstrip;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class NavigationController {

    private final List<BaseTabItem> mItems;
    private final List<SimpleTabItemSelectedListener> mListeners = new ArrayList<>();
    private int mSelected = -1;
    private ViewPager mViewPager;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setSelect(position);
        }
    };

    NavigationController(List<BaseTabItem> items) {
        mItems = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(index);
                }
            });
        }
        if (!items.isEmpty()) {
            select(0, false);
        }
    }

    /**
     * Follows and drives viewPager: its current page selects a tab, and selecting a tab shows
     * that page.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageChangeListener);
        int current = viewPager.getCurrentItem();
        if (current != mSelected && current >= 0 && current < mItems.size()) {
            setSelect(current);
        }
    }

    public void addSimpleTabItemSelectedListener(SimpleTabItemSelectedListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void setSelect(int index) {
        select(index, true);
    }

    public int getSelected() {
        return mSelected;
    }

    private void select(int index, boolean notify) {
        if (index < 0 || index >= mItems.size() || index == mSelected) {
            return;
        }
        int old = mSelected;
        mSelected = index;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setChecked(i == index);
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
        if (notify) {
            for (SimpleTabItemSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onSelected(index, old);
            }
        }
    }

    void detach() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mViewPager = null;
        }
        mListeners.clear();
    }
}

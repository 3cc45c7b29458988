/*
 * Supplies tab titles and an underline indicator to a MagicIndicator navigator for a sectioned
 * grid. Each tab's click smooth-scrolls the shared GridLayoutManager so that tab's stored adapter
 * position snaps to the top of the RecyclerView, then collapses the AppBarLayout. The tab count
 * follows the title list, and a null list gives no tabs. Every view and manager comes in through
 * the constructor, so they must already be attached to the same screen.
 */
package im.apay.wallet.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.appbar.AppBarLayout;

import im.apay.wallet.R;
import im.apay.wallet.bean.MoreRvTitleVo;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MoreRvTabAdapter extends CommonNavigatorAdapter {
    Activity activity;
    ArrayList<MoreRvTitleVo> title;
    /**
     * Drives the scroll on tab click and must be the layout manager of mRv.
     */
    GridLayoutManager mGridLayoutManager;
    RecyclerView mRv;
    MagicIndicator mIndicatorTab;
    AppBarLayout mAppBarLayout;
    public MoreRvTabAdapter(Activity activity,AppBarLayout appBarLayout, ArrayList<MoreRvTitleVo> title, GridLayoutManager layoutManager, RecyclerView mRv, MagicIndicator indicatorTab) {
        this.title = title;
        this.activity = activity;
        this.mGridLayoutManager = layoutManager;
        this.mRv = mRv;
        this.mIndicatorTab = indicatorTab;
        this.mAppBarLayout = appBarLayout;
    }

    @Override
    public int getCount() {
        // A null title list yields zero tabs instead of throwing.
        return title==null?0:title.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(title.get(index).getTitle());
        // Unselected tabs use the gray color, and the selected tab switches to the primary color.
        simplePagerTitleView.setNormalColor(activity.getResources().getColor(R.color.gray_2e2e2e));
        simplePagerTitleView.setSelectedColor(activity.getResources().getColor(R.color.colorPrimary));
        simplePagerTitleView.setTextSize(15);
        // 25pt of horizontal padding on each side spaces the tabs apart.
        simplePagerTitleView.setPadding(AdaptScreenUtils.pt2Px(25),0,AdaptScreenUtils.pt2Px(25),0);

        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scroll the section's first item to the top and collapse the app bar
                LogUtils.e("MoveClickPos","index:"+index+",titlePos:"+title.get(index).getPos());
                RecyclerView.SmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(context) {
                            // SNAP_TO_START aligns the target's top with the list's top instead of
                            // scrolling only until it becomes visible.
                            @Override protected int getVerticalSnapPreference() {
                                return LinearSmoothScroller.SNAP_TO_START;
                            }
                        };

                // getPos is the adapter position of the section's first row in the grid.
                linearSmoothScroller.setTargetPosition(title.get(index).getPos());
                mGridLayoutManager.startSmoothScroll(linearSmoothScroller);
                // Collapsing the app bar gives the grid the most room once the target reaches the
                // top.
                mAppBarLayout.setExpanded(false);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT makes the underline as wide as the title text, not the whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // A zero offset keeps the line at the bottom edge of the navigator.
        indicator.setYOffset(UIUtil.dip2px(context, 0.0));
        // The underline is 4pt thick, in the same primary color as the selected title.
        indicator.setLineHeight(AdaptScreenUtils.pt2Px(4));
        indicator.setColors(activity.getResources().getColor(R.color.colorPrimary));
        return indicator;
    }

}

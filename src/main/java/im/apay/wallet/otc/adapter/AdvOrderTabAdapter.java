/*
 * Supplies a MagicIndicator CommonNavigator with one text tab per title and a single line
 * indicator, and turns tab taps into ViewPager page changes. The tab count follows the title list.
 * Colors come from resources, and padding and line size use screen-adapted points.
 */
package im.apay.wallet.otc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AdaptScreenUtils;

import im.apay.wallet.otc.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AdvOrderTabAdapter extends CommonNavigatorAdapter {
    Activity activity;
    ArrayList<String> title;
    ViewPager mVp;

    public AdvOrderTabAdapter(Activity activity, ArrayList<String> title,ViewPager mVp) {
        this.title = title;
        this.activity = activity;
        this.mVp = mVp;
    }

    @Override
    public int getCount() {
        // A null title list yields zero tabs, so the navigator shows nothing instead of failing.
        return title == null ? 0 : title.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        // The navigator asks only for indices in the range 0 to getCount() minus 1, so get stays
        // in bounds.
        simplePagerTitleView.setText(title.get(index));
        simplePagerTitleView.setNormalColor(activity.getResources().getColor(R.color.gray_BEC2CC));
        simplePagerTitleView.setSelectedColor(activity.getResources().getColor(R.color.blue_2D5AFF));
        simplePagerTitleView.setTextSize(14);
        // Each tab gets 30 points of horizontal padding on both sides and no vertical padding.
        simplePagerTitleView.setPadding(AdaptScreenUtils.pt2Px(30),0,AdaptScreenUtils.pt2Px(30),0);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is final and captured per tab, so each tab always selects its own
                // page.
                mVp.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line exactly the width set below (50 points), whatever the
        // title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // An offset of zero places the line flush with the bottom edge.
        indicator.setYOffset(UIUtil.dip2px(context, 0));
        indicator.setLineWidth(AdaptScreenUtils.pt2Px(50));
        indicator.setLineHeight(AdaptScreenUtils.pt2Px(5));
        indicator.setColors(activity.getResources().getColor(R.color.blue_2D5AFF));
        return indicator;
    }
}

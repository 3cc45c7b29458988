/*
 * Feeds a MagicIndicator CommonNavigator with one text tab per title string and a single underline
 * indicator, keeping the tabs tied to a ViewPager. The navigator asks getCount for the number of
 * tabs, then calls getTitleView once per index and getIndicator once. Tapping a tab moves the
 * ViewPager to that index. Colors are read from the Activity's resources, so the Activity must
 * outlive the navigator.
 */
package im.apay.wallet.information.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AdaptScreenUtils;

import im.apay.wallet.information.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The title list is kept by reference, so callers must call notifyDataSetChanged on the adapter
 * after changing it.
 */
public class AssetsTabAdapter extends CommonNavigatorAdapter {
    private Activity activity;
    private List<String> title;
    private ViewPager mVp;

    public AssetsTabAdapter(Activity activity, List<String> title, ViewPager mVp) {
        this.title = title;
        this.activity = activity;
        this.mVp = mVp;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs instead of throwing.
        return title == null ? 0 : title.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Text size is in pt units (COMPLEX_UNIT_PT) and padding is 43pt per side converted to
        // pixels, so tab width follows the screen-adaptation scale.
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(title.get(index));
        simplePagerTitleView.setNormalColor(activity.getResources().getColor(R.color.gray_BEC2CC));
        simplePagerTitleView.setSelectedColor(activity.getResources().getColor(R.color.blue_2D5AFF));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 32);
        simplePagerTitleView.setPadding(AdaptScreenUtils.pt2Px(43),0,AdaptScreenUtils.pt2Px(43),0);
        // index is captured as final, so each tab's listener always selects its own page.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
               mVp.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // MODE_EXACTLY keeps the underline at the fixed 52pt width given below, whatever the title
        // width. A zero Y offset puts the line on the bottom edge.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setYOffset(UIUtil.dip2px(context, 0));
        indicator.setLineWidth(AdaptScreenUtils.pt2Px(52));
        indicator.setLineHeight(AdaptScreenUtils.pt2Px(5));
        indicator.setColors(activity.getResources().getColor(R.color.blue_2D5AFF));
        return indicator;
    }
}

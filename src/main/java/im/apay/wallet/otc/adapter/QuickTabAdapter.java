/*
 * Supplies the tab titles and underline for a MagicIndicator tab strip that drives a ViewPager.
 * The indicator library asks getCount for the number of tabs, getTitleView for each index and
 * getIndicator for the underline. Each title click moves the pager to that index, and the title's
 * normal and selected colours mark the current page. Sizes go through AdaptScreenUtils.pt2Px so
 * they scale with the screen.
 */
package im.apay.wallet.otc.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AdaptScreenUtils;

import im.apay.wallet.otc.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class QuickTabAdapter extends CommonNavigatorAdapter {

    private List<String> title;
    private Activity activity;

    private ViewPager mVp;

    public QuickTabAdapter(Activity activity, List<String> title, ViewPager vp) {
        this.title = title;
        this.activity = activity;
        this.mVp = vp;
    }

    @Override
    public int getCount() {

        // A null title list yields zero tabs instead of a NullPointerException; an empty list
        // behaves the same.
        return title == null ? 0 : title.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(title.get(index));
        simplePagerTitleView.getPaint().setFakeBoldText(true);
        simplePagerTitleView.setNormalColor(activity.getResources().getColor(R.color.gray_BEC2CC));
        simplePagerTitleView.setSelectedColor(activity.getResources().getColor(R.color.blue_2D5AFF));
        // The size is given in the pt unit, matching the pt2Px padding below, so text and spacing
        // scale together.
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 30);
        simplePagerTitleView.setPadding(AdaptScreenUtils.pt2Px(43),0,AdaptScreenUtils.pt2Px(43),0);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // index is captured per title, so each tap targets the page at the same position
                // as its title.
                mVp.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the underline at the fixed 82-pt width below rather than stretching
        // it to the title width; its thickness is 4 pt with no vertical offset.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setYOffset(UIUtil.dip2px(context, 0));
        indicator.setLineWidth(AdaptScreenUtils.pt2Px(82));
        indicator.setLineHeight(AdaptScreenUtils.pt2Px(4));


        indicator.setColors(activity.getResources().getColor(R.color.blue_2D5AFF));
        return indicator;
    }
}

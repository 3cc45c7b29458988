/*
 * Builds a MagicIndicator tab strip from a list of titles and ties it to a ViewPager. Each title
 * uses the gray_727272 colour when idle and gray_2e2e2e when selected, and tapping it switches the
 * pager to that index. The indicator is a fixed-width line in the primary colour.
 */
package im.apay.wallet.asset.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AdaptScreenUtils;

import im.apay.wallet.asset.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AssetsTabAdapter extends CommonNavigatorAdapter {

    ArrayList<String> title;
    ViewPager mVp;
    Activity activity;

    public AssetsTabAdapter(Activity activity, ArrayList<String> title,ViewPager mVp) {
        this.title = title;
        this.activity = activity;
        this.mVp = mVp;
    }

    @Override
    public int getCount() {

        // A null title list gives zero tabs instead of a NullPointerException.
        return title == null ? 0 : title.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView commonPagerTitleView = new SimplePagerTitleView(context);
        commonPagerTitleView.setText(title.get(index));
        commonPagerTitleView.setNormalColor(activity.getResources().getColor(R.color.gray_727272));
        commonPagerTitleView.setSelectedColor(activity.getResources().getColor(R.color.gray_2e2e2e));
        commonPagerTitleView.setTextSize(18);


        // pt2Px converts the 43 pt side padding to pixels for the current screen adaptation.
        commonPagerTitleView.setPadding(AdaptScreenUtils.pt2Px(43), 0, AdaptScreenUtils.pt2Px(43), 0);






        // index is final, so each listener keeps its own tab's position.
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVp.setCurrentItem(index);
            }
        });


        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY gives the line the width set below, 70 pt converted to pixels, instead of
        // the title's width; the 0 dp Y offset keeps it at the bottom edge.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setYOffset(UIUtil.dip2px(context, 0));
        linePagerIndicator.setLineWidth(AdaptScreenUtils.pt2Px(70));
        linePagerIndicator.setLineHeight(AdaptScreenUtils.pt2Px(5));
        linePagerIndicator.setColors(activity.getResources().getColor(R.color.colorPrimary));
        return linePagerIndicator;
    }
}

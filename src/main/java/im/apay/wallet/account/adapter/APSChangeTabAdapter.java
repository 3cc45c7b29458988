/*
 * Supplies MagicIndicator's CommonNavigator with one text tab per title and a fixed-width
 * underline, and ties each tab to the shared ViewPager so that tapping a tab switches to the page
 * at the same index. The tab count comes from the title list, so titles and pager pages must line
 * up index for index.
 */
package im.apay.wallet.account.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AdaptScreenUtils;

import im.apay.wallet.account.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class APSChangeTabAdapter extends CommonNavigatorAdapter {

    ArrayList<String> title;
    ViewPager mVp;
    Activity activity;

    public APSChangeTabAdapter(Activity activity, ArrayList<String> title, ViewPager vp) {
        this.title = title;
        this.activity = activity;
        mVp = vp;

    }

    public int getCount() {
        // A null list yields zero tabs instead of failing.
        return title == null ? 0 : title.size();
    }

    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(title.get(index));
        // Unselected tabs use gray_BEC2CC and the selected tab uses blue_2D5AFF, the same color as
        // the underline.
        simplePagerTitleView.setNormalColor(activity.getResources().getColor(R.color.gray_BEC2CC));
        simplePagerTitleView.setSelectedColor(activity.getResources().getColor(R.color.blue_2D5AFF));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 32);
        simplePagerTitleView.setPadding(AdaptScreenUtils.pt2Px(43), 0, AdaptScreenUtils.pt2Px(43), 0);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index is captured as final for each tab, so each listener moves the pager to its
                // own page.
                mVp.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below, 52 pt converted to pixels,
        // rather than matching the title width; the line is 5 pt high with no vertical offset.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setYOffset(UIUtil.dip2px(context, 0));
        indicator.setLineWidth(AdaptScreenUtils.pt2Px(52));
        indicator.setLineHeight(AdaptScreenUtils.pt2Px(5));
        indicator.setColors(activity.getResources().getColor(R.color.blue_2D5AFF));
        return indicator;
    }
}

/*
 * Supplies tab titles and a fixed-width underline for a MagicIndicator strip linked to a
 * ViewPager. getCount reports the titles, getTitleView builds a grey/blue title per index that
 * switches the pager when tapped, and getIndicator draws the blue underline. Dimensions scale
 * through AdaptScreenUtils.pt2Px.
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

public class SendAdvTabAdapter extends CommonNavigatorAdapter {

    ArrayList<String> title;
    Activity activity;
    ViewPager mVp;

    public SendAdvTabAdapter(Activity activity, ArrayList<String> title, ViewPager vp) {
        this.title = title;
        this.activity = activity;
        this.mVp = vp;
    }

    @Override
    public int getCount() {
        // A null list gives zero tabs rather than a crash.
        return title == null ? 0 : title.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(title.get(index));
        simplePagerTitleView.setNormalColor(activity.getResources().getColor(R.color.gray_BEC2CC));
        simplePagerTitleView.setSelectedColor(activity.getResources().getColor(R.color.blue_2D5AFF));
        // The single-argument setTextSize takes scaled pixels, so unlike the pt-based padding this
        // size follows the user's font scale rather than the pt screen adaptation.
        simplePagerTitleView.setTextSize(14);

        simplePagerTitleView.setPadding(AdaptScreenUtils.pt2Px(30), 0, AdaptScreenUtils.pt2Px(30), 0);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured per title, so each tap opens the page at the same position as
                // its title.
                mVp.setCurrentItem(index);

            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the underline at the 50-pt width below regardless of title length,
        // with a 5-pt thickness.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setYOffset(UIUtil.dip2px(context, 0));

        indicator.setLineWidth(AdaptScreenUtils.pt2Px(50));
        indicator.setLineHeight(AdaptScreenUtils.pt2Px(5));
        indicator.setColors(activity.getResources().getColor(R.color.blue_2D5AFF));
        return indicator;
    }
}

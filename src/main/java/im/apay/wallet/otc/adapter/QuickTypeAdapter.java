/*
 * Builds a pill-style type selector for a MagicIndicator. Each title is a ClipPagerTitleView
 * wrapped in a BadgePagerTitleView, and the indicator is a rounded white bar behind the selected
 * title. No ViewPager is involved: a FragmentContainerHelper attached to the given indicator
 * tracks the selected index. A title click moves the highlight through that helper and reports the
 * index to the TypeClickListener, which has to be set before the first click.
 */
package im.apay.wallet.otc.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.AdaptScreenUtils;

import im.apay.wallet.otc.R;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class QuickTypeAdapter extends CommonNavigatorAdapter {

    private List<String> type;
    private Activity activity;

    private TypeClickListener mTypeClickListener;


    /**
     * The helper's field initializer runs before this constructor body even though it is declared
     * further down, so the helper is ready here. Selecting index 0 before attaching makes the
     * first type the starting selection.
     */
    public QuickTypeAdapter(Activity activity, List<String> type, MagicIndicator magicIndicator) {
        this.type = type;
        this.activity = activity;

        /**
         * FragmentContainerHelper
         * Description 绑定 magicIndicator
         */
        mFragmentContainerHelper.handlePageSelected(0, true);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }

    @Override
    public int getCount() {
        return type.size();
    }

    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
        ClipPagerTitleView titleView = new ClipPagerTitleView(context);
        titleView.setText(type.get(index));
        titleView.setPadding(AdaptScreenUtils.pt2Px(50),AdaptScreenUtils.pt2Px(18),AdaptScreenUtils.pt2Px(50),AdaptScreenUtils.pt2Px(18));

        titleView.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));


        // The text is white on the unselected background, and the clip colour takes over as the
        // title becomes selected, so the label stays readable on the white bar.
        titleView.setClipColor(ResourcesCompat.getColor(activity.getResources(), R.color.blue_2B53E8, null));
        // The helper is updated first to move the highlight, then the listener is told which index
        // was chosen.
        titleView.setOnClickListener(v -> {
            mFragmentContainerHelper.handlePageSelected(index);
            mTypeClickListener.clickType(index);
        });
        badgePagerTitleView.setInnerPagerTitleView(titleView);

        return badgePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The bar is 1 pt shorter than an 80-pt row at both top and bottom. For example, with 2 px
        // per pt it is 160 − 2×2 = 156 px tall, and half of that, 78 px, as radius gives fully
        // round ends.
        float mHeight = (float) AdaptScreenUtils.pt2Px(80)-AdaptScreenUtils.pt2Px(1)*2;
        indicator.setLineHeight(mHeight);
        indicator.setRoundRadius(mHeight / 2);
        indicator.setYOffset(AdaptScreenUtils.pt2Px(1));

        indicator.setPadding(AdaptScreenUtils.pt2Px(50),AdaptScreenUtils.pt2Px(18),AdaptScreenUtils.pt2Px(50),AdaptScreenUtils.pt2Px(18));
        indicator.setColors(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
        return indicator;
    }

    public interface TypeClickListener {
        void clickType(int index);
    }

    public void setTypeClickListener(TypeClickListener typeClickListener) {
        mTypeClickListener = typeClickListener;
    }
}

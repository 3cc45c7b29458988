package im.apay.wallet.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.blankj.utilcode.util.AdaptScreenUtils;

import im.apay.wallet.common.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab titles for a magic indicator that is not bound to a pager: a tapped title is reported to
 * the TabClickListenrer, which switches the content and moves the indicator itself.
 */
public class ExchangeAptTabAdapter extends CommonNavigatorAdapter {
    private Activity activity;
    private ArrayList<String> title;
    private TabClickListenrer mTabClickListenrer;

    public ExchangeAptTabAdapter(Activity activity, ArrayList<String> title) {
        this.activity = activity;
        this.title = title;
    }

    public void setTabClickListenrer(TabClickListenrer tabClickListenrer) {
        mTabClickListenrer = tabClickListenrer;
    }

    @Override
    public int getCount() {
        return title == null ? 0 : title.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(title.get(index));
        simplePagerTitleView.setNormalColor(activity.getResources().getColor(R.color.gray_BEC2CC));
        simplePagerTitleView.setSelectedColor(activity.getResources().getColor(R.color.blue_2D5AFF));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 32);
        simplePagerTitleView.setPadding(AdaptScreenUtils.pt2Px(43), 0, AdaptScreenUtils.pt2Px(43), 0);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTabClickListenrer != null) {
                    mTabClickListenrer.clickTab(index);
                }
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setYOffset(UIUtil.dip2px(context, 0));
        indicator.setLineWidth(AdaptScreenUtils.pt2Px(52));
        indicator.setLineHeight(AdaptScreenUtils.pt2Px(5));
        indicator.setColors(activity.getResources().getColor(R.color.blue_2D5AFF));
        return indicator;
    }

    public interface TabClickListenrer {
        void clickTab(int index);
    }
}

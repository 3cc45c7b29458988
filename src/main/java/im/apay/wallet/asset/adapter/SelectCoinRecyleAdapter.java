/*
 * Binds coins for a picker list using the shared coin-item layout, showing each coin's symbol and
 * its full name in brackets.
 */
package im.apay.wallet.asset.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.bean.CoinBean;

import java.util.List;

public class SelectCoinRecyleAdapter extends BaseAdapter<CoinBean, BaseViewHolder> {
    private int mType;
    public SelectCoinRecyleAdapter(Activity activity, List<CoinBean> list, int type) {
        super(activity, R.layout.item_select_coin, list);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinBean item) {
        FrameLayout mFrameLayout = (FrameLayout) helper.getView(R.id.framelayout);
    // Both branches hide the frame layout, so the row looks the same for every mType.
    if (mType == 3) {
        mFrameLayout.setVisibility(View.GONE);
    } else {
        mFrameLayout.setVisibility(View.GONE);
    }

        helper.setText(R.id.tv_coin_name, item.getSymbol())
                .setText(R.id.tv_coin_full_name, "(" + item.getCoinName() + ")");
    }
}

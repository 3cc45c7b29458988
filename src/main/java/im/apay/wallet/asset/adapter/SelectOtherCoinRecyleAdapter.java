/*
 * Binds other-coin entries with the same coin-item layout as the coin picker, always hiding its
 * frame layout and showing the symbol with the full coin name in brackets.
 */
package im.apay.wallet.asset.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.OtherCoinVo;
import im.apay.wallet.common.base.BaseAdapter;

import java.util.List;

public class SelectOtherCoinRecyleAdapter extends BaseAdapter<OtherCoinVo.DataBean, BaseViewHolder> {

    public SelectOtherCoinRecyleAdapter(Activity activity, List<OtherCoinVo.DataBean> list) {
        super(activity, R.layout.item_select_coin, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherCoinVo.DataBean item) {
        FrameLayout mFrameLayout = (FrameLayout) helper.getView(R.id.framelayout);
        mFrameLayout.setVisibility(View.GONE);
        helper.setText(R.id.tv_coin_name, item.getSymbol())
                .setText(R.id.tv_coin_full_name, "(" + item.getCoinName() + ")");
    }
}

/*
 * Binds wallet coins as payment choices in a popup, showing name, unit in brackets, a rounded
 * icon, and a selected or unselected check mark from each item's check flag. It also records the
 * layout position of the checked row, which callers read through getSelectPosition.
 */
package im.apay.wallet.asset.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.bean.WalletListVo;
import im.apay.wallet.core.imageloading.ImageLoader;

import java.util.List;

public class PayTypePopAdapter extends BaseAdapter<WalletListVo.DataBean.ListBean, BaseViewHolder> {

    /**
     * Set only when a checked row is bound, so it keeps the last checked row bound and stays 0
     * until one is.
     */
    private int SelectPosition;

    public PayTypePopAdapter(int layoutResId, List<WalletListVo.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletListVo.DataBean.ListBean item) {
        super.convert(helper, item);

        helper.setText(R.id.tv_PayWayName, item.getCoinName());

        helper.setText(R.id.tv_PayWayNameDetails, "(" + item.getCoinUnit() + ")");

        ImageLoader.getInstance().Rounded_Rectangle_Error(mContext, (ImageView) helper.getView(R.id.mPayWayImg), item.getCoinIcon(), -1, 360);

        if (item.isCheck()) {
            helper.setImageResource(R.id.iv_Check, R.mipmap.icon_payway_select);
            SelectPosition = helper.getLayoutPosition();
        } else {
            helper.setImageResource(R.id.iv_Check, R.mipmap.icon_payway_unselect);
        }
    }

    public int getSelectPosition() {
        return SelectPosition;
    }
}

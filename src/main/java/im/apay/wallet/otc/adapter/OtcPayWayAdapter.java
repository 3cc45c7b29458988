/*
 * Binds each payment-method row: the item's icon is loaded into mIcon, its title goes into mName,
 * and the mBest marker is shown only for items flagged as best price.
 */
package im.apay.wallet.otc.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.bean.SelectPayWayVo;
import im.apay.wallet.core.imageloading.ImageLoader;
import im.apay.wallet.otc.R;

import java.util.List;

public class OtcPayWayAdapter extends BaseAdapter<SelectPayWayVo.PaymentBean, BaseViewHolder> {

    public OtcPayWayAdapter(int layoutResId, List<SelectPayWayVo.PaymentBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SelectPayWayVo.PaymentBean item) {
        super.convert(helper, item);
        ImageLoader.getInstance().loadImage(getActivity(), (ImageView) helper.getView(R.id.mIcon), item.getMethodIcon());
        helper.setText(R.id.mName, item.getMethodTitle());
        // Both branches set visibility because row views are reused; setting only VISIBLE would
        // leave the marker on a recycled row whose new item is not best price.
        if (item.isBestPrice()) {
            helper.getView(R.id.mBest).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mBest).setVisibility(View.GONE);
        }

    }
}

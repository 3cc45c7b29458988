/*
 * Binds merchant offer rows for a selection list: each row shows the avatar, name, turnover rate,
 * a price whose form depends on the presenter's trade type, and icons for the payment methods the
 * offer lists. Tapping a row copies the presenter's coin selection into the item, returns the item
 * to the calling activity as the "merchant" extra with RESULT_OK, and goes back. The presenter is
 * read on every bind and click, so its merchant selection must be set before rows are bound.
 */
package im.apay.wallet.otc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.bean.OtcMakeRespVo;
import im.apay.wallet.core.imageloading.ImageLoader;
import im.apay.wallet.otc.R;
import im.apay.wallet.otc.presenter.AcceptanceSelectPresenter;

import java.util.List;

public class AcceptanceSelectAdapter extends BaseAdapter<OtcMakeRespVo, BaseViewHolder> {

    private AcceptanceSelectPresenter mPresenter;

    public AcceptanceSelectAdapter(Activity activity, int layoutResId, List<OtcMakeRespVo> data, AcceptanceSelectPresenter mPresenter) {
        super(activity, layoutResId, data);
        this.mPresenter = mPresenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, OtcMakeRespVo item) {
        super.convert(helper, item);
        ImageLoader.getInstance().Rounded_Rectangle(getActivity(), (ImageView) helper.getView(R.id.acceptance_avatar), item.getAvatar(), R.mipmap.default_avatar, 360.0F);
        helper.setText(R.id.acceptance_name, item.getNickName());
        helper.setText(R.id.turnover_rate, item.getTurnoverRate() + "%" + mContext.getString(R.string.otc_transaction_rate));
        // A trade type of 2 shows the raw coin amount with the coin name and no currency symbol.
        // Any other type shows the money value after the currency symbol, for example a symbol "¥"
        // with money "7.10".
        if (mPresenter.getMerchantSelectVo().getTradeType() == 2) {
            helper.setText(R.id.mCNYType, "");
            helper.setText(R.id.mCoinType, mPresenter.getMerchantSelectVo().getCoinName());
            helper.setText(R.id.unit_price, item.getAmount());
        } else {
            helper.setText(R.id.mCNYType, mPresenter.getMerchantSelectVo().getCurrencySymbol());
            helper.setText(R.id.mCoinType, "");
            helper.setText(R.id.unit_price, item.getMoney());
        }
        // All three icons are hidden first because holders are recycled. Without this reset, a row
        // could keep icons left over from an earlier item.
        helper.getView(R.id.ali_pay).setVisibility(View.GONE);
        helper.getView(R.id.wechat_pay).setVisibility(View.GONE);
        helper.getView(R.id.bank_pay).setVisibility(View.GONE);
        // A null list leaves every icon hidden. Codes "0001", "0002" and "0003" reveal the ali,
        // wechat and bank icons, and any other code reveals nothing.
        if (item.getMakePaymentRespList() != null)
            for (OtcMakeRespVo.MakePaymentRespListBean bean : item.getMakePaymentRespList()) {
                if (bean.getMethodCode().equals("0001")) {
                    helper.getView(R.id.ali_pay).setVisibility(View.VISIBLE);
                }
                if (bean.getMethodCode().equals("0002")) {
                    helper.getView(R.id.wechat_pay).setVisibility(View.VISIBLE);
                }
                if (bean.getMethodCode().equals("0003")) {
                    helper.getView(R.id.bank_pay).setVisibility(View.VISIBLE);
                }
            }
        helper.itemView.setOnClickListener(view -> {
            // The coin data is attached when the row is tapped, not when it is bound, so the
            // returned item carries the selection that is current at the moment of the click.
            item.setCoinData(mPresenter.getMerchantSelectVo());
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("merchant", item));
            backward();
        });
    }
}

/*
 * Lists coin balances, each row showing icon, symbol, full name and balance, with a switch that
 * masks every balance as asterisks. Full binds go through convert. Partial binds arrive as a
 * Bundle payload whose keys name the changed fields, so only those views are refreshed. Tapping a
 * row opens the coin's transaction list unless the coin name is aps in any letter case, which
 * shows a toast instead.
 */
package im.apay.wallet.asset.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.bean.CoinBean;
import im.apay.wallet.common.utils.DoubleArith;
import im.apay.wallet.core.imageloading.ImageLoader;

import java.util.List;

public class AssetsListAdapter extends BaseAdapter<CoinBean, BaseViewHolder> {
    /**
     * Starts true, so balances are visible until setShow(false).
     */
    private boolean isShow = true;

    public AssetsListAdapter(Activity activity, int layoutResId, List<CoinBean> data) {
        super(activity, layoutResId, data);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payload the call falls back to the full bind, which ends in convert.
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else{//执行变化代码
            // Only the first payload Bundle is read; any later payloads in the list are ignored.
            Bundle payload = (Bundle) payloads.get(0);
            //这里已经是变化后的数据对象了。
            CoinBean coinBean = getData().get(position);
            for (String key : payload.keySet()) {
                // Each key is mapped to a case number; any other key keeps -1 and reaches default,
                // which skips it.
                int i=-1;
                switch (key) {
                    case "Name":
                        i= 0;
                        break;
                    case "details":
                        i= 1;
                        break;
                    case "icon":
                        i= 2;
                        break;
                    case "amount":
                        i= 3;
                        break;
                }
                // Name sets the symbol and continues straight to the next key. details, icon and
                // amount fall out of the switch into the balance and listener refresh below. For
                // example, keys icon and amount reload the icon once and rewrite the balance
                // twice.
                switch (i) {
                    case 0:
                        holder.setText(R.id.tv_Coin_name,coinBean.getSymbol());
                        continue;
                    case 1:
                        holder.setText(R.id.tv_Coin_AllName,"("+coinBean.getCoinName()+")");
                        ImageLoader.getInstance().loadImage(getActivity(), (ImageView) holder.getView(R.id.tv_coin_img), coinBean.getIcon());
                        break;
                    case 2:
                        ImageLoader.getInstance().loadImage(getActivity(), (ImageView) holder.getView(R.id.tv_coin_img), coinBean.getIcon());
                        break;
                    case 3://金额
                        break;
                    default:
                        continue;
                }
                if (isShow) {//如果显示
                    holder.setText(R.id.tv_coin_price, DoubleArith.scientificNotation(coinBean.getBalance(), 8));
                } else {//不显示
                    holder.setText(R.id.tv_coin_price, "********");
                }
                // The listener is set again so it captures the updated coinBean rather than the
                // object bound earlier.
                holder.itemView.setOnClickListener(v -> {
                            if (coinBean.getCoinName().toLowerCase().equals("aps")) {//去掉aps币种
                                ToastUtils.showShort(mContext.getString(R.string.asset_listadapter_temporary_notopen));
                                return;
                            }
                            LogUtils.e("OkHTTPViewHolder", coinBean.toString());
                            forward("/assets/coinTransactionListAty").withString("title", coinBean.getSymbol()).withParcelable("coin", coinBean).navigation(getActivity());
                        }
                );

            }
        }
    }

    /**
     * Rebinds every row in full so convert applies the new masking.
     */
    public void setShow(boolean show) {
        isShow = show;

        notifyDataSetChanged();
    }

    /**
     * Full bind: balance (masked or shown), icon, symbol, full name and the row's tap handler are
     * set on every call.
     */
    @Override
    protected void convert(BaseViewHolder helper, final CoinBean item) {
        super.convert(helper, item);

        if (isShow) {//如果显示
            helper.setText(R.id.tv_coin_price, DoubleArith.scientificNotation(item.getBalance(), 8));
        } else {//不显示
            helper.setText(R.id.tv_coin_price, "********");
        }

        LogUtils.e("convert", item.getIcon());
        ImageLoader.getInstance().loadImage(getActivity(), (ImageView) helper.getView(R.id.tv_coin_img), item.getIcon());
        helper.setText(R.id.tv_Coin_name, item.getSymbol());
        helper.setText(R.id.tv_Coin_AllName, "(" + item.getCoinName() + ")");

        helper.itemView.setOnClickListener(
                v -> {
                    if (item.getCoinName().toLowerCase().equals("aps")) {//去掉aps币种
                        ToastUtils.showShort(mContext.getString(R.string.asset_emporary_notopen));
                        return;
                    }
                    LogUtils.e("OkHTTPAdapter", item.toString());
                    forward("/assets/coinTransactionListAty").withString("title", item.getSymbol()).withParcelable("coin", item).navigation(getActivity());
                }
        );


    }
}

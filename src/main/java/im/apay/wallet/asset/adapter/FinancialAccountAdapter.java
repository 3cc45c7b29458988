/*
 * Lists financial accounts with alias, coin symbol, balance and icon, and supports partial
 * updates: when a change payload arrives, only the views named by its Bundle keys are refreshed
 * rather than the whole row. When the adapter is built with isIntent set, tapping a row opens the
 * transaction list for that account.
 */
package im.apay.wallet.asset.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.FinancialAccountVo;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.utils.DoubleArith;
import im.apay.wallet.core.imageloading.ImageLoader;

import java.util.List;

public class FinancialAccountAdapter extends BaseAdapter<FinancialAccountVo, BaseViewHolder> {

    /**
     * Whether rows open the transaction list when tapped; fixed at construction.
     */
    private boolean isIntent;

    public FinancialAccountAdapter(int layoutResId, @Nullable List<FinancialAccountVo> data,boolean isIntent) {
        super(layoutResId, data);
        this.isIntent = isIntent;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full bind, which ends in convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read and it has to be a Bundle; its keys pick what to
            // refresh, while the shown values come from the current item at this position, not
            // from the Bundle.
            Bundle b = (Bundle) payloads.get(0);
            FinancialAccountVo item = getData().get(position);
            for (String key : b.keySet()) {
                switch (key) {
                    case "Alias":
                        holder.setText(R.id.mName, item.getAccountAlias());
                        // falls through to refresh the symbol as well
                    case "Name":
                        holder.setText(R.id.mCoinName, item.getSymbol());
                        holder.setText(R.id.mUnit, " " + item.getSymbol());
                        break;
                    case "amount":
                        // Formatted the same way as in convert, so partial and full binds show the
                        // balance alike.
                        holder.setText(R.id.mBalance, DoubleArith.scientificNotation(item.getBalance(), 8));
                        break;
                    case "icon":
                        // The icon URL is the item's prefix joined to its icon path, loaded the
                        // same way as in convert.
                        ImageLoader.getInstance().Rounded_Rectangle(getActivity(), (ImageView) holder.getView(R.id.mIcon), item.getUrlPrefix() + item.getIcon(), -1, 360);
                        break;
                }
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FinancialAccountVo item) {
        super.convert(helper, item);
        helper.setText(R.id.mName, item.getAccountAlias());
        helper.setText(R.id.mCoinName, item.getSymbol());
        helper.setText(R.id.mUnit, " " + item.getSymbol());
        helper.setText(R.id.mBalance, DoubleArith.scientificNotation(item.getBalance(), 8));
        ImageLoader.getInstance().Rounded_Rectangle(getActivity(), (ImageView) helper.getView(R.id.mIcon), item.getUrlPrefix() + item.getIcon(), -1, 360);
        // The listener is set only when isIntent is true; the account goes along as a Parcelable
        // under mBean and its alias as the title.
        if (isIntent){
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forward("/assets/CoinFinancialTransactionListAty")
                            .withParcelable("mBean",item)
                            .withString("title",item.getAccountAlias())
                            .navigation(getActivity());
                }
            });
        }
    }

}

/*
 * Tells DiffUtil how to compare two CoinBean lists: items match by coin name, contents by equals,
 * and a changed item gets a Bundle payload holding only the fields that differ, so a bound holder
 * can update just those views. The lists are held by reference and must not change while the diff
 * runs.
 */
package im.apay.wallet.asset.diff;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import im.apay.wallet.common.bean.CoinBean;

import java.util.List;

public class HomeCoinDiffCallBack extends DiffUtil.Callback {

    private List<CoinBean> oldData, newData;

    public HomeCoinDiffCallBack(List<CoinBean> oldData, List<CoinBean> newData) {
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public int getOldListSize() {
        return oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the coin name alone, so a coin whose balance changed is still the same row;
        // a null old name throws here.
        return oldData.get(oldItemPosition).getCoinName().equals(newData.get(newItemPosition).getCoinName());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only when this returns false does DiffUtil ask getChangePayload for that pair.
        return oldData.get(oldItemPosition).equals(newData.get(newItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        CoinBean oldBean = oldData.get(oldItemPosition);
        CoinBean newBean = newData.get(newItemPosition);

        Bundle bundle = new Bundle();
        // Each differing field goes under its own key, such as the symbol under Name and the coin
        // name under details.
        if (!oldBean.getSymbol().equals(newBean.getSymbol())) {
            bundle.putString("Name", newBean.getSymbol());
        }

        if (!oldBean.getCoinName().equals(newBean.getCoinName())) {
            bundle.putString("details", newBean.getCoinName());
        }

        // Balances use exact double inequality, so 1.0 against 1.0000001 counts as changed and is
        // stored under amount.
        if (oldBean.getBalance() != newBean.getBalance()) {
            bundle.putDouble("amount", newBean.getBalance());
        }

        if (!oldBean.getIcon().equals(newBean.getIcon())) {
            bundle.putString("icon", newBean.getIcon());
        }
        // If equals saw a difference in a field not checked above, the bundle stays empty and null
        // is returned, which makes DiffUtil rebind the whole row with no payload.
        if (bundle.size() == 0) {
            return null;
        }
        return bundle;
    }

}

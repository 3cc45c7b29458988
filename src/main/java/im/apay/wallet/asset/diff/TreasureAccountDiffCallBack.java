/*
 * Tells DiffUtil how to compare two FinancialAccountVo lists: accounts match by coin name,
 * contents by equals, and a changed account yields a Bundle naming only the differing fields, so a
 * holder can refresh just those views. It checks one more field than the coin version, the account
 * alias. Both lists are held by reference and must stay unchanged during the diff.
 */
package im.apay.wallet.asset.diff;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import im.apay.wallet.asset.bean.FinancialAccountVo;

import java.util.List;

public class TreasureAccountDiffCallBack extends DiffUtil.Callback {

    private List<FinancialAccountVo> oldData, newData;

    public TreasureAccountDiffCallBack(List<FinancialAccountVo> oldData, List<FinancialAccountVo> newData) {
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
        // An account is identified only by coin name, so two accounts with the same coin name in
        // one list count as the same item; a null old name throws.
        return oldData.get(oldItemPosition).getCoinName().equals(newData.get(newItemPosition).getCoinName());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldData.get(oldItemPosition).equals(newData.get(newItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        FinancialAccountVo oldVo = oldData.get(oldItemPosition);
        FinancialAccountVo newVo = newData.get(newItemPosition);

        Bundle bundle = new Bundle();
        // Symbol goes under Name; a null old symbol would throw before any key is written.
        if (!oldVo.getSymbol().equals(newVo.getSymbol())) {
            bundle.putString("Name", newVo.getSymbol());
        }

        // The alias goes under Alias, a key the coin callback never uses.
        if (!oldVo.getAccountAlias().equals(newVo.getAccountAlias())) {
            bundle.putString("Alias", newVo.getAccountAlias());
        }

        if (!oldVo.getCoinName().equals(newVo.getCoinName())) {
            bundle.putString("details", newVo.getCoinName());
        }

        // Exact double comparison: a balance moving from 2.5 to 2.5000001 still puts amount in the
        // payload.
        if (oldVo.getBalance() != newVo.getBalance()) {
            bundle.putDouble("amount", newVo.getBalance());
        }

        if (!oldVo.getIcon().equals(newVo.getIcon())) {
            bundle.putString("icon", newVo.getIcon());
        }
        // When equals differed only in unchecked fields, the bundle is empty and returning null
        // makes DiffUtil do a full rebind for that account.
        if (bundle.size() == 0) {
            return null;
        }
        return bundle;
    }

}

package im.apay.wallet.asset.diff;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import im.apay.wallet.common.dbvo.AddressVo;

import java.util.List;

/**
 * DiffUtil callback for the address book list: rows are the same address when their database ids
 * match (or, without ids, when they are the same object), and unchanged when name and address
 * match.
 */
public class AddressManageDiffCallBack extends DiffUtil.Callback {

    private List<AddressVo> oldData, newData;

    public AddressManageDiffCallBack(List<AddressVo> oldData, List<AddressVo> newData) {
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
        AddressVo oldVo = oldData.get(oldItemPosition);
        AddressVo newVo = newData.get(newItemPosition);
        if (oldVo.getId() == null || newVo.getId() == null) {
            return oldVo == newVo;
        }
        return oldVo.getId().equals(newVo.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        AddressVo oldVo = oldData.get(oldItemPosition);
        AddressVo newVo = newData.get(newItemPosition);
        return TextUtils.equals(oldVo.getName(), newVo.getName())
                && TextUtils.equals(oldVo.getAddress(), newVo.getAddress());
    }
}

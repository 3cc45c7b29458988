/*
 * Lets DiffUtil work out how a list of trading records changed, so a RecyclerView updates only the
 * rows that moved or changed. Rows are matched by take code and compared in full with equals. For
 * a matched row that changed, getChangePayload returns a Bundle holding only whichever of the
 * appeal flag, take status, avatar or nickname differ.
 */
package im.apay.wallet.otc.diff;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import im.apay.wallet.otc.bean.BillsTaskListVo;

import java.util.List;

public class TradingRecordDiffCallBack extends DiffUtil.Callback {

    List<BillsTaskListVo.DataBean.RecordsBean> oldData;
    List<BillsTaskListVo.DataBean.RecordsBean> newData;

    public TradingRecordDiffCallBack(List<BillsTaskListVo.DataBean.RecordsBean> oldData, List<BillsTaskListVo.DataBean.RecordsBean> newData) {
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
        // The old record's take code must not be null, since equals is called on it.
        return oldData.get(oldItemPosition).getTakeCode().equals(newData.get(newItemPosition).getTakeCode());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        return oldData.get(oldItemPosition).equals(newData.get(newItemPosition));

    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        BillsTaskListVo.DataBean.RecordsBean oldBean = oldData.get(oldItemPosition);
        BillsTaskListVo.DataBean.RecordsBean newBean = newData.get(newItemPosition);
        Bundle bundle = new Bundle();
        if (oldBean.isAppeal() != newBean.isAppeal())
            bundle.putBoolean("isAppeal",newBean.isAppeal());

        if (oldBean.getTakeStatus()!=newBean.getTakeStatus())
            bundle.putInt("takeStatus",newBean.getTakeStatus());

        // A null avatar or nickname is compared like any other value.
        if (!TextUtils.equals(oldBean.getAvatar(), newBean.getAvatar()))
            bundle.putString("avatar",newBean.getAvatar());

        if (!TextUtils.equals(oldBean.getNickName(), newBean.getNickName()))
            bundle.putString("nickName",newBean.getNickName());

        // When none of the four tracked fields differ, for example a change elsewhere in the
        // record, the method returns null and the row is rebound in full. If only takeStatus went
        // from 1 to 4, the Bundle holds just takeStatus=4.
        if (bundle.size()==0)
            return null;
        return bundle;
    }

}

/*
 * DiffUtil callback for message lists. Items are matched by msgId and skipped when equals holds.
 * For a changed item the payload is a Bundle holding only the loading flag, error flag and image
 * that changed, or null when none of these three changed.
 */
package im.apay.wallet.chat.diff;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import im.apay.wallet.common.bean.MsgVo;

import java.util.List;

public class MessageDiffCallBack extends DiffUtil.Callback {

    private List<MsgVo> oldData, newData;

    public MessageDiffCallBack(List<MsgVo> oldData, List<MsgVo> newData) {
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
        return oldData.get(oldItemPosition).getMsgId() == newData.get(newItemPosition).getMsgId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        //旧数据与新数据是否一致
        return oldData.get(oldItemPosition).equals(newData.get(newItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        MsgVo oldData = this.oldData.get(oldItemPosition);
        MsgVo newData = this.newData.get(newItemPosition);
        Bundle bundle = new Bundle();
        if (oldData.getLoading() != newData.getLoading()) {
            // The Bundle is new and each key is checked once, so these keySet tests always pass
            // and each key is written at most once.
            if (!bundle.keySet().contains("isLoading")) {
                bundle.putBoolean("isLoading", newData.getLoading());
            }
        }

        if (oldData.getError() != newData.getError()) {
            if (!bundle.keySet().contains("isError")) {
                bundle.putBoolean("isError", newData.getError());
            }
        }

        // The image is compared only when the old message has one; a change from null to an image
        // adds no msgImg key.
        if (oldData.getMsgImg() != null) {
            if (!oldData.getMsgImg().equals(newData.getMsgImg())) {
                if (!bundle.keySet().contains("msgImg")) {
                    bundle.putString("msgImg", newData.getMsgImg());
                }
            }
        }

        //判断body体是不是空的，空的话就不让去调用payloads消耗
        return bundle.size() == 0 ? null : bundle;
    }


}

/*
 * DiffUtil callback comparing two snapshots of conversation history rows. Rows are matched by id,
 * fully equal rows are skipped, and for a changed row a Bundle payload carries only the fields
 * that differ so the adapter can update part of the row. The last message of each row is parsed
 * from JSON with Gson before its content, type, nickname and avatar are compared, while time and
 * unread count come straight from the row.
 */
package im.apay.wallet.chat.diff;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;

import im.apay.wallet.common.bean.MsgVo;
import im.apay.wallet.common.dbvo.HistoryVo;

import java.util.List;

/**
 * 刷新列表 更优体验的
 */
public class HistoryDiffCallBack extends DiffUtil.Callback {
    private List<HistoryVo> oldData, newData;

    public HistoryDiffCallBack(List<HistoryVo> oldData, List<HistoryVo> newData) {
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
        // Old rows need a non-null id, since equals is called on it.
        return oldData.get(oldItemPosition).getId().equals(newData.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldData.get(oldItemPosition).equals(newData.get(newItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        HistoryVo oldVo = oldData.get(oldItemPosition);
        HistoryVo newVo = newData.get(newItemPosition);
        // lastMsg is stored as JSON, so each call parses both messages again; an empty string
        // yields null, and then the row is rebound in full.
        MsgVo oldMsg = new Gson().fromJson(oldVo.getLastMsg(), MsgVo.class);
        MsgVo newMsg = new Gson().fromJson(newVo.getLastMsg(), MsgVo.class);
        if (oldMsg == null || newMsg == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        // Message contents are compared null-safely.
        if (!TextUtils.equals(oldMsg.getMsgContent(), newMsg.getMsgContent())) {
            bundle.putString("content", newMsg.getMsgContent());
        }
       if(oldMsg.getItemType()!=newMsg.getItemType()){
           bundle.putInt("type", newMsg.getItemType());
       }


            // Nickname and avatar are compared only when both sides are non-null, so a change to
            // or from null adds no key.
            if (oldMsg.getUserNike() != null && newMsg.getUserNike() != null) {
                if (!oldMsg.getUserNike().equals(newMsg.getUserNike())) {
                    bundle.putString("nickName", newMsg.getUserNike());
                }
            }
            if (oldMsg.getUserAvatar() != null && newMsg.getUserAvatar() != null) {

                if (!oldMsg.getUserAvatar().equals(newMsg.getUserAvatar())) {
                    bundle.putString("avatar", newMsg.getUserAvatar());
                }
            }


        if (oldVo.getLastTime() != newVo.getLastTime()) {
            bundle.putLong("time", newVo.getLastTime());
        }
        // For example, if only the unread count goes from 2 to 3, the payload is a one-key Bundle
        // with newContent=3 stored as a long.
        if (oldVo.getNewMsgCount() != newVo.getNewMsgCount()) {
            bundle.putLong("newContent", newVo.getNewMsgCount());
        }
        //判断body体是不是空的，空的话就不让去调用payloads消耗
        return bundle.size() == 0 ? null : bundle;

    }


}

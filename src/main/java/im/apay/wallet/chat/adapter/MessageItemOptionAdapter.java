package im.apay.wallet.chat.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.chat.R;
import im.apay.wallet.chat.aty.MessageCenterAty;
import im.apay.wallet.chat.bean.OptionEntity;
import im.apay.wallet.chat.db.HistoryVoManager;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.dbvo.HistoryVo;
import im.apay.wallet.common.dbvo.MessageVo;
import im.apay.wallet.common.vomanager.MessageVoManager;

import java.util.List;

public class MessageItemOptionAdapter extends BaseAdapter<OptionEntity, BaseViewHolder> {
    private PopupWindow mPopupWindow;
    private HistoryVo histort;

    MessageItemOptionAdapter(Activity activity, int layoutId, List<OptionEntity> data) {
        super(activity, layoutId, data);
    }

    void setPopupWindow(PopupWindow mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }

    void setHistory(HistoryVo vo){
        this.histort = vo;
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionEntity item) {
        super.convert(helper, item);
        helper.setText(R.id.mOptionName, item.getOptionName());
        helper.itemView.setOnClickListener(v -> {
            if (item.getIndex() == 1) {
                mPopupWindow.dismiss();
               List<MessageVo> messageVoList = MessageVoManager.getInstance().queryAllAsc(histort.getMsgConversationId());
                for (MessageVo contectVo:messageVoList) {
                    MessageVoManager.getInstance().delete(contectVo);
                }
                HistoryVo historyVo  = HistoryVoManager.getInstance().queryById(histort.getId());
                HistoryVoManager.getInstance().delete(historyVo);
                ((MessageCenterAty) getActivity()).onUpData();
            } else if (item.getIndex() == 2) {
                ToastUtils.showShort(mContext.getString(R.string.chat_msg_more));
                mPopupWindow.dismiss();
            }
            if (mOptionClickListener != null) {
                mOptionClickListener.clickListener(item.getIndex());
            }
        });
    }

    private OptionClickListener mOptionClickListener;

    public void setOptionClickListener(OptionClickListener mOptionClickListener) {
        this.mOptionClickListener = mOptionClickListener;
    }

    public interface OptionClickListener {
        void clickListener(int index);
    }
}

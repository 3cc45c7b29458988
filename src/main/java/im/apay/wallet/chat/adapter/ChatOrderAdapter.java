/*
 * Binds each order record into a list row: a masked take code, the formatted amount and a status
 * label. The send button passes the order to the presenter so it is posted as a chat message. The
 * arrow buttons scroll the list one item back or forward, and show a toast at the first or last
 * item. Button handlers read the holder's position when they are clicked, so they act on the row's
 * current place in the list.
 */
package im.apay.wallet.chat.adapter;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.chat.R;
import im.apay.wallet.chat.bean.WeOrdersVo;
import im.apay.wallet.chat.presenter.ChatPresenter;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.utils.DoubleArith;

import java.util.List;

public class ChatOrderAdapter extends BaseAdapter<WeOrdersVo.DataBean.RecordsBean, BaseViewHolder> {
    private ChatPresenter mChatPresenter;
    private String[] mOrderStatus;

    public ChatOrderAdapter(Activity activity, int layoutResId, List<WeOrdersVo.DataBean.RecordsBean> list, ChatPresenter presenter) {
        super(activity, layoutResId, list);
        mChatPresenter = presenter;

        // Labels indexed by takeStatus, valid from 0 to 4; a higher status throws
        // ArrayIndexOutOfBoundsException in convert.
        mOrderStatus=new String[]{"","待付款","待放币","订单取消","订单完成"};
    }

    @Override
    protected void convert(BaseViewHolder helper, WeOrdersVo.DataBean.RecordsBean data) {
        super.convert(helper, data);
        // Keeps the first three and the last four characters around four stars, so the take code
        // must have at least 4 characters.
        helper.setText(R.id.mOrderId,data.getTakeCode().substring(0,3) + "****" + data.getTakeCode().substring(data.getTakeCode().length() - 4));
        helper.setText(R.id.mAllAmount, DoubleArith.scientificNotation(data.getOrderMoney(), 2));
        helper.setText(R.id.mStatus, mOrderStatus[data.getTakeStatus()]);
        helper.getView(R.id.mSendOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Passes the maker user id as the first argument, which ChatAdapter fills with
                    // a conversation id when it calls sendOrderMsg.
                    mChatPresenter.sendOrderMsg(String.valueOf(data.getMakeUserId()), data.getTakeCode(), String.valueOf(data.getOrderMoney()), String.valueOf(data.getTakeStatus()));
            }
        });
        helper.getView(R.id.mArrowLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the first position the left arrow only shows a toast; otherwise the list
                // scrolls to the previous item.
                if (helper.getLayoutPosition() == 0){
                    ToastUtils.showShort(mContext.getString(R.string.chat_order_article));
                }
                else{
                    getRecyclerView().smoothScrollToPosition(helper.getLayoutPosition() - 1);
                }
            }
        });
        helper.getView(R.id.mArrowRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the last index, size - 1, the right arrow only shows a toast; otherwise the
                // list scrolls to the next item.
                if (helper.getLayoutPosition() == getData().size() - 1){
                    ToastUtils.showShort(mContext.getString(R.string.chat_order_end));
                }
                else{
                    getRecyclerView().smoothScrollToPosition(helper.getLayoutPosition() + 1);
                }
            }
        });
    }
}

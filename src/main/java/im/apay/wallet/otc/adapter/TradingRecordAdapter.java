/*
 * Renders OTC trade records in a list and routes taps to chat or to the order details. convert
 * does a full bind of a row: direction and coin, a relative time label, signed amount, paid money,
 * counterpart name, order state and appeal marker. onBindViewHolder with a Bundle payload redraws
 * only the parts named by its keys, so a partial refresh avoids rebinding the whole row. Tapping
 * the contact control first stores a local order hint for the counterpart conversation through
 * addOrderHint and then opens chat; tapping the row opens the details by take code.
 */
package im.apay.wallet.otc.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.bean.MsgVo;
import im.apay.wallet.common.dbvo.MessageVo;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.DoubleArith;
import im.apay.wallet.common.vomanager.MessageVoManager;
import im.apay.wallet.core.imageloading.ImageLoader;
import im.apay.wallet.otc.R;
import im.apay.wallet.otc.bean.BillsTaskListVo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TradingRecordAdapter extends BaseAdapter<BillsTaskListVo.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Order-state labels indexed by take status: 1 to 4 map to pending payment, pending, cancelled
     * and completed. Slot 0 is an empty label, and statuses above 4 are handled before indexing.
     */
    private String[] mOrderStatus;


    public TradingRecordAdapter(Activity activity, int layoutResId, List<BillsTaskListVo.DataBean.RecordsBean> data) {
        super(activity, layoutResId, data);
        mOrderStatus = new String[]{"", activity.getString(R.string.otc_pending_payment),
                activity.getString(R.string.otc_pending), activity.getString(R.string.otc_cancel_the_order),
                activity.getString(R.string.otc_order_completed)};
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payload the call falls back to the two-argument onBindViewHolder for a full
        // bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a Bundle; each key in it names one
            // field that changed.
            Bundle bundle = (Bundle) payloads.get(0);
            BillsTaskListVo.DataBean.RecordsBean recordsBean = getData().get(position);
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "isAppeal":
                        if (recordsBean.isAppeal()) {
                            holder.getView(R.id.mLine).setVisibility(View.VISIBLE);
                            holder.getView(R.id.mAppealStatus).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.mLine).setVisibility(View.GONE);
                            holder.getView(R.id.mAppealStatus).setVisibility(View.GONE);
                        }
                        // falls through: an appeal change also refreshes the order state
                    case "takeStatus":
                        // Same mapping as convert. For example, takeStatus 2 shows the pending
                        // label in red with the contact control visible, while 3 or 4 shows grey
                        // with contact hidden.
                        if (recordsBean.getTakeStatus() > 4) {
                            holder.setText(R.id.otc_list_order_state, mContext.getString(R.string.otc_order_error));
                        } else {
                            holder.setText(R.id.otc_list_order_state, mOrderStatus[recordsBean.getTakeStatus()]);
                        }
                        if (recordsBean.getTakeStatus() == 1 || recordsBean.getTakeStatus() == 2) {
                            holder.getView(R.id.otc_list_contact).setVisibility(View.VISIBLE);
                            holder.setTextColor(R.id.otc_list_order_state, getActivity().getResources().getColor(R.color.red_d0021b));
                        } else {
                            holder.getView(R.id.otc_list_contact).setVisibility(View.GONE);
                            holder.setTextColor(R.id.otc_list_order_state, getActivity().getResources().getColor(R.color.gray_99A3B4));
                        }
                        break;
                    case "avatar":
                        ImageLoader.getInstance().Rounded_Rectangle(getActivity(),
                                holder.getView(R.id.otc_list_head), recordsBean.getAvatar(), R.mipmap.default_avatar, 360);
                        break;
                    case "nickName":
                        holder.setText(R.id.otc_list_linkmen_name, recordsBean.getNickName());
                        break;
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final BillsTaskListVo.DataBean.RecordsBean item) {
        super.convert(helper, item);
        //以交易方向和币种名来显示类型
        if (item.getTradingDirection() == 1) {
            helper.setText(R.id.otc_list_buy_or_sell, mContext.getString(R.string.otc_trading_buy) + item.getCoinName());
        } else {
            helper.setText(R.id.otc_list_buy_or_sell, mContext.getString(R.string.otc_trading_sell) + item.getCoinName());
        }
        helper.setText(R.id.otc_list_deal_time, getTime(item.getCreateTime()));
        helper.setText(R.id.otc_list_deal_num_type, mContext.getString(R.string.otc_num) + "(" + item.getCoinName() + ")");
        // The amount and the pay money go through DoubleArith.scientificNotation with 8 and 2 as
        // the precision arguments.
        helper.setText(R.id.otc_list_deal_num, (item.getTradingDirection() == 1 ? "+" : "-")
                + DoubleArith.scientificNotation(item.getAmount(), 8));
        helper.setText(R.id.otc_list_deal_money_num, DoubleArith.scientificNotation(item.getPayMoney(), 2, false));
        helper.setText(R.id.otc_list_linkmen_name, item.getNickName());
        if (item.getTakeStatus() > 4) {
            helper.setText(R.id.otc_list_order_state, mContext.getString(R.string.otc_trading_order_error));
        } else {
            helper.setText(R.id.otc_list_order_state, mOrderStatus[item.getTakeStatus()]);
        }

        // Statuses 1 and 2 are the pending ones, so only they show the red state and the contact
        // control.
        if (item.getTakeStatus() == 1 || item.getTakeStatus() == 2) {
            helper.getView(R.id.otc_list_contact).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.otc_list_order_state, getActivity().getResources().getColor(R.color.red_d0021b));
        } else {
            helper.getView(R.id.otc_list_contact).setVisibility(View.GONE);
            helper.setTextColor(R.id.otc_list_order_state, getActivity().getResources().getColor(R.color.gray_99A3B4));
        }

        // The appeal marker and its divider line are toggled together, matching the isAppeal
        // payload case.
        if (item.isAppeal()){
            helper.getView(R.id.mLine).setVisibility(View.VISIBLE);
            helper.getView(R.id.mAppealStatus).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.mLine).setVisibility(View.GONE);
            helper.getView(R.id.mAppealStatus).setVisibility(View.GONE);
        }

        ImageLoader.getInstance().Rounded_Rectangle(getActivity(), helper.getView(R.id.otc_list_head), item.getAvatar(), R.mipmap.default_avatar, 360);

        // The conversation id is the other party: when the record's user is the taker, the maker's
        // id is used, otherwise the taker's.
        helper.getView(R.id.otc_list_contact).setOnClickListener(v -> {
            addOrderHint(item);
            forward("/chat/ChatAty")
                    .withString("conversationId", String.valueOf(item.getUserId() == item.getTakeUserId() ? item.getMakeUserId() : item.getTakeUserId()))
                    .withString("userName", item.getNickName())
                    .withString("userNick", item.getNickName())
                    .withString("userAvatar", item.getAvatar())
                    .navigation(getActivity());

        });

        helper.itemView.setOnClickListener(v -> {

            forward("/otc/QuickOtcOrderDetailsAty")
                    .withString("billCode", item.getTakeCode())
                    .navigation(getActivity());

        });


    }

    /**
     * Builds a label from epoch milliseconds. Times after today's 00:00 cutoff (seconds and
     * milliseconds are left as now) get the today string plus HH:mm, times after the day before
     * get the yesterday string, and older times get MM-dd HH:mm, or yy-MM-dd HH:mm before a
     * further cutoff. Each check mutates the same currentCa, so the steps must run in this order.
     */
    private String getTime(long mTime) {
        Date date = new Date(mTime);
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        SimpleDateFormat sdf = null;

        Date now = new Date();
        Calendar currentCa = Calendar.getInstance();
        currentCa.setTime(now);
        currentCa.set(Calendar.HOUR_OF_DAY, 0);
        currentCa.set(Calendar.MINUTE, 0);

        if (ca.after(currentCa)) {
            sdf = new SimpleDateFormat(" HH:mm");
            return mContext.getString(R.string.otc_nowadays) + sdf.format(date);
        }

        // Stepping the cutoff back one day turns it into yesterday's 00:00 for the second check.
        currentCa.add(Calendar.DATE, -1);
        if (ca.after(currentCa)) {
            sdf = new SimpleDateFormat(" HH:mm");
            return mContext.getString(R.string.otc_yesterday) + sdf.format(date);
        }

        // Both fields are set before the calendar recomputes, so a lenient Gregorian calendar
        // resolves January day 0 to the last day of the previous year as the cutoff; later times
        // drop the year from the format.
        currentCa.set(Calendar.DAY_OF_MONTH, 0);
        currentCa.set(Calendar.MONTH, 0);
        if (ca.after(currentCa)) {
            sdf = new SimpleDateFormat("MM-dd HH:mm");
        } else {
            sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
        }
        return sdf.format(date);
    }

    /**
     * 新增自己给自己的提示
     */

    private void addOrderHint(BillsTaskListVo.DataBean.RecordsBean item) {
        // The earlier order hint is deleted first. Then a type-0 MsgVo carrying the take code, pay
        // money and take status is serialized to JSON with Gson and stored as a type-1 MessageVo,
        // sent from the current user, in the counterpart's conversation.
        MessageVoManager.getInstance().deleteOrderHint();
        MsgVo msgVo = new MsgVo();
        msgVo.setMsgType(0);
        msgVo.setMsgUserId(CommonConstants.uid);
        msgVo.setCreateTime(TimeUtils.getNowMills());

        MsgVo.OrderDataBean orderDataBean = new MsgVo.OrderDataBean();
        orderDataBean.setOrderId(item.getTakeCode());
        orderDataBean.setOrderPrice(String.valueOf(item.getPayMoney()));
        orderDataBean.setOrderCode(String.valueOf(item.getTakeStatus()));
        msgVo.setOrderData(orderDataBean);

        Gson gson = new Gson();
        String msgString = gson.toJson(msgVo);


        MessageVo messageVo = new MessageVo();
        // Same counterpart rule as the contact click, so the hint lands in the conversation that
        // the chat screen opens with.
        messageVo.setConversationId(String.valueOf(item.getUserId() == item.getTakeUserId() ? item.getMakeUserId() : item.getTakeUserId()));
        messageVo.setMsg(msgString);
        messageVo.setMMessageType(1);
        messageVo.setFromId(CommonConstants.uid);
        messageVo.setMUserId(Long.valueOf(CommonConstants.uid));
        // The stored time reuses the message's creation time, so both records carry the same
        // timestamp.
        messageVo.setTime(msgVo.getCreateTime());

        MessageVoManager.getInstance().insertLong(messageVo);
    }


}

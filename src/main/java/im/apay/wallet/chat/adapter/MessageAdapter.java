package im.apay.wallet.chat.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import im.apay.wallet.chat.R;
import im.apay.wallet.chat.bean.OptionEntity;
import im.apay.wallet.chat.db.HistoryVoManager;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.bean.MsgVo;
import im.apay.wallet.common.dbvo.HistoryVo;
import im.apay.wallet.common.vomanager.MessageVoManager;
import im.apay.wallet.common.widget.dragbubble.DragBubbleView;
import im.apay.wallet.core.imageloading.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter<HistoryVo, MessageAdapter.MessageHolder> {


    public MessageAdapter(Activity activity, int resId, List<HistoryVo> list) {
        super(activity, resId, list);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            Bundle bundle = (Bundle) payloads.get(0);
            HistoryVo historyVo = getData().get(position);
            Gson gson = new Gson();
            MsgVo vo = gson.fromJson(historyVo.getLastMsg(), MsgVo.class);
            for (String key:bundle.keySet()) {
                switch (key) {
                    case "nickName":
                        holder.setText(R.id.mUserName, vo.getUserNike());
                        break;
                    case "time":
                        holder.setText(R.id.mTime, getTime(historyVo.getLastTime()));
                        break;
                    case "newContent":
                        holder.dragBubbleView.setBadgeNumber(historyVo.getNewMsgCount());
                        break;
                    case "avatar":
                        ImageLoader.getInstance().Rounded_Rectangle_5_PH_Avatar(getActivity(),
                                (ImageView) holder.getView(R.id.mAvatar), vo.getUserAvatar());
                        break;
                    case "type":
                    case "content":
                        switch (vo.getItemType()) {
                            case 1:
                                holder.setText(R.id.mUserMessage, vo.getMsgContent());
                                break;
                            case 2:
                                holder.setText(R.id.mUserMessage, mContext.getString(R.string.chat_msg_image));
                                break;
                            case 3:
                                holder.setText(R.id.mUserMessage, mContext.getString(R.string.chat_order));
                                break;
                        }
                        break;
                }
            }

        }
    }

    private void initPopWindow(MessageHolder holder, View v, HistoryVo msg) {
        List<OptionEntity> list = new ArrayList<>();
        list.add(new OptionEntity(1, mContext.getString(R.string.chat_msg_del)));
        View view = View.inflate(getActivity(), R.layout.item_list_option_pop, null);
        RecyclerView mRv = view.findViewById(R.id.mRv);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        MessageItemOptionAdapter messageItemOptionAdapter = new MessageItemOptionAdapter(getActivity(), R.layout.apt_item_option_message, list);
        mRv.setAdapter(messageItemOptionAdapter);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        float x = 0, y = 0;
        PopupWindow mPopupWindow = new PopupWindow(view, viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        messageItemOptionAdapter.setPopupWindow(mPopupWindow);
        messageItemOptionAdapter.setHistory(msg);
        mPopupWindow.setOutsideTouchable(true);
        if (holder.mRawX <= screenWidth / 2) {
            x = holder.mRawX + 20;
            if (holder.mRawY < (screenHeight / 3)) {
                y = holder.mRawY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_left_top);
            } else {
                y = holder.mRawY - viewHeight - 20;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_left_bottom);
            }
        } else {
            x = holder.mRawX - viewWidth - 20;
            if (holder.mRawY < (screenHeight / 3)) {
                y = holder.mRawY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_right_top);
            } else {
                y = holder.mRawY - viewHeight;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_right_bottom);
            }
        }
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) x, (int) y);
        mPopupWindow.setOnDismissListener(() -> v.setSelected(false));
    }

    @Override
    protected void convert(MessageHolder helper, HistoryVo item) {
        super.convert(helper, item);
        helper.itemView.setOnLongClickListener(v -> {
            helper.mRawX = helper.mEvent.getRawX();
            helper.mRawY = helper.mEvent.getRawY();
            initPopWindow(helper, helper.getView(R.id.mMessageItem), item);
            return true;
        });
        MsgVo msgVo;
        try {
            Gson gson = new Gson();
            msgVo = gson.fromJson(item.getLastMsg(), MsgVo.class);
        } catch (Exception e) {
            return;
        }
        switch (msgVo.getItemType()) {
            case 1:
                helper.setText(R.id.mUserMessage, msgVo.getMsgContent());
                break;
            case 2:
                helper.setText(R.id.mUserMessage, mContext.getString(R.string.chat_msg_usermsg));
                break;
            case 3:
                helper.setText(R.id.mUserMessage, mContext.getString(R.string.chat_msg_user_order));
                break;
        }
        helper.setText(R.id.mUserName, msgVo.getUserNike());
        helper.setText(R.id.mTime, getTime(item.getLastTime()));
        ImageLoader.getInstance().Rounded_Rectangle_5_PH_Avatar(
                getActivity(), (ImageView) helper.getView(R.id.mAvatar), msgVo.getUserAvatar());
        helper.dragBubbleView.setBadgeNumber(item.getNewMsgCount());
        String userName = msgVo.getUserNike();
        helper.itemView.setOnClickListener(v -> {
            HistoryVo historyVo = HistoryVoManager.getInstance().queryByConversationId(item.getMsgConversationId());
            historyVo.setNewMsgCount(0);
            HistoryVoManager.getInstance().update(historyVo);
            helper.getView(R.id.mMessageItem).setSelected(false);
            MessageVoManager.getInstance().deleteOrderHint();
            forward("/chat/ChatAty")
                    .withString("conversationId", item.getMsgConversationId())
                    .withString("userName", userName).navigation(getActivity());
        });
    }

    public class MessageHolder extends BaseViewHolder {
        MotionEvent mEvent;
        float mRawX, mRawY;
        DragBubbleView dragBubbleView;
        public MessageHolder(View view) {
            super(view);
            itemView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    if (getView(R.id.mMessageItem)!=null)
                        getView(R.id.mMessageItem).setSelected(true);
                    mEvent = event;
                }
                else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    if (getView(R.id.mMessageItem)!=null)
                        getView(R.id.mMessageItem).setSelected(false);
                }
                return false;
            });
            this.dragBubbleView = (DragBubbleView) this.getView(R.id.mBubbleView);
            if (this.dragBubbleView != null) {
                this.dragBubbleView.setBadgeNumber(0)
                        .setBadgeTextColor(Color.WHITE)
                        .setBadgeTextSize(12, true)
                        .setBadgeBackgroundSize(7)
                        .setBadgePadding(4.5f, true)
                        .setBadgeBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.blue_2D5AFF, null))
                        .setExactMode(false)
                        .setGravityOffset(0.0f, 0.0f, true);
            }
        }
    }

    private String getTime(long time) {
        Date date = new Date(time);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        Date now = new Date();
        Calendar today = Calendar.getInstance();
        today.setTime(now);
        today.set(Calendar.HOUR_OF_DAY, 0); //时
        today.set(Calendar.MINUTE, 0); //分
        if (cal.after(today)) {
            SimpleDateFormat format = new SimpleDateFormat(" HH:mm");
            String time00 = format.format(date);
            return mContext.getString(R.string.chat_msg_today) + time00;
        }
        today.add(Calendar.DATE, -1);
        if (cal.after(today)) {
            SimpleDateFormat format = new SimpleDateFormat(" HH:mm");
            String time00 = format.format(date);
            return mContext.getString(R.string.chat_msg_yesterday) + time00;
        }
        today.set(Calendar.DATE, 0);
        today.set(Calendar.MONTH, 0);
        if (cal.after(today)) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            String time00 = format.format(date);
            return time00;
        }
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm");
        String time00 = format.format(date);
        return time00;
    }
}

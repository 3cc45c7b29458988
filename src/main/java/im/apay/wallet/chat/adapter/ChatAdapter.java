/*
 * Renders a chat conversation in a RecyclerView using seven view types: text, image and order
 * cards, each in a left and a right form, plus an order hint card of type 0. convert does a full
 * bind of a row: a time header, the spinner and resend button for right-side types, the content
 * for the row's type, and the avatar. onBindViewHolder with a Bundle payload refreshes only the
 * loading or error state of a row. On text rows, the touch listener saves the press event so a
 * long press can open a copy popup near the finger. Tapping an order card routes to the order
 * detail screen, and the hint card's button sends the order into the chat through the presenter.
 */
package im.apay.wallet.chat.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import im.apay.wallet.chat.R;
import im.apay.wallet.chat.bean.OptionEntity;
import im.apay.wallet.chat.presenter.ChatPresenter;
import im.apay.wallet.common.base.AppManager;
import im.apay.wallet.common.base.BaseMultiItemAdapter;
import im.apay.wallet.common.bean.MsgVo;
import im.apay.wallet.common.vomanager.MessageVoManager;
import im.apay.wallet.core.imageloading.ImageLoader;
import im.apay.wallet.core.utils.picture.PictureSelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * 类描述：聊天Adapter
 */
public class ChatAdapter extends BaseMultiItemAdapter<MsgVo, ChatAdapter.MessageHolder> {
    /**
     * Presenter that convert and the payload path call to resend failed messages and to send order
     * messages.
     */
    private ChatPresenter mChatPresenter;
    /**
     * View type ids. Both switches compare them with MsgVo.getMsgType(), so a message's msgType
     * picks both its layout and how it is bound.
     */
    private static final int TEXT_MESSAGE_LEFT = 1;
    private static final int TEXT_MESSAGE_RIGHT = 2;
    private static final int IMG_MESSAGE_LEFT = 3;
    private static final int IMG_MESSAGE_RIGHT = 4;
    private static final int ORDER_MESSAGE_LEFT = 5;
    private static final int ORDER_MESSAGE_RIGHT = 6;
    private static final int ORDER_HINT = 0;
    /**
     * Order labels read by code. convert shows a fixed unknown-state label for codes above 4, so
     * only entries 0 to 4 are ever read.
     */
    private String[] mOrderStatus={"","待付款","待放币","订单取消","订单完成","","",""};
    /**
     * Registers one layout per view type, so each msgType value above inflates its own row layout.
     */
    public ChatAdapter(Activity context, List<MsgVo> data,ChatPresenter presenter) {
        super(context, data);
        addItemType(TEXT_MESSAGE_LEFT, R.layout.apt_item_chat_message_text_left);
        addItemType(TEXT_MESSAGE_RIGHT, R.layout.apt_item_chat_message_text_right);
        addItemType(IMG_MESSAGE_LEFT, R.layout.apt_item_chat_message_img_left);
        addItemType(IMG_MESSAGE_RIGHT, R.layout.apt_item_chat_message_img_right);
        addItemType(ORDER_MESSAGE_LEFT, R.layout.apt_item_chat_message_order_left);
        addItemType(ORDER_MESSAGE_RIGHT, R.layout.apt_item_chat_message_order_right);
        addItemType(ORDER_HINT, R.layout.apt_item_chat_message_order_hint);
        mChatPresenter=presenter;
    }
    /**
     * Keeps the last press event and the raw coordinates read from it for placing the popup, plus
     * a rotation animator for the row's loading view.
     */
    public class MessageHolder extends BaseViewHolder{
        float mRawX;
        float mRawY;
        MotionEvent mEvent;
        /**
         * Field initializers run right after super(itemView), so getView can already reach the
         * item view here. The animation turns the view two full rotations; its repeat count and
         * duration are set each time it is started.
         */
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(getView(R.id.mLoading), "rotation", 0f, 720f);

        public MessageHolder(View itemView) {
            super(itemView);

            // Only layouts that contain mContent get the touch listener.
            if (getView(R.id.mContent) != null){
                getView(R.id.mContent).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A press highlights the text and stores the event; the long-click handler
                        // later reads getRawX and getRawY from the stored event.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (getView(R.id.mContent) != null && getView(R.id.mContent) instanceof TextView){
                                getView(R.id.mContent).setSelected(true);
                                mEvent=event;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            if (getView(R.id.mContent) != null && getView(R.id.mContent) instanceof TextView){
                                getView(R.id.mContent).setSelected(false);
                            }
                        }
                        // Returning false leaves the event unconsumed, so the view's click and
                        // long-click listeners still fire.
                        return false;
                    }

                });
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the full bind runs through the base class, which ends in convert.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }
        else {
            // Only the first payload Bundle is read. Its keys choose which partial updates to run,
            // and the new state is read from the MsgVo at this position, not from the Bundle's
            // values.
            Bundle o = (Bundle) payloads.get(0);
            MsgVo msgVo = getData().get(position);

            for (String key : o.keySet()) {
                switch (key) {
                    case "isLoading":
                        LogUtils.e("ManagerListenerLoading", msgVo.toString());
                    // Only right-side types have the spinner and error views, so every other type
                    // is skipped.
                    switch (msgVo.getMsgType()){
                        case TEXT_MESSAGE_RIGHT:
                        case IMG_MESSAGE_RIGHT:
                        case ORDER_MESSAGE_RIGHT:
                            if (msgVo.getLoading()) {
                                holder.getView(R.id.mLoading).setVisibility(View.VISIBLE);
                                holder.animatorAlpha.setInterpolator(new LinearInterpolator());
                                holder.animatorAlpha.setRepeatCount(ObjectAnimator.INFINITE);
                                holder.animatorAlpha.setDuration(1000);
                                holder.animatorAlpha.start();
                            } else {
                                // end() moves the rotation to 720 degrees, which looks the same as
                                // 0, before the spinner is hidden.
                                holder.animatorAlpha.end();
                                holder.animatorAlpha.cancel();
                                holder.getView(R.id.mLoading).setVisibility(View.GONE);
                            }
                            break;
                    }
                        break;
                    case "isError":
                        switch (msgVo.getMsgType()){
                            case TEXT_MESSAGE_RIGHT:
                            case IMG_MESSAGE_RIGHT:
                            case ORDER_MESSAGE_RIGHT:
                                if (msgVo.getError()) {
                                    holder.getView(R.id.mError).setVisibility(View.VISIBLE);
                                    // The resend listener is set here as well, because a partial
                                    // bind does not run convert.
                                    holder.getView(R.id.mError).setOnClickListener(v -> {
                                        LogUtils.e("onClick", "error1");
                                        mChatPresenter.RepetitionSendMsg(msgVo.getMsgId(), String.valueOf(msgVo.getConversationId()));
                                    });
                                } else {
                                    holder.getView(R.id.mError).setVisibility(View.GONE);
                                }
                                break;
                        }
                        break;
                    case "msgImg":

                        break;

                }
            }
        }
    }

    @Override
    protected void convert(MessageHolder holder, MsgVo item) {
        super.convert(holder, item);
        // Shows the header on the first row, or when this message is at least 300000 ms (5
        // minutes) after the row above. For example, a gap of 299000 ms hides it and a gap of
        // 300000 ms shows it.
        if (getData().size() > 1 && holder.getLayoutPosition() != 0){
            if (item.getCreateTime() - getData().get(holder.getLayoutPosition() - 1).getCreateTime() < 300000){
                holder.getView(R.id.mItemTime).setVisibility(View.GONE);
            }
            else {
                holder.getView(R.id.mItemTime).setVisibility(View.VISIBLE);
                holder.setText(R.id.mItemTime, getTime(item.getCreateTime()));
            }
        }
        else {
            holder.getView(R.id.mItemTime).setVisibility(View.VISIBLE);
            holder.setText(R.id.mItemTime, getTime(item.getCreateTime()));
        }

        switch (item.getMsgType()){
            case TEXT_MESSAGE_RIGHT:
            case IMG_MESSAGE_RIGHT:
            case ORDER_MESSAGE_RIGHT:
                // Same spinner settings as the payload path: linear, repeating forever, 1000 ms
                // per cycle.
                if (item.getLoading()) {
                    holder.getView(R.id.mLoading).setVisibility(View.VISIBLE);
                    holder.animatorAlpha.setInterpolator(new LinearInterpolator());
                    holder.animatorAlpha.setRepeatCount(ObjectAnimator.INFINITE);
                    holder.animatorAlpha.setDuration(1000);
                    holder.animatorAlpha.start();
                } else {
                    holder.animatorAlpha.end();
                    holder.animatorAlpha.cancel();
                    holder.getView(R.id.mLoading).setVisibility(View.GONE);
                }
                // A failed send shows the error button, and tapping it resends by message id and
                // conversation id.
                if (item.getError()) {
                    holder.getView(R.id.mError).setVisibility(View.VISIBLE);
                    holder.getView(R.id.mError).setOnClickListener(v -> mChatPresenter.RepetitionSendMsg(item.getMsgId(), String.valueOf(item.getConversationId())));
                } else {
                    holder.getView(R.id.mError).setVisibility(View.GONE);
                }
                break;
        }

        switch (item.getMsgType()){
            case TEXT_MESSAGE_LEFT:
            case TEXT_MESSAGE_RIGHT:
                holder.setText(R.id.mContent, item.getMsgContent());
                // Reads the press event saved by the touch listener. If that listener never saw
                // ACTION_DOWN, mEvent is still null here.
                holder.getView(R.id.mContent).setOnLongClickListener(v -> {
                    holder.mRawX = holder.mEvent.getRawX();
                    holder.mRawY = holder.mEvent.getRawY();
                    initPopWindow(holder, holder.getView(R.id.mContent), item);
                    return false;
                });
                // A tap clears the highlight that the press set.
                holder.getView(R.id.mContent).setOnClickListener(v -> holder.getView(R.id.mContent).setSelected(false));
                break;
            case IMG_MESSAGE_LEFT:
            case IMG_MESSAGE_RIGHT:
                RequestOptions options;
                // Caches in memory and on disk, applies center-inside and then 10pt rounded
                // corners, shows no_img on failure, and decodes at 400x300 pt converted to pixels.
                options = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transforms(new CenterInside(), new RoundedCorners(AdaptScreenUtils.pt2Px(10))).error(R.mipmap.no_img).override(AdaptScreenUtils.pt2Px(400), AdaptScreenUtils.pt2Px(300));
                ImageLoader.getInstance().loadImage(getActivity(), (ImageView) holder.getView(R.id.mImgContent), item.getMsgImg(), options);
                holder.getView(R.id.mImgContent).setOnClickListener(v -> {
                    List<LocalMedia> selectList = new ArrayList<>();
                    // Wraps the image URL in a single LocalMedia so the external preview opens it
                    // at index 0.
                    selectList.add(new LocalMedia(item.getMsgImg(), 0L, 1, "image/jpeg"));
                    PictureSelector.create(getActivity()).themeStyle(R.style.picture_Sina_style).openExternalPreview(0, selectList);
                });
                break;
            case ORDER_MESSAGE_RIGHT:
            case ORDER_MESSAGE_LEFT:
                holder.setText(R.id.mOrderId, item.getOrderData().getOrderId());
                holder.setText(R.id.mOrderPrice, item.getOrderData().getOrderPrice());
                // Integer.valueOf throws NumberFormatException on a non-numeric code. A code of
                // "3" shows mOrderStatus[3], while "6" shows the unknown-state label.
                Integer orderCode = Integer.valueOf(item.getOrderData().getOrderCode());
                if (orderCode > 4) {
                    holder.setText(R.id.mOrderState,"未知状态");
                }
                else{
                    holder.setText(R.id.mOrderState, mOrderStatus[orderCode]);
                }

                // Codes 1, 2, 5, 6 and 7 are drawn red and every other code gray, so codes 5 to 7
                // are red even though they show the unknown-state label.
                if (Integer.valueOf(item.getOrderData().getOrderCode()) == 1 ||
                        Integer.valueOf(item.getOrderData().getOrderCode()) == 2 ||
                        Integer.valueOf(item.getOrderData().getOrderCode()) == 5 ||
                        Integer.valueOf(item.getOrderData().getOrderCode()) == 6 ||
                        Integer.valueOf(item.getOrderData().getOrderCode()) == 7) {
                    holder.setTextColor(R.id.mOrderState, getActivity().getResources().getColor(R.color.red_d0021b));
                } else {
                    holder.setTextColor(R.id.mOrderState, getActivity().getResources().getColor(R.color.gray_99A3B4));
                }
                holder.getView(R.id.mLayoutContent).setOnClickListener(v -> {
                    // AppManager.killOtherOrderDetailsAty is called before routing to the order
                    // detail path, which receives the order id as billCode.
                    AppManager.getInstance().killOtherOrderDetailsAty();
                    forward("/otc/QuickOtcOrderDetailsAty").withString("billCode", item.getOrderData().getOrderId()).navigation(getActivity());
                });
                break;
            // The hint card binds its order fields the same way as an order card, but its button
            // sends the order instead of opening details.
            case ORDER_HINT:
                holder.setText(R.id.mOrderId, item.getOrderData().getOrderId());
                holder.setText(R.id.mOrderPrice, item.getOrderData().getOrderPrice());
                Integer orderCodes = Integer.valueOf(item.getOrderData().getOrderCode());
                if (orderCodes > 4) {
                    holder.setText(R.id.mOrderState,"未知状态");
                }
                else{
                    holder.setText(R.id.mOrderState, mOrderStatus[orderCodes]);
                }

                if (Integer.valueOf(item.getOrderData().getOrderCode()) == 1 ||
                        Integer.valueOf(item.getOrderData().getOrderCode()) == 2 ||
                        Integer.valueOf(item.getOrderData().getOrderCode()) == 5 ||
                        Integer.valueOf(item.getOrderData().getOrderCode()) == 6 ||
                        Integer.valueOf(item.getOrderData().getOrderCode()) == 7) {
                    holder.setTextColor(R.id.mOrderState, getActivity().getResources().getColor(R.color.red_d0021b));
                } else {
                    holder.setTextColor(R.id.mOrderState, getActivity().getResources().getColor(R.color.gray_99A3B4));
                }
                holder.getView(R.id.mSendOrder).setOnClickListener(v -> {
                    // Removes the hint from MessageVoManager before asking the presenter to send
                    // the order to this conversation.
                    MessageVoManager.getInstance().deleteOrderHint();
                    mChatPresenter.sendOrderMsg(String.valueOf(item.getConversationId()), item.getOrderData().getOrderId(), item.getOrderData().getOrderPrice(), item.getOrderData().getOrderCode());
                });
                break;
        }

        // getUserAvatar must not be null. When it is empty, no image is loaded and the view keeps
        // whatever it showed before.
        if (!item.getUserAvatar().isEmpty()){
            ImageLoader.getInstance().Rounded_Rectangle_5_PH_Avatar(getActivity(), (ImageView) holder.getView(R.id.mAvatar), item.getUserAvatar());
        }
    }

    /**
     * Builds a popup with one option, copy. It measures the popup's natural size and places the
     * popup beside the long-press point.
     */
    private void initPopWindow(MessageHolder holder, View changeView, MsgVo msgVo) {
        List<OptionEntity> list = new ArrayList<>();
        // 3 = copy option
        list.add(new OptionEntity(3, mContext.getString(R.string.chat_copy)));
        View contentView = View.inflate(getActivity(), R.layout.item_list_option_pop, null);

        RecyclerView mRv = contentView.findViewById(R.id.mRv);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        MessageItemOptionAdapter optionAdapter = new MessageItemOptionAdapter(getActivity(), R.layout.apt_item_option_message, list);
        mRv.setAdapter(optionAdapter);
        // Measuring with UNSPECIFIED gives the popup's natural width and height, which are then
        // used for the popup's width and for the placement offsets.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int optionWidth = contentView.getMeasuredWidth();
        int optionHeight = contentView.getMeasuredHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        PopupWindow popupWindow = new PopupWindow(contentView, optionWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        optionAdapter.setPopupWindow(popupWindow);
        optionAdapter.setOptionClickListener(id -> {
            // Copies the message text as plain text to the clipboard, shows a toast and closes the
            // popup.
            if (id == 3){
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, msgVo.getMsgContent());
                clipboard.setPrimaryClip(clip);
                ToastUtils.showShort(getActivity().getString(R.string.coopy_successful));
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        int x, y;
        float buffer = 20;
        // A press in the left half puts the popup 20 px to the right of the finger; a press in the
        // right half puts it to the left. In the top third of the screen the popup's top edge sits
        // at the finger; lower down the popup sits above the finger. For example, on a 1080x1920
        // screen, a press at (900, 1500) with a 300x120 popup gives x = 900-300-20 = 580 and y =
        // 1500-120 = 1380. That right-bottom case adds no vertical buffer, while left-bottom also
        // subtracts 20.
        if (holder.mRawX <= screenWidth / 2f) {
            x = (int)(holder.mRawX + buffer);
            if (holder.mRawY < screenHeight / 3f) {
                y = (int)holder.mRawY;
                popupWindow.setAnimationStyle(R.style.pop_anim_left_top);
            }
            else{
                y = (int)(holder.mRawY - optionHeight - buffer);
                popupWindow.setAnimationStyle(R.style.pop_anim_left_bottom);
            }
        }
        else{
            x = (int)(holder.mRawX - optionWidth - buffer);
            if (holder.mRawY < screenHeight / 3f) {
                y = (int)holder.mRawY;
                popupWindow.setAnimationStyle(R.style.pop_anim_right_top);
            }
            else{
                y = (int)(holder.mRawY - optionHeight);
                popupWindow.setAnimationStyle(R.style.pop_anim_right_bottom);
            }
        }

        // Shows the popup at absolute screen coordinates in the activity's decor view, with no
        // gravity applied.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
        // Closing the popup clears the text highlight set on press.
        popupWindow.setOnDismissListener(() -> changeView.setSelected(false));
    }

    /**
     * Cancels any Glide load on a recycled image row, so a late load does not land on the row's
     * next message.
     */
    @Override
    public void onViewRecycled(@NonNull MessageHolder holder) {
        super.onViewRecycled(holder);
        ImageView mImgContent = (ImageView)holder.getView(R.id.mImgContent);
        if (mImgContent != null) {
            Glide.with(getActivity()).clear(mImgContent);
        }
    }

    /**
     * Builds the label by comparing against cutoffs in one Calendar. First it uses today with hour
     * and minute set to 0; seconds and milliseconds keep their current values. Later than that
     * gives "today HH:mm". Otherwise one day earlier is the next cutoff, and later than that gives
     * "yesterday HH:mm".
     */
    private String getTime(long creatTime){
        Date simpleDate = new Date(creatTime);
        Calendar calendarProcessing = Calendar.getInstance();
        calendarProcessing.setTime(simpleDate);
        Date nowDate = new Date();
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(nowDate);
        calendarNow.set(Calendar.HOUR_OF_DAY, 0);
        calendarNow.set(Calendar.MINUTE, 0);

        SimpleDateFormat simpleDateFormat;
        if (calendarProcessing.after(calendarNow)) {
            simpleDateFormat = new SimpleDateFormat(" HH:mm");
            String stringDate = simpleDateFormat.format(simpleDate);
            return mContext.getString(R.string.chat_today) + stringDate;
        }
        else {
            calendarNow.add(Calendar.DAY_OF_MONTH, -1);
            if (calendarProcessing.after(calendarNow)) {
                simpleDateFormat = new SimpleDateFormat(" HH:mm");
                String stringDate = simpleDateFormat.format(simpleDate);
                return mContext.getString(R.string.chat_yesterday) + stringDate;
            }
            else {
                // Lenient Calendar resolves day 0 of month 0 to the last day of the previous year.
                // Later times use MM-dd HH:mm and older ones add the two-digit year.
                calendarNow.set(Calendar.DATE, 0);
                calendarNow.set(Calendar.MONTH, 0);
                if (calendarProcessing.after(calendarNow)) {
                    simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                }
                else {
                    simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
                }
                return simpleDateFormat.format(simpleDate);
            }
        }
    }
}

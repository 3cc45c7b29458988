/*
 * Drives an order details screen: it observes order details from a polling view model, turns
 * countdowns that reached zero into timeout statuses, and renders each take status through the
 * view contract. A countdown timer is restarted when the status changes or after a pause. Its
 * progress and end callbacks write the status hint for the status last processed. Button
 * visibility comes from a hex bitmask flag in the order data. The cancel, confirm-payment and
 * release actions open dialogs, call their view models with billCode, then refetch details so the
 * new status comes back through the same observer.
 */
package im.apay.wallet.otc.presenter;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.MsgVo;
import im.apay.wallet.common.bean.OtcDetailsVo;
import im.apay.wallet.common.bean.TakePayRespBean;
import im.apay.wallet.common.dbvo.MessageVo;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.ValueAnimatorUtil;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.common.utils.polling.PollingTimeModel;
import im.apay.wallet.common.viewmodel.VerifyPayKeyVM;
import im.apay.wallet.common.vomanager.MessageVoManager;
import im.apay.wallet.otc.R;
import im.apay.wallet.otc.contract.QuickOtcOrderDetailsContract;
import im.apay.wallet.otc.pop.ClearPayDialog;
import im.apay.wallet.otc.pop.PayPromptDialog;
import im.apay.wallet.otc.vm.CancelOrderVM;
import im.apay.wallet.otc.vm.ConfirmCurrencyVM;
import im.apay.wallet.otc.vm.ConfirmPaymentVM;
import im.apay.wallet.otc.vm.OtcOrderDetailsViewModel;

import java.math.BigDecimal;

public class QuickOtcOrderDetailsPresenter extends BasePresenter<QuickOtcOrderDetailsContract.View> implements QuickOtcOrderDetailsContract.Presenter, PollingTimeModel.PollingListener {

    /**
     * Take status codes as returned by getTakeStatus; codes 5 to 7 are also set locally by the
     * details observer when a countdown has reached zero.
     */
    private static final int WAIT_FOR_PAYMENT = 1;
    private static final int WAIT_TO_PUT_COIN = 2;
    public static final int ORDER_CANCEL = 3;
    public static final int ORDER_SUCCESS = 4;
    private static final int WAIT_FOR_PAYMENT_TIMEOUT = 5;
    private static final int WAIT_FOR_PAYMENT_TIMEOUT_CANCEL = 6;
    private static final int WAIT_TO_PUT_COIN_TIMEOUT = 7;

    private FragmentActivity mContext;
    /**
     * Last take status handled by setOrderState; 0 matches no code, so the first data always
     * counts as a change. It is assigned only at the end of setOrderState, so the switch there
     * compares against the previous status.
     */
    private int mOrderState = 0;
    /**
     * Appeal flag of the previous data, so the timeout branches re-render when an appeal starts or
     * ends while the status stays the same.
     */
    private boolean hasAppeal = false;

    private PollingTimeModel timeModel;
    private OtcOrderDetailsViewModel mOtcOrderDetailsViewModel;
    private ClearPayDialog mClearPayDialog;
    private PayPromptDialog mPayPromptDialog;
    private CancelOrderVM mCancelOrderVM;
    private ConfirmPaymentVM mConfirmPaymentVM;
    private ConfirmCurrencyVM mConfirmCurrencyVM;
    private VerifyPayKeyVM mVerifyPayKeyVM;
    /**
     * Latest order details; null until the first emission, and the observer relies on that to spot
     * first data.
     */
    private OtcDetailsVo mDataBean;
    private boolean isExtend = true;
    /**
     * Payment method last passed to fixedOrderData; the user payment id and QR code are compared
     * so unchanged fixed data is not redrawn.
     */
    private TakePayRespBean mPayType;
    /**
     * Payment id shown in the waiting-for-payment layout; if it changes, that status is redrawn
     * even though the status code is the same.
     */
    private long userPaymentId = 0;

    private int mOrderInfoExtendHeight = 0;
    private int mOrderInfoShrinkHeight = 0;

    /**
     * Key for every details, cancel, confirm and release request; stays empty until setBillCode,
     * so it must be set before onResume.
     */
    private String billCode = "";
    /**
     * When true, the next render restarts the countdown even if the status is unchanged. It starts
     * true and is set again on pause because onPause stops the timer.
     */
    private boolean setPolling = true;

    public QuickOtcOrderDetailsPresenter(FragmentActivity mContext, QuickOtcOrderDetailsContract.View view) {
        this.mContext = mContext;
        attachView(view);
        mClearPayDialog = new ClearPayDialog(mContext);
        mPayPromptDialog = new PayPromptDialog(mContext);
        timeModel = new PollingTimeModel(this);
        // View models are scoped to the activity, so the same instances are returned to anything
        // else that fetches them from this activity.
        mOtcOrderDetailsViewModel = ViewModelProviders.of(mContext).get(OtcOrderDetailsViewModel.class);
        // For each emission: map zero countdowns to timeout statuses, notify first data and
        // payment-method changes, then render the status.
        mOtcOrderDetailsViewModel.getOrderDetails().observe(mContext, mDataBean -> {
            // 倒计时结束时，把状态改为对应的超时状态
            int nowTakeStatus;
            switch (mDataBean.getTakeStatus()) {
                case QuickOtcOrderDetailsPresenter.WAIT_FOR_PAYMENT:
                    // Example: status 1 with payCountdown 0 becomes 5, or 6 when paymentTimeout is
                    // also 0; a positive payCountdown keeps status 1. The emitted object itself is
                    // changed, so getDataBean later returns the mapped status.
                    if (mDataBean.getPayCountdown() == 0) {
                        nowTakeStatus = 5;
                        if (mDataBean.getPaymentTimeout() == 0) {
                            nowTakeStatus = 6;
                        }
                        mDataBean.setTakeStatus(nowTakeStatus);
                    }
                    break;
                case QuickOtcOrderDetailsPresenter.WAIT_TO_PUT_COIN:
                    if (mDataBean.getCoinCountdown() == 0) {
                        mDataBean.setTakeStatus(7);
                    }
                    break;
            }
            // Runs before this.mDataBean is assigned below, so OrderPaymentData is called only for
            // the first emission.
            if (this.mDataBean == null) {
                getView().OrderPaymentData(mDataBean);
            }
            // With no payment method stored yet, the first emission always sends the fixed data;
            // later only a different payment id or QR code does.
            if (mPayType == null || mDataBean.getTakePayResp().getUserPaymentId() != mPayType.getUserPaymentId() || !mDataBean.getTakePayResp().getQrCode().equals(mPayType.getQrCode())) {
                mPayType = mDataBean.getTakePayResp();
                getView().fixedOrderData(mDataBean);
            }
            this.mDataBean = mDataBean;
            // 根据状态进行刷新
            setOrderState(mDataBean);
        });
        mCancelOrderVM = ViewModelProviders.of(mContext).get(CancelOrderVM.class);
        // After a cancel, the view receives the source value passed to clearOrder, then details
        // are fetched again.
        mCancelOrderVM.getLiveData().observe(mContext, vo -> {
            getView().sureClearOrder(vo.getFrom());
            mOtcOrderDetailsViewModel.start(billCode);
        });
        mConfirmPaymentVM = ViewModelProviders.of(mContext).get(ConfirmPaymentVM.class);
        mConfirmPaymentVM.getLiveData().observe(mContext, vo -> mOtcOrderDetailsViewModel.start(billCode));
        mConfirmCurrencyVM = ViewModelProviders.of(mContext).get(ConfirmCurrencyVM.class);
        // Last step of the release flow: putCoin dialog, pay key check, mConfirmCurrencyVM.load,
        // then here. The loading dialog shown here is dismissed by setOrderState when the fetched
        // data arrives. mVerifyPayKeyVM is assigned below, but the lambda reads the field only
        // when it runs.
        mConfirmCurrencyVM.getLiveData().observe(mContext, vo -> {
            mVerifyPayKeyVM.dismiss();
            //此处进行刷新数据
            LoadingDialogUtils.getInstance().showLoadingDialog("");
            mOtcOrderDetailsViewModel.start(billCode);
        });
        mVerifyPayKeyVM = ViewModelProviders.of(mContext).get(VerifyPayKeyVM.class);
        // A successful pay key check sends the release request for this bill.
        mVerifyPayKeyVM.getLiveObservableData().observe(mContext, (bean) -> mConfirmCurrencyVM.load(billCode));
    }

    /**
     * Renders a status only when it differs from the last one, or when the appeal, payment method
     * or pause state changed, so repeated polling emissions neither redraw the view nor restart
     * the timer. Afterwards it updates buttons from the flag and records the status.
     */
    private void setOrderState(OtcDetailsVo vo) {
        if (getView() == null) {
            return;
        }
        // Dismissed for every status, which ends the spinner shown by the release flow.
        LoadingDialogUtils.getInstance().dismiss();
        switch (vo.getTakeStatus()) {
            case WAIT_FOR_PAYMENT://等待款项
                // Restart the countdown from the server value on entering this status or after a
                // pause; otherwise the running timer keeps going.
                if (setPolling || mOrderState != WAIT_FOR_PAYMENT) {
                    timeModel.stop();
                    timeModel.polling(vo.getPayCountdown());
                    setPolling = false;
                }
                // A different payment method while still in this status also redraws the layout.
                if (mOrderState != WAIT_FOR_PAYMENT || userPaymentId != vo.getTakePayResp().getUserPaymentId()) {
                    userPaymentId = vo.getTakePayResp().getUserPaymentId();
                    getView().stateChange(vo);
                    // Directions 1 and 2 get separate layouts; direction 1 also gets the
                    // auto-confirm and call flags, where the value 1 means true.
                    if (vo.getTradingDirection() == 1) {
                        getView().waitPayBuyOrder(vo.getTakePayResp().getIsAutoConfirm() == 1, vo.getTakePayResp().getIsCall() == 1);
                    } else {
                        getView().waitPaySellOrder();
                    }
                }
                break;
            case WAIT_TO_PUT_COIN://等待放币
                if (setPolling || mOrderState != WAIT_TO_PUT_COIN) {
                    timeModel.stop();
                    timeModel.polling(vo.getCoinCountdown());
                    setPolling = false;
                }
                if (mOrderState != WAIT_TO_PUT_COIN) {
                    getView().stateChange(vo);
                    if (vo.getTradingDirection() == 1) {
                        getView().waitPutCoinBuyOrder();
                    } else {
                        getView().waitPutCoinSellOrder();
                    }
                }
                break;
            case WAIT_FOR_PAYMENT_TIMEOUT_CANCEL://付款超时关闭
                // Skip when already shown and the appeal flag is unchanged, since only the appeal
                // alters this hint.
                if (mOrderState == WAIT_FOR_PAYMENT_TIMEOUT_CANCEL && vo.isIsAppeal() == hasAppeal) {
                    break;
                }
                timeModel.stop();
                if (vo.isIsAppeal()) {
                    // Hint priority: more than one appeal, then an appeal by the current user (uid
                    // match), then one by the other side, split by direction.
                    if (vo.getAppealCount() > 1) {
                        getView().statusHint(mContext.getString(R.string.otc_detailsp_order_appeal), "", "");
                    } else {
                        if (vo.getAppealUserId().equals(CommonConstants.uid)) {
                            getView().statusHint(mContext.getString(R.string.otc_detailsp_appeal), "", "");
                        } else {
                            if (vo.getTradingDirection() == 1) {
                                getView().statusHint(mContext.getString(R.string.otc_detailsp_side_appeal), "", "");
                            } else {
                                getView().statusHint(mContext.getString(R.string.otc_detailsp_pay_appeal), "", "");
                            }
                        }
                    }
                } else {
                    if (vo.getTradingDirection() == 1) {
                        getView().statusHint(mContext.getString(R.string.otc_detailsp_cancel_appeal), "", "");
                    } else {
                        getView().statusHint(mContext.getString(R.string.otc_detailsp_nopay_appeal), "", "");
                    }
                }
                getView().stateChange(vo);
                if (vo.getTradingDirection() == 1) {
                    getView().waitPayTimeoutBuyOrder();
                } else {
                    getView().waitPayTimeoutSellOrder();
                }
                break;
            case WAIT_TO_PUT_COIN_TIMEOUT://等待放币超时
                // Same skip rule as above. Unlike the payment timeout case, stateChange is called
                // before the hint is set here.
                if (mOrderState == WAIT_TO_PUT_COIN_TIMEOUT && vo.isIsAppeal() == hasAppeal) {
                    break;
                }
                timeModel.stop();
                getView().stateChange(vo);
                if (vo.isIsAppeal()) {
                    if (vo.getAppealCount() > 1) {
                        getView().statusHint(mContext.getString(R.string.otc_timeout_order_appeal), "", "");
                    } else {
                        if (vo.getAppealUserId().equals(CommonConstants.uid)) {
                            getView().statusHint(mContext.getString(R.string.otc_timeout_appeal), "", "");
                        } else {
                            getView().statusHint(mContext.getString(R.string.otc_timeout_side_appeal), "", "");
                        }
                    }
                } else {
                    if (vo.getTradingDirection() == 1) {
                        getView().statusHint(mContext.getString(R.string.otc_timeout_contact_appeal), "", "");
                    } else {
                        getView().statusHint(mContext.getString(R.string.otc_timeout_refund_money), "", "");
                    }
                }
                if (vo.getTradingDirection() == 1) {
                    getView().waitPutCoinTimeoutBuyOrder();
                } else {
                    getView().waitPutCoinTimeoutSellOrder();
                }
                break;
            case WAIT_FOR_PAYMENT_TIMEOUT://等待付款超时
                // Skip only when status and appeal are unchanged and either there is an appeal
                // (timer stopped) or the timer was already set since the last pause. After a
                // resume with no appeal it falls through and restarts the timer.
                if (mOrderState == WAIT_FOR_PAYMENT_TIMEOUT && vo.isIsAppeal() == hasAppeal && (vo.isIsAppeal() || !setPolling)) {
                    break;
                }
                getView().stateChange(vo);
                if (vo.isIsAppeal()) {
                    timeModel.stop();
                    if (vo.getAppealCount() > 1) {
                        getView().statusHint(mContext.getString(R.string.otc_quickp_order_appeal), "", "");
                    } else {
                        if (vo.getAppealUserId().equals(CommonConstants.uid)) {
                            getView().statusHint(mContext.getString(R.string.otc_quickp_appeal), "", "");
                        } else {
                            if (vo.getTradingDirection() == 1) {
                                getView().statusHint(mContext.getString(R.string.otc_quickp_side_appeal), "", "");
                            } else {
                                getView().statusHint(mContext.getString(R.string.otc_quickp__appeal), "", "");
                            }
                        }
                    }
                } else if (setPolling || mOrderState != WAIT_FOR_PAYMENT_TIMEOUT) {
                    timeModel.stop();
                    if (vo.getTradingDirection() == 1) {
                        getView().statusHint(mContext.getString(R.string.otc_quickp_already_appeal), "", "");
                    } else {
                        timeModel.polling(vo.getPaymentTimeout());
                    }
                    setPolling = false;
                }
                if (vo.getTradingDirection() == 1) {
                    getView().waitPayTimeoutBuyOrder();
                } else {
                    getView().waitPayTimeoutSellOrder();
                }
                break;
            case ORDER_SUCCESS://成功
            case ORDER_CANCEL://取消
                // Terminal statuses render once; going from success to cancel or back is not
                // redrawn.
                if (mOrderState == ORDER_SUCCESS || mOrderState == ORDER_CANCEL) {
                    break;
                }
                timeModel.stop();
                getView().stateChange(vo);
                break;
        }
        // Button visibility is recomputed only when the flag text differs from the one last
        // applied.
        if (!flag.equals(vo.getFlag())) {
            flag = vo.getFlag();
            boolean rb1;
            boolean rb2;
            boolean rb3;
            boolean rb4;
            boolean rb5;
            boolean rb6;
            // Drops the first two characters and reads the rest as hex. Example: a remainder of
            // "21" gives 0x21 = 33, which sets bit 0 (payment) and bit 5 (back), so rb1 and rb5
            // are true and the others false.
            String substring = flag.substring(2);
            int binFlag = Integer.parseInt(substring, 16);
            if ((mPaymentButton & binFlag) > 0) {
                rb1 = true;
            } else {
                rb1 = false;
            }
            if ((mPutCoinButton & binFlag) > 0) {
                rb2 = true;
            } else {
                rb2 = false;
            }
            if ((mCancelButton & binFlag) > 0) {
                rb3 = true;
            } else {
                rb3 = false;
            }
            if ((mAppealButton & binFlag) > 0) {
                rb4 = true;
            } else {
                rb4 = false;
            }
            if ((mBackButton & binFlag) > 0) {
                rb5 = true;
            } else {
                rb5 = false;
            }
            if ((mGoPayButton & binFlag) > 0) {
                rb6 = true;
            } else {
                rb6 = false;
            }
            LogUtils.e("OkHTTPStatus", rb1, rb2, rb3, rb4, rb5, rb6);
            // The appeal result is passed before the cancel result in this argument order.
            getView().isShowButton(rb1, rb2, rb4, rb3, rb5, rb6);
        }
        // On each status change, including the first, messages stored for this take code are
        // queried with the new status.
        if (mOrderState != -1 && mOrderState != vo.getTakeStatus()) {
            //订单状态变化时，处理该订单的消息
            MessageVoManager.getInstance().queryByTakeCode(vo.getTakeCode(), vo.getTakeStatus());
            mOrderState = vo.getTakeStatus();
        }
        // Stored after the switch so the next call compares against this data.
        hasAppeal = vo.isIsAppeal();
    }

    private String flag = "";
    /**
     * Single-bit masks tested against the parsed flag; each one decides one button.
     */
    private int mPutCoinButton = 1 << 1;
    private int mPaymentButton = 1 << 0;
    private int mAppealButton = 1 << 2;
    private int mCancelButton = 1 << 3;
    private int mGoPayButton = 1 << 4;
    private int mBackButton = 1 << 5;

    /**
     * Back is allowed before any data arrives, for direction 2, for an appealed order or in a
     * terminal status; a direction 1 order still in progress blocks it.
     */
    public boolean canBack() {
        if (mDataBean == null) {
            return true;
        }
        return mDataBean.getTradingDirection() == 2 || mDataBean.isIsAppeal() || mDataBean.getTakeStatus() == ORDER_SUCCESS
                || mDataBean.getTakeStatus() == ORDER_CANCEL;
    }

    @Override
    public void begin() {
    }

    /**
     * Timer tick: rewrites the hint with the remaining time, chosen by the last processed status
     * and the direction. mDataBean is set here because the timer is only started from
     * setOrderState, after the observer assigns it.
     */
    @Override
    public void progress(long duration) {
        if (getView() == null) {
            return;
        }
        switch (mOrderState) {
            case WAIT_TO_PUT_COIN://等待放币
                if (mDataBean.getTradingDirection() == 1) {
                    getView().statusHint(mContext.getString(R.string.otc_coin_in), timeFormat(duration), mContext.getString(R.string.otc_coin_appeal));
                } else {
                    getView().statusHint(mContext.getString(R.string.otc_coin_please_in), timeFormat(duration), mContext.getString(R.string.otc_coin_buy_coin));
                }
                break;
            case WAIT_FOR_PAYMENT://等待款项
                if (mDataBean.getTradingDirection() == 1) {
                    getView().statusHint(mContext.getString(R.string.otc_quick_please), timeFormat(duration), mContext.getString(R.string.otc_quick_seller_payment));
                } else {
                    getView().statusHint(mContext.getString(R.string.otc_quick_in), timeFormat(duration), mContext.getString(R.string.otc_quick_contact_other));
                }
                break;
            case WAIT_FOR_PAYMENT_TIMEOUT://等待付款超时
                if (mDataBean.getTradingDirection() == 1) {
                    getView().statusHint(mContext.getString(R.string.otc_payment_appeal), "", "");
                } else {
                    getView().statusHint(mContext.getString(R.string.otc_timeout_in), timeFormat(duration), mContext.getString(R.string.otc_timeout_cancel));
                }
                break;
        }
    }

    /**
     * Timer finished: shows the final hint for the status. In a payment status, direction 2 gets a
     * hint only when both payCountdown and paymentTimeout are zero.
     */
    @Override
    public void end() {
        switch (mOrderState) {
            case WAIT_FOR_PAYMENT:
            case WAIT_FOR_PAYMENT_TIMEOUT:
                if (mDataBean.getTradingDirection() == 1) {
                    getView().statusHint(mContext.getString(R.string.otc_appeal_cancel_order), "", "");
                } else {
                    if (mDataBean.getPayCountdown() == 0 && mDataBean.getPaymentTimeout() == 0) {
                        getView().statusHint(mContext.getString(R.string.otc_appeal_nopay), "", "");
                    }
                }
                break;
            case WAIT_TO_PUT_COIN:
                if (mDataBean.getTradingDirection() == 1) {
                    getView().statusHint(mContext.getString(R.string.otc_pay_coin_appeal), "", "");
                } else {
                    getView().statusHint(mContext.getString(R.string.otc_pay_nopay_refund), "", "");
                }
                break;
        }
    }

    /**
     * Treats duration as seconds: 125 gives "02:05"; minutes are not capped, so 3600 gives
     * "60:00"; zero or negative gives "00:00".
     */
    private String timeFormat(long duration) {
        if (duration <= 0) {
            return "00:00";
        }
        long miu = duration / 60;
        long sec = duration % 60;
        return String.format("%02d", miu) + ":" + String.format("%02d", sec);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // Fetching restarts on each resume with the current billCode.
        mOtcOrderDetailsViewModel.start(billCode);
    }

    public void refreshData() {
        mOtcOrderDetailsViewModel.start(billCode);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        super.onPause(owner);
        // Stops the timer and fetching; setting the flag makes the next data restart the timer
        // with a fresh countdown.
        setPolling = true;
        timeModel.stop();
        mOtcOrderDetailsViewModel.stop();
    }

    /**
     * Animates the header height from start to end over 400 ms. Each frame sets new FrameLayout
     * params with MATCH_PARENT width, so any other layout params the header had are replaced.
     */
    public void showHint(ConstraintLayout header, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end).setDuration(400);
        animator.addUpdateListener(valueAnimator -> {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = (int) ((float) valueAnimator.getAnimatedValue());
            header.setLayoutParams(layoutParams);
        });
        ValueAnimatorUtil.resetDurationScale();
        animator.start();
    }

    /**
     * Confirmation dialog in mode 1; confirming cancels the order with from, and the cancel
     * observer handles the result.
     */
    public void clearOrder(int from) {
        mClearPayDialog.setClick(1, () -> mCancelOrderVM.load(billCode, from));
        mClearPayDialog.resetData();
        mClearPayDialog.show();
    }

    /**
     * Mode 2 confirmation opens the pay key dialog with the amount rounded half-up to 8 decimals
     * and trailing zeros stripped, so "0.123456789" becomes 0.12345679.
     */
    public void putCoin() {
        mClearPayDialog.setClick(2, () -> mVerifyPayKeyVM.showDialog(mContext, mDataBean.getCoinIcon(), new BigDecimal(mDataBean.getAmount()).setScale(8, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().doubleValue(), mDataBean.getCoinName()));
        mClearPayDialog.resetData();
        mClearPayDialog.show();
    }

    /**
     * Confirming the payment prompt sends the payment confirmation; its observer then fetches
     * details again.
     */
    public void paySure() {
        mPayPromptDialog.setClick(() -> mConfirmPaymentVM.load(billCode));
        mPayPromptDialog.show();
    }

    public boolean isExtend() {
        return isExtend;
    }

    public void setExtend(boolean extend) {
        isExtend = extend;
    }

    public void setOrderInfoExtendHeight(int mOrderInfoExtendHeight) {
        this.mOrderInfoExtendHeight = mOrderInfoExtendHeight;
    }

    public void setOrderInfoShrinkHeight(int mOrderInfoShrinkHeight) {
        this.mOrderInfoShrinkHeight = mOrderInfoShrinkHeight;
    }

    public int getOrderInfoExtendHeight() {
        return mOrderInfoExtendHeight;
    }

    public int getOrderInfoShrinkHeight() {
        return mOrderInfoShrinkHeight;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public TakePayRespBean getPayType() {
        return mPayType;
    }

    public OtcDetailsVo getDataBean() {
        return mDataBean;
    }

    public static final String mAliPayCode = "0001";
    public static final String mWeChatPayCode = "0002";
    public static final String mBankPayCode = "0003";

    /**
     * Calls deleteOrderHint, then builds a MsgVo holding take code, pay money and status as text,
     * serializes it with Gson and stores it as a MessageVo in the conversation keyed by the other
     * user's id. Returns the value from insertLong. Long.valueOf throws NumberFormatException if
     * uid is not a decimal number.
     */
    public long addOrderHint(OtcDetailsVo detailsVO) {
        MessageVoManager.getInstance().deleteOrderHint();
        MsgVo vo = new MsgVo();
        vo.setMsgType(0);
        vo.setMsgUserId(CommonConstants.uid);
        vo.setCreateTime(TimeUtils.getNowMills());
        MsgVo.OrderDataBean orderDataBean = new MsgVo.OrderDataBean();
        orderDataBean.setOrderId(detailsVO.getTakeCode());
        orderDataBean.setOrderPrice(detailsVO.getPayMoney());
        orderDataBean.setOrderCode(String.valueOf(detailsVO.getTakeStatus()));
        vo.setOrderData(orderDataBean);
        String json = new Gson().toJson(vo);
        MessageVo message = new MessageVo();
        message.setConversationId(detailsVO.getToUserId());
        message.setMMessageType(1);
        message.setMsg(json);
        message.setFromId(CommonConstants.uid);
        message.setMUserId(Long.valueOf(CommonConstants.uid));
        message.setTime(vo.getCreateTime());
        return MessageVoManager.getInstance().insertLong(message);
    }
}

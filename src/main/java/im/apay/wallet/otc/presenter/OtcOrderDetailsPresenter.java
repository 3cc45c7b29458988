/*
 * Drives the OTC order details screen: an activity-scoped details view model pushes each fresh
 * order snapshot into setOrderState, which picks one of eight view layouts from status, trade
 * direction and appeal flag and (re)starts a countdown for the two waiting states. The countdown
 * model calls back into progress and end, which turn the remaining seconds into label text or a
 * timeout layout using the state and snapshot kept here. Pay, put-coin, cancel and pay-key-verify
 * actions go through their own view models, and the put-coin and cancel results trigger a reload
 * of the details. Loading starts in onResume with the bill code set beforehand, and onPause stops
 * both the countdown and the reload.
 */
package im.apay.wallet.otc.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.OtcDetailsVo;
import im.apay.wallet.common.bean.TransferVo;
import im.apay.wallet.common.utils.ValueAnimatorUtil;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.common.utils.polling.PollingTimeModel;
import im.apay.wallet.common.viewmodel.VerifyPayKeyVM;
import im.apay.wallet.otc.R;
import im.apay.wallet.otc.contract.OtcOrderDetailsContract;
import im.apay.wallet.otc.vm.CancelOrderVM;
import im.apay.wallet.otc.vm.OtcOrderDetailsViewModel;
import im.apay.wallet.otc.vm.PutCoinVM;
import im.apay.wallet.otc.vm.ToPayVM;

/**
 * Also acts as the countdown listener, so progress and end run on the ticks of timeModel.
 */
public class OtcOrderDetailsPresenter extends BasePresenter<OtcOrderDetailsContract.View> implements OtcOrderDetailsContract.Presenter, PollingTimeModel.PollingListener {

    private FragmentActivity mContext;
    /**
     * Label per order status, indexed directly by status value; slot 0 is an empty string.
     */
    private String[] mOrderStatus;
    private PollingTimeModel timeModel;
    /**
     * Latest order snapshot; the countdown callbacks read its trade direction.
     */
    private OtcDetailsVo mDataBean;
    private OtcOrderDetailsViewModel mOtcOrderDetailsViewModel;
    private ToPayVM mToPayVM;
    private PutCoinVM mPutCoinVM;
    private CancelOrderVM mCancelOrderVM;
    private VerifyPayKeyVM mVerifyPayKeyVM;

    public static final int OTHER = -1;
    public static final int WAIT_FOR_PAYMENT = 1; // 待付款
    public static final int WAIT_TO_PUT_COIN = 2; // 待放币
    public static final int EAT_ALONE_PROCESSING = 5; // 申诉中
    public static final int ORDER_SUCCESS = 4; // 交易成功
    public static final int ENTRY_ORDERS_PROCESSING = 6; // 存入订单中
    public static final int ORDER_ERROR = 7; // 订单异常
    public static final int ORDER_CANCEL = 8; // 已取消
    // 订单状态
    public int mOrderState = 0;
    /**
     * True until the countdown has been started for the current visible period; onPause sets it
     * back so the next snapshot restarts the timer with a fresh countdown.
     */
    private boolean setPolling = true;
    private boolean hasAppeal = false;
    /**
     * Order reloaded after put-coin, cancel and onResume; set through setBillCode before onResume.
     */
    private String billCode = "";

    public OtcOrderDetailsPresenter(FragmentActivity context, OtcOrderDetailsContract.View view) {
        mContext = context;
        attachView(view);
        // Nine entries, so getOrderStatus accepts 0 through 8 and throws
        // ArrayIndexOutOfBoundsException outside that.
        mOrderStatus = new String[]{"", context.getString(R.string.otc_orderp_pend_payment), context.getString(R.string.otc_orderp_pend), context.getString(R.string.otc_orderp_confirmed), context.getString(R.string.otc_orderp_order_ok), context.getString(R.string.otc_orderp_appeal), context.getString(R.string.otc_orderp_appealing), context.getString(R.string.otc_orderp_order_error), context.getString(R.string.otc_orderp_order_cancel)};
        timeModel = new PollingTimeModel(this);
        // View models come from ViewModelProviders scoped to the activity, so another presenter on
        // the same activity gets the same instance and sees the same order updates.
        mOtcOrderDetailsViewModel = ViewModelProviders.of(mContext).get(OtcOrderDetailsViewModel.class);
        mOtcOrderDetailsViewModel.getOrderDetails().observe(mContext, new Observer<OtcDetailsVo>() {
            @Override
            public void onChanged(OtcDetailsVo otcDetailsVo) {
                OtcDetailsVo oldVo = mDataBean;
                mDataBean = otcDetailsVo;
                setOrderState(otcDetailsVo);
            }
        });
        mToPayVM = ViewModelProviders.of(mContext).get(ToPayVM.class);
        // The merchant result of ToPay is handed straight to the view.
        mToPayVM.mLiveData().observe(mContext, merchantVo -> getView().fetchPay(merchantVo));
        mPutCoinVM = ViewModelProviders.of(mContext).get(PutCoinVM.class);
        // The lambda reads mVerifyPayKeyVM only when a result arrives, after the constructor has
        // assigned it below, so the order of these assignments is safe.
        mPutCoinVM.mLiveData().observe(mContext, dataBean -> {
            mVerifyPayKeyVM.dismiss();
            // Reloading the details after putting coin delivers a new snapshot, whose handling
            // also dismisses the loading dialog opened by PutCoin.
            mOtcOrderDetailsViewModel.start(billCode);
        });
        mCancelOrderVM = ViewModelProviders.of(mContext).get(CancelOrderVM.class);
        mCancelOrderVM.getLiveData().observe(mContext, dataBeans -> {
            mOtcOrderDetailsViewModel.start(billCode);
        });
        mVerifyPayKeyVM = ViewModelProviders.of(mContext).get(VerifyPayKeyVM.class);
        mVerifyPayKeyVM.getLiveObservableData().observe(mContext, new Observer<TransferVo.DataBean>() {
            @Override
            public void onChanged(TransferVo.DataBean dataBean) {
                getView().fetchTransfer();
            }
        });
    }

    @Override
    public void ToPay(String billCode) {
        mToPayVM.getMerchant(billCode);
    }

    @Override
    public void PutCoin(String billCode) {
        // The dialog stays up until the next details snapshot reaches setOrderState.
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        mPutCoinVM.PutCoin(billCode);
    }

    @Override
    public void cancelOrder(String billCode) {
        mCancelOrderVM.load(billCode, 0);
    }

    /**
     * Opens the pay-key dialog; a successful verification reaches the observer above, which calls
     * fetchTransfer on the view.
     */
    public void mVerifyPayKeyVM(String tradingVolume,double price,String quoteCurrency) {
        mVerifyPayKeyVM.showDialog(mContext, tradingVolume,price, quoteCurrency);
    }

    public OtcDetailsVo getDataBean() {
        return mDataBean;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    /**
     * Looks up the label array by raw status value, e.g. status 4 gives the fourth string after
     * the empty slot.
     */
    public String getOrderStatus(int position) {
        return mOrderStatus[position];
    }

    /**
     * Applies one snapshot: redraws only on a change, restarts the countdown only when needed, and
     * stops it for every status other than the two waiting ones.
     */
    private void setOrderState(OtcDetailsVo otcDetailsVo) {
        LoadingDialogUtils.getInstance().dismiss();
        // mOrderState starts at 0, which matches no status here, so the first snapshot always
        // counts as a change.
        int state = otcDetailsVo.getTakeStatus();
        if (state == WAIT_FOR_PAYMENT || state == WAIT_TO_PUT_COIN) {
            // Redrawn only when the state or the appeal flag changes, so polls keep the countdown text.
            if (mOrderState != state || hasAppeal != otcDetailsVo.isIsAppeal()) {
                // Direction 1 is treated as a buy order and anything else as a sell order, the
                // same split used in progress and end.
                boolean buy = otcDetailsVo.getTradingDirection() == 1;
                boolean appeal = otcDetailsVo.isIsAppeal();
                if (state == WAIT_FOR_PAYMENT) {
                    if (buy) {
                        if (appeal) getView().waitPayBuyAppeal();
                        else getView().waitPayBuyOrder();
                    } else {
                        if (appeal) getView().waitPaySellAppeal();
                        else getView().waitPaySellOrder();
                    }
                } else {
                    if (buy) {
                        if (appeal) getView().waitPutCoinBuyAppeal();
                        else getView().waitPutCoinBuyOrder();
                    } else {
                        if (appeal) getView().waitPutCoinSellAppeal();
                        else getView().waitPutCoinSellOrder();
                    }
                }
            }
            // Example: first snapshot with status 1 starts polling with the pay countdown; later
            // polls with status 1 leave the timer running; a move to status 2 restarts it with the
            // coin countdown.
            if (setPolling || mOrderState != state) {
                timeModel.stop();
                timeModel.polling(state == WAIT_FOR_PAYMENT ? otcDetailsVo.getPayCountdown() : otcDetailsVo.getCoinCountdown());
                setPolling = false;
            }
        } else {
            timeModel.stop();
        }
        // Stored after the checks above so they compare against the previous snapshot.
        mOrderState = state;
        hasAppeal = otcDetailsVo.isIsAppeal();
    }

    @Override
    public void begin() {
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // Starts loading with billCode, so setBillCode has to run first.
        mOtcOrderDetailsViewModel.start(billCode);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        super.onPause(owner);
        // Marks the timer for restart so the countdown is re-seeded from server data after
        // resuming.
        setPolling = true;
        timeModel.stop();
        mOtcOrderDetailsViewModel.stop();
    }

    public void showOperation(View rootView) {
        TranslateAnimation mShowAction;
        // Starts one full view height below its own position on the Y axis and slides up to its
        // place.
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
                0.0f);

        mShowAction.setDuration(200);
        rootView.startAnimation(mShowAction);
        // Made visible right after the animation starts so the slide is shown.
        rootView.setVisibility(View.VISIBLE);

    }

    @SuppressLint("ObjectAnimatorBinding")
    public void showHideLayout(boolean isClose, ConstraintLayout mRecommend, int height) {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator valueAnimator = null;
        if (isClose) {
            ObjectAnimator visToGone = ObjectAnimator.ofFloat(mRecommend, "alpha", 1.0f, 0.0f).setDuration(400);
            valueAnimator = ValueAnimator.ofFloat(height, 1).setDuration(400);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Hidden only at the end so the collapse stays visible while it runs.
                    mRecommend.setVisibility(View.GONE);
                }
            });
            animatorSet.play(visToGone).with(valueAnimator);
        } else {
            ObjectAnimator goneToVis = ObjectAnimator.ofFloat(mRecommend, "alpha", 0.0f, 1.0f).setDuration(400);
            valueAnimator = ValueAnimator.ofFloat(1, height).setDuration(400);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Made visible at the start so the expanding height and fade-in can be seen.
                    mRecommend.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                }
            });
            animatorSet.play(valueAnimator).with(goneToVis);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast needs the panel to sit in a ConstraintLayout; each frame writes the
                // animated float, truncated to int, as the new height.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecommend.getLayoutParams();
                layoutParams.height = ((int) (float) animation.getAnimatedValue());
                mRecommend.setLayoutParams(layoutParams);
            }
        });
        ValueAnimatorUtil.resetDurationScale();
        animatorSet.start();
    }

    @Override
    public void progress(long countdown) {
        if (mOrderState == WAIT_FOR_PAYMENT) {
            if (countdown > 0) {
                getView().waitPayCountDown(timeFormat(countdown) + mContext.getString(R.string.otc_orderp_payment));
            } else {
                if (mDataBean.getTradingDirection() == 1) {
                    getView().waitPayTimeoutBuyOrder();
                } else {
                    getView().waitPayTimeoutSellOrder();
                }
            }
        } else if (mOrderState == WAIT_TO_PUT_COIN) {
            if (countdown > 0) {
                if (mDataBean.getTradingDirection() == 1) {
                    // Buy side in the put-coin state shows the time in brackets after the appeal
                    // label, e.g. 90 seconds gives label + "(01:30)".
                    getView().waitPutCoinCountDownBuy(mContext.getString(R.string.otc_order_p_appeal) + "(" + timeFormat(countdown) + ")");
                } else {
                    getView().waitPutCoinCountDownSell(timeFormat(countdown) + mContext.getString(R.string.otc_orderp_paymoney));
                }
            } else {
                if (mDataBean.getTradingDirection() == 1) {
                    getView().waitPutCoinTimeoutBuyOrder();
                } else {
                    getView().waitPutCoinTimeoutSellOrder();
                }
            }
        }
    }

    @Override
    public void end() {
        if (mOrderState == WAIT_FOR_PAYMENT) {
            if (mDataBean.getTradingDirection() == 1) {
                getView().waitPayTimeoutBuyOrder();
            } else {
                getView().waitPayTimeoutSellOrder();
            }
        } else if (mOrderState == WAIT_TO_PUT_COIN) {
            if (mDataBean.getTradingDirection() == 1) {
                getView().waitPutCoinTimeoutBuyOrder();
            } else {
                getView().waitPutCoinTimeoutSellOrder();
            }
        }

    }

    /**
     * Formats seconds as minutes and seconds with two digits each, e.g. 125 gives "02:05"; minutes
     * are not capped, so 6000 gives "100:00".
     */
    private String timeFormat(long countdown) {
        if (countdown <= 0) return "00:00";
        long minute = countdown / 60;
        long second = countdown % 60;

        StringBuffer buffer = new StringBuffer();
        buffer.append(String.format("%02d", minute));
        buffer.append(":");
        buffer.append(String.format("%02d", second));
        return buffer.toString();
    }

}

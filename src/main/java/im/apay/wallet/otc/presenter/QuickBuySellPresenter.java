/*
 * Backs the quick buy and sell screen: one view model loads the coin list and shows the first
 * entry's coins, another loads payment ways for a buy or sell request. When a payment lookup
 * reports an order already in progress, a prompt dialog is shown that opens that order; otherwise
 * the payment list goes to the view. A helper animates a symbol label in or out by scaling its
 * text size and alpha together.
 */
package im.apay.wallet.otc.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.SelectPayWayVo;
import im.apay.wallet.common.utils.ValueAnimatorUtil;
import im.apay.wallet.common.viewmodel.ModeOfPaymentVM;
import im.apay.wallet.otc.R;
import im.apay.wallet.otc.bean.OtcCoinVo;
import im.apay.wallet.otc.contract.QuickBuySellContract;
import im.apay.wallet.otc.pop.PayPromptDialog;
import im.apay.wallet.otc.vm.QuickBuySellChangeVM;

import java.util.ArrayList;
import java.util.List;

public class QuickBuySellPresenter extends BasePresenter<QuickBuySellContract.View> implements QuickBuySellContract.Presenter {
    private FragmentActivity mContext;
    private List<OtcCoinVo> mDataBean;
    private QuickBuySellChangeVM mQuickBuySellChangeVM;
    private ModeOfPaymentVM mModeOfPaymentVM;
    private SelectPayWayVo mSelectPayWayVo = null;
    private PayPromptDialog mPayPromptDialog;

    public QuickBuySellPresenter(FragmentActivity context, QuickBuySellContract.View view) {
        mContext = context;
        attachView(view);
        // Must run before QuickBuySellChange can be used, since it assigns mQuickBuySellChangeVM.
        getData();
        mPayPromptDialog = new PayPromptDialog(mContext);
        mPayPromptDialog.setText(mContext.getString(R.string.otc_quick_underway_order_hint));
        mPayPromptDialog.setCancelTextColor(R.color.color_99A3B4);

        mModeOfPaymentVM = ViewModelProviders.of(context).get(ModeOfPaymentVM.class);
        mModeOfPaymentVM.getLiveData().observe(context, selectPayWayVo -> {
            // Results with no payment list are dropped without changing the stored selection.
            if (selectPayWayVo == null || selectPayWayVo.getPayment() == null || selectPayWayVo.getPayment().size() == 0) {
                return;
            }
            // Kept even when an order is in progress, so getSelectPayWayVo reflects the latest
            // non-empty result.
            mSelectPayWayVo = selectPayWayVo;
            if (selectPayWayVo.getHasInProgress()) {
                // The click action captures this result's take code, replacing any action set by
                // an earlier result.
                mPayPromptDialog.setClick(() -> getView().goOrderDetails(selectPayWayVo.getInProgressTakeCode()));
                mPayPromptDialog.show();
            } else {
                // The payment list is passed on as a raw ArrayList cast, so it must be an
                // ArrayList at runtime.
                getView().buyOrSellData((ArrayList) selectPayWayVo.getPayment());
            }
        });
    }

    public void buyOrSell(String buyOrSell, String price, String min, String max, int page, int rows) {
        mModeOfPaymentVM.load(buyOrSell, price, min, max, page, rows);
    }

    public void QuickBuySellChange() {
        mQuickBuySellChangeVM.getOtcCoin();
    }

    public void getData() {
        mQuickBuySellChangeVM = ViewModelProviders.of(mContext).get(QuickBuySellChangeVM.class);
        mQuickBuySellChangeVM.getOtcCoinData().observe(mContext, otcCoinVos -> {
            mDataBean = otcCoinVos;
            // Only the first entry's coin list is shown; an empty result is not shown.
            if (mDataBean == null || mDataBean.isEmpty()) {
                return;
            }
            getView().showData(mDataBean.get(0).getOtcCoinList());
        });
    }

    public List<OtcCoinVo> getDataBean() {
        return mDataBean;
    }

    public SelectPayWayVo getSelectPayWayVo() {
        return mSelectPayWayVo;
    }

    /**
     * Returns early when the label already has the target visibility, so repeated calls do not
     * restart the animation.
     */
    public void animSymbolView(boolean isShow, TextView view) {
        if (isShow && view.getVisibility() == View.VISIBLE)
            return;
        if (!isShow && view.getVisibility() == View.GONE)
            return;

        final ValueAnimator animator = new ValueAnimator();
        if (isShow)
            animator.setFloatValues(0f, 1.0f);
        else
            animator.setFloatValues(1.0f, 0.0f);

        animator.setDuration(300);
        animator.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            // Text size and alpha follow the same value, e.g. 0.5 gives 26 pt at half opacity and
            // 1.0 gives 52 pt fully opaque.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PT, 52f * value);
            view.setAlpha(value);
        });
        if (isShow) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Visible from the first frame so the growing text is seen.
                    view.setVisibility(View.VISIBLE);
                }
            });
        } else {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Gone only after the shrink and fade finish.
                    view.setVisibility(View.GONE);
                }
            });
        }
        ValueAnimatorUtil.resetDurationScale();
        animator.start();
    }
}

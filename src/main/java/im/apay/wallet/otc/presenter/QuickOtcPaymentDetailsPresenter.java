/*
 * Runs a payment details screen hosted by a FragmentActivity. It asks GetTakePaymentByCodeVM for
 * take-payment data and, whenever that view model publishes a value, tells the host activity to
 * refresh itself. It also drives one ZfbCodeDialog that shows a money amount, a QR code and a
 * countdown: showBankDialog fills and opens it, refreshQrCode and setTime update it, and
 * dialogDissmiss closes it. The remaining helpers cross-fade two cards, copy text to the clipboard
 * and open a URL in another app.
 */
package im.apay.wallet.otc.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.TakePayRespBean;
import im.apay.wallet.otc.R;
import im.apay.wallet.otc.aty.QuickOtcOrderDetailsAty;
import im.apay.wallet.otc.contract.QuickOtcPaymentDetailsContract;
import im.apay.wallet.otc.pop.ZfbCodeDialog;
import im.apay.wallet.otc.vm.GetTakePaymentByCodeVM;

public class QuickOtcPaymentDetailsPresenter extends BasePresenter<QuickOtcPaymentDetailsContract.View> implements QuickOtcPaymentDetailsContract.Presenter {
    /**
     * The host activity; it is also used as the observer's lifecycle owner and as the view model
     * scope, and it is cast to QuickOtcOrderDetailsAty when data arrives.
     */
    private FragmentActivity mContext;
    /**
     * Created once in the constructor and reused by every dialog method, so the money, QR code and
     * time set on it carry over between opens.
     */
    private ZfbCodeDialog mZfbCodeDialog;

    private GetTakePaymentByCodeVM mGetTakePaymentByCodeVM;


    /**
     * The host must be a QuickOtcOrderDetailsAty, or the cast in the observer throws
     * ClassCastException. Because the view model is obtained through
     * ViewModelProviders.of(activity), any other code asking the same activity for
     * GetTakePaymentByCodeVM gets the same instance and triggers this observer too.
     */
    public QuickOtcPaymentDetailsPresenter(FragmentActivity context, QuickOtcPaymentDetailsContract.View view) {
        mContext = context;
        attachView(view);

        mZfbCodeDialog = new ZfbCodeDialog(mContext);

        mGetTakePaymentByCodeVM = ViewModelProviders.of(mContext).get(GetTakePaymentByCodeVM.class);

        // The bean content is ignored here; any new value only triggers refreshData, and the
        // observer is bound to the activity lifecycle.
        mGetTakePaymentByCodeVM.getLiveData().observe(mContext, new Observer<TakePayRespBean>() {
            @Override
            public void onChanged(TakePayRespBean bean) {
                if (null != mContext) {
                    ((QuickOtcOrderDetailsAty) mContext).refreshData();
                }
            }
        });

    }

    /**
     * Returns nothing: the result reaches the screen only through the observer registered in the
     * constructor, which calls refreshData.
     */
    public void changePaymentChannels(String takeCode, String dtype) {
        mGetTakePaymentByCodeVM.load(takeCode, dtype);
    }

    /**
     * 切换者付款码
     */
    public void showHint(FrameLayout mShowCard, FrameLayout mHideCard) {
        // Two 200 ms alpha animations run one after the other, about 400 ms in total. First
        // mHideCard fades from 1 to 0.2, then the cards swap visibility, then mShowCard fades in
        // from 0.2 to 1.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(mHideCard, "alpha", 1f, 0.2F).setDuration(200);
        yAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtils.e("ShowHint", "onAnimationEnd");
                // The visibility swap happens when the first fade ends, so the card that fades in
                // is already visible. The hidden card stays at alpha 0.2 when it is next shown,
                // until another animation resets it.
                mHideCard.setVisibility(View.GONE);
                mShowCard.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mShowCard, "alpha", 0.2F, 1).setDuration(200);
        scaleYAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogUtils.e("ShowHint", "onAnimationStart");
            }
        });

        // before() chains the two animators instead of running them together, which keeps the swap
        // between the two fades.
        animatorSet.play(yAnimator).before(scaleYAnimator);

        animatorSet.start();

    }

    /**
     * 打开付款码dialog
     *
     * @param bean
     */
    public void showBankDialog(TakePayRespBean bean) {
        LogUtils.e("showBankDialog");
        // bean must not be null. Money and QR code are set before show() so the dialog opens with
        // current data.
        mZfbCodeDialog.set(bean.getMoney(), bean.getQrCode());
        mZfbCodeDialog.show();
    }

    /**
     * 刷新付款码dialog
     *
     * @param bean
     */
    public void refreshQrCode(TakePayRespBean bean) {
        // Updates only an open dialog; while it is closed the new QR code is dropped, and
        // showBankDialog must be called to display it.
        if (null != mZfbCodeDialog && mZfbCodeDialog.isShowing()) {
            mZfbCodeDialog.setUrl(bean.getQrCode());
        }
    }

    /**
     * 设置付款码dialog倒计时
     *
     * @param time
     */
    public void setTime(String time) {

        if (null != mZfbCodeDialog) {
            // An empty time is shown as "00:00". time must not be null, or equals throws
            // NullPointerException.
            if (time.equals("")) {
                time = "00:00";
            }

            mZfbCodeDialog.setTime(time);
        }
    }


    /**
     * 付款码Dialog关闭
     */
    public void dialogDissmiss() {
        if (null != mZfbCodeDialog)
            mZfbCodeDialog.dismiss();
    }

    /**
     * 複製
     *
     * @param content
     */
    public void copy(String content) {
        // The clip is plain text with a null label, and the success toast is shown right after the
        // clip is set.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText(null, content));
        ToastUtils.showShort(mContext.getString(R.string.coopy_successful));
    }

    /**
     * 下载
     *
     * @param context
     * @param downloadUrl
     */
    public void downLoad(Context context, String downloadUrl) {
        // "android.intent.action.VIEW" is the value of Intent.ACTION_VIEW, so the URL opens in
        // whichever app handles it. If no app can handle the URI, startActivity throws
        // ActivityNotFoundException. The context parameter is used here, not mContext.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(downloadUrl);
        intent.setData(content_url);
        context.startActivity(intent);
    }
}

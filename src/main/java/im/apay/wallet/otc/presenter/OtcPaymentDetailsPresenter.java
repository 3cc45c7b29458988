/*
 * Backs the payment details screen of an OTC order: it watches the shared order details view model
 * only to tell the view when the order reaches success, and forwards payment confirmations through
 * a second view model whose result goes back to the view. Loading starts through onResume with a
 * take code and stops in onPause. Helpers group a bank card number for display, copy text to the
 * clipboard with a toast, and show a WeChat transfer hint dialog that reports the checkbox state
 * to the view.
 */
package im.apay.wallet.otc.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.OtcDetailsVo;
import im.apay.wallet.common.utils.DoubleArith;
import im.apay.wallet.common.widget.CustomDialog;
import im.apay.wallet.otc.R;
import im.apay.wallet.otc.contract.OtcPaymentDetailsContract;
import im.apay.wallet.otc.vm.AddTaskPaymentVM;
import im.apay.wallet.otc.vm.OtcOrderDetailsViewModel;

import java.util.ArrayList;

public class OtcPaymentDetailsPresenter extends BasePresenter<OtcPaymentDetailsContract.View> implements OtcPaymentDetailsContract.Presenter {
    private FragmentActivity activity;
    private ArrayList<String> mTitle;
    private CustomDialog dialog;
    private OtcOrderDetailsViewModel mOtcOrderDetailsViewModel;
    private AddTaskPaymentVM mAddTaskPaymentVM;

    public OtcPaymentDetailsPresenter(FragmentActivity activity, OtcPaymentDetailsContract.View view) {
        attachView(view);
        this.activity = activity;
        mTitle = new ArrayList<>();
        mOtcOrderDetailsViewModel = ViewModelProviders.of(activity).get(OtcOrderDetailsViewModel.class);
        // Same activity-scoped details view model as the order details screen, so status updates
        // are shared.
        mOtcOrderDetailsViewModel.getOrderDetails().observe(activity, new Observer<OtcDetailsVo>() {
            @Override
            public void onChanged(OtcDetailsVo otcDetailsVo) {
                // Only the success status is acted on; every other status is ignored here.
                if (otcDetailsVo.getTakeStatus() == OtcOrderDetailsPresenter.ORDER_SUCCESS) {
                    getView().orderSuccess();
                    return;
                }
            }
        });

        mAddTaskPaymentVM = ViewModelProviders.of(activity).get(AddTaskPaymentVM.class);
        mAddTaskPaymentVM.getLiveData().observe(activity, bean -> getView().addTaskPayment(bean));
    }

    public void addTaskPayment(String takeCode, int confirmReceipt) {
        mAddTaskPaymentVM.setAddTaskPayment(takeCode, confirmReceipt);
    }

    /**
     * Takes the order code directly and starts loading; unlike the lifecycle callbacks it is not
     * an override.
     */
    public void onResume(String takeCode) {
        mOtcOrderDetailsViewModel.start(takeCode);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        super.onPause(owner);
        mOtcOrderDetailsViewModel.stop();
    }

    public String getBankCard(String bankAccount) {
        // Inserts a space after every group of four characters, e.g. "1234567890" becomes "1234
        // 5678 90" and "12345678" becomes "1234 5678 " with a trailing space.
        return bankAccount.replaceAll("(.{4})", "$1 ");
    }

    public void copyStr(String str) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, str);
        cm.setPrimaryClip(mClipData);
        ToastUtils.showShort(activity.getString(R.string.coopy_successful));
    }

    /**
     * The dialog is built once and cached; later calls show the cached dialog without rebuilding
     * it, so its amount text stays as first built.
     */
    public void showGoWechatPay(String price) {
        if(dialog != null) {
            dialog.show();
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        View view = builder.view(R.layout.dialog_wechat_pay_hint).getView();
        ImageView mClose = view.findViewById(R.id.mClose);
        // The lambda reads the dialog field when clicked, after it has been assigned further down.
        mClose.setOnClickListener(v -> dialog.dismiss());
        CheckBox mBox = view.findViewById(R.id.mBox);
        Drawable background_checked_checkbox = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.checkable_checkbox, null);
        // Bounds must be set because setCompoundDrawables uses the drawable's own bounds; 45 pt is
        // converted to pixels first.
        background_checked_checkbox.setBounds(0, 0, AdaptScreenUtils.pt2Px(45), AdaptScreenUtils.pt2Px(45));
        mBox.setCompoundDrawables(background_checked_checkbox, null, null, null);
        SpanUtils.with((TextView) view.findViewById(R.id.mItemStr3))
                .append(activity.getString(R.string.otc_paymentp_transfer)).setForegroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.black_0F192E, null))
                .append(DoubleArith.scientificNotation(Double.valueOf(price).doubleValue(), 2, false)).setForegroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.red_d0021b, null))
                .append(activity.getString(R.string.otc_payment_yuan)).setForegroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.black_0F192E, null))
                .append(activity.getString(R.string.otc_payment_consistent)).setForegroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.gray_99A3B4, null))
                .create();
        TextView mGoWechat = view.findViewById(R.id.mGoWechat);
        mGoWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes before the view is told whether the checkbox was ticked.
                getView().goWechat(mBox.isChecked());
            }
        });
        dialog = builder.heightDimenRes(ViewGroup.LayoutParams.WRAP_CONTENT).widthDimenRes(ViewGroup.LayoutParams.MATCH_PARENT).style(R.style.Dialog).setGravity(Gravity.CENTER).cancelTouchout(true).build();
        dialog.show();
    }
}

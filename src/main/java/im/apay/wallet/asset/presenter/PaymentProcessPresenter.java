/*
 * Supports a payment process screen. It replaces a ViewPager's private scroller through reflection
 * so page changes animate at a fixed duration. It also shows an edit dialog for a payment note.
 * The note's EditText is kept between calls, so each new dialog opens with the text left in the
 * previous one.
 */
package im.apay.wallet.asset.presenter;

import android.content.DialogInterface;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.KeyboardUtils;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.contract.PaymentProcessContract;
import im.apay.wallet.asset.widget.FixedSpeedScroller;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.utils.dialog.MessageDialogUtils;

import java.lang.reflect.Field;

public class PaymentProcessPresenter extends BasePresenter<PaymentProcessContract.View> implements PaymentProcessContract.Presenter {

    private FragmentActivity mContext;
    /**
     * Holds the EditText from the latest note dialog. It is null until setNote first runs.
     */
    private EditText mDialogNote;

    public PaymentProcessPresenter(FragmentActivity context, PaymentProcessContract.View view) {
        this.mContext = context;
        this.attachView(view);
    }

    @Override
    public void getData() {
    }

    /**
     * 设置ViewPager滑动速度
     */
    public void setViewPageDuration(ViewPager viewPager) {
        try {
            // Reads ViewPager's private field "mScroller" by name. If the lookup or the assignment
            // fails, the exception is caught and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // AccelerateInterpolator starts the scroll slowly and speeds it up toward the end.
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(),
                    new AccelerateInterpolator());
            field.set(viewPager, scroller);
            //设置滑动时间  1000 = 1秒
            scroller.setmDuration(2000);
        } catch (Exception e) {
        }
    }

    @Override
    public void setNote() {
        // The first call prefills with "", and later calls prefill with the old EditText's text.
        // The returned EditText replaces the field, so the button callbacks read the new one.
        mDialogNote = MessageDialogUtils.getInstance().showEditDialog(mContext, mDialogNote != null ? mDialogNote.getText().toString() : "", mContext.getString(R.string.asset_paymentpp_note), mContext.getString(R.string.asset_paymentpp_payment), mContext.getString(R.string.asset_paymentpp_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm sends the note to the view. Cancel only hides the keyboard, so text
                // typed before a cancel still prefills the next dialog.
                getView().setNote(mDialogNote.getText().toString());
                KeyboardUtils.hideSoftInput(mDialogNote);
                dialog.dismiss();
            }
        }, mContext.getString(R.string.asset_paymentpp_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideSoftInput(mDialogNote);
                dialog.dismiss();
            }
        });
        // Lets the note grow to at most 20 lines.
        mDialogNote.setMaxLines(20);
        // Opens the keyboard on the new field right after the dialog is shown.
        KeyboardUtils.showSoftInput(mDialogNote);
    }
}

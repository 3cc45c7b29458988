package im.apay.wallet.asset.pop;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import im.apay.wallet.asset.R;
import im.apay.wallet.common.adapter.FragmentAdapter;
import im.apay.wallet.asset.frag.NewConfirmPayWayDetailsFrag;
import im.apay.wallet.asset.frag.NewConfirmSelectPayWayFrag;
import im.apay.wallet.asset.viewmodel.ConfirmPaymentVM;
import im.apay.wallet.common.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog of the fiat payment: page 0 picks the way to pay (NewConfirmSelectPayWayFrag),
 * page 1 shows its details (NewConfirmPayWayDetailsFrag). The pages share a ConfirmPaymentVM
 * scoped to this dialog; its page changes move the pager, the user can't swipe it.
 */
public class ConfirmPaymentDialogFrag extends BaseDialogFragment {

    /**
     * The activity that opened the payment; the details page finishes it once the payment is
     * confirmed.
     */
    public Activity mAty;
    private ViewPager mPager;

    public ConfirmPaymentDialogFrag() {
    }

    public ConfirmPaymentDialogFrag(Activity activity) {
        mAty = activity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mAty == null) {
            mAty = getActivity();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_confirm_payment;
    }

    @Override
    protected void initView(View rootView) {
        mPager = rootView.findViewById(R.id.mConfirmPager);
        List<Fragment> pages = new ArrayList<>();
        pages.add(NewConfirmSelectPayWayFrag.Companion.newInstance());
        pages.add(NewConfirmPayWayDetailsFrag.Companion.newInstance());
        mPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), pages, null));
        // pages change only through ConfirmPaymentVM.changePage
        mPager.setOnTouchListener((v, event) -> true);
    }

    @Override
    protected void init() {
        ConfirmPaymentVM vm = ViewModelProviders.of(this).get(ConfirmPaymentVM.class);
        vm.getPageChange().observe(getViewLifecycleOwner(), page -> {
            if (page != null) {
                mPager.setCurrentItem(page);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // a full-width sheet at the bottom of the screen
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

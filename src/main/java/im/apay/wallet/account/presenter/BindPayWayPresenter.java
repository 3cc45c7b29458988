/*
 * Coordinates a payment-method bind and a pay-password dialog through two activity-scoped view
 * models. fetchTransfer opens the dialog through VerifyPayKeyVM, and when that view model emits,
 * the view's fetchTransfer is called. bind forwards the form values to BindPayWayVM, whose result
 * decides between bindSuccess and clearing the password entry.
 */
package im.apay.wallet.account.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.account.contract.BindPayWayContact;
import im.apay.wallet.account.viewmodel.BindPayWayVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.TransferVo;
import im.apay.wallet.common.viewmodel.VerifyPayKeyVM;

public class BindPayWayPresenter extends BasePresenter<BindPayWayContact.View> implements BindPayWayContact.Presenter {


    FragmentActivity mContext;
    private BindPayWayVM mBindPayWayVM;
    private VerifyPayKeyVM mVerifyPayKeyVM;

    public BindPayWayPresenter(BindPayWayContact.View view, FragmentActivity fragmentActivity) {
        attachView(view);
        this.mContext = fragmentActivity;

        mBindPayWayVM = ViewModelProviders.of(fragmentActivity).get(BindPayWayVM.class);
        mBindPayWayVM.getLiveObservableData().observe(fragmentActivity, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null result skips bindSuccess and clears the text held by VerifyPayKeyVM
                // instead; any non-null string counts as success.
                if (s == null) {
                    mVerifyPayKeyVM.cleanText();
                    return;
                }
                getView().bindSuccess();
            }
        });
        //支付密码
        mVerifyPayKeyVM = ViewModelProviders.of(mContext)
                .get(VerifyPayKeyVM.class);
        mVerifyPayKeyVM.getLiveObservableData().observe(mContext, new Observer<TransferVo.DataBean>() {
            @Override
            public void onChanged(TransferVo.DataBean dataBean) {
                getView().fetchTransfer();
            }
        });
    }

    @Override
    public void bind(String image, String payBindingTag, String bindingCode, String payStandby, String bankAccountOpenTo) {
        mBindPayWayVM.bind(image, payBindingTag, bindingCode, payStandby, bankAccountOpenTo);
    }

    @Override
    public void fetchTransfer() {
        // Passes empty strings and a 0.0 amount; the observer above reacts to the dialog's result
        // by calling the view's fetchTransfer.
        mVerifyPayKeyVM.showDialog(mContext,"",0.0,"");
    }
}

/*
 * Binds or unbinds an account with a verification code and password, attaching a token from
 * FetchIdeTokenVM to each call, and sends codes through SendVerifyCodeViewModel. All three view
 * models are activity-scoped and set up in the constructor, which also starts the first token
 * load.
 */
package im.apay.wallet.account.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.account.contract.BindContact;
import im.apay.wallet.account.viewmodel.BindingViewModel;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.viewmodel.FetchIdeTokenVM;
import im.apay.wallet.common.viewmodel.SendVerifyCodeViewModel;

public class BindPresenter extends BasePresenter<BindContact.View> implements BindContact.Presenter {

    FragmentActivity mContext;
    BindingViewModel mModel;
    SendVerifyCodeViewModel mSendVerifyCodeViewModel;
    private FetchIdeTokenVM mIdeTokenVM = null;
    public BindPresenter(BindContact.View view, FragmentActivity fragmentActivity) {
        attachView(view);
        this.mContext = fragmentActivity;
        mSendVerifyCodeViewModel = ViewModelProviders.of(fragmentActivity)
                .get(SendVerifyCodeViewModel.class);
        mModel = ViewModelProviders.of(fragmentActivity).get(BindingViewModel.class);
        // Every result, null or not, triggers a token reload, so the next bind or unbind reads a
        // newly loaded value; only a non-null result reports success to the view.
        mModel.getLiveObservableData().observe(fragmentActivity, result -> {
            mIdeTokenVM.load();
            if (result != null) {
                getView().success();
            }
        });

        mIdeTokenVM = ViewModelProviders.of(fragmentActivity).get(FetchIdeTokenVM.class);
        mIdeTokenVM.load();
    }

    @Override
    public void binding(String countryCode, String account, String code, String pwd) {
        // The token is read from FetchIdeTokenVM at call time, not captured when the presenter was
        // built.
        mModel.bind(countryCode,account,code,pwd, mIdeTokenVM.getIdeToken());
    }

    @Override
    public void unBinding(String countryCode,String account,String code,String pwd) {
        mModel.unBind(countryCode,account,code,pwd, mIdeTokenVM.getIdeToken());
    }

    @Override
    public void sendCode(String countryCode, String account, String sendType) {
        mSendVerifyCodeViewModel.load(countryCode,account,sendType);
    }
}

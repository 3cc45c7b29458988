/*
 * Changes the phone or email bound to an account. sendCode asks SendVerifyCodeViewModel to send a
 * code, and modify submits the new binding together with the current ide token. A token fetch
 * starts at construction, and each result from the binding view model reloads the token before
 * success is reported.
 */
package im.apay.wallet.account.presenter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.account.contract.SetPhoneContact;
import im.apay.wallet.account.viewmodel.ModifyBindingViewModel;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.viewmodel.FetchIdeTokenVM;
import im.apay.wallet.common.viewmodel.SendVerifyCodeViewModel;

public class SetPhonePresenter extends BasePresenter<SetPhoneContact.View> implements SetPhoneContact.Presenter {
    FragmentActivity mContext;
    private ModifyBindingViewModel mModifyBindingViewModel;
    private SendVerifyCodeViewModel mSendVerifyCodeViewModel;
    private FetchIdeTokenVM mFetchIdeTokenVM;
    public SetPhonePresenter(SetPhoneContact.View view, FragmentActivity mContext) {
        attachView(view);
        this.mContext = mContext;

        mSendVerifyCodeViewModel = ViewModelProviders.of(mContext).get(SendVerifyCodeViewModel.class);

        // The token view model is activity-scoped and loaded at once, so that a later modify call
        // can read a token.
        mFetchIdeTokenVM = ViewModelProviders.of(mContext).get(FetchIdeTokenVM.class);
        mFetchIdeTokenVM.load();
        mModifyBindingViewModel= ViewModelProviders.of(mContext).get(ModifyBindingViewModel.class);

        mModifyBindingViewModel.getLiveObservableData().observe(this.mContext, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) { mFetchIdeTokenVM.load();
                if(s!=null)getView().success();
            }
        });
    }

    /**
     *修改绑定
     * @param accountType
     * @param verifyCode
     * @param account
     * @param verifyCode2
     */
    @Override
    public void modify(String accountType, String verifyCode, String account, String verifyCode2) {
        // Both verify codes and the account are passed through in this order, followed by the
        // token read at call time.
        mModifyBindingViewModel.modify(accountType, verifyCode,account,verifyCode2, mFetchIdeTokenVM.getIdeToken());
    }

    /**
     * 发送验证码
     *
     * @param account
     * @param accountType
     * @param verifyCodeType
     */
    @Override
    public void sendCode(String account, String accountType, String verifyCodeType) {
        mSendVerifyCodeViewModel.load(account, accountType, verifyCodeType);
    }
}

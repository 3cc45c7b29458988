/*
 * Handles login, registration and password setup for a fragment. Four fragment-scoped view models
 * each report to an observer that reloads the activity-scoped ide token and, for non-null data,
 * notifies the view. Public request methods pass the latest token to those view models. Sending
 * and checking a verification code go straight to the server through observers built with the
 * presenter's rx manager. Input checks, navigation to the main screen and edit-text helpers also
 * live here.
 */
package im.apay.wallet.account.presenter;

import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import im.apay.wallet.account.R;
import im.apay.wallet.account.bean.AuthVerifyCodeVo;
import im.apay.wallet.account.bean.GetKeyVo;
import im.apay.wallet.account.bean.LoginVo;
import im.apay.wallet.account.contract.LoginContact;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.viewmodel.AuthVerificationCodeViewModel;
import im.apay.wallet.account.viewmodel.LoginViewModel;
import im.apay.wallet.account.viewmodel.PasswordLoginViewModel;
import im.apay.wallet.account.viewmodel.RegisterViewModel;
import im.apay.wallet.account.viewmodel.SetKeyVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.SendVerifyCodeVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.common.viewmodel.FetchIdeTokenVM;
import im.apay.wallet.common.viewmodel.SendVerifyCodeViewModel;

import java.util.HashMap;

public class LoginPresenter extends BasePresenter<LoginContact.View> implements LoginContact.Presenter {

    private FragmentActivity mContext;
    private LoginViewModel mLoginViewModel;
    private RegisterViewModel mRegisterViewModel;
    /**
     * Kept next to attachView so that callbacks call the view directly rather than through
     * getView().
     */
    private LoginContact.View view;
    private AuthVerificationCodeViewModel ValidationCode;
    private SendVerifyCodeViewModel sendCode;
    private PasswordLoginViewModel mPasswordLoginViewModel;
    private SetKeyVM mSetKey;
    private FetchIdeTokenVM mIdeTokenVM = null;
    private Fragment mFragment;

    public LoginPresenter(LoginContact.View view, FragmentActivity mContext, Fragment fragment) {
        attachView(view);
        this.view = view;
        this.mContext = mContext;
        this.mFragment = fragment;
        initPhonePwdLogin();
        //获取ide token 用作调用需要token 验证接口
        mIdeTokenVM = ViewModelProviders.of(mContext).get(FetchIdeTokenVM.class);
        mIdeTokenVM.load();

    }

    private void initPhonePwdLogin() {
        //登录
        mLoginViewModel = ViewModelProviders.of(mFragment).get(LoginViewModel.class);
        mLoginViewModel.getLiveObservableData().observe(mFragment, data -> {
            // Each of the four observers reloads the token on every delivery, null or not, so the
            // next request gets a fresh token; the view is called only for non-null data.
            mIdeTokenVM.load();
            if (data != null) view.showLoginSucceed();

        });
        //密码登录
        mPasswordLoginViewModel = ViewModelProviders.of(mFragment).get(PasswordLoginViewModel.class);
        mPasswordLoginViewModel.getLiveObservableData().observe(mFragment, data -> {
            mIdeTokenVM.load();
            if (data != null) view.showLoginSucceed();
        });
        //register
        mRegisterViewModel = ViewModelProviders.of(mFragment).get(RegisterViewModel.class);
        mRegisterViewModel.getLiveObservableData().observe(mFragment, new Observer<LoginVo.DataBean>() {
            @Override
            public void onChanged(@Nullable LoginVo.DataBean dataBean) {
                mIdeTokenVM.load();
                if (dataBean != null) {
                    view.RegisterSuccess();
                }
            }
        });

        mSetKey = ViewModelProviders.of(mFragment).get(SetKeyVM.class);
        mSetKey.getLiveObservableData().observe(mFragment, new Observer<GetKeyVo.DataBean>() {
            @Override
            public void onChanged(@Nullable GetKeyVo.DataBean dataBean) {
                mIdeTokenVM.load();
                if (dataBean != null) {
                    // Setting a password reports through RegisterSuccess, the same view callback
                    // that registration uses.
                    view.RegisterSuccess();
                }
            }
        });

    }

    /**
     * 邮箱验证码登录
     *
     * @param account
     * @param code
     * @param accountType
     * @param area
     */
    @Override
    public void verifyCodeLogin(String account, String code, String accountType, String area) {
        // The argument order differs from the signature: the view model gets account, accountType,
        // code, area, then the token.
        mLoginViewModel.load(account, accountType, code, area, mIdeTokenVM.getIdeToken());
    }

    /**
     * password 登录
     *
     * @param account
     * @param password
     * @param area
     */
    @Override
    public void passWordLogin(String account, String password, String area) {
        mPasswordLoginViewModel.load(account, password, area, mIdeTokenVM.getIdeToken());
    }

    /**
     * 邮箱注册
     */
    @Override
    public void EmailRegister(String account, String verifyCode, String accountType, String area) {
        mRegisterViewModel.load(account, verifyCode, accountType, area, mIdeTokenVM.getIdeToken());
    }

    /**
     * 设置密码
     *
     * @param account
     * @param verifyCode
     * @param accountType
     * @param area
     * @param password
     */
    public void setPassword(String account, String verifyCode, String accountType, String area, String password) {
        // The value 5 is passed as a fixed argument to the set-key request, ahead of the token.
        mSetKey.load(account, verifyCode, accountType, area, password, 5, mIdeTokenVM.getIdeToken());
    }

    /**
     * 获取验证码
     *
     * @param account
     * @param accountType
     * @param verifyCodeType
     * @param mAccount
     */
    @Override
    public void getVerificationCode(final String account, String accountType, String verifyCodeType, final String mAccount) {


        // The dialog is closed in the success callback, just before the view is given the account.
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        // Parameters go into the map supplied by MainHttpRequest and are sent to the
        // sendVerifyCode endpoint under ApiStores.SERVER.
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("account", account);
        hashMap.put("accountType", accountType);
        hashMap.put("verifyCodeType", verifyCodeType);
        ServerApi.SERVICE_API.SendVerifyCode(ApiStores.SERVER + "msg/v1.0/sendVerifyCode", hashMap)
                .subscribe(new BaseVoObserver<SendVerifyCodeVo.DataBean>(getRxManager()) {
            @Override
            public void onPlaintextSuccess(SendVerifyCodeVo.DataBean mDataBean) {
                LoadingDialogUtils.getInstance().dismiss();
                // The view receives mAccount rather than the account that was sent.
                view.fetchVerificationCode(mAccount);
            }
        });
    }

    /**
     * 校验验证码
     *
     * @param account
     * @param accountType
     * @param verifyCodeType
     */
    @Override
    public void getValidationCode(final String account, String accountType, String verifyCodeType, final String verifyCode) {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("account", account);
        hashMap.put("accountType", accountType);
        hashMap.put("verifyCodeType", verifyCodeType);
        hashMap.put("verifyCode", verifyCode);
        // The name is fully qualified because the common ServerApi is imported; this call uses the
        // account module's API for the checkVerifyCode endpoint.
        im.apay.wallet.account.http.api.ServerApi.SERVICE_API.AuthVerifyCode(ApiStores.SERVER + "msg/v1.0/checkVerifyCode", hashMap)
                .subscribe(new BaseVoObserver<AuthVerifyCodeVo.DataBean>(getRxManager()) {
            @Override
            public void onPlaintextSuccess(AuthVerifyCodeVo.DataBean mDataBean) {
                // On success the view gets back the checked account and code, which the callback
                // can reach because both parameters are final.
                view.showValidationCode(account, verifyCode);
            }

        });

    }

    /**
     * 跳转到首页
     */
    public void login(String verifyCode, String email, String phone, String initKey) {
        // Navigation happens only when the checks pass; password_again and area go as null, so
        // those two checks are skipped.
        if (tradInput(verifyCode, email, phone, initKey, null)) {
            // The login flag is written to spFile_user first; then the keyboard is hidden and the
            // main screen is opened through ARouter with the forward transition.
            SPUtils.getInstance("spFile_user").put("isLogin", true);
            //隐藏软件盘
            KeyboardUtils.hideSoftInput(mContext);
            ARouter.getInstance()
                    .build("/base/MainAty")
                    .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
                    .navigation(mContext);

        }
    }

    /**
     * 判断输入
     *
     * @param password_again
     * @return
     */
    public boolean tradInput(String verifyCode, String email, String phone, String initKey, String password_again) {
        // Delegates with area null, which turns off the phone check in the six-argument form.
        return tradInput(verifyCode, email, phone, initKey, password_again, null);
    }


    /**
     * 判断输入
     *
     * @param password_again
     * @return
     */
    public boolean tradInput(String verifyCode, String email, String phone, String initKey, String password_again, String area) {

        // Each field is checked only when non-null, so callers pass null to skip it, and the first
        // failing check shows its toast and returns false. Example: verifyCode "12345" has length
        // 5, so the code toast appears and false returns before any other field is looked at.
        if (verifyCode != null && verifyCode.length() != 6) {
            ToastUtils.showShort(R.string.login_please_correct_verifica_code);
            return false;
        }

        if (email != null && email.isEmpty()) {
            ToastUtils.showShort(R.string.login_please_correct_email);
            return false;
        }

        // RegexUtils.isMatch receives area as the pattern and phone as the input, so the phone is
        // rejected when it does not match the pattern held in area.
        if (phone != null && area != null && !RegexUtils.isMatch(area, phone)) {
            ToastUtils.showShort(R.string.login_please_correct_phone_number);
            return false;
        }


        if (initKey != null && initKey.isEmpty()) {
            // initKey and password_again share the same empty-password message.
            ToastUtils.showShort(R.string.login_please_correct_pwd);
            return false;
        }

        if (password_again != null && password_again.isEmpty()) {
            ToastUtils.showShort(R.string.login_please_correct_pwd);
            return false;
        }
        return true;
    }


    /**
     * @param editText
     */
    public void initGetFocus(EditText editText) {
        // Clears the field and makes it focusable by key and by touch before requesting focus,
        // placing the cursor at index 0 and opening the soft keyboard.
        editText.setText("");
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(0);
        KeyboardUtils.showSoftInput(editText);
    }


    /**
     * true 表示有 false 表示没有
     *
     * @param inputStr
     * @return
     */
    public boolean isLetterDigit(String inputStr) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        // Character.isDigit and isLetter also accept non-ASCII characters, but the regex then
        // limits the whole string to ASCII letters and digits. Examples: "abc123" gives true,
        // "abcdef" gives false for lack of a digit, and "ab_12" fails the regex; an empty string
        // skips the loop and gives false.
        for (int i = 0; i < inputStr.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(inputStr.charAt(i))) { //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            }
            if (Character.isLetter(inputStr.charAt(i))) { //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        boolean isRight = isDigit && isLetter && inputStr.matches(regex);
        return isRight;
    }


}

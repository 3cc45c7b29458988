/*
 * Settings screen for a wallet account. initView wires the row click listeners. initData
 * subscribes to a logout view model and a version view model, then starts the version check.
 * onResume re-reads the "spFile_user" preferences and relabels every row. The flags it caches
 * (isPhoneLogin, hasEmail, hasPhone, openGoogleAuth) are what onClick reads, so a click acts on
 * the state from the last resume. onClick routes each row to a path, passing an mType/mTitle pair
 * picked from those flags.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import im.apay.wallet.account.R
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.ApkVersionVo
import im.apay.wallet.common.utils.dialog.MessageDialogUtils
import im.apay.wallet.common.viewmodel.LoginOutVM
import im.apay.wallet.common.viewmodel.VersionDataVM
import im.apay.wallet.core.utils.LocaleUtils
import im.apay.wallet.visible
import kotlinx.android.synthetic.main.activity_seting.*

@Route(path = Path.SETTING)
class SettingAty : BaseToolBarAty<BasePresenter<*>>(), View.OnClickListener {
    private var mLoginOutVM: LoginOutVM? = null
    // Stays false until the version view model emits, so until then tapping the version row does
    // nothing.
    private var canUp = false
    private var version: ApkVersionVo.DataBean.AndroidBean? = null
    private var versionDataVM: VersionDataVM? = null
    // These three flags are recomputed on every onResume and read by onClick to choose which
    // binding screen and mType to open.
    private var isPhoneLogin = false
    private var hasEmail = false
    private var hasPhone = false

    // Mirrors the isSetGoogleAuth preference; it picks the right-hand label and whether a click
    // opens the close screen or the setup screen.
    private var openGoogleAuth = false
    override fun setLayout(): Int {
        return R.layout.activity_seting
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        mSetPayPwd.setOnClickListener(this)
        mSetPhone.setOnClickListener(this)
        mSetEmail.setOnClickListener(this)
        mSetGoogleValidation.setOnClickListener(this)
        mSetLoginPwd.setOnClickListener(this)
        mLogout.setOnClickListener(this)
        mLanguage.setOnClickListener(this)
        mMerchant.setOnClickListener(this)
        mVersionStr.text = "2.1.3"
        mVersions.setOnClickListener {
            // Passes the cached AndroidBean's download URL, force flag, description and tag
            // straight to VersionDataVM.DownLoad.
            if (canUp) versionDataVM?.DownLoad(version?.downloadUrl, version?.isForceFlag!!, version?.description, version?.versionTag!!)
        }

    }

    override fun initData() {
        super.initData()
        mLoginOutVM = ViewModelProviders.of(this).get(LoginOutVM::class.java)
        // The logout request is started from the dialog in onClick; local sign-out only happens
        // when this live data emits.
        mLoginOutVM?.liveObservableData?.observe(this, Observer<String> {
            showLoginOut()
        })
        versionDataVM = ViewModelProviders.of(this).get(VersionDataVM::class.java)
        // Any emission counts as an available update: this observer stores the bean and shows the
        // new badge and arrow without comparing versions itself.
        versionDataVM?.liveObservableData?.observe(this, Observer<ApkVersionVo.DataBean.AndroidBean> { androidBean: ApkVersionVo.DataBean.AndroidBean? ->
            canUp = true
            version = androidBean
            mNew.visible()
            mVersionArrow.visible()
        })
        // Called after both observers are registered, so the result of the check reaches the
        // observer above.
        versionDataVM?.load(this)
    }

    override fun onResume() {
        super.onResume()
        // Titles and labels are set here rather than in initView, so they pick up the current
        // locale and preference flags each time the screen returns to the front, for example after
        // SetLanguage.
        initToolBarAsHome(getString(R.string.setting), true).showLeftBack()
        mLanguage.setRightText(LocaleUtils.getLocaleType(this))
        mLanguage.setTitleText(getString(R.string.account_language))
        mSetGoogleValidation.setTitleText(getString(R.string.setting_Google))
        tv_accoun.text = getString(R.string.account_version_number)
        mLogout.text = getString(R.string.account_loginout)
        // Example: with isSetPaymentPassword true, the setting_pay_pwd format is filled with
        // account_my_Modify1; otherwise it is filled with account_my_set1.
        mSetPayPwd.setTitleText(getString(R.string.setting_pay_pwd, getString(if (SPUtils.getInstance("spFile_user").getBoolean("isSetPaymentPassword")) R.string.account_my_Modify1 else R.string.account_my_set1)))
        mSetLoginPwd.setTitleText(getString(R.string.setting_login_pwd, getString(if (SPUtils.getInstance("spFile_user").getBoolean("isSetLoginPassword")) R.string.account_my_Modify else R.string.account_my_set)))
        mMerchant.setTitleText(getString(R.string.account_acceptor_logout))
        openGoogleAuth = SPUtils.getInstance("spFile_user").getBoolean("isSetGoogleAuth")


        if (openGoogleAuth)
            mSetGoogleValidation.setRightText(getString(R.string.account_open))
        else
            mSetGoogleValidation.setRightText(getString(R.string.account_notopen))

        // A logType of "MOBILE" hides the phone row and offers bind or unbind on the email row;
        // any other value hides the email row and does the same for phone. The divider mLine is
        // hidden in both cases.
        isPhoneLogin = SPUtils.getInstance("spFile_user").getString("logType") == "MOBILE"
        // SPUtils.getString returns an empty string for a missing key, so an absent email or
        // mobile counts as not bound.
        hasEmail = SPUtils.getInstance("spFile_user").getString("email").isNotEmpty()
        hasPhone = SPUtils.getInstance("spFile_user").getString("mobile").isNotEmpty()
        if (isPhoneLogin) {
            mSetPhone.setTitleText(getString(R.string.setting_phone, getString(R.string.account_set_replace)))
            mSetPhone.visibility = View.GONE
            mLine.visibility = View.GONE
            mSetEmail.setTitleText(getString(R.string.setting_email, getString(if (hasEmail) R.string.account_set_unbundling else R.string.account_set_bundling)))
        } else {
            mSetEmail.setTitleText(getString(R.string.setting_email, getString(R.string.account_setemail_replace)))
            mSetEmail.visibility = View.GONE
            mLine.visibility = View.GONE
            mSetPhone.setTitleText(getString(R.string.setting_phone, getString(if (hasPhone) R.string.account_setemail_unbundling else R.string.account_setemail_bundling)))
        }

    }

    // Clears the login flag and user id before opening the login screen, so the stored session no
    // longer reads as logged in.
    private fun showLoginOut() {
        SPUtils.getInstance("spFile_user").put("isLogin", false)
        SPUtils.getInstance("spFile_user").put("UserId", "")
        forward("/account/loginAty").navigation(this)
    }

    // The mType codes used below are: PaymentPasswordAty 0 sets and 1 modifies the payment
    // password, 3 sets and 4 changes the login password; BindingAty 0/1 bind or unbind a phone,
    // 2/3 bind or unbind an email; SetPhoneAty 0 is phone and 1 is email.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mSetPayPwd -> {//设置支付密码
                if (SPUtils.getInstance("spFile_user").getBoolean("isSetPaymentPassword"))
                    forward("/account/PaymentPasswordAty")
                            .withInt("mType", 1).withString("mTitle", getString(R.string.account_modify_paypasswork)).navigation(this)
                else
                    forward("/account/PaymentPasswordAty")
                            .withInt("mType", 0).withString("mTitle", getString(R.string.account_set_paypasswork)).navigation(this)
            }
            R.id.mSetPhone -> { //绑定手机号
                // A phone login goes to SetPhoneAty to replace the number; otherwise hasPhone
                // picks unbind (mType 1) or bind (mType 0) in BindingAty.
                if (isPhoneLogin)
                    forward("/account/SetPhoneAty").withInt("mType", 0).withString("mTitle", getString(R.string.modify_phone)).navigation(this)
                else
                    if (hasPhone)
                        forward("/account/BindingAty").withString("mTitle", getString(R.string.account_unbundling_phonecode)).withInt("mType", 1).navigation(this)
                    else
                        forward("/account/BindingAty").withString("mTitle", getString(R.string.account_bundling_phonecode)).withInt("mType", 0).navigation(this)
            }
            R.id.mSetEmail -> {//绑定email
                // This mirrors the phone branch: a phone login binds or unbinds an email, and an
                // email login replaces the email through SetPhoneAty with mType 1.
                if (isPhoneLogin)
                    if (hasEmail)
                        forward("/account/BindingAty")
                                .withString("mTitle", getString(R.string.account_unbundling_email))
                                .withInt("mType", 3).navigation(this)
                    else
                        forward("/account/BindingAty")
                                .withString("mTitle", getString(R.string.account_bundling_email))
                                .withInt("mType", 2).navigation(this)
                else
                    forward("/account/SetPhoneAty").withInt("mType", 1).withString("mTitle", getString(R.string.account_replace_email)).navigation(this)
            }
            R.id.mSetGoogleValidation -> {//Google校验
                // openGoogleAuth is the value cached at the last resume, so a change made on
                // another screen shows up here only after returning to this one.
                if (openGoogleAuth) forward("/account/GoogleAuthCloseAty").navigation(this)
                else forward("/account/SetGoogleAty").navigation(this)
            }
            R.id.mSetLoginPwd -> {
                //设置登录密码
                if (SPUtils.getInstance("spFile_user").getBoolean("isSetLoginPassword"))
                    forward("/account/PaymentPasswordAty")
                            .withInt("mType", 4)
                            .withString("mTitle", getString(R.string.account_Change_login_password))
                            .navigation(this)
                else
                    forward("/account/PaymentPasswordAty")
                            .withInt("mType", 3)
                            .withString("mTitle", getString(R.string.account_set_login_password)).navigation(this)
            }
            R.id.mLogout -> {//退出登录
                // Confirming calls mLoginOutVM.load(); cancelling only dismisses the dialog and
                // leaves the session as it is.
                MessageDialogUtils.getInstance()
                        .showSelectMessageDialog(
                                this,
                                getString(R.string.account_logout),
                                "",
                                getString(R.string.account_logout_sure),
                                R.color.black_333333,
                                DialogInterface.OnClickListener { _, _ -> mLoginOutVM?.load() },
                                getString(R.string.account_logout_cancel),
                                R.color.black_333333,
                                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                        )

            }
            R.id.mLanguage -> {
                forward("/account/SetLanguage").navigation(this)
            }
            R.id.mMerchant -> {
                // Only an isMerchant value of exactly 1 opens the cancellation screen; any other
                // value, including a missing key (SPUtils returns -1), shows a toast.
                if (SPUtils.getInstance("spFile_user").getInt("isMerchant") == 1) {
                    forward("/account/CancelMerchantStatusAty").navigation(this)
                } else {
                    ToastUtils.showShort(getString(R.string.account_setting_not_acceptor))

                }


            }
        }
    }
}

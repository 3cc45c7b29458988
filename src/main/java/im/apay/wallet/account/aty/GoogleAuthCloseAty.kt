/*
 * Shows Google authentication as switched on and handles turning it off. Any attempt to turn the
 * switch off is reverted at once, and a dialog collects the account and codes. The dialog hands
 * them to GooglePresenter.closeGoogleValidator. On success, operateSuccess records the flag as
 * false in preferences and leaves the screen.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import com.blankj.utilcode.util.SPUtils
import im.apay.wallet.account.R
import im.apay.wallet.account.contract.GoogleContact
import im.apay.wallet.account.presenter.GooglePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.pop.GoogleDialog
import im.apay.wallet.common.utils.DialogFragmentUtil
import kotlinx.android.synthetic.main.aty_google_auth.*

@Route(path = Path.GOOGLEAUTH)
/**
 * 安全验证谷歌关闭
 */
class GoogleAuthCloseAty : BaseToolBarAty<GooglePresenter>(), GoogleContact.View {
    // Built on the first attempt to turn the switch off and reused on later attempts.
    var mGoogleDialog: GoogleDialog?=null

    override fun createPresenter() = GooglePresenter(this, this)

    override fun setLayout() = R.layout.aty_google_auth

    override fun initView() {
        setStatusBarColorForFrag( false)
        initToolBarAsHome(getString(R.string.account_safety_certification), true).showLeftBack()

        mSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                // The switch is set back on before the dialog opens, so it stays on if the user
                // cancels. This fires the listener again with isChecked true, which the check
                // above skips.
                buttonView.isChecked = true
                if (mGoogleDialog != null){
                    mGoogleDialog?.show(supportFragmentManager, "initGoogleDialog")
                }else{
                  // The first attempt builds the dialog through DialogFragmentUtil, and later
                  // attempts show the stored instance with the tag "initGoogleDialog".
                  mGoogleDialog = DialogFragmentUtil.initGoogleDialog(this, object : GoogleDialog.OnGoogleInputFinishListener{
                      override fun inputFinish(account: String, accountType: String, googleCode: String, verifyCode: String, ucGoogleId: Int) {
                          // All five values from the dialog are passed to the presenter unchanged.
                          mPresenter.closeGoogleValidator(account, accountType, googleCode, verifyCode, ucGoogleId)
                      }

                  })
                }
            }

        }
    }

    override fun operateSuccess() {
        // Stores false under isSetGoogleAuth in the "spFile_user" preferences, so any code that
        // reads this key sees authentication as off.
        SPUtils.getInstance("spFile_user").put("isSetGoogleAuth", false)
        backward()
    }
}

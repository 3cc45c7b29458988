/*
 * Shows the outcome of real-name verification from the identity data held in the activity-scoped
 * AuthDataVM, filling name, document type, card number and stored phone, then setting the status
 * icon and reason by identityCode.
 */
package im.apay.wallet.account.frag

import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.SPUtils
import im.apay.wallet.account.R
import im.apay.wallet.account.bean.IdentityDetailVo
import im.apay.wallet.account.viewmodel.AuthDataVM
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.gone
import im.apay.wallet.visible
import kotlinx.android.synthetic.main.fragment_certificationresults.*

/**
 * 实名认证结果
 */
class CertificationResultsFrag : BaseSupportFrag<BasePresenter<*>>(){

    override fun setLayout(): Int  = R.layout.fragment_certificationresults

    private var mAuthDataVM: AuthDataVM? = null

    override fun initView() {
        // Scoped to the activity, so it shares data stored by other screens of that activity;
        // activity!! throws if the fragment is detached.
        mAuthDataVM = ViewModelProviders.of(activity!!).get(AuthDataVM::class.java)

        authData = mAuthDataVM?.authData
        mName.text = authData?.reallyName
        // Only certType 0 reads as ID card; any other type, or missing data, reads as passport.
        mDocumentType.text = if(authData!=null && authData?.certType == 0) getString(R.string.account_id_card) else getString(R.string.account_passport)
        mCredNum.text = authData?.cardNumber
        mPhoneNum.text = "+" + SPUtils.getInstance("spFile_user").getString("iddCode","86") + "-" + SPUtils.getInstance("spFile_user").getString("mobile")

        // Code 3 shows the failure icon with the remark as reason; code 1 hides the reason and
        // saves user_auth as true; other codes change nothing here.
        if (authData!= null && authData?.identityCode == 3) {
            mAuthStatus.setImageResource(R.mipmap.icon_auth_failure)//失败
            mCauseStr.visible()
            mCause.visible()
            mCause.text = authData?.remark
        } else if (authData!=null && authData?.identityCode == 1) {
            mCauseStr.gone()
            mCause.gone()
            mAuthStatus.setImageResource(R.mipmap.icon_auth_success)//成功
            SPUtils.getInstance("spFile_user").put("user_auth",true)
        }
    }
    var authData: IdentityDetailVo.DataBean? = null
}

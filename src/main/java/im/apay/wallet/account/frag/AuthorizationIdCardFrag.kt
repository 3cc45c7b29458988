/*
 * Lays out the identity-card authorization screen and, in initView, makes this fragment the click
 * listener for the next button, the passport option and both card images before calling initEvent.
 */
package im.apay.wallet.account.frag

import android.view.View
import im.apay.wallet.account.R
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseSupportFrag
import kotlinx.android.synthetic.main.frag_authorization_idcard.*

class AuthorizationIdCardFrag : BaseSupportFrag<BasePresenter<*>>(),View.OnClickListener{


    override fun setLayout(): Int  = R.layout.frag_authorization_idcard

    override fun initView() {
        arrayOf(mNext, mIvCardBack,mUsePassport,mIvCardFront).forEach { it.setOnClickListener(this) }

        initEvent()
    }
    override fun onClick(v: View?) {
        when(v?.id){

        }
    }

}

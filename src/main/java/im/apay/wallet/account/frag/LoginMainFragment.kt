/*
 * Holds three login modes as child fragments in fl_container: SMS verification, phone password and
 * email. Tab rows switch between them, and the tab for the chosen mode is hidden. On first
 * creation all three children are created and loaded, with SMS shown first. If the SMS child is
 * already in the child fragment manager, as after recreation, the existing instances are looked up
 * instead of being added again. An SMSLOGIN event switches back to SMS, and children push sibling
 * screens through startBrotherFragment.
 */
package im.apay.wallet.account.frag

import im.apay.wallet.common.http.BaseApiStores
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProviders

import im.apay.wallet.account.R
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.viewmodel.InitViewModel
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter

import kotlinx.android.synthetic.main.fragment_login_main.*

import me.yokeyword.fragmentation.SupportFragment

class LoginMainFragment : BaseSupportFrag<BasePresenter<*>>(), View.OnClickListener {

    /**
     * The index constants for mFragments are SMS = 0, PWD = 1 and EMAIL = 2.
     */
    private var SMS = 0
    private var exitTime: Long = 0
    private var mFragments: Array<SupportFragment?>? = null
    private val PWD = 1
    private val EMAIL = 2

    override fun setLayout(): Int {
        return R.layout.fragment_login_main
    }

    override fun initView() {


        initEvent()
        // A non-null result means the children were restored, so new instances must not be loaded
        // on top of them.
        val firstFragment = findChildFragment(LoginVerificationFragment::class.java)
        mFragments = arrayOfNulls<SupportFragment>(4)
        if (firstFragment == null) {
            mFragments?.set(SMS, LoginVerificationFragment.newInstance())
            mFragments?.set(PWD, LoginPwdFragment.newInstance())
            mFragments?.set(EMAIL, LoginEmailFragment.newInstance())
            // showPosition SMS makes the SMS child visible and loads the other two hidden.
            loadMultipleRootFragment(R.id.fl_container, SMS, mFragments?.get(SMS), mFragments?.get(PWD), mFragments?.get(EMAIL))
        } else {
            mFragments?.set(SMS, firstFragment)
            mFragments?.set(PWD, findChildFragment(LoginPwdFragment::class.java))
            mFragments?.set(EMAIL, findChildFragment(LoginEmailFragment::class.java))
        }

        ck_ll_phonepwd.setOnClickListener(this)
        ck_ll_email.setOnClickListener(this)
        ck_ll_sms.setOnClickListener(this)
        mTvServiceAgre.setOnClickListener(this)
        mTvSprivacyAgre.setOnClickListener(this)


    }

    override fun onEventComing(center: EventCenter) {

        when (center.eventCode) {
            // This matches a click on the SMS tab: that tab is hidden and the SMS child is shown.
            EventBusCode.SMSLOGIN -> {
                setVisibility(ck_ll_sms)
                showHideFragment(mFragments?.get(SMS))

            }

        }

    }

    private fun initNet() {

        // ViewModelProviders.of(this) scopes the model to this fragment.
        val model = ViewModelProviders.of(this).get(InitViewModel::class.java)
        model.load(activity)

    }

    /**
     * Each tab click hides its own tab row and shows the matching child through showHideFragment.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.ck_ll_phonepwd -> {
                setVisibility(ck_ll_phonepwd)
                showHideFragment(mFragments?.get(PWD))
            }
            R.id.ck_ll_email -> {
                setVisibility(ck_ll_email)
                showHideFragment(mFragments?.get(EMAIL))
            }
            R.id.ck_ll_sms -> {
                setVisibility(ck_ll_sms)
                showHideFragment(mFragments?.get(SMS))

            }
            // The agreement pages open in the routed web screen, with the address passed through
            // BaseApiStores.page.
            R.id.mTvServiceAgre -> forward("/common/WebShowActivity")
                    .withString("mUrl", BaseApiStores.page("http://203.0.113.10/apay-yinsi/apay_fuwuxieyi.html"))
                    .navigation(activity)
            R.id.mTvSprivacyAgre -> forward("/common/WebShowActivity")
                    .withString("mUrl", BaseApiStores.page("http://203.0.113.10/apay-yinsi/apay_yinsi.html"))
                    .navigation(activity)
        }
    }

    // Shows all login-mode tabs except the one that was selected
    private fun setVisibility(ckLlPhonepwd: LinearLayout?) {
        ck_ll_phonepwd.visibility = View.VISIBLE
        ck_ll_email.visibility = View.VISIBLE
        ck_ll_sms.visibility = View.VISIBLE
        // For example, clicking the email tab leaves the phone-password and SMS tabs visible. A
        // null argument leaves all three visible.
        ckLlPhonepwd?.visibility = View.GONE

    }


    /**
     * Children call this to start a screen at this fragment's level, so the new screen covers the
     * whole login container. module is a launch mode such as ISupportFragment.SINGLETASK.
     */
    fun startBrotherFragment(targetFragment: SupportFragment, module: Int) {
        start(targetFragment, module)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the child references along with the view. initView fills them again when the view
        // is recreated.
        mFragments = null
    }

    companion object {

        fun newInstance(): LoginMainFragment {
            val args = Bundle()
            val fragment = LoginMainFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

}

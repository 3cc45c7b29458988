/*
 * Shows the acceptor application screen: a WebView with a terms page, an entry form with primary
 * and senior options plus an invitation code field, and a status link. The review status in the
 * injected QueryAcceptorVo chooses whether the form or the link is shown. The primary and senior
 * buttons record isMortgage before calling AcceptancePresenter. The Acceptance.View getters expose
 * that value and the trimmed invitation code, and acceptanceType opens the status screen. The
 * status link opens AcceptanceTypeActivity for a result, and a re-apply result brings the form
 * back.
 */
package im.apay.wallet.account.aty

import im.apay.wallet.common.http.BaseApiStores
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.ycbjie.webviewlib.X5WebView

import im.apay.wallet.account.R
import im.apay.wallet.account.contract.Acceptance
import im.apay.wallet.account.presenter.AcceptancePresenter
import im.apay.wallet.common.base.BaseToolBarSupportAty
import im.apay.wallet.common.bean.QueryAcceptorVo

import kotlinx.android.synthetic.main.aty_acceptance.*

@Route(path = "/account/AcceptanceActivity")
class AcceptanceActivity : BaseToolBarSupportAty<AcceptancePresenter>(), View.OnClickListener,
    Acceptance.View {
    @Autowired
    @JvmField
    var queryacceptorvo: QueryAcceptorVo? = null

    // Stays -1 until a button chooses a level or merchantLevel is copied in when the review status
    // is 2; the button handlers use 0 for primary and 1 for senior.
    private var isMortgage: Int = -1

    // Last known review status; it stays 0 when the VO reports -1, and it changes in
    // acceptanceType and on a RESULT_OK return.
    var mMerchantReviewStatus: Int = 0

    private val APP_MORE_REQUEST_CODE = 100

    override fun setLayout(): Int {
        return R.layout.aty_acceptance
    }

    override fun createPresenter(): AcceptancePresenter {
        return AcceptancePresenter(this, this)
    }

    override fun initView() {
        setStatusBarColorForFrag(true)
        initToolBarAsHome(getString(R.string.home_usdt), true)
            .setBackgroundColor(R.color.white)
            .setTitle(getString(R.string.home_usdt), R.color.color_0F192E)
            .showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_333333)
        mWb.loadUrl(BaseApiStores.page("https://pay.example/wealth/chengduishang.html"))
        mText.setOnClickListener(this)
        tv_primary.setOnClickListener(this)
        tv_senior.setOnClickListener(this)

        // Status -1 or 0 shows the form (viewType 0); any other value, for example 2, shows the
        // status link instead.
        queryacceptorvo?.run {
            if (merchantReviewStatus == -1) {
                viewType(0)
            } else {
                mMerchantReviewStatus = merchantReviewStatus
                if (merchantReviewStatus == 0) {
                    viewType(0)
                } else {
                    viewType(1)
                }
            }
            // The stored level is copied only for status 2, so a later launch of the status screen
            // carries it as isMortgage.
            if (mMerchantReviewStatus == 2) {
                isMortgage = merchantLevel
            }
        }
    }

    // Opens the status screen with the current isMortgage, then switches to the link layout and
    // records type as the status.
    override fun acceptanceType(type: Int) {
        forward("/account/AcceptanceTypeActivity")
            .withInt("type", type)
            .withInt("isMortgage", isMortgage)
            .withParcelable("queryacceptorvo", queryacceptorvo)
            .navigation()
        viewType(1)
        mMerchantReviewStatus = type
    }

    // Only 0 and 1 change anything; any other value leaves visibility as it is.
    private fun viewType(type: Int) {
        if (type == 0) {
            linear.visibility = View.VISIBLE
            mText.visibility = View.GONE
            linear_code.visibility = View.VISIBLE
        }
        if (type == 1) {
            linear.visibility = View.GONE
            mText.visibility = View.VISIBLE
            linear_code.visibility = View.GONE
        }
    }

    override fun getInvitationCode(): String {
        return et_edittext.text.toString().trim()
    }

    override fun getIsMortgage(): Int {
        return isMortgage
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // A re-apply from AcceptanceTypeActivity returns type 0, which resets the status and shows
        // the form again.
        if (requestCode == APP_MORE_REQUEST_CODE) {
            mMerchantReviewStatus = data!!.getIntExtra("type", 0)
            Log.e("mMerchantReviewStatus", mMerchantReviewStatus.toString())
            viewType(0)
        }
    }

    override fun onDestroy() {
        if (findViewById<X5WebView>(R.id.mWb) != null) {
            findViewById<X5WebView>(R.id.mWb)?.apply {
                clearHistory()
                (parent as ViewGroup).removeView(findViewById<X5WebView>(R.id.mWb))
                destroy()
            }
        }
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_primary -> {
                // Set before the presenter call so getIsMortgage already returns the chosen level.
                isMortgage = 0
                mPresenter.acceptorEnterMortgage()
            }
            R.id.tv_senior -> {
                isMortgage = 1
                queryacceptorvo?.apply {
                    mPresenter.dialog(mortgageCoinIcon, mortgageAmount, mortgageCoinName)
                }
            }
            R.id.mText -> {
                // Without the VO there is no status to pass, so the click does nothing.
                if (queryacceptorvo == null) return
                val postcard = forward("/account/AcceptanceTypeActivity")
                    .withInt("type", queryacceptorvo?.merchantReviewStatus!!)
                    .withParcelable("queryacceptorvo", queryacceptorvo)
                    .withInt("isMortgage", isMortgage)
                // Resolve the route into an Intent so the result returns to onActivityResult
                LogisticsCenter.completion(postcard)
                // Copying the postcard extras keeps the type, queryacceptorvo and isMortgage keys
                // that the target's injector reads.
                val intent = Intent(this, postcard.destination)
                intent.putExtras(postcard.extras)
                forward(intent, APP_MORE_REQUEST_CODE)
            }
        }
    }
}

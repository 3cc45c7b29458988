/*
 * Shows bank, Alipay and WeChat rows for setting up payment methods and sends the user to a
 * binding screen for each. The view model's live data is observed once in initView and refreshed
 * by getBind on every onResume, so the bound methods reload each time the user comes back from a
 * binding screen. The observer stores each returned PayWayVo by its methodCode and relabels its
 * row. onClick passes the stored object on, and it is null for any method the view model has not
 * returned.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import im.apay.wallet.account.R
import im.apay.wallet.account.bean.PayWayVo
import im.apay.wallet.account.viewmodel.GetBindPayWayVM
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import kotlinx.android.synthetic.main.activity_setdownpayment.*

@Route(path = Path.SETDOWNPAYMENT)
class SetDownPaymentAty : BaseToolBarAty<BasePresenter<*>>(), View.OnClickListener {

    /**
     * 自定义获取支付方式
     */

    var mGetPayWayVM: GetBindPayWayVM? = null

    /**
     * 微信
     */
    var mWeChat: PayWayVo? = null

    /**
     * 银行卡
     */
    var mBankCard: PayWayVo? = null

    /**
     * 支付宝
     */
    var mAliPay: PayWayVo? = null

    override fun setLayout(): Int {
        return R.layout.activity_setdownpayment
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.set_downpaymeny), true).showLeftBack()
        mBank.setOnClickListener(this)
        mAlipay.setOnClickListener(this)
        mWechat.setOnClickListener(this)
        mGetPayWayVM = ViewModelProviders.of(this).get(GetBindPayWayVM::class.java)
        // The observer ignores codes other than 0001, 0002 and 0003. Code 0001 fills mAliPay, 0002
        // fills mWeChat and 0003 fills mBankCard, and each sets its row's own bound label.
        mGetPayWayVM?.liveObservableData?.observe(this, Observer {
            it.forEach {
                when (it.methodCode) {
                    "0001" -> {
                        mAliPay = it
                        mAlipay.setRightText(getString(R.string.account_binding1))
                    }
                    "0002" -> {
                        mWeChat = it
                        mWechat.setRightText(getString(R.string.account_binding2))
                    }
                    "0003" -> {
                        mBankCard = it
                        mBank.setRightText(getString(R.string.account_binding3))
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        mGetPayWayVM?.getBind()
    }

    // Alipay and WeChat share one sweep-code screen and are told apart by the mType extra, which
    // repeats the methodCode the observer matched. The bank row opens its own screen with only the
    // data extra.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBank -> {
                forward("/account/BindingBankAty")
                        .withParcelable("data", mBankCard)
                        .navigation(this)
            }
            R.id.mAlipay -> {
                forward("/account/BindingSweepCodeAty").withParcelable("data", mAliPay)
                        .withString("mType", "0001")
                        .navigation(this)

            }
            R.id.mWechat -> {
                forward("/account/BindingSweepCodeAty").withParcelable("data", mWeChat)
                        .withString("mType", "0002")
                        .navigation(this)
            }
        }
    }
}

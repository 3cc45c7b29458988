/*
 * Collects a typed message and submits it through AddServiceVM. A text watcher keeps a character
 * counter up to date and enables the submit button only while the trimmed input is non-empty.
 * Clicking shows a loading dialog and passes the text to load. The orderDetails observer closes
 * the dialog, shows a success toast and leaves the screen. The right toolbar text opens another
 * route with the isService flag set.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ToastUtils
import im.apay.wallet.account.R
import im.apay.wallet.account.viewmodel.AddServiceVM
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.listener.MyTextWatcher
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils
import kotlinx.android.synthetic.main.activity_customerservice.*

@Route(path = Path.CUSTOMERSERVICE)
/**
 * 在线客服
 */
class CustomerServiceAty : BaseToolBarAty<BasePresenter<*>>(), View.OnClickListener {
    private var mAddServiceVM: AddServiceVM? = null

    override fun setLayout() = R.layout.activity_customerservice

    override fun initView() {
        setStatusBarColorForFrag( false)
        initToolBarAsHome(getString(R.string.account_online_customer_service_str), true).showLeftBack().showRightText(getString(R.string.online_customer_service))
        initEd()
        mBtOk.setOnClickListener(this)

        // The observer is registered in initView, before any click can call load, so the submit
        // result already has a subscriber.
        mAddServiceVM = ViewModelProviders.of(this)[AddServiceVM::class.java]
        mAddServiceVM?.run {
            orderDetails?.observe(this@CustomerServiceAty, Observer<Any> {
                LoadingDialogUtils.getInstance().dismiss()
                ToastUtils.showShort(getString(R.string.account_submit_successfully))
                backward()
            })
        }
    }

    private fun initEd() {
        mEdContent.addTextChangedListener(object : MyTextWatcher() {

            override fun textChanged(s: CharSequence?) {
                // The predicate drops leading and trailing characters up to the space code, which
                // includes control characters, so "  hi " counts as 2 and shows "2/300".
                s.toString().trim { it <= ' ' }.also {
                    mTvNum.text = String.format("%s/300", it.length)
                    // Input made only of whitespace keeps the button disabled.
                    mBtOk.isEnabled = it.isNotEmpty()
                }
            }
        })
    }

    override fun clickRightText(tv: TextView?) {
        super.clickRightText(tv)
        // Opens the appeal content route with isService set to true.
        forward("/otc/AppealContentAty").withBoolean("isService", true).navigation(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBtOk -> {
                // This dialog is dismissed only by the orderDetails observer.
                LoadingDialogUtils.getInstance().showLoadingDialog("")
                // The untrimmed text is sent, even though the counter and button state use the
                // trimmed length.
                mAddServiceVM?.load(mEdContent.text.toString())
            }
        }
    }
}

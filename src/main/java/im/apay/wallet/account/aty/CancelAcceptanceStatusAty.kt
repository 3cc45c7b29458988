/*
 * Screen for giving up acceptor status. Pressing sure opens a confirm dialog, and only its confirm
 * button calls LogoutAcceptorVM.load(). When the view model's liveData emits true, the screen
 * shows a success toast, stores isMerchant as 0 in the "spFile_user" preferences and closes. A
 * false emission changes nothing, so the user stays on the page.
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
import im.apay.wallet.account.viewmodel.LogoutAcceptorVM
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.dialog.MessageDialogUtils
import im.apay.wallet.common.widget.BounceButton

@Route(path = Path.CANCEL_MERCHANT_STATUS)
class CancelAcceptanceStatusAty : BaseToolBarAty<BasePresenter<*>>() {

    private var mLogoutAcceptorVM: LogoutAcceptorVM? = null
    override fun setLayout(): Int {
        return R.layout.aty_cancel_acceptor
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.account_acceptor_logout), true)
                .showLeftBack()
        // Scoped to this activity, so the same view model, and any load already in flight, stays
        // with it while the activity lives.
        mLogoutAcceptorVM = ViewModelProviders.of(this).get(LogoutAcceptorVM::class.java)
        mLogoutAcceptorVM?.liveData?.observe(this, Observer { it ->
            if (it) {
                ToastUtils.showShort(getString(R.string.account_setting_acceptor_cancellation_successful))
                // Other screens reading isMerchant from "spFile_user" will see 0 from here on.
                SPUtils.getInstance("spFile_user").put("isMerchant", 0)
                backward()
            }
        })

        findViewById<BounceButton>(R.id.sure).setOnClickListener {
            MessageDialogUtils.getInstance().showSelectMessageDialog(
                    this,
                    "确定注销？",
                    "注销承兑商身份后将无法进行挂单，\n是否注销？",
                    "确定",
                    DialogInterface.OnClickListener { _, _ ->
                        mLogoutAcceptorVM?.load()
                    },
                    "取消",
                    DialogInterface.OnClickListener { _, _ ->

                    }
            )

        }

    }

}

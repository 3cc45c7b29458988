/*
 * Shows a static screen from the aty_reset_google layout under a white toolbar with a dark title
 * and dark back arrow; it adds no presenter calls or click handling of its own.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import im.apay.wallet.account.R
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty

@Route(path = Path.RESETGOOGLE)
class ResetGoogleAty : BaseToolBarAty<BasePresenter<*>>() {
    override fun setLayout(): Int = R.layout.aty_reset_google

    override fun initView() {
        setStatusBarColorForFrag(true)
        initToolBarAsHome(getString(R.string.account_reset_google_validation), true)
                .setBackgroundColor(R.color.white)
                .setTitle(getString(R.string.account_title_google_validation), R.color.black_0F192E)
                .showLeftBack(R.mipmap.ic_action_icon_back,R.color.black_0F192E)
    }



}

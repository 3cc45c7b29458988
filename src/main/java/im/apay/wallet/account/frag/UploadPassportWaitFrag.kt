/*
 * Shows the passport-upload waiting layout; its setup only calls the inherited initEvent.
 */
package im.apay.wallet.account.frag

import im.apay.wallet.account.R
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseSupportFrag

class UploadPassportWaitFrag : BaseSupportFrag<BasePresenter<*>>() {
    override fun setLayout(): Int {
        return R.layout.frag_upload_passport_wait
    }

    override fun initView() {
        initEvent()

    }
}

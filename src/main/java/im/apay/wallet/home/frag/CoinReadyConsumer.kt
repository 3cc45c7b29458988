/*
 * Runs once the wait for the default coin ends. It dismisses the loading dialog, then opens the
 * payment screen with mDefaultCoin, or shows a failed-initialization toast if no coin was set.
 */
package im.apay.wallet.home.frag

import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.R
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils

import io.reactivex.functions.Consumer

internal class CoinReadyConsumer(private val frag: HomeFrag) : Consumer<String> {

    override fun accept(s: String) {
        LoadingDialogUtils.getInstance().dismiss()
        if (frag.mDefaultCoin != null) {
            frag.forward("/assets/payment").withParcelable("mCoin", frag.mDefaultCoin).navigation(frag.activity)
        } else {
            ToastUtils.showShort(frag.getText(R.string.app_failed_initialization))
        }
    }
}

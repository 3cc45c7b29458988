/*
 * Dismisses the loading dialog, then opens the collection screen with the fragment's default coin
 * as "mCoin", or shows a not-initialized toast when the coin is still null.
 */
package im.apay.wallet.home.frag

import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.R
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils

import io.reactivex.functions.Consumer

internal class CollectionReadyConsumer(private val frag: HomeFrag) : Consumer<String> {

    override fun accept(s: String) {
        LoadingDialogUtils.getInstance().dismiss()
        if (frag.mDefaultCoin != null) {
            frag.forward("/assets/collectionActivity").withParcelable("mCoin", frag.mDefaultCoin).navigation(frag.activity)
        } else {
            ToastUtils.showShort(frag.getString(R.string.app_failed_no_initialization))
        }
    }
}

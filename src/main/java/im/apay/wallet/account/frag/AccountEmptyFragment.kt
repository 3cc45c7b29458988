/*
 * Supplies an empty placeholder fragment for the account area, built by a factory that attaches an
 * empty argument bundle.
 */
package im.apay.wallet.account.frag

import android.os.Bundle
import im.apay.wallet.common.base.EmptyPlaceHolderFrag

/**
 * 空占位符
 */
class AccountEmptyFragment : EmptyPlaceHolderFrag(){

    companion object {
        fun newInstance(): AccountEmptyFragment {
            val args = Bundle()

            val fragment = AccountEmptyFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

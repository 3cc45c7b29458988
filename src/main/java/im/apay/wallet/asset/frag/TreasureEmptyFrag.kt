/*
 * A placeholder fragment that adds nothing to EmptyPlaceHolderFrag beyond a factory that gives it
 * an empty arguments Bundle.
 */
package im.apay.wallet.asset.frag

import android.os.Bundle

import im.apay.wallet.common.base.EmptyPlaceHolderFrag

class TreasureEmptyFrag : EmptyPlaceHolderFrag() {
    companion object {
        fun newInstance(): TreasureEmptyFrag {
            val fragment = TreasureEmptyFrag()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}

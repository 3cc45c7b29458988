/*
 * Empty placeholder home fragment; newInstance builds it with an empty argument bundle, so it
 * receives no arguments.
 */
package im.apay.wallet.home.frag

import android.os.Bundle

import im.apay.wallet.common.base.EmptyPlaceHolderFrag

class HomeEmptyFrag : EmptyPlaceHolderFrag() {
    companion object {
        fun newInstance(): HomeEmptyFrag {
            val args = Bundle()
            val fragment = HomeEmptyFrag()
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * A stateless singleton dialog button listener that only closes the dialog it belongs to.
 */
package im.apay.wallet.otc.frag

import android.content.DialogInterface

/**
 * 关闭弹框
 */
object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

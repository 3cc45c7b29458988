package im.apay.wallet.otc.frag

import android.content.DialogInterface

/**
 * Stateless singleton, so one instance can close any dialog on any button.
 */
internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

/*
 * Shows a small dialog from the copymoney_dialog layout, sized to its content, whose tv_no button
 * runs the CopyDialogClick callback and then closes the dialog.
 */
package im.apay.wallet.otc.pop

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import im.apay.wallet.common.widget.BoldfaceTextView
import im.apay.wallet.otc.R
import im.apay.wallet.otc.contract.CopyDialogClick

class CopyMoneyDialog(context: Context, copydialogclick: CopyDialogClick) : Dialog(context, R.style.Dialog) {

    init {
        setContentView(R.layout.copymoney_dialog)
        window?.let { window ->
            window.attributes = (window.attributes).apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
        findViewById<BoldfaceTextView>(R.id.tv_no).setOnClickListener (object :View.OnClickListener{
            override fun onClick(view: View?) {
                // The callback runs before dismiss, so it still runs while the dialog is showing.
                copydialogclick.Click()
                dismiss()
            }
        })
    }
}

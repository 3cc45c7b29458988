/*
 * Wraps an already-built AlertDialog in a DialogFragment so that the fragment manager shows and
 * manages it. Call setAlertDialog before show, because onCreateDialog returns the stored dialog.
 * show sets the base class's private shown flags through reflection and commits the add allowing
 * state loss. On dismissal the stored dialog is dropped and the listener fires once and is then
 * cleared.
 */
package im.apay.wallet.common.widget.dialog.util

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import im.apay.wallet.common.widget.dialog.listener.OnDismissListener

class KongzueDialogHelper : DialogFragment() {
    private var onDismissListener: OnDismissListener? = null
    private var alertDialog: Dialog? = null

    /**
     * Keeps both references and returns this so the call can be chained straight into show.
     */
    fun setAlertDialog(alertDialog: AlertDialog, onDismissListener: OnDismissListener): KongzueDialogHelper {
        this.alertDialog = alertDialog
        this.onDismissListener = onDismissListener
        return this
    }

    /**
     * The listener is nulled after it runs, so a repeated onDismiss call finds nothing and does
     * not fire it again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        alertDialog = null
        if (onDismissListener != null) {
            onDismissListener!!.onDismiss()
            onDismissListener = null
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Set DialogFragment's private state flags directly so the add can be committed allowing state loss
            val mDismiss = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismiss.isAccessible = true
            mDismiss.set(this, false)
            val mShownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe.set(this, true)
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (t: Throwable) {
            // Any failure, including a missing private field, is only printed; the dialog is then
            // not shown and no exception reaches the caller.
            t.printStackTrace()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // With no dialog built, turning off showsDialog makes the base call skip attaching content
        // to a dialog.
        if (dialog == null) {
            showsDialog = false
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A fragment the system recreates has no dialog of its own: it shows a plain one and
        // removes itself at once.
        return alertDialog ?: super.onCreateDialog(savedInstanceState).also { dismissAllowingStateLoss() }
    }
}

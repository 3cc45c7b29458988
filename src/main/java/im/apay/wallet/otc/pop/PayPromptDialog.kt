/*
 * Builds a two-button prompt dialog whose message is a warning icon followed by text, sized to its
 * content and ignoring outside taps. Construction inflates the layout and wires both buttons.
 * Callers can then set the confirm and cancel callbacks, the message and the cancel color. Either
 * button runs its callback, if one was set, and then dismisses the dialog.
 */
package im.apay.wallet.otc.pop

import android.content.Context
import android.app.Dialog
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.SpanUtils
import im.apay.wallet.common.widget.BoldfaceTextView
import im.apay.wallet.otc.R
import im.apay.wallet.otc.contract.DialogCancelClick
import im.apay.wallet.otc.contract.DialogClick

class PayPromptDialog(context: Context) : Dialog(context, R.style.Dialog), View.OnClickListener {
    private var dialogClick: DialogClick? = null
    private var dialogCancelClick: DialogCancelClick? = null
init {
    init()
}
    private fun init(){
        setContentView(R.layout.paypromptdialog)
        setCanceledOnTouchOutside(false)
        window?.let { window ->
            window.attributes = (window.attributes).apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
        // Runs after setContentView so the findViewById calls inside it can find the views.
        view()
    }

    fun setClick(dialogClick: DialogClick?) {
        this.dialogClick = dialogClick
    }

    fun setCancelClick(dialogCancelClick: DialogCancelClick?){
        this.dialogCancelClick = dialogCancelClick
    }

    fun view(){
        SpanUtils.with(findViewById<TextView>(R.id.text))
            .appendImage(R.mipmap.alert_caveat_icon)
            .append(" ")
            .append(context.getString(R.string.pay_prompt_centext))
            .create()
        findViewById<BoldfaceTextView>(R.id.tv_no).setOnClickListener(this)
        findViewById<BoldfaceTextView>(R.id.tv_ok).setOnClickListener(this)
    }

    /**
     * Replaces the default message set in view(), keeping the same icon and space prefix.
     */
    fun setText(content: String){
        SpanUtils.with(findViewById<TextView>(R.id.text))
            .appendImage(R.mipmap.alert_caveat_icon)
            .append(" ")
            .append(content)
            .create()
    }

   /**
    * color is a color resource id, resolved through the dialog's resources, not a packed ARGB
    * value.
    */
   public fun setCancelTextColor(color:Int){
       findViewById<BoldfaceTextView>(R.id.tv_no).setTextColor(ResourcesCompat.getColor(context.resources,color,null))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_no -> {
                dialogCancelClick?.onClick()
                dismiss()
            }
            R.id.tv_ok -> {
                dialogClick?.onClick()
                dismiss()
            }
        }
    }
}

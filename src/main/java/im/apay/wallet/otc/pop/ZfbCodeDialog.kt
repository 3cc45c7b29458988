/*
 * Shows an amount and a QR code for a URL in a content-width dialog, with a text slot for a
 * countdown. Callers create it, then call set to fill in the amount, wire the close icon and
 * render the code. As a PollingTimeModel listener, progress writes the remaining seconds as mm:ss.
 * Dismissing also stops the polling model when one is present.
 */
package im.apay.wallet.otc.pop

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.blankj.utilcode.util.AdaptScreenUtils
import im.apay.wallet.common.utils.polling.PollingTimeModel
import im.apay.wallet.common.widget.BoldfaceTextView
import im.apay.wallet.otc.R

class ZfbCodeDialog(context: Context) : Dialog(context, R.style.Dialog), View.OnClickListener,
    PollingTimeModel.PollingListener {

    private var num: String?=null
    private var url: String?=null
    private var time:Long?=null
    private var mAppealPolling: PollingTimeModel? = null
    init {
        init()
    }

    fun set(num: String,url: String,time:Long){
        this.num=num
        this.url=url
        this.time=time
        view()
    }

    fun set(num: String?,url: String?){
        this.num=num
        this.url=url
        view()
    }

    fun setTime(time:String){
        findViewById<TextView>(R.id.tv_time).setText(time)
    }

    private fun init(){

        setContentView(R.layout.zfbcodedialog)
        //宽度随内容自适应
        window?.let { window ->
            window.attributes = (window.attributes).apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun view(){
        // The amount gets a ¥ prefix, so 12.50 is shown as ¥12.50.
        findViewById<BoldfaceTextView>(R.id.tv_num).setText("¥"+num)
        findViewById<ImageView>(R.id.iv_dissmes).setOnClickListener(this)
        setUrl(url)
    }

    fun setUrl(url: String?){
        // The bitmap side is 550 pt, converted to pixels by AdaptScreenUtils.
        val qrCode: Bitmap? = QRCodeEncoder.syncEncodeQRCode(url, AdaptScreenUtils.pt2Px(550f))
        findViewById<ImageView>(R.id.iv_code).setImageBitmap(qrCode)
    }

    /**
     * Example: 125 seconds gives 02:05. Minutes are not capped, so 3600 gives 60:00. Zero or
     * negative input gives 00:00.
     */
    fun timeFormat(totalSecond: Long): String {
        val timeStr: String
        if (totalSecond <= 0) {
            timeStr = "00:00"
        } else {
            val minute = totalSecond / 60
            val second = totalSecond % 60
            timeStr = String.format("%02d", minute) + ":" + String.format("%02d", second)
        }
        return timeStr
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_dissmes ->{
               dismiss()
            }
        }
    }

    override fun progress(time: Long) {
        findViewById<TextView>(R.id.tv_time).setText(timeFormat(time))
    }
    override fun begin() {
    }

    override fun dismiss() {
        // The parent dismiss runs first. Then the polling model, if set, is stopped so that
        // progress no longer updates tv_time.
        super.dismiss()
        mAppealPolling?.let { it->
            it.stop()
        }
    }
    override fun end() {

    }
}

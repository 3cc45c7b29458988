/*
 * Bottom popup that downloads a plug-in package, tracks its progress and can hand a link to
 * another installed app. init looks up the views, wires the buttons and observes DownLoadVM's
 * integer LiveData, which drives the layout: 100 means done, positive values move the progress bar
 * and -1 means failure. The progress field is shared between that observer and the cancel button,
 * which refuses to close mid-download. setData resets the button state and stores linkUp, which
 * the go-to-app button later URL-encodes into a deep link opened with ACTION_VIEW.
 */
package im.apay.wallet.otc.pop

import im.apay.wallet.common.http.BaseApiStores
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import im.apay.wallet.common.viewmodel.DownLoadVM
import im.apay.wallet.common.widget.BounceButton
import im.apay.wallet.core.widget.FlikerProgressBar
import im.apay.wallet.gone
import im.apay.wallet.invisible
import im.apay.wallet.otc.R
import im.apay.wallet.visible
import razerdp.basepopup.BasePopupWindow

class PlugDownloadPop : BasePopupWindow {
    /**
     * Package looked up by hasInstalledAlipayClient to decide whether the deep link can be opened.
     */
    private val ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone"
    private var mOnClickListener: OnClickListener? = null
    private var context: Context? = null
    private var versionDataVM: DownLoadVM? = null

    constructor(context: FragmentActivity?) : super(context) {
        setPopupGravity(Gravity.BOTTOM)
        // Taps outside do not close the popup, so mCancel is the way out, and it is gated on
        // progress.
        setOutSideDismiss(false)
        init(context)
    }

    fun getPopContext(): Context? {
        return context
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_otc_plug_download)
    }

    var mPlugDownload: BounceButton? = null
    var mProgressLayout: LinearLayout? = null
    var mProgress: FlikerProgressBar? = null
    var mCancel: TextView? = null
    /**
     * Last value from the download LiveData. It is 0 before any download and 100 once finished,
     * the only two states in which mCancel may dismiss.
     */
    var progress: Int? = 0

    private fun init(activity: FragmentActivity?) {
        context = activity
        mPlugDownload = findViewById(R.id.mPlugDownload)
        mProgressLayout = findViewById(R.id.mProgressLayout)
        mProgress = findViewById(R.id.mProgress)
        mCancel = findViewById(R.id.mCancel)
        mCancel?.setOnClickListener {
            LogUtils.e("OkHTTP", progress)
            // 下载进行中时不允许关闭
            if (progress == 0 || progress == 100) {
                dismiss()
            } else {
                ToastUtils.showShort("正在下载中...")
            }
        }
        mPlugDownload?.setOnClickListener {
            mPlugDownload?.invisible()
            mProgressLayout?.visible()
            // Clears the bar before the view model starts a new download, so a retry starts from
            // empty.
            mProgress?.reset()
            versionDataVM?.downloadFile(BaseApiStores.page("https://files.example/upload/android/app-release_10.apk"))
        }
        mPlugDownloadLPath = findViewById(R.id.mPlugDownloadLPath)
        mPlugDownloadLPath?.setOnClickListener {
            val cm = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText(
                null,
                BaseApiStores.page("https://files.example/upload/android/app-release_10.apk")
            )
            cm.primaryClip = clipData
            ToastUtils.showShort(activity!!.getString(R.string.coopy_successful))
        }

        mGoApp = findViewById(R.id.mGoApp)
        mGoApp?.setOnClickListener {
            goAliPay(activity, linkUp)
        }


        // Scoped to the activity, so the popup gets the same DownLoadVM instance as other users of
        // that activity. Observing with the activity ties updates to its lifecycle. A null
        // activity fails here.
        versionDataVM = ViewModelProviders.of(activity!!).get(DownLoadVM::class.java)
        versionDataVM?.liveData?.observe(activity, object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                progress = integer
                // Example: values 0, 35, 80, 100 leave the layout as is at 0, move the bar to 35
                // and then 80, and finally bring back the button with a success label. A value of
                // -1 brings back the button with a failure label instead.
                if (integer == 100) {
                    mPlugDownload?.visible()
                    mProgressLayout?.gone()
                    mPlugDownload?.text = "下载成功"
                } else if (integer!! > 0) {
                    mProgress?.setProgress(integer)
                } else if (integer == -1) {
                    mPlugDownload?.visible()
                    mProgressLayout?.gone()
                    mPlugDownload?.text = "下载失败，点击重新安装插件"
                }
            }
        })

    }

    /**
     * Kotlin runs these property initializers before the secondary constructor body, so the null
     * here does not undo what init assigns.
     */
    var mPlugDownloadLPath: TextView? = null
    var mGoApp: BounceButton? = null

    var linkUp: String? = null
    var money: String? = null

    fun setData(linkUp: String?, money: String?) {
        // Each call shows the download button again and hides any earlier progress bar.
        mPlugDownload?.visible()
        mProgressLayout?.gone()
        this.linkUp = linkUp
        this.money = money
    }

    override fun onCreateShowAnimation(): Animation {
        // Slides in vertically over 200 ms; dismiss uses the same translation in reverse.
        return getTranslateVerticalAnimation(1f, 0f, 200)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 200)
    }

    private fun goAliPay(context: Context?, s: String?) {
        if (hasInstalledAlipayClient(context)) {
            // linkUp is URL-encoded so it stays a single query parameter inside the deep link.
            startAlipayClient(
                context,
                "bcczf://service/startapp?appId=60000037&url=" + EncodeUtils.urlEncode(s) + "&scheme=a4db44b71072df062f19fb5bfcc9cda9'"
            )
        } else {
            ToastUtils.showShort(context?.getString(R.string.otc_bank_nozfb))
        }
    }

    private fun startAlipayClient(activity: Context?, urlCode: String?) {
        startIntentUrl(activity, urlCode)
    }

    /**
     * Returns false with a toast when the link is null, and also returns false when no activity
     * handles the URI. Other exceptions from startActivity propagate.
     */
    private fun startIntentUrl(activity: Context?, intentFullUrl: String?): Boolean {
        var bRet = false
        if (intentFullUrl == null) {
            ToastUtils.showShort("无跳转链接")
            return false
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(intentFullUrl))

            activity?.startActivity(intent)
            bRet = true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        return bRet
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, leaving pi null, so
     * the result is false. A null context also gives false.
     */
    private fun hasInstalledAlipayClient(context: Context?): Boolean {
        var pi: PackageInfo? = null
        try {
            pi = context?.packageManager?.getPackageInfo(ALIPAY_PACKAGE_NAME, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return pi != null
    }

    /**
     * Opens url through a chooser of view handlers, or shows a toast when nothing on the device
     * can handle it. context must be non-null.
     */
    fun downLoad(context: Context?, url: String?) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(context!!.packageManager) != null) {
            intent.resolveActivity(context.packageManager)
            context.startActivity(
                Intent.createChooser(
                    intent, context.getString(R.string.otc_select_browser
                    )
                )
            )
        } else {
            ToastUtils.showShort(R.string.otc_download_browser)
        }
    }


    fun setOnClickListener(onClickListener: OnClickListener?) {
        mOnClickListener = onClickListener
    }

    interface OnClickListener {
        fun clickDownLoad()
    }
}

/*
 * Shows a full-screen bottom dialog for one payment method of an OTC order: a QR image, a bank
 * account number, or a button that passes a payment code to the Alipay app. A caller first passes
 * the order type, amount, account name and chosen method through setData, then shows the dialog.
 * init reads those fields once to decide which views are visible and what the QR view holds. Taps
 * go through onClick, which copies the account, reports payment to the SetOnDismissListener, or
 * runs an Rx chain that yields a code string off the main thread and then starts a view intent.
 * That subscription is kept in goDisposable and released in onDismiss.
 */
package im.apay.wallet.otc.pop

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityOptionsCompat

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.common.base.BaseDialogFragment
import im.apay.wallet.common.bean.MerchantVo
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.widget.BoldfaceTextView
import im.apay.wallet.common.widget.BounceButton
import im.apay.wallet.core.imageloading.ImageLoader
import im.apay.wallet.net.network.rx.RxSchedulers
import im.apay.wallet.otc.R

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.URLEncoder

/**
 * description OTC--底部选择支付方式
 */
class OtcPaymentDialogFrag(context : Activity? = null) : BaseDialogFragment(),View.OnClickListener {

    /**
     * Compared against the companion codes in init to choose which views are shown; any other
     * value takes the else branch.
     */
    private var type: String=""
    private var money: String=""
    private var name: String=""
    private var takeCode: String=""
    /**
     * Supplies methodTitle, qrcode, account and detailCode. detailCode picks the QR handling in
     * init and the launch path in onClick.
     */
    private var selectPayWay: MerchantVo.UserPaymentDTOSBean?=null
    /**
     * Receives onClickPayment(1) when mSure is tapped; it stays null until setOnClickListener is
     * called.
     */
    private var onDismissListener: SetOnDismissListener? = null
    /**
     * Set in onSubscribe of the mGo chain so onDismiss can dispose it; a second tap on mGo
     * replaces it.
     */
    private var goDisposable: Disposable? = null

    /**
     * The same three codes are matched against both type and selectPayWay.detailCode.
     */
    companion object{
        const val BANKCARD="0003"
        const val WECHAT="0002"
        const val ALIPAY="0001"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The BottomDialog style is applied in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomDialog)
    }

    override fun getLayout(): Int {
        return R.layout.pop_otc_payment_dialog}

    override fun init() {
        LogUtils.e("DialogFrag","init")
        requireView().findViewById<ImageView>(R.id.mBack).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.mCopy).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mBankCard).setOnClickListener(this)
        requireView().findViewById<BounceButton>(R.id.mSure).setOnClickListener(this)
        requireView().findViewById<BoldfaceTextView>(R.id.mPayWayStr).setOnClickListener(this)
        requireView().findViewById<BounceButton>(R.id.mGo).setOnClickListener(this)

        // setData must run before init, because these labels and the branch below are read once
        // here; later setData calls do not redraw them.
        requireView().findViewById<BounceButton>(R.id.mSure).setText(getString(R.string.otc_pay_used) + selectPayWay?.methodTitle + getString(R.string.otc_pay_payment))
        requireView().findViewById<BoldfaceTextView>(R.id.mPayWayStr).setText(selectPayWay?.methodTitle +getString(R.string.otc_pay_pay))

        // Example: with type ALIPAY and detailCode WECHAT, mGo is visible, mSure is disabled and
        // relabelled, and the QR bitmap is encoded locally from qrcode.
        when (type) {
            ALIPAY ->
            {
                requireView().findViewById<BounceButton>(R.id.mGo).visibility=View.VISIBLE
                requireView().findViewById<Group>(R.id.mBankCardGroup).visibility=View.GONE
                requireView().findViewById<ImageView>(R.id.mQrCode).visibility=View.VISIBLE
                if (selectPayWay?.detailCode==WECHAT) {
                    requireView().findViewById<BounceButton>(R.id.mSure).isEnabled=false
                    requireView().findViewById<BounceButton>(R.id.mSure).setText(getString(R.string.otc_pay_automatic_payment))
                    // The QR is built from the qrcode string itself, at 156 pt converted to
                    // pixels, rather than loaded as an image.
                    val bitmap = QRCodeEncoder.syncEncodeQRCode(selectPayWay?.qrcode,
                            AdaptScreenUtils.pt2Px(156.0f))

                    requireView().findViewById<ImageView>(R.id.mQrCode).setImageBitmap(bitmap)

                }
                else if (selectPayWay?.detailCode==ALIPAY) {
                    requireView().findViewById<BounceButton>(R.id.mSure).isEnabled=true
                    requireView().findViewById<BounceButton>(R.id.mSure).setText(getString(R.string.otc_pay_automatic_zfb))
                    ImageLoader.getInstance().loadImage(activity, requireView().findViewById(R.id.mQrCode), selectPayWay?.qrcode)
                }
                // Tapping the QR opens the route "/otc/qrOtcCode" with the same qrcode and
                // detailCode, using a shared-element transition keyed by the otc_qrcode string.
                requireView().findViewById<ImageView>(R.id.mQrCode).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!,requireView().findViewById<ImageView>(R.id.mQrCode), getString(R.string.otc_qrcode))
                        ARouter.getInstance().build("/otc/qrOtcCode")
                                .withString("Content", selectPayWay?.qrcode)
                                .withString("detailCode", selectPayWay?.detailCode)
                                .withOptionsCompat(options)
                                .navigation(activity!!)
                    }
                })
            }
            WECHAT -> {
                requireView().findViewById<BounceButton>(R.id.mGo).visibility=View.GONE
                requireView().findViewById<Group>(R.id.mBankCardGroup).visibility=View.GONE
                requireView().findViewById<ImageView>(R.id.mQrCode).visibility=View.VISIBLE
                ImageLoader.getInstance().loadImage(activity, requireView().findViewById(R.id.mQrCode), selectPayWay?.qrcode)
                requireView().findViewById<ImageView>(R.id.mQrCode).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!,requireView().findViewById<ImageView>(R.id.mQrCode), getString(R.string.otc_qrcode))
                        ARouter.getInstance().build("/otc/qrOtcCode")
                                .withString("Content", selectPayWay?.qrcode)
                                .withString("detailCode", selectPayWay?.detailCode)
                                .withOptionsCompat(options)
                                .navigation(activity!!)
                    }
                })
            }
            // The bank card branch hides the QR and mGo and shows the account text, which mCopy
            // and mBankCard copy later.
            BANKCARD -> {
                requireView().findViewById<BounceButton>(R.id.mGo).visibility=View.GONE
                requireView().findViewById<ImageView>(R.id.mQrCode).visibility=View.GONE
                requireView().findViewById<Group>(R.id.mBankCardGroup).visibility=View.VISIBLE
                requireView().findViewById<TextView>(R.id.mBankCard).text=selectPayWay?.account
            }
            else->{
                requireView().findViewById<BounceButton>(R.id.mGo).visibility=View.GONE
                requireView().findViewById<Group>(R.id.mBankCardGroup).visibility=View.GONE
                requireView().findViewById<ImageView>(R.id.mQrCode).visibility=View.VISIBLE
                ImageLoader.getInstance().loadImage(activity, requireView().findViewById(R.id.mQrCode), selectPayWay?.qrcode)
                requireView().findViewById<ImageView>(R.id.mQrCode).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!,requireView().findViewById<ImageView>(R.id.mQrCode), getString(R.string.otc_qrcode))
                        ARouter.getInstance().build("/otc/qrOtcCode")
                                .withString("Content", selectPayWay?.qrcode)
                                .withString("detailCode", selectPayWay?.detailCode)
                                .withOptionsCompat(options)
                                .navigation(activity!!)
                    }
                })
            }
        }

        requireView().findViewById<TextView>(R.id.mCoinNumber).text= DoubleArith.scientificNotation(money.toDouble(), 2, false)
        requireView().findViewById<TextView>(R.id.mAccountName).text=name

    }


    /**
     * Only stores values; the views change only when init runs afterwards.
     */
    fun setData(type: String,takeCode: String,money: String,name: String, selectPayWay: MerchantVo.UserPaymentDTOSBean){
        this.type=type
        this.name=name
        this.takeCode=takeCode
        this.money=money
        this.selectPayWay=selectPayWay
    }


    override fun onResume() {
        super.onResume()
        LogUtils.e("DialogFrag","onResume")

    }

    override fun onPause() {
        super.onPause()
        LogUtils.e("DialogFrag","onPause")

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LogUtils.e("DialogFrag","onDismiss")
        // Disposing here keeps onNext, and so the app launch, from running after the dialog
        // closes.
        goDisposable?.dispose()

    }
    override fun initView(rootView: View?) {
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.mBack ->{
                dismiss()
            }
            R.id.mCopy,
            R.id.mBankCard->{
                // Both mCopy and mBankCard copy the trimmed text of mBankCard, which holds
                // selectPayWay.account only in the BANKCARD layout.
                val cmb: ClipboardManager = context?.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText(null, requireView().findViewById<TextView>(R.id.mBankCard).text.toString().trim()))
                ToastUtils.showShort(context?.getString(R.string.coopy_successful))
            }
            R.id.mSure -> {
                // The value 1 is the only argument this dialog sends; the dialog does not dismiss
                // itself here.
                onDismissListener?.onClickPayment(1)
            }
            R.id.mGo ->{
                var ivBitmap: Bitmap? = null
                if (selectPayWay?.detailCode ==ALIPAY) {
                    // The drawing-cache bitmap is taken on the main thread before the Rx chain,
                    // because the decode below runs on another thread and needs a finished bitmap.
                    requireView().findViewById<ImageView>(R.id.mQrCode).isDrawingCacheEnabled = true
                    ivBitmap = requireView().findViewById<ImageView>(R.id.mQrCode).drawingCache
                }
                // The emitter sends qrcode directly for WeChat, or the decoded image text for
                // Alipay. For any other detailCode it emits nothing, so onNext never runs and no
                // app is launched.
                Observable.create(ObservableOnSubscribe<String> {
                    if (selectPayWay?.detailCode==WECHAT){
                        it.onNext(selectPayWay?.qrcode!!)
                    } else if(selectPayWay?.detailCode==ALIPAY){
                        // Alipay codes are read back from the rendered QR image
                        it.onNext(QRCodeDecoder.syncDecodeQRCode(ivBitmap))
                    }
                    // Completion after at most one onNext ends the chain; decode or null errors go
                    // to onError instead.
                    it.onComplete()
                }).compose(RxSchedulers.io_main())
                        .subscribe(object : Observer<String> {
                            override fun onSubscribe(d: Disposable) {
                                goDisposable = d
                            }

                            override fun onNext(s: String) {
                                LogUtils.e("OkHTTP", s)
                                // This runs on the main thread after io_main. The subscription is
                                // disposed in onDismiss, so this is not reached once the dialog is gone.
                                goAliPay(activity!!, s)
                            }

                            // A failed decode or a null qrcode only shows a toast; the dialog
                            // stays open.
                            override fun onError(e: Throwable) {
                                ToastUtils.showShort(getString(R.string.otc_pay_toast))
                                LogUtils.e("OkHTTP", e.message)
                            }

                            override fun onComplete() {
                            }
                        })
            }
            else->{}
        }
    }

    /**
     * Runs after the dialog exists and turns its window into a full-screen transparent layer, so
     * the layout draws its own bottom sheet.
     */
    override fun onStart () {
        super.onStart()
        if (dialog != null) {
            val params = dialog?.window?.attributes
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = params
        }
    }


    /**
     * The name differs from the field, but this is the only setter for the payment callback.
     */
    fun setOnClickListener(onClickListener: SetOnDismissListener) {
        onDismissListener = onClickListener
    }

    /**
     * The single callback that lets the host react when the user confirms payment.
     */
    interface SetOnDismissListener {
        fun onClickPayment(type:Int)
    }

    /**
     * Only starts an external app when the Alipay package is found; otherwise the user sees the
     * otc_pay_nozfb toast.
     */
    private fun goAliPay(context: Activity, s: String) {
        if (hasInstalledAlipayClient(context)) {
            startAlipayClient(context,s)
        } else {
            ToastUtils.showShort(getString(R.string.otc_pay_nozfb))
        }
    }


    private fun hasInstalledAlipayClient(context: Context): Boolean {
        val pm: PackageManager = context.getPackageManager()
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which the catch
            // turns into false.
            val info: PackageInfo? = pm.getPackageInfo(ALIPAY_PACKAGE_NAME, 0)
            return info != null
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * WeChat codes are opened as they stand. Alipay codes are first wrapped by doFormUri; any
     * other detailCode starts nothing.
     */
    private fun startAlipayClient(activity: Activity, urlCode: String) {
        if(selectPayWay?.detailCode ==WECHAT) {
            startIntentUrl(activity, urlCode)
        } else if (selectPayWay?.detailCode ==ALIPAY) {
            startIntentUrl(activity, doFormUri(urlCode))
        }
    }

    /**
     * 对二维码里面的url进行encode转换, 并重新封装成 alipayqr:// 启动地址
     */
    private fun doFormUri(qrUri: String): String {
        var qrUri = qrUri
        try {
            // If encoding throws, the raw qrUri is used unchanged.
            qrUri = URLEncoder.encode(qrUri, "utf-8")
        } catch (e: Exception) {
        }
        var alipayqr = "alipayqr://platformapi/startapp?saId=" + 10000007 + "&clientVersion=3.7.0.0718&qrcode="
        alipayqr += qrUri
        // The suffix is already percent-encoded, so it stays inside the qrcode value, while "&_t="
        // adds a separate parameter holding the current epoch milliseconds.
        alipayqr += "%3F_s%3Dweb-other&_t=" + System.currentTimeMillis()
        return alipayqr
    }

    /**
     * Returns false only when no installed activity handles the ACTION_VIEW intent for the URI.
     */
    private fun startIntentUrl(activity: Activity, intentFullUrl: String): Boolean {
        var bRet: Boolean
        try {
            var intent: Intent? = null
            bRet = true

                // The URI's scheme decides which installed app receives the view intent.
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(intentFullUrl))
                activity.startActivity(intent)

        } catch (e: ActivityNotFoundException) {
            bRet = false
            e.printStackTrace()
        }
        return bRet
    }

    /**
     * Package name that hasInstalledAlipayClient queries before any launch.
     */
    private val ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone"
}

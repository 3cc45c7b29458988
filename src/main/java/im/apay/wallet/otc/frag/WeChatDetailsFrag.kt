/*
 * Shows one selected payment method as a QR code with its account name, lets the user save that
 * code to the gallery, and hands the payment off to another installed app. setData must run before
 * initView, which reads selectPayWay and force-unwraps its account. goWeChat asks the presenter to
 * decide, and the presenter answers through goWechat(isSave), which may save the image and then
 * open the app named by WeChatPackageName. goClick gets the QR text (decoded from the shown image
 * or taken raw), then goAliPay checks the install, picks a URI in startAlipayClient and fires it
 * with startIntentUrl.
 */
package im.apay.wallet.otc.frag

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.view.View

import androidx.core.app.ActivityOptionsCompat

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.common.base.BaseFrag
import im.apay.wallet.common.bean.MerchantVo
import im.apay.wallet.common.utils.ImgUtils
import im.apay.wallet.core.imageloading.ImageLoader
import im.apay.wallet.net.network.rx.RxSchedulers
import im.apay.wallet.otc.R
import im.apay.wallet.otc.contract.OtcPaymentDetailsContract
import im.apay.wallet.otc.presenter.OtcPaymentDetailsPresenter

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.frag_alipay_wechat_details.*

import java.net.URLEncoder

/**
 * OTC:法币(微信/支付宝)支付详情页面
 **/
class WeChatDetailsFrag : BaseFrag<OtcPaymentDetailsPresenter>(), OtcPaymentDetailsContract.View, View.OnClickListener {

    override fun setLayout(): Int {
        return R.layout.frag_alipay_wechat_details
    }

    private val ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone"
    private val WeChatPackageName = "com.tencent.mm" //微信

    /**
     * The presenter gets this fragment as its View, so its result comes back through goWechat.
     */
    override fun createPresenter(): OtcPaymentDetailsPresenter {
        return OtcPaymentDetailsPresenter(activity, this)
    }

    override fun initView() {
        // For "0001" qrcode is loaded as an image source; for "0003" it is text encoded into a new
        // QR bitmap. Any other code leaves mQrCode empty.
        when(selectPayWay?.detailCode){
            "0001" -> {
                //内容的二维码
                ImageLoader.getInstance().loadImage(activity!!, mQrCode, selectPayWay?.qrcode)
            }
            "0003" -> {
                //生成二维码
                val mQRCodeImage: Bitmap? = QRCodeEncoder.syncEncodeQRCode(selectPayWay?.qrcode, AdaptScreenUtils.pt2Px(550f))
                // The bitmap side is AdaptScreenUtils.pt2Px(550f), so its pixel size follows the
                // screen adaptation.
                mQrCode.setImageBitmap(mQRCodeImage)
            }
        }
        //二维码图片的点击事件
        mQrCode.setOnClickListener {
            val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, mQrCode, getString(R.string.otc_qrcode))
            // Both the raw qrcode and detailCode are passed on, so the target route can draw the
            // code the same way; the shared element uses the otc_qrcode transition name.
            ARouter.getInstance().build("/otc/qrOtcCode").withString("Content", selectPayWay?.qrcode).withString("detailCode", selectPayWay?.detailCode).withOptionsCompat(activityOptions).navigation(activity!!)
        }

        //Alipay or wechat 姓名String拼接
        val resultStr = if (selectPayWay?.realname == null) {
            // account must be non-null or !! throws; with account "abc" and realname "N" the label
            // is "abc(N)", and with no realname it is just "abc".
            selectPayWay?.account!!
        } else
            selectPayWay?.account!! + "(" + selectPayWay?.realname + ")"
        mAccountName.text = resultStr

        mSaveQrCode.setOnClickListener(this)
        mChangeQrCode.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mSaveQrCode -> {
                //下载二维码并且保存到手机相册中
                mQrCode.isDrawingCacheEnabled = true
                // The drawing cache holds whatever mQrCode currently draws, so a "0001" image that
                // has not finished loading saves blank or stale pixels.
                val bitmap = mQrCode.drawingCache
                ImgUtils.saveBitmap2file(bitmap, activity!!)
            }
            R.id.mChangeQrCode -> {
                ToastUtils.showShort(getString(R.string.otc_wechat_not_turned))
            }
        }
    }

    /**
     * @param payMoney:表示订单支付金额
     **/
    fun goWeChat(payMoney: String) {
        mPresenter?.showGoWechatPay(payMoney)
    }

    /**
     * 跳转微信
     * @param isSave:在跳转微信前是否将二维码图片保存在相册中
     * **/
    override fun goWechat(isSave: Boolean) {
        // The check looks up WeChatPackageName; when it is missing, nothing is saved and only a
        // toast is shown.
        if (hasInstalledAlipayClient(activity!!)) {
            if (isSave) {
                mQrCode.isDrawingCacheEnabled = true
                val bitmap = mQrCode.drawingCache
                ImgUtils.saveBitmap2file(bitmap, activity!!)
            }
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // An explicit component starts that app's launcher activity directly. Any
                // exception while starting is caught and ignored, so a failed launch gives no
                // feedback.
                val componentName = ComponentName(WeChatPackageName, "com.tencent.mm.ui.LauncherUI")
                intent.component = componentName
                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true)
                // NEW_TASK and CLEAR_TOP start the activity in its own task and clear activities
                // above it there.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.action = "android.intent.action.VIEW"
                activity?.startActivity(intent)
            } catch (e: Exception) {
            }
        } else
            ToastUtils.showShort(getString(R.string.otc_wechat_nowx))
    }

    var selectPayWay: MerchantVo.UserPaymentDTOSBean? = null
    fun setData(selectPayWay: MerchantVo.UserPaymentDTOSBean?) {
        this.selectPayWay = selectPayWay
    }

    /**
     * 解析二维码内容并跳转支付客户端
     */
    fun goClick() {
        // The bitmap is captured here, on the calling thread, before the Observable runs, because
        // the view is read outside the io work.
        var mBitmap: Bitmap? = null
        if (selectPayWay?.detailCode == "0001") {
            mQrCode.isDrawingCacheEnabled = true
            mBitmap = mQrCode.drawingCache
        }
        Observable.create<String> {
            when (selectPayWay?.detailCode) {
                "0001" -> {
                    // If decoding gives null, RxJava 2 turns onNext(null) into an error, so
                    // onError shows the otc_wechat_code toast.
                    val syncDecodeQRCode = QRCodeDecoder.syncDecodeQRCode(mBitmap
                    )
                    it.onNext(syncDecodeQRCode)
                }
                "0003" -> {
                    val mCode = selectPayWay?.qrcode!!
                    it.onNext(mCode)
                }
            }
            // For any other detailCode only onComplete is sent and nothing is launched.
            it.onComplete()
        }.compose(RxSchedulers.io_main()).subscribe(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(s: String) {
                LogUtils.e("OkHTTP", s)
                // io_main delivers this on the main thread, where starting an activity is allowed.
                goAliPay(activity!!, s)
            }

            override fun onError(e: Throwable) {
                ToastUtils.showShort(getString(R.string.otc_wechat_code))
                LogUtils.e("OkHTTP", e.message)
            }

            override fun onComplete() {}
        })
    }

    private fun goAliPay(context: Activity, urlCode: String) {
        if (hasInstalledAlipayClient(context)) {
            startAlipayClient(context, urlCode)
        } else {
            ToastUtils.showShort(getString(R.string.otc_wechat_nowx_toast))
        }
    }

    private fun hasInstalledAlipayClient(context: Context): Boolean {
        val pm = context.packageManager
        return try {
            // Returns true as soon as the package is found; a missing package yields false.
            pm.getPackageInfo(WeChatPackageName, 0) != null
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
            false
        }

    }

    private fun startAlipayClient(activity: Activity, urlCode: String) {
        // "0001" content is wrapped in a URI by doFormUri; "0003" content is used as the URI
        // unchanged.
        when (selectPayWay?.detailCode) {
            "0001" -> {
                startIntentUrl(activity, doFormUri(urlCode))
            }
            "0003" -> {
                startIntentUrl(activity, urlCode)
            }
        }
    }

    private fun doFormUri(urlCode: String): String {
        var urlCode1 = urlCode
        try {
            // Encoding keeps reserved characters inside one parameter: "x=1" becomes "x%3D1". If
            // encoding throws, the raw text is used.
            val qrcode = URLEncoder.encode(urlCode1, "utf-8")
            urlCode1 = qrcode
        } catch (e: Exception) {
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append("alipayqr://platformapi/startapp?saId=10000007&")
        stringBuilder.append("clientVersion=3.7.0.0718&qrcode=")
        stringBuilder.append(urlCode1)
        // The suffix is already percent-encoded; with "x%3D1" the qrcode value ends
        // "x%3D1%3F_s%3Dweb-other", then _t gets the current time in milliseconds.
        stringBuilder.append("%3F_s%3Dweb-other&_t=")
        stringBuilder.append(System.currentTimeMillis())
        return stringBuilder.toString()
    }

    private fun startIntentUrl(activity: Activity, intentFullUrl: String): Boolean {
        return try {
            // Returns false when no activity handles the URI; the callers here ignore the result.
            activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(intentFullUrl)))
            true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            false
        }

    }
}

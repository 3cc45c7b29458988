/*
 * Shows one payment method's QR code and account name, and hands that code to an external payment
 * app. setData must run before the view is built, because initView reads selectPayWay to decide
 * how to draw the code: as a loaded image for detailCode "0001", or encoded locally from the
 * qrcode text for "0002" and "0003". goClick turns the same code into a launch string on an RxJava
 * io thread. Then, on the main thread, it checks that the package is installed and starts it
 * through an ACTION_VIEW intent.
 */
package im.apay.wallet.otc.frag

import android.app.Activity
import android.content.ActivityNotFoundException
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
import com.blankj.utilcode.util.EncodeUtils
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
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.frag_alipay_wechat_details.view.*

import java.net.URLEncoder
import java.util.Locale

class ALiPayDetailsFrag : BaseFrag<OtcPaymentDetailsPresenter>(), OtcPaymentDetailsContract.View,
    View.OnClickListener {

    /**
     * Set through setData before initView runs; initView, goClick and startAlipayClient all branch
     * on its detailCode.
     */
    var selectPayWay: MerchantVo.UserPaymentDTOSBean? = null
    private val ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone"
    /**
     * Prefix used for "0003" codes in goClick; the URL-encoded qrcode text is appended after
     * "qrcode=".
     */
    var mALIPAYURL="alipays://platformapi/startapp?saId=10000007&qrcode="
    override fun setLayout(): Int {
        return R.layout.frag_alipay_wechat_details
    }

    override fun createPresenter(): OtcPaymentDetailsPresenter {
        return OtcPaymentDetailsPresenter(activity, this)
    }

    override fun initView() {
        // "0001" codes are image sources passed to ImageLoader, while "0002" and "0003" are text
        // encoded into a 550pt bitmap converted to pixels. Any other code, or null, leaves the QR
        // view unset.
        when (selectPayWay?.detailCode) {
            "0001" -> ImageLoader.getInstance()
                .loadImage(activity!!, view!!.mQrCode, selectPayWay?.qrcode)
            "0002" -> AdaptScreenUtils.pt2Px(550f)
                .let { QRCodeEncoder.syncEncodeQRCode(selectPayWay?.qrcode, it) }.let {
                    view!!.mQrCode.setImageBitmap(
                        it
                    )
                }
            "0003" -> AdaptScreenUtils.pt2Px(550f)
                .let { QRCodeEncoder.syncEncodeQRCode(selectPayWay?.qrcode, it) }.let {
                    view!!.mQrCode.setImageBitmap(
                        it
                    )
                }

        }

        // Tapping opens the full-screen QR route with a shared-element transition named by
        // otc_qrcode, passing the raw qrcode and detailCode so the route can render the code the
        // same way.
        view!!.mQrCode.setOnClickListener {
            activity!!.let {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    it,
                    view!!.mQrCode,
                    getString(R.string.otc_qrcode)
                )
            }
                .let {
                    ARouter.getInstance().build("/otc/qrOtcCode")
                        .withString("Content", selectPayWay?.qrcode)
                        .withString("detailCode", selectPayWay?.detailCode)
                        .withOptionsCompat(it)
                        .navigation(activity!!)
                }
        }
        // When realname is set the text is "account(realname)", so account "abc" and realname "X"
        // give "abc(X)".
        view!!.mAccountName.text =
            if (selectPayWay?.realname == null){ selectPayWay?.account!!}else "${selectPayWay?.account!!}(${selectPayWay?.realname})"
        view!!.mSaveQrCode.setOnClickListener(this)
        view!!.mChangeQrCode.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val s = v?.id
        if (s == R.id.mSaveQrCode) {
            // The drawing cache has to be enabled before drawingCache returns the bitmap currently
            // shown, which ImgUtils then writes out.
            view!!.mQrCode.isDrawingCacheEnabled = true
            ImgUtils.saveBitmap2file(view!!.mQrCode.drawingCache, activity!!)
        } else if (s == R.id.mChangeQrCode) {
            ToastUtils.showShort(getString(R.string.otc_alipay_code))
        }
    }

     /**
      * Builds the launch string for the current detailCode and opens it. Exceptions thrown inside
      * Observable.create, such as a null qrcode hitting !!, reach onError and show the error
      * toast.
      */
     fun goClick() {
        var ivBitmap: Bitmap? = null
        // The "0001" bitmap is read here on the calling thread, because the view must be touched
        // before the work moves to the io scheduler.
        if (selectPayWay?.detailCode == "0001") {
            view!!.mQrCode.isDrawingCacheEnabled = true
            ivBitmap = view!!.mQrCode.drawingCache
        }
        Observable.create(ObservableOnSubscribe<String> {
            when (selectPayWay?.detailCode) {
                "0001" ->{
                    // Decodes the shown image back to its text. If decoding yields null, RxJava 2
                    // rejects the null in onNext and routes it to onError, so the user gets the
                    // error toast.
                    it.onNext(QRCodeDecoder.syncDecodeQRCode(ivBitmap))
                    it.onComplete()
                }
                "0002" -> {it.onNext(selectPayWay?.qrcode!!)
                    it.onComplete()}
                "0003" -> {
                    LogUtils.e("OkHTTP",mALIPAYURL+ EncodeUtils.urlEncode(selectPayWay?.qrcode!!))
                    // URL-encoding keeps characters such as '&' or '=' in the code from splitting
                    // the query, so the whole code stays a single qrcode value.
                    it.onNext(mALIPAYURL+EncodeUtils.urlEncode(selectPayWay?.qrcode!!))
                    it.onComplete()}
                else -> {
                    it.onNext( selectPayWay?.qrcode!!)
                    it.onComplete()}
            }
        })
            .compose(RxSchedulers.io_main<String>())
            .subscribe(object : Observer<String> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                // Runs on the main thread because of io_main, so goAliPay can safely start an
                // activity.
                override fun onNext(mName: String) {
                    LogUtils.e("OkHTTP", mName)
                    activity!!.let { goAliPay(it, mName) }
                }

                override fun onError(e: Throwable) {
                    ToastUtils.showShort(getString(R.string.otc_alipay_error))
                    LogUtils.e("OkHTTP", e.message)
                }
            })
    }

    /**
     * 唤醒支付宝
     *
     * @param context  上下文
     * @param urlCode  收款码
     */
    private fun goAliPay(context: Activity, urlCode: String) {
        // The install check comes first, so a missing app gives a toast instead of depending on
        // the intent's ActivityNotFoundException.
        if (hasInstalledAlipayClient(context)) {
            startAlipayClient(context, urlCode)
        } else {
            ToastUtils.showShort(getString(R.string.otc_alipay_toast))
        }
    }

    private fun hasInstalledAlipayClient(context: Context): Boolean {
        val pm = context.packageManager
        try {
            // An uninstalled package makes getPackageInfo throw NameNotFoundException, which falls
            // through to return false.
            val info = pm.getPackageInfo(ALIPAY_PACKAGE_NAME, 0)
            return if (info != null) {
                true
            } else {
                false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 唤醒支付宝并支付
     *
     * @param activity activity
     * @param urlCode  收款码
     */
    private fun startAlipayClient(activity: Activity, urlCode: String) {
        // Only "0001" strings are wrapped by doFormUri, because they are decoded text rather than
        // a ready launch URL; every other code is launched as given.
        when (selectPayWay?.detailCode) {
            "0001" -> startIntentUrl(activity, doFormUri(urlCode))
            "0002" -> startIntentUrl(activity, urlCode)
            "0003" -> startIntentUrl(activity, urlCode)
             else ->   startIntentUrl(activity, urlCode)
        }
    }

    /**
     * URL-encodes the decoded text and embeds it as the qrcode parameter, with a fixed suffix and
     * a current-millis _t value. If encoding throws, the unencoded text is used.
     */
    private fun doFormUri(urlCode: String): String {
        var urlCodes = urlCode
        try {
            urlCodes = URLEncoder.encode(urlCode, "utf-8")
        } catch (e: Exception) {
        }
        var url = "alipayqr://platformapi/startapp?saId=10000007&" +
                "clientVersion=3.7.0.0718&qrcode=$urlCodes%3F_s" +
                "%3Dweb-other&_t=" + System.currentTimeMillis()
        return url
    }

    private fun startIntentUrl(activity: Activity, intentFullUrl: String): Boolean {
        return try {
            if (intentFullUrl.toLowerCase(Locale.ROOT).startsWith("http")) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(intentFullUrl)
                if (intent!!.resolveActivity(context!!.packageManager) != null) {
                    context!!.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                } else {
                    ToastUtils.showShort("请下载浏览器")
                }
            } else {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(intentFullUrl)
                )
                activity.startActivity(intent)
            }
            true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            false
        }
    }


    /**
     * Must be called before the view is created, because initView reads the stored value.
     */
    fun setData(selectPayWay: MerchantVo.UserPaymentDTOSBean?) {
        this.selectPayWay = selectPayWay
    }

}

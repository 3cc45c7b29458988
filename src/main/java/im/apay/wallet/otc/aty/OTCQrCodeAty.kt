/*
 * Displays a QR code built from the routed Content string. The encoding runs on a background
 * thread and the result is delivered on the main thread. The enter transition is postponed until
 * the bitmap is shown, so the entry animation starts with the image in place. A long press on the
 * layout saves the displayed image to a file. A tap closes the screen.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.annotation.Route

import android.graphics.Bitmap
import android.os.Build

import androidx.core.app.ActivityCompat

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.blankj.utilcode.util.AdaptScreenUtils
import com.jakewharton.rxbinding3.view.clicks

import im.apay.wallet.common.base.BaseAty
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.utils.ImgUtils
import im.apay.wallet.net.network.rx.RxSchedulers
import im.apay.wallet.otc.R

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.aty_otc_qrcode.*

import java.util.concurrent.TimeUnit

@Route(path = "/otc/qrOtcCode")
class OTCQrCodeAty : BaseAty<BasePresenter<*>>() {
    override fun setLayout(): Int {
        return R.layout.aty_otc_qrcode
    }

    @JvmField
    var Content: String? = null

    @JvmField
    var detailCode: String? = null

    override fun initView() {
        // Held until onNext calls startPostponedEnterTransition with the finished bitmap.
        ActivityCompat.postponeEnterTransition(this)
        setSwipeBackEnable(false)
        setStatusBarColorForFrag(true)

        // The QR side length is 700 pt converted to screen pixels, and io_main moves this encoding
        // off the main thread.
        Observable.create(ObservableOnSubscribe<Bitmap> {
            var qrImage: Bitmap = QRCodeEncoder.syncEncodeQRCode(
                Content, AdaptScreenUtils.pt2Px(700f)
            )!!
            it.onNext(qrImage)
            it.onComplete()
        }).compose(RxSchedulers.io_main()).subscribe(object : Observer<Bitmap> {
            override fun onNext(bitmap: Bitmap) {
                mIvQrCode!!.setImageBitmap(bitmap)
                // Releases the transition postponed at the start of initView, now that the image
                // is set.
                ActivityCompat.startPostponedEnterTransition(this@OTCQrCodeAty)
            }

            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {}

        })

        // Long press saves the displayed QR code image
        mLayout.setOnLongClickListener {
            // Enabling the cache lets drawingCache build a bitmap of what the view currently
            // shows.
            mIvQrCode.isDrawingCacheEnabled = true
            ImgUtils.saveBitmap2file(mIvQrCode.drawingCache, this)
            // Returning true consumes the long press so it is not also handled as a click.
            true
        }

        // throttleFirst lets the first tap through and drops further taps for 3 seconds, so a
        // quick double tap finishes only once.
        mLayout.clicks()
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribe(object : Observer<Unit> {
                override fun onNext(unit: Unit) {
                    // finishAfterTransition exists from API 21; older versions just finish.
                    if (Build.VERSION.SDK_INT >= 21) {
                        finishAfterTransition()
                    } else {
                        finish()
                    }
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

            })
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

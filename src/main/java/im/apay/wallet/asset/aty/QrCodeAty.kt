/*
 * Shows a QR code full screen, or a barcode when isBar is set, encoded from the Content extra that
 * the router injects. Encoding runs on an IO thread through RxJava, and the bitmap is set on the
 * main thread, where the postponed enter transition is then released. A PaymentOrCode event
 * re-encodes with new content. On the first barcode render a blur overlay covers the screen; while
 * it is visible, back presses and screen taps do not close the activity, and tapping mKnow removes
 * it.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.graphics.Bitmap
import android.os.Build
import android.transition.Fade
import android.view.View

import androidx.core.app.ActivityCompat

import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.jakewharton.rxbinding3.view.clicks

import im.apay.wallet.asset.R
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import im.apay.wallet.common.base.BaseAty
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.widget.blurry.Blurry
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter
import im.apay.wallet.net.network.rx.RxSchedulers

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.aty_qrcode.*

@Route(path = Path.QRCODE)
class QrCodeAty : BaseAty<BasePresenter<*>>(), View.OnClickListener {

    // Text to encode. It is filled from the intent extra of the same name and must be non-null
    // when initView runs, because of the !! there.
    @JvmField
    var Content: String? = null

    // Chooses a barcode (true) or a QR code (false); for barcodes it also enables the fade
    // transitions and the first-time blur overlay.
    @JvmField
    var isBar: Boolean = false

    // Holds the last encoded bitmap; each setCode overwrites it, and onDestroy recycles it.
    private var bitmap: Bitmap? = null
    // Stays true until the first bitmap is displayed, so the rotation and blur overlay apply only
    // to the first barcode render.
    var isFirst = true

    override fun setLayout(): Int {
        return R.layout.aty_qrcode
    }

    override fun initView() {
        // The transition is held back until onNext shows the bitmap, so it starts with the image
        // already in place.
        ActivityCompat.postponeEnterTransition(this)
        if (isBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val slide = Fade()
            slide.duration = 300
            window.enterTransition = slide
            val slide1 = Fade()
            slide1.duration = 300
            window.exitTransition = slide1
        }
        setSwipeBackEnable(false)
        setStatusBarColorForFrag(true)
        setCode(Content!!)
        mKnow.setOnClickListener(this)
        mBlurry.setOnClickListener(this)
    }

    override fun onEventComing(center: EventCenter) {
        LogUtils.e("onEventComing", center.eventCode)
        when (center.eventCode) {
            EventBusCode.PaymentOrCode -> {
                // The event data is cast to String, and any other type throws ClassCastException.
                setCode(center.data as String)
            }
        }
    }

    private fun setCode(content: String) {
        // Encode the barcode or QR code off the main thread
        Observable.create(object : ObservableOnSubscribe<Bitmap> {
            @Throws(Exception::class)
            override fun subscribe(emitter: ObservableEmitter<Bitmap>) {
                bitmap = if (isBar) {
                    // Barcode width and height are given in pt and converted to pixels for the
                    // current screen; the QR code is a 500 pt square.
                    QRCodeEncoder.syncEncodeBarcode(content, AdaptScreenUtils.pt2Px(1480f), AdaptScreenUtils.pt2Px(480f), 80)
                } else {
                    QRCodeEncoder.syncEncodeQRCode(content, AdaptScreenUtils.pt2Px(500f))
                }
                emitter.onNext(bitmap!!)
                emitter.onComplete()
            }
        }).compose(RxSchedulers.io_main()).subscribe(object : Observer<Bitmap> {

            override fun onNext(bitmap: Bitmap) {
                if (isBar) {
                    mBarCode.setImageBitmap(bitmap)
                    if (isFirst) {
                        // Rotates the wide barcode 90 degrees so it runs along the screen's long
                        // side.
                        mBarCode.rotation = 90F
                        mBlurry.visibility = View.VISIBLE
                        // Blurs an 8x downsampled copy with radius 25, computes it asynchronously
                        // and fades it onto mLayout over 50 ms.
                        Blurry.with(this@QrCodeAty)
                                .radius(25)
                                .sampling(8)
                                .async()
                                .animate(50)
                                .onto(mLayout)
                    }
                } else
                    mIvQrCode.setImageBitmap(bitmap)
                ActivityCompat.startPostponedEnterTransition(this@QrCodeAty)
                isFirst = false
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
        // throttleFirst passes the first tap and drops further taps for 3 seconds, so quick
        // repeated taps cannot trigger finishing twice.
        mLayout.clicks().throttleFirst(3, TimeUnit.SECONDS).subscribe(object : Observer<Unit> {
            override fun onNext(unit: Unit) {
                if (mBlurry.visibility == View.VISIBLE)
                    return
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isBar) {
                        finishAfterTransition()
                    } else {
                        finishAfterTransition()
                    }
                } else
                    finish()
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
    }

    // Follows the same rule as screen taps: ignored while the blur overlay shows, otherwise the
    // activity closes with its exit transition on Lollipop and later.
    override fun onBackPressedSupport() {
        if (mBlurry.visibility == View.VISIBLE)
            return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isBar) {
                finishAfterTransition()
            } else {
                finishAfterTransition()
            }
        } else
            finish()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mKnow -> {
                // Hiding the overlay and removing the blur from mLayout lets back presses and
                // screen taps close the screen again.
                mBlurry.visibility = View.GONE
                Blurry.delete(mLayout)
            }
            R.id.mBlurry -> {

            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the pixel memory of the last encoded bitmap as the activity is torn down.
        bitmap?.recycle()
    }


}

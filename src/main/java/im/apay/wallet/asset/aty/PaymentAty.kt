/*
 * Payment-code screen that shows the chosen coin and draws a payment string as both a QR code and
 * a barcode. The string arrives through the event bus and is kept in qrCode. Clicks open the
 * full-size code view, the scanner, or the collection record list. A SCANSUCCESS event closes the
 * screen, and a coin returned for request 10003 replaces the one shown.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.content.Intent
import android.os.Build
import android.view.View

import androidx.core.app.ActivityOptionsCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import im.apay.wallet.asset.R
import im.apay.wallet.asset.contract.PaymentContract
import im.apay.wallet.asset.presenter.PaymentPresenter
import im.apay.wallet.common.base.BaseAty
import im.apay.wallet.common.bean.CoinBean
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter
import im.apay.wallet.core.imageloading.ImageLoader

import kotlinx.android.synthetic.main.aty_payment.*

@Route(path = Path.PAYMENT)
class PaymentAty : BaseAty<PaymentPresenter>(), PaymentContract.View, View.OnClickListener {

    // Last string received with a PaymentOrCode event; it stays empty until then and is passed as
    // "Content" to the code view.
    var qrCode = ""

    // Filled from the "mCoin" extra by the injector and replaced later by setCoin.
    @Autowired
    @JvmField
    var mCoin:CoinBean?=null

    override fun createPresenter(): PaymentPresenter {
        return PaymentPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_payment
    }


    override fun initView() {
        initBask(true)
        setStatusBarColorForFrag(false)

        mBarCodeStr.setOnClickListener(this)
        mBarCode.setOnClickListener(this)
        mQrCode.setOnClickListener(this)
        mBack.setOnClickListener(this)
        mPaymentBottom.setOnClickListener(this)
        mScan.setOnClickListener(this)
        mQrCodeShow.setOnClickListener(this)
        mRecord.setOnClickListener(this)

        mTitle!!.text = getString(R.string.asset_payment_title)
        tv_note.text = getString(R.string.asset_payment_note)

        // The coin name and icon are filled only when a coin was supplied.
        mCoin?.let {
            setCoin(it)
        }
    }


    override fun onEventComing(eventCenter: EventCenter) {

        if (eventCenter.eventCode == EventBusCode.SCANSUCCESS) {
            finish()
        } else if (eventCenter.eventCode == EventBusCode.PaymentOrCode) {

            // The event data must be a String, or this cast throws.
            qrCode = eventCenter.data as String

            // The boolean is false for the QR view and true for the barcode view, matching the
            // isBar extra used when opening the code screen.
            mPresenter.createQrCode(false, qrCode, mQrCode)
            val loc = IntArray(2)
            mBarCode!!.getLocationOnScreen(loc)

            mPresenter.createQrCode(true, qrCode, mBarCode)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {

            // Tapping the barcode or its text opens the code view in bar mode, with no window
            // animation.
            R.id.mBarCodeStr,
            R.id.mBarCode -> {
                var compat = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(this)
                ARouter.getInstance().build("/assets/qrCode")
                        .withTransition(0, 0)
                        .withString("Content", qrCode)
                        .withBoolean("isBar", true)
                        .withOptionsCompat(compat)
                        .navigation(this)

            }

            R.id.mQrCode -> {
                // On API 21 and later the QR image animates into the code view as a shared element
                // named by transition_home_payment_qrcode. Older versions navigate without
                // transition options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val compat = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(this,
                                    mQrCode!!,
                                    getString(R.string.transition_home_payment_qrcode))
                    ARouter.getInstance().build("/assets/qrCode")
                            .withString("Content", qrCode)
                            .withBoolean("isBar", false)
                            .withOptionsCompat(compat)
                            .navigation(this)

                } else {
                    forward("/assets/qrCode")
                            .withString("Content", qrCode)
                            .withBoolean("isBar", false)
                            .navigation(this)
                }
            }
            R.id.mBack -> {
                backward()
            }
            R.id.mPaymentBottom -> {
                ToastUtils.showShort(getString(R.string.asset_payment_payclick))
            }
            R.id.mScan -> {
				// The scanner opens with from=2 and request code 1001 only when camera permission
				// is granted. A denial sends the user to the app's system settings page.
				AndPermission.with(this)
					.runtime()
					.permission(*Permission.Group.CAMERA)
					.onGranted {
						forward("/common/scanAty", Intent.FLAG_ACTIVITY_NEW_TASK)
							.withInt("from",2)
							.navigation(this,1001)
					}
					.onDenied {
						PermissionUtils.launchAppDetailsSettings()
					}
					.start()
            }

            R.id.mQrCodeShow -> {
                ToastUtils.showShort(getString(R.string.asset_payment_qrcode))
            }

            // The record list receives the current coin, so a coin changed through setCoin is the
            // one passed.
            R.id.mRecord -> {
                forward("/assets/coinTransactionListAty")
                        .withString("title", getString(R.string.home_collection_record))
                        .withParcelable("coin", mCoin)
                        .navigation(this)
            }
            else -> {

            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored.
        if (resultCode != -1) {
            return
        }

        // Request 10003 must return an intent with a "coinVo" extra; a null data intent throws.
        if(requestCode == 10003){
            val coinVO = data!!.getParcelableExtra<CoinBean>("coinVo")
            setCoin(coinVO)
        }
    }

    // Stores the coin so that later navigation uses it, then shows its symbol and icon.
    private fun setCoin(mCoin: CoinBean) {
        this.mCoin = mCoin
        tv_coinName!!.text = mCoin.getSymbol()
        ImageLoader.getInstance().loadImage(this, iv_coinImg, mCoin.getIcon())
    }

}

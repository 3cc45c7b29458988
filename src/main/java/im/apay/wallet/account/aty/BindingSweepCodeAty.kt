/*
 * Screen where the user binds a payment account by entering a name and an account number and
 * picking an image that contains a QR code. The decoded QR text is re-encoded into a 240pt bitmap
 * and shown on mIvCode. The OK button is enabled only when both fields are filled and mImaUrl is
 * non-empty. A reactive stream in initEd keeps that rule current as the text changes, and
 * onActivityResult rechecks it after a pick. Pressing OK goes through the presenter, and the
 * view's fetchTransfer then passes the inputs to bind. bindSuccess closes the screen.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.widget.textChanges
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import im.apay.wallet.account.R
import im.apay.wallet.account.bean.PayWayVo
import im.apay.wallet.account.contract.BindPayWayContact
import im.apay.wallet.account.presenter.BindPayWayPresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.widget.BounceButton
import im.apay.wallet.core.utils.picture.PictureSelector

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

@Route(path = Path.BINDINGSWEEPCODE)
/**
 * @Description: 绑定微信或者支付宝
 */
class BindingSweepCodeAty : BaseToolBarAty<BindPayWayPresenter>(), View.OnClickListener, BindPayWayContact.View {

    /**
     * Existing binding to edit. When it is non-null, its name, account and qrCode prefill the
     * form.
     */
    @JvmField
    var data: PayWayVo? = null

    /**
     * "0001" selects the zfb title and labels and "0002" the wx labels. Any other value gets the
     * wx title and keeps the layout's own label text.
     */
    @JvmField
    var mType: String = ""

    private var themeId: Int = 0
    /**
     * A non-empty value means an image counts as chosen, which the OK gate requires. It holds the
     * compressed path after a decoded pick, or "-1" when editing existing data.
     */
    var mImaUrl: String = ""
    /**
     * Decoded QR text, set only by a successful decode in onActivityResult and passed to bind.
     */
    var syncDecodeQRCode: String? = null

    override fun createPresenter(): BindPayWayPresenter {
        return BindPayWayPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.activity_bind_sweepcode
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // Theme handed to the gallery in initPic.
        themeId = R.style.picture_Sina_style
        setStatusBarColorForFrag(false)
        initToolBarAsHome(
                getString(if (mType == "0001") R.string.account_zfbpay else R.string.account_wxpay)
                , true
        ).showLeftBack()
        findViewById<ImageView>(R.id.mIvCode).setOnClickListener(this)
        findViewById<BounceButton>(R.id.mBtOk).setOnClickListener(this)
        if (mType == "0001") {
            findViewById<TextView>(R.id.mTvName).text = getString(R.string.account_zfbname)
            findViewById<TextView>(R.id.mTvAccount).text = getString(R.string.account_zfb_account)
        } else if (mType == "0002") {
            findViewById<TextView>(R.id.mTvName).text = getString(R.string.account_wxname)
            findViewById<TextView>(R.id.mTvAccount).text = getString(R.string.account_wx_account)
        }
        // textChanges emits each field's current text on subscribe, and setText below emits again.
        // That second emission reruns the gate after mImaUrl has become "-1", so prefilled data
        // can enable the button without a new pick.
        initEd()
        if (data != null) {
            mImaUrl = "-1"
        }
        findViewById<EditText>(R.id.mEdName).setText(data?.reallyName)
        findViewById<EditText>(R.id.mEdAccount).setText(data?.account)
        // Without a stored qrCode, the placeholder add icon shows instead.
        if (data?.qrCode != null) {
            val syncEncodeQRCode = QRCodeEncoder.syncEncodeQRCode(data?.qrCode, AdaptScreenUtils.pt2Px(240f))
            findViewById<ImageView>(R.id.mIvCode).setImageBitmap(syncEncodeQRCode)
        } else {
            findViewById<ImageView>(R.id.mIvCode).setImageResource(R.mipmap.me_add_icon)
        }
    }

    @SuppressLint("CheckResult", "CheckResult")
    private fun initEd() {
        // combineLatest waits until both fields have emitted, then recomputes on every change. For
        // example, a name of "  " trims to empty, so the button stays disabled. mImaUrl is read at
        // emission time, not captured.
        Observable.combineLatest(
                findViewById<EditText>(R.id.mEdName).textChanges()
                , findViewById<EditText>(R.id.mEdAccount).textChanges()
                , BiFunction<CharSequence, CharSequence, Boolean> { num1, num2 ->
            return@BiFunction num1.toString().trim().isNotEmpty() && num2.toString().trim().isNotEmpty() && mImaUrl.isNotEmpty()
        }).subscribe { it ->
            findViewById<BounceButton>(R.id.mBtOk).isEnabled = it
        }
    }

    /**
     * Opens the gallery for a single image with compression on. Request code 188 is what
     * onActivityResult matches on.
     */
    private fun initPic() {
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .isCamera(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .isZoomAnim(true)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .openClickSound(true)
                .previewEggs(true)
                .isCamera(true)
                .compress(true)
                .forResult(188)
    }

    /**
     * Only RESULT_OK replies to request 188 are handled. Cancelled picks leave the current image
     * and state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (media in selectList) {
                        // Uncompressed items are skipped silently, because the decode reads
                        // compressPath.
                        if (media.isCompressed) {
                            // mImaUrl is set only after a successful decode, so a picture with no
                            // readable QR does not count as a picked image for the button check.
                            val decoded = QRCodeDecoder.syncDecodeQRCode(media.compressPath)
                            if (decoded == null) {
                                ToastUtils.showShort(getString(R.string.account_qrcode_error))
                            } else {
                                mImaUrl = media.compressPath
                                syncDecodeQRCode = decoded
                                val syncEncodeQRCode = QRCodeEncoder.syncEncodeQRCode(syncDecodeQRCode, AdaptScreenUtils.pt2Px(240f))
                                findViewById<ImageView>(R.id.mIvCode).setImageBitmap(syncEncodeQRCode)
                                // Changing mImaUrl fires no text event, so the gate is recomputed
                                // by hand here. Unlike initEd, this check uses the raw text
                                // without trim, so a name of only spaces passes.
                                findViewById<BounceButton>(R.id.mBtOk).isEnabled = findViewById<EditText>(R.id.mEdName).text.isNotEmpty() && findViewById<EditText>(R.id.mEdAccount).text.isNotEmpty() && mImaUrl.isNotEmpty()
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mIvCode -> {
                initPic()
            }
            R.id.mBtOk -> {
                // The arguments for bind are assembled in the view's fetchTransfer below.
                mPresenter.fetchTransfer()
            }
        }
    }

    override fun fetchTransfer() {
        // Argument order is the trimmed account, an empty string, mType, the decoded QR text (null
        // if no picture was decoded), and then the trimmed name.
        mPresenter.bind(findViewById<EditText>(R.id.mEdAccount).text.toString().trim(), "", mType, syncDecodeQRCode, findViewById<EditText>(R.id.mEdName).text.toString().trim())
    }

    override fun bindSuccess() {
        // Reached after a successful bind and leaves the screen.
        backward()
    }

}

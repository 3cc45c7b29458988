/*
 * Scans QR codes and barcodes, either from the camera or from one image picked from the gallery,
 * and routes the decoded text according to `from`. With FROM_ADDRESS the raw text goes back to the
 * caller as the activity result and is also posted on the event bus. With FROM_SCAN the text is
 * parsed by its scheme prefix into an address, an amount, a contract address and a coin code.
 * Payment codes are handed to a VIEW intent at once. Other parsed results go to FuzzyMatchingVM,
 * whose LiveData answer either opens the internal transfer screen or restarts scanning. The
 * flashlight state in isLight is shared by the click handler and the brightness callback.
 */
package im.apay.wallet.common.utils.scan

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.config.PictureMimeType

import im.apay.wallet.common.R
import im.apay.wallet.common.aop.SingleClick
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.CutOutUtils
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.viewmodel.FuzzyMatchingVM
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.utils.picture.PictureSelector
import im.apay.wallet.gone
import im.apay.wallet.visible

import kotlinx.android.synthetic.main.aty_scan.*

import java.math.BigDecimal
import java.util.Locale

import kotlin.math.pow

/**
 * 扫一扫，支持二维码、条形码的识别。
 */
@Route(path = Path.SCAN)
class ScanAty : BaseToolBarAty<BasePresenter<*>>(), QRCodeView.Delegate, View.OnClickListener {

    /**
     * 跳转参数 来源
     */
    @JvmField
    var from: Int = FROM_ADDRESS
    @JvmField
    var action: String? = null
    @JvmField
    var bundle: Bundle? = null


    /**
     * True while the flashlight is on. onClick toggles it, and onCameraAmbientBrightnessChanged
     * reads it so that the flashlight controls stay visible while the light is lit.
     */
    private var isLight: Boolean = false
    private var mFuzzyMatchingVM: FuzzyMatchingVM? = null
    /**
     * Amount from the most recent successful scan. The observer reads it only when the view model
     * answers, so it must be set before each FuzzyMatchingData call.
     */
    private var mTransferAmount: Double = 0.0

    /*-----------------------View method---------------------------*/

    @SingleClick
    override fun onClick(v: View?) {
        when (v?.id) {
            // The icon and the label share one toggle. Both turn the accent colour when switched
            // on and white when switched off, and isLight is flipped afterwards so that it holds
            // the new state.
            R.id.mFlashlight, R.id.mFlashlightStr -> {
                if (isLight) {
                    mZXingView.closeFlashlight()
                    mFlashlight.setColorFilter(ResourcesCompat.getColor(resources, R.color.white, null))
                    mFlashlightStr.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                } else {
                    mZXingView.openFlashlight()
                    mFlashlight.setColorFilter(ResourcesCompat.getColor(resources, R.color.colorAccent, null))
                    mFlashlightStr.setTextColor(ResourcesCompat.getColor(resources, R.color.colorAccent, null))
                }
                isLight = !isLight
            }
            R.id.iv_back -> backward()
            R.id.mPic -> {
                // Opens a picker for one image. Request code 188 has to match the branch in
                // onActivityResult that decodes the chosen picture.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())//图片
                        .theme(R.style.picture_Sina_style)//主题样式设置
                        .isCamera(false)//是否显示拍照按钮
                        .maxSelectNum(1)//最大图片选择数量
                        .minSelectNum(1)//最小选择数量
                        .isZoomAnim(true)//图片列表点击 缩放效果
                        .selectionMode(1)//单选
                        .previewImage(false)//是否可预览图片
                        .openClickSound(true)//是否开启点击声音
                        .compress(true)//是否压缩
                        .previewEggs(true)//预览图片 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .forResult(188)//结果回调onActivityResult
            }
            else -> {
            }
        }
    }

    /*-----------------------Override method---------------------------*/
    override fun setLayout(): Int = R.layout.aty_scan

    override fun initView() {
        setStatusBarFullTransparent()
        mZXingView.setDelegate(this)
        iv_back.setOnClickListener(this)
        mFlashlight.setOnClickListener(this)
        mFlashlightStr.setOnClickListener(this)
        mPic.setOnClickListener(this)
        // Limits decoding to the scan box, so codes outside the frame are ignored.
        mZXingView.scanBoxView.setOnlyDecodeScanBoxArea(true)
    }

    /**
     * The camera starts here and stops in onStop, so the preview runs only while the screen is
     * visible.
     */
    override fun onStart() {
        super.onStart()
        // 打开摄像头开始预览，但是并未开始识别
        mZXingView.startCamera()
        // 显示扫描框，并开始识别
        mZXingView.startSpotAndShowRect()
    }

    override fun onStop() {
        // 关闭摄像头预览，并且隐藏扫描框
        mZXingView.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        //释放资源
        mZXingView.onDestroy()
        super.onDestroy()
    }

    private fun vibrate() {
        //震动
        (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(200)
    }

    /**
     * Any exception thrown while handling the result is caught here. A toast is shown and
     * recognition starts again after 1000 ms, so one bad code does not leave the scanner idle.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        LogUtils.e("Scan", "result:$result")
        vibrate()
        try {
            resultDispose(result)
        } catch (e: Exception) {
            ToastUtils.showShort(getString(R.string.common_twocode_error))
            Handler().postDelayed({ mZXingView.startSpot() }, 1000)
        }
    }

    private fun resultDispose(result: String?) {
        when (from) {
            FROM_ADDRESS -> {
                // The text is delivered twice, as the "data" result extra and as a TargetAccount
                // bus event, and then the screen closes.
                setResult(Activity.RESULT_OK, Intent().putExtra("data", result))
                AppEventBus.getInstance().post(EventBusCode.TargetAccount, result)
                backward()
            }
            FROM_SCAN -> {
                var address = result//地址
                var transferAmount = 0.0//转账金额
                var contractAddress = ""//合约地址值
                var standCoinCode = ""//币代码
                var existed = "default"//代币类型
                var isOk: Boolean//是否解析成功
                // A null result throws here and ends in the catch of onScanQRCodeSuccess. Prefixes
                // are matched on the lowercased copy, but the address and contract values are cut
                // from the original result so that their case is kept.
                val lowerAddress = result!!.toLowerCase(Locale.getDefault())//小写地址

                // The branches are tested from top to bottom and the first prefix found wins. For
                // example, "apaytoken:" text never reaches the later "apay:" branches.
                when {
                    //以太坊系链二维码地址解析
                    lowerAddress.contains("ethereum:") -> {
                        isOk = true
                        address = CutOutUtils.CutOut("ethereum:", "?", result)
                        if (result.contains("contractAddress"))
                            contractAddress = CutOutUtils.CutOut("contractAddress=", "&", result)//合约地址
                        existed = "ethereum"
                        // The value is scaled by its decimal parameter; the worked example is on
                        // transferAmount below.
                        transferAmount = transferAmount(lowerAddress)
                    }
                    //比特币系链二维码地址解析
                    lowerAddress.contains("bitcoin:") -> {
                        isOk = true
                        existed = "bitcoin"
                        address = CutOutUtils.CutOut("bitcoin:", "?", result)
                        transferAmount = if (lowerAddress.contains("amount="))
                            // Bitcoin amounts are read as whole coins rather than scaled by a
                            // decimal. They are passed through scientificNotation with 8 and true
                            // and then parsed back to a Double.
                            DoubleArith.scientificNotation(CutOutUtils.CutOut("amount=", "&", lowerAddress).toDouble(), 8, true).toDouble() else 0.0
                    }
                    //EOS系链二维码地址解析
                    lowerAddress.contains("eos:") -> {
                        isOk = true
                        existed = "eos"
                        address = CutOutUtils.CutOut("eos:", "?", result)
                        contractAddress = if (result.contains("contractAddress"))
                            CutOutUtils.CutOut("contractAddress=", "&", result) else ""//合约地址
                        transferAmount = transferAmount(lowerAddress)
                    }
                    //APT系链二维码地址解析
                    lowerAddress.contains("apaytoken:") -> {
                        isOk = true
                        address = CutOutUtils.CutOut("apaytoken:", "?", result)
                        existed = "apaytoken"
                        transferAmount = transferAmount(lowerAddress)
                        standCoinCode = "APT"
                    }
                    //APAY 系链二维码地址解析
                    lowerAddress.contains("apay:coinpay") || lowerAddress.contains("apay:otcpay") || lowerAddress.contains("apay:pay") -> {
                        // isOk stays false, so the view model is never called for payment codes.
                        // This branch hands off and closes by itself.
                        isOk = false
                        val endPoint = if (result.contains("apay:")) CutOutUtils.CutOut("apay:", "?", result) else "pay"
                        val merchantId = if (result.contains("merchantId=")) CutOutUtils.CutOut("merchantId=", "&", result) else ""
                        val merchantOrderCode = if (result.contains("merchantOrderCode=")) CutOutUtils.CutOut("merchantOrderCode=", "&", result) else ""
                        val coinName = if (result.contains("coinName=")) CutOutUtils.CutOut("coinName=", "&", result) else ""
                        val orderAmount = if (result.contains("orderAmount=")) CutOutUtils.CutOut("orderAmount=", "&", result) else ""
                        val merchantSign = if (result.contains("merchantSign=")) CutOutUtils.CutOut("merchantSign=", "&", result) else ""
                        val mBundle = Bundle()
                        mBundle.putString("coinName", coinName)
                        mBundle.putDouble("orderAmount", orderAmount.toDouble())
                        mBundle.putBoolean("isFromScan", true)
                        mBundle.putString("merchantOrderCode", merchantOrderCode)
                        mBundle.putString("merchantId", merchantId)
                        mBundle.putString("merchantSign", merchantSign)
                        val intent = Intent("android.intent.action.VIEW", Uri.parse("apay://start.apay/$endPoint"))
                        intent.putExtra("mBundle", mBundle)
                        startActivity(intent)
                        backward()
                    }
                    //APAY内部划转-二维码地址解析
                    lowerAddress.contains("apay:transfer") -> {
                        // For internal transfers, the account becomes the address and coinName
                        // becomes the coin code. The type stays "default".
                        isOk = true
                        standCoinCode = if (result.contains("coinName=")) CutOutUtils.CutOut("coinName=", "&", result) else ""
                        address = if (result.contains("account=")) CutOutUtils.CutOut("account=", "&", result) else ""
                        if (result.contains("operateAmount=")) {
                            val amount = CutOutUtils.CutOut("operateAmount=", "&", result)
                            val amountStr = DoubleArith.scientificNotation(amount.toDouble(), 8, true)
                            transferAmount = amountStr.toDouble()
                        }
                    }
                    //其他内容按原文匹配
                    else -> isOk = true
                }

                if (isOk) {

                    // The observer is added once, on the first successful scan; later scans reuse it
                    // and only update the amount it forwards.
                    if (mFuzzyMatchingVM == null) {
                        mFuzzyMatchingVM = ViewModelProviders.of(this).get(FuzzyMatchingVM::class.java)
                        mFuzzyMatchingVM?.liveObservableData?.observe(this, Observer { obj ->
                            if (obj == null) {
                                // A null answer means nothing matched. Scanning resumes after one
                                // second and the screen stays open.
                                Handler().postDelayed({ mZXingView.startSpot() }, 1000)
                            } else {
                                forwardAndFinish("/assets/InternalTransfer")
                                        .withParcelable("mData", obj[0]).withString("transferAmount", mTransferAmount.toString())
                                        .navigation(this)
                                backward()
                            }
                        })
                    }
                    // This is assigned before the query, so the observer forwards the amount from
                    // this scan and not from an earlier one.
                    mTransferAmount = transferAmount
                    // The type is uppercased, for example "ETHEREUM" or "DEFAULT".
                    mFuzzyMatchingVM?.FuzzyMatchingData(address, contractAddress, standCoinCode, existed.toUpperCase(Locale.getDefault()))
                }
            }
        }
    }

    /**
     * Divides value by 10^decimal, rounds half up to 8 places and strips trailing zeros. For
     * example, value=1500000000000000000 with decimal=18 gives 1.5. A missing decimal divides by
     * 1, and a missing value gives 0.0. The input is the lowercased text, so parameter names must
     * match in lower case.
     */
    private fun transferAmount(lowerAddress: String): Double {
        val decimal = if (lowerAddress.contains("decimal="))
            CutOutUtils.CutOut("decimal=", "&", lowerAddress).toInt() else 0
        val amount = if (lowerAddress.contains("value="))
            CutOutUtils.CutOut("value=", "&", lowerAddress).toDouble() else 0.0
        return DoubleArith.divBig(amount, 10.0.pow(decimal.toDouble()), 8, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString().toDouble()
    }


    /**
     * When it is dark, the hint is appended only once and the flashlight controls are shown. When
     * it is bright, the hint is cut off at its first occurrence. That is applied only while the
     * flashlight is off, so a lit flashlight keeps both the hint and the controls.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        // 通过修改提示文案来展示环境是否过暗的状态
        var tipText = mZXingView.scanBoxView.tipText
        val string = getString(R.string.scan_ambient_Brightness_Tip)
        if (isDark) {
            if (!tipText.contains(string)) {
                mZXingView.scanBoxView.tipText = tipText + string
                mFlashlight.visible()
                mFlashlightStr.visible()
            }
        } else {
            if (tipText.contains(string)) {
                tipText = tipText.substring(0, tipText.indexOf(string))
                if (!isLight) {
                    mZXingView.scanBoxView.tipText = tipText
                    mFlashlight.gone()
                    mFlashlightStr.gone()
                }
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() = LogUtils.e("Scan", "打开相机出错")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or any other non-OK result, is ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            188 -> {
                // 图片选择结果回调
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.size > 0) {
                    // 取原图路径进行识别
                    val mPath = selectList[0].path
                    LogUtils.e("Scan", mPath)
                    mZXingView.decodeQRCode(mPath)
                }
            }
            else -> {
            }
        }
    }

    /**
     * The FROM_* values are the flags read from `from`, and FROM_ADDRESS is its default.
     */
    companion object {
        /*---------输入地址获取的请求码-----------*/
        const val SCANREQUEST = 0x03E9

        /*-------跳转来源标志-----------*/
        const val FROM_SCAN = 0x002
        const val FROM_ADDRESS = 0x001

        /*---------APAY内部交易转账-----------*/
        const val INTENT_TRANSFER = 0x0011
    }

}

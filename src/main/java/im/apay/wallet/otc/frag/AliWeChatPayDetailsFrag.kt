/*
 * Shows the payee, account and QR code of an Alipay or WeChat OTC payment, and hands the user off
 * to the matching payment app. The host passes a TakePayRespBean to setData, which stores the
 * order status and direction and then calls refreshData. initView calls refreshData again once the
 * layout exists, because refreshData returns early while the views are still null. goApp, an
 * override from the view contract, picks one of three paths from the method and detail codes: a
 * copy-amount dialog that opens a link, a WeChat hint dialog that can save the QR image and launch
 * WeChat, or a direct link into Alipay.
 */
package im.apay.wallet.otc.frag

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.res.ResourcesCompat

import com.alibaba.android.arouter.launcher.ARouter

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.common.aop.SingleClick
import im.apay.wallet.common.bean.TakePayRespBean
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.utils.ImgUtils
import im.apay.wallet.common.widget.BoldfaceTextView
import im.apay.wallet.common.widget.CustomDialog
import im.apay.wallet.common.widget.cardview.CardView
import im.apay.wallet.core.imageloading.ImageLoader
import im.apay.wallet.otc.R
import im.apay.wallet.otc.aty.QuickOtcOrderDetailsAty
import im.apay.wallet.otc.contract.CopyDialogClick
import im.apay.wallet.otc.contract.QuickOtcPaymentDetailsContract
import im.apay.wallet.otc.pop.CopyMoneyDialog
import im.apay.wallet.otc.presenter.QuickOtcPaymentDetailsPresenter

import java.util.Locale

import kotlinx.android.synthetic.main.frag_ali_wechat_pay_details.*

class AliWeChatPayDetailsFrag : BasePayDetailsFrag<QuickOtcPaymentDetailsPresenter>(),
    QuickOtcPaymentDetailsContract.View, View.OnClickListener {
    private var copyMoneyDialog: CopyMoneyDialog? = null
    private var copyLinkUp: String? = null
    private var copyMoney: String? = null
    private var dialog: CustomDialog? = null
    var takeCode: String? = null
    var mPayment: TakePayRespBean? = null
    var status: Int? = null
    // Starts true and is changed by canChange. It decides whether the change group is shown and
    // whether tapping the hint asks the activity to change the QR card.
    var isCan: Boolean = true
    var tradingDirection: Int? = null
    // hasInstalledAlipayClient picks one of these two package names, based on methodCode, to check
    // whether the matching client is installed.
    private val WeChatPackageName = "com.tencent.mm"
    private val ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone"
    override fun createPresenter(): QuickOtcPaymentDetailsPresenter {
        return QuickOtcPaymentDetailsPresenter(activity, this)
    }

    override fun setLayout(): Int {
        return R.layout.frag_ali_wechat_pay_details
    }

    override fun initView() {
        mSaveQrCode.setOnClickListener(this)
        mQrCodeHint.setOnClickListener(this)
        mChangeQrCode.setOnClickListener(this)
        // canChange may run before the views exist, so the stored isCan is applied again here once
        // the layout is inflated.
        mCanChangeGroup?.visibility = if (isCan) View.VISIBLE else View.GONE
        mPayment?.let { refreshData(it) }
    }

    override fun refreshData(mPayment: TakePayRespBean?) {
        if (mPayment == null) {
            return
        }
        // Synthetic views are null before inflation, so a setData call that arrives early only
        // stores the data, and initView renders it later.
        if (mPayType == null) {
            return
        }
        mPayType.text = mPayment.methodTitle
        ImageLoader.getInstance().loadImage(activity, mPaymentImg, mPayment.methodIcon)
        // The account is shown with the real name in brackets when one exists, for example account
        // "abc" and reallyName "Li" give "abc(Li)". A null reallyName leaves the bare account.
        var mPay: String? = mPayment.account
        if (mPayment.reallyName != null) {
            mPay = "${mPayment.account}(${mPayment.reallyName})"
        }
        mPayee.text = mPay
        mPayTypeName.text = mPay
        // Only method code "0001" gets the Alipay image; every other code, including null, gets
        // the WeChat image. hasInstalledAlipayClient uses the same split.
        if (mPayment.methodCode == "0001") {
            mBigPayTypeImg.setImageResource(R.mipmap.icon_ali_type)
        } else {
            mBigPayTypeImg.setImageResource(R.mipmap.icon_wechat_type)
        }
        // Encodes the payment's qrCode text as a square bitmap whose side is 600 pt converted to
        // pixels.
        val bitmap = QRCodeEncoder.syncEncodeQRCode(mPayment.qrCode, AdaptScreenUtils.pt2Px(600f))
        mQrCode.setImageBitmap(bitmap)
        mQrCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The tapped QR view becomes the shared element of the transition, under the
                // otc_qrcode transition name, when the full-screen code page opens.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity!!,
                    mQrCode,
                    getString(R.string.otc_qrcode)
                )
                ARouter.getInstance().build("/otc/qrOtcCode").withString("Content", mPayment.qrCode)
                    .withString("detailCode", mPayment.detailCode).withOptionsCompat(options)
                    .navigation(activity!!)
            }
        })
        // This only runs when the QR code is open (isOpenQrCode 1), status is 1 and the direction
        // is 1. It relies on setData assigning status and tradingDirection before it calls
        // refreshData.
        if (mPayment.isOpenQrCode == 1 && status == 1 && tradingDirection == 1) {
            (activity as QuickOtcOrderDetailsAty).changeExtend(false)
        }
    }

    override fun changeExtend(isExtend: Boolean) {
        if (mPresenter == null)
            return
        // The two cards are passed to showHint in opposite orders: true passes (simple, detailed)
        // and false passes (detailed, simple).
        if (isExtend) {
            mPresenter.showHint(mSimpleCard, mDetailedCard)
        } else {
            mPresenter.showHint(mDetailedCard, mSimpleCard)
        }
    }

    override fun canChange(isCan: Boolean) {
        this.isCan = isCan
        mCanChangeGroup?.visibility = if (isCan) View.VISIBLE else View.GONE
    }

    // Left empty, so time updates sent through the contract change nothing in this view.
    override fun setTime(mTime: String?) {
    }

    /**
     *传递支付方式
     */
    override fun setData(mPayment: TakePayRespBean?, takeCode: String?, tradingDirection: Int, status: Int) {
        // All four fields are set before refreshData runs, because refreshData reads status and
        // tradingDirection.
        this.mPayment = mPayment
        this.takeCode = takeCode
        this.status = status
        this.tradingDirection = tradingDirection
        mPayment?.let { refreshData(it) }
    }

    @SingleClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mSaveQrCode -> {
                // The drawing cache must be enabled for drawingCache to return the QR view's
                // rendered bitmap, which is then written to a file.
                mQrCode.isDrawingCacheEnabled = true
                val drawingCache = mQrCode.drawingCache
                ImgUtils.saveBitmap2file(drawingCache, activity!!)
            }
            //展开
            R.id.mQrCodeHint -> {
                if (isCan) {
                    (activity as QuickOtcOrderDetailsAty).changeExtend(false)
                }
            }
            R.id.mChangeQrCode -> {
                // Sends the current method code and take code to the presenter. Either one is null
                // if setData has not supplied it.
                mPresenter?.changePaymentChannels(mPayment?.methodCode, takeCode)
            }
        }
    }

    override fun goApp(linkUp: String?, money: String?) {
        LogUtils.e("money", linkUp)
        // Alipay "0001" with detail "0010" gets the copy dialog, and WeChat "0002" with detail
        // "0001" gets the hint dialog. Every other pair, and a null mPayment, falls through to
        // goAliPay.
        if ("0001" == mPayment?.methodCode && "0010" == mPayment?.detailCode) {
            LogUtils.e("money", money)
            // The dialog is built once; its click handler reads the linkUp and money of the
            // latest call, and later calls only show that same dialog again.
            copyLinkUp = linkUp
            copyMoney = money
            if (copyMoneyDialog == null) {
                copyMoneyDialog = CopyMoneyDialog(activity!!, object : CopyDialogClick {
                    override fun Click() {
                        val linkUp = copyLinkUp
                        val money = copyMoney
                        val clip: ClipboardManager = activity!!
                            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The amount goes onto the clipboard before the link opens, so the user
                        // can paste it in the other app.
                        val clipData = ClipData.newPlainText("Label", money)
                        clip.setPrimaryClip(clipData)
                        val url = linkUp?.substring(0, 5)
                            ?.toLowerCase(Locale.ROOT) + linkUp?.substring(5, linkUp.length)
                        Log.e("mll", url)
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        //待跳转是链接时，使用下面的代码
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    }
                })
            }
            copyMoneyDialog?.show()
            return
        } else if ("0002" == mPayment?.methodCode && "0001" == mPayment?.detailCode) {
            showGoWechatPay(money)
            return
        }
        goAliPay(activity, linkUp)
    }

    private fun showGoWechatPay(money: String?) {
        // Once the dialog has been built, later calls only show it again and do not read the new
        // money value. The amount text is set only when the dialog is built.
        if (dialog != null) {
            dialog?.show()
        } else {
            val builder = CustomDialog
                .Builder(activity)
            val view = builder.view(R.layout.dialog_wechat_pay_hint).view
            view.findViewById<ImageView>(R.id.mClose)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog!!.dismiss()
                    }
                })
            val mBox = view.findViewById<CheckBox>(R.id.mBox)
            val drawable =
                ResourcesCompat.getDrawable(activity!!.resources, R.drawable.checkable_checkbox, null)
            // Compound drawables need explicit bounds, so the checkbox icon is sized to 45 pt
            // square before it replaces the default button image.
            drawable!!.setBounds(
                0, 0, AdaptScreenUtils.pt2Px(45f),
                AdaptScreenUtils.pt2Px(45f)
            )
            mBox!!.setCompoundDrawables(drawable, null, null, null)
            // Builds a single styled line in four parts: a prefix, the amount in red (formatted by
            // scientificNotation with arguments 2 and false), a suffix, and grey content text.
            SpanUtils.with(view.findViewById(R.id.mItemStr3))
                .append(getString(R.string.otc_ali_append))
                .setForegroundColor(
                    ResourcesCompat.getColor(
                        activity!!.resources,
                        R.color.black_0F192E,
                        null
                    )
                )
                .append(DoubleArith.scientificNotation(money!!.toDouble(), 2, false))
                .setForegroundColor(
                    ResourcesCompat.getColor(
                        activity!!.resources,
                        R.color.red_d0021b,
                        null
                    )
                )
                .append(getString(R.string.otc_ali_m))
                .setForegroundColor(
                    ResourcesCompat.getColor(
                        activity!!.resources,
                        R.color.black_0F192E,
                        null
                    )
                )
                .append(getString(R.string.otc_ali_centent))
                .setForegroundColor(
                    ResourcesCompat.getColor(
                        activity!!.resources,
                        R.color.gray_99A3B4,
                        null
                    )
                )
                .create()
            view
                .findViewById<TextView>(R.id.mGoWechat)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The dialog closes first. The checkbox then decides whether goWechat
                        // saves the QR image before it opens WeChat.
                        dialog!!.dismiss()
                        goWechat(mBox!!.isChecked)
                    }
                })
            dialog = builder.heightDimenRes(-2)
                .widthDimenRes(-1)
                .style(R.style.Dialog)
                .setGravity(Gravity.CENTER)
                .cancelTouchout(true)
                .build()
            dialog?.show()
        }
    }

    private fun goWechat(isSave: Boolean) {
        // This path is only reached for method code "0002", so the install check here looks for
        // the WeChat package.
        if (hasInstalledAlipayClient(activity!!)) {
            if (isSave) {
                mQrCode.isDrawingCacheEnabled = true
                val drawingCache = mQrCode.drawingCache
                ImgUtils.saveBitmap2file(drawingCache, activity!!)
            }
            try {
                val intent = Intent()
                // Opens WeChat's launcher activity with the scanner-shortcut extra in a new,
                // top-cleared task. Any exception is swallowed, so a failed launch just does
                // nothing.
                intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.action = Intent.ACTION_VIEW
                activity?.startActivity(intent)
            } catch (e: Exception) {
                return
            }
        } else {
            ToastUtils.showShort(getString(R.string.otc_ali_nowx))
        }
    }

    private fun goAliPay(context: Activity?, linkUp: String?) {
        LogUtils.e("OkHTTPGOAliPay", linkUp)
        // The install check follows mPayment's methodCode and does not look at the link. A
        // non-"0001" payment reaching this method is therefore checked against the WeChat package.
        if (hasInstalledAlipayClient(context)) {
            startAlipayClient(context, linkUp)
        } else {
            ToastUtils.showShort(getString(R.string.otc_ali_nozfb))
        }
    }

    //当前支付方式（支付宝或微信）是否在手机上装有客户端
    private fun hasInstalledAlipayClient(context: Context?): Boolean {
        // getPackageInfo throws NameNotFoundException when the package is missing, which leaves pi
        // null and makes the result false. A null context also gives false.
        var pi: PackageInfo? = null
        try {
            pi = context?.getPackageManager()
                ?.getPackageInfo(
                    if (mPayment?.methodCode == "0001") ALIPAY_PACKAGE_NAME else WeChatPackageName,
                    0
                )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return pi != null
    }

    /**
     * 启动到支付宝
     * @param activity
     * @param url
     */
    private fun startAlipayClient(activity: Activity?, url: String?) {
        startIntentUrl(activity, url)
    }

    private fun startIntentUrl(activity: Activity?, intentFullUrl: String?): Boolean {
        LogUtils.e("OkHTTPGOAliPay", intentFullUrl)
        // Returns true once startActivity has been called, including when activity is null and
        // nothing opens. Returns false only if no app can handle the URI.
        return try {
            val uri = Uri.parse(intentFullUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity?.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            false
        }
    }
}

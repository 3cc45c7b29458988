/*
 * Shows a deposit address and its QR code for one coin, whose coinName and coinId arrive through
 * ARouter. initView sets up the screen by the lowercased coin name. USDT gets a chain picker. EOS
 * and XRP get a tag row and a notice dialog. Other coins request the address at once. The
 * presenter answers through showData, which hands the address to QRCode. QRCode draws it and
 * stores it in address, which the copy click later reads.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.visible
import im.apay.wallet.asset.R
import im.apay.wallet.asset.bean.ChainName
import im.apay.wallet.asset.contract.RechargeCoinContract
import im.apay.wallet.asset.presenter.RechargeCoinPresenter
import im.apay.wallet.common.base.BaseAty
import im.apay.wallet.common.utils.ImgUtils
import im.apay.wallet.common.utils.dialog.MessageDialogUtils

import kotlinx.android.synthetic.main.activity_recharge_coin.*

import java.util.Locale

@Route(path = Path.RECHARGECOIN)
class RechargeCoinAty : BaseAty<RechargeCoinPresenter>(), RechargeCoinContract.View, View.OnClickListener {

    /**
     * Set only by QRCode; the copy click reads it, so it stays null until the presenter has
     * answered.
     */
    private var address: String? = null
    @Autowired
    @JvmField
    var coinName: String? = null     // 币名
    @Autowired
    @JvmField
    var coinId: String? = null      // 币种ID

    /**
     * Filled only for USDT; each entry keeps the chip view built for it in setFlowData, so a click
     * can clear every chip's selection.
     */
    var chainName: ArrayList<ChainName>? = null
    override fun createPresenter(): RechargeCoinPresenter = RechargeCoinPresenter(this, this)

    override fun initData() {
    }

    /**
     * Index of the selected chain chip; starts at 0 because setFlowData selects the first chip and
     * fetches its address.
     */
    var selectPos = 0//初始位置

    override fun setLayout(): Int = R.layout.activity_recharge_coin

    override fun initView() {
        setStatusBarColorForFrag(false)
        mTvTitlt.text = coinName
        mTvAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(26f).toFloat())
        mTvAddress.setTextColor(ContextCompat.getColor(this, R.color.grey_8E9BAF))
        mBack.setOnClickListener(this)
        mTvAddress.setOnClickListener(this)
        my_eos_img.setOnClickListener(this)
        mTvAddressLayout.setOnClickListener(this)
        mSaveCode.setOnClickListener(this)

        // Lowercased so "USDT" and "usdt" reach the same branch; a null coinName falls to else.
        when (coinName?.toLowerCase(Locale.getDefault())) {
            "usdt" -> {
                mFlowLayoutStr.visible()
                mFlowLayout.visible()
                // OMNI has an empty chain code, the same value the other branches send, while
                // ERC20 sends "ERC20".
                chainName = arrayListOf(
                    ChainName("OMNI", ""),
                    ChainName("ERC20", "ERC20")
                )
                // setFlowData also makes the first fetch, so this branch has no getData call of
                // its own.
                setFlowData()
            }
            "xrp" -> {
                mEosTag.visible()
                mEosTagBtn.visible()
                mEosTagHint.visible()
                mEosTagBtn.setOnClickListener(this)
                mPresenter.getData(coinId, "")

                MessageDialogUtils.getInstance().showMessageDialog(
                    this, getString(R.string.assets_hint),
                    getString(R.string.asset_xrp_message),
                    getString(R.string.home_collection_sure)
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            }
            "eos" -> {
                mEosTag.visible()
                mEosTagBtn.visible()
                mEosTagHint.visible()
                mEosTagBtn.setOnClickListener(this)
                mPresenter.getData(coinId, "")

                MessageDialogUtils.getInstance().showMessageDialog(
                    this, getString(R.string.assets_hint),
                    getString(R.string.asset_eos_message),
                    getString(R.string.home_collection_sure)
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            }
            else -> {
                mPresenter.getData(coinId, "")
            }
        }
    }

    override fun showData(address: String?) {
        // Must follow the same branches as initView, since only EOS and XRP addresses carry a tag.
        when (coinName?.toLowerCase(Locale.getDefault())) {
            "eos", "xrp" -> {
                // 地址格式为 "地址_标签"
                val split = address!!.split("_")
                // Example: "abc_123" shows abc as the QR code and address, and 123 as the tag.
                QRCode(split[0])
                mEosTags.text = split[1]
            }
            else -> QRCode(address.toString())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBack -> backward()
            R.id.mTvAddressLayout -> {
                val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val label = null
                // Copies the address last passed to QRCode, which for EOS and XRP excludes the
                // tag.
                val text = ClipData.newPlainText(label, address?.trim())
                manager.setPrimaryClip(text)
                ToastUtils.showShort(getString(R.string.coopy_successful))
            }
            R.id.mSaveCode -> {
                // Enabling the drawing cache lets drawingCache return the view's current rendering
                // as a bitmap for saving.
                mIvQrcode.isDrawingCacheEnabled = true
                ImgUtils.saveBitmap2file(mIvQrcode.drawingCache, this)
            }
            // Copies the EOS or XRP tag text as set by showData.
            R.id.mEosTagBtn -> {
                val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val label = null
                val text = ClipData.newPlainText(label, mEosTags.text.toString().trim())
                manager.setPrimaryClip(text)
                ToastUtils.showShort(getString(R.string.coopy_successful))

            }
        }
    }

    private fun setFlowData() {
        mFlowLayout.removeAllViews()
        val fl = LayoutInflater.from(this)
        chainName!!.indices.forEach { mPosition ->
            val tvRcstName = fl.inflate(R.layout.flow_layout_treasure_recharge, null, false) as TextView
            tvRcstName.text = chainName!![mPosition].chainName
            tvRcstName.isSelected = mPosition == 0
            tvRcstName.tag = mPosition
            tvRcstName.setOnClickListener {
                val curr = it.tag as Int
                // Selection changes only when a different chip is tapped, but the address is
                // requested again even on a repeat tap; e.g. tapping ERC20 sets selectPos to 1 and
                // calls getData(coinId, "ERC20").
                if (selectPos != curr) {
                    chainName?.forEach { tv ->
                        tv.view.isSelected = false
                    }
                    it.isSelected = true
                    selectPos = curr
                }
                mPresenter.getData(coinId, chainName?.get(curr)?.chainCode)
            }
            // Stored so the click handler above can reach every chip through chainName.
            chainName!![mPosition].view = tvRcstName
            mFlowLayout.addView(tvRcstName)
        }
        // Initial fetch for the first chain, OMNI, with its empty code.
        mPresenter.getData(coinId, chainName?.get(0)?.chainCode)
    }

    /**
     * Shows the address in mTvAddress with the copy icon after it, and renders it as a QR bitmap
     * whose size is 406pt converted to pixels.
     */
    private fun QRCode(str: String) {
        address = str
        SpanUtils.with(mTvAddress)
            .append(str)
            .setForegroundColor(ResourcesCompat.getColor(resources, R.color.gray_8E9BAF, null))
            .appendImage(R.mipmap.copy_icon)
            .create()
        val bitmap = QRCodeEncoder.syncEncodeQRCode(str, AdaptScreenUtils.pt2Px(406f))
        mIvQrcode.setImageBitmap(bitmap)
    }
}

/*
 * Shows a receive screen for one coin, with a QR image, the coin's symbol and icon, and an
 * optional requested amount and note. The coin comes in as the injected mCoin extra and can be
 * replaced by the select-coin screen, which returns under request 10001. The amount and note come
 * from the set-amount screen under request 10005. onClick starts those screens, and
 * onActivityResult applies their results through setCoin or the amount and note views.
 */
package im.apay.wallet.asset.aty

import android.app.Activity
import android.content.Intent
import android.view.View

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.asset.R
import im.apay.wallet.asset.contract.CollectionContract
import im.apay.wallet.asset.presenter.CollectionPresenter
import im.apay.wallet.common.base.BaseAty
import im.apay.wallet.common.bean.CoinBean
import im.apay.wallet.core.imageloading.ImageLoader

import kotlinx.android.synthetic.main.aty_collection.*

@Route(path = "/assets/collectionActivity")
class CollectionActivity : BaseAty<CollectionPresenter>(), CollectionContract.View, View.OnClickListener {
    // @JvmField turns mCoin into a plain public field, so the generated injector can assign it
    // directly.
    @JvmField
    var mCoin: CoinBean? = null
    private var mNote:String = ""
    // 0.0 means no amount is set, and it decides whether the amount button opens the set-amount
    // screen or clears the amount.
    private var mAmountNum = 0.0
    override fun setLayout(): Int {
        return R.layout.aty_collection
    }

    override fun createPresenter(): CollectionPresenter {
        return CollectionPresenter(this, this)
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        // mCoin must already be injected here; a missing extra throws at the !! cast.
        setCoin(mCoin!!)
    }

    override fun initData() {
        initBask(true)
        // Encodes a fixed literal; AdaptScreenUtils converts the 406 design points to pixels for
        // the bitmap size.
        var bitmap = QRCodeEncoder.syncEncodeQRCode("121212121212121212321312312312312312312", AdaptScreenUtils.pt2Px(406f))
        mIvQrcode.setImageBitmap(bitmap)
        mBack.setOnClickListener(this)
        mCkTvSettingAmaunt.setOnClickListener(this)
        mCkTvSavePic.setOnClickListener(this)
        mCkClSelectCoin.setOnClickListener(this)
        mRecord.setOnClickListener(this)
        mTvTransferTitle.text = getString(R.string.home_collection_scan_for_me,mCoin?.symbol)
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.mBack -> {
                backward()
            }
            R.id.mCkTvSettingAmaunt -> {
                // With no amount set, this opens set-amount for result 10005. Otherwise it clears
                // the amount and note. For example, after 12.5 is set, one tap resets it to 0.0
                // and restores the empty-amount label.
                if(mAmountNum == 0.0)
                forward("/assets/settingAmountActivity").navigation(this@CollectionActivity, 10005)
                else{
                    mAmountNum = 0.0
                    mNote = ""
                    mCkTvSettingAmaunt.setText(R.string.home_collection_emptyamount)
                }
                // Runs after both branches; when navigating, the values are still unchanged here,
                // so the views update only when the result arrives.
                mTvAmount.visibility = if(mAmountNum == 0.0) View.GONE else View.VISIBLE
                mTvNote.visibility = if(mNote.isEmpty()) View.GONE else View.VISIBLE

            }
            R.id.mCkTvSavePic -> {
                ToastUtils.showLong(getString(R.string.asset_collection_successful))
            }
            R.id.mCkClSelectCoin ->{
                // The result comes back under 10001 with the chosen coin in the "coinVo" extra.
                forward("/assets/selectCoinActivity").withInt("mType", 1).navigation(this@CollectionActivity, 10001)
            }
            R.id.mRecord -> {
                forward("/assets/coinTransactionListAty").withString("title", getString(R.string.asset_collection_transaction_records)).withParcelable("coin", mCoin).navigation(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data:Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a back press, leaves all state unchanged.
        when(resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    10001 -> {
                        // data!! assumes the select screen always attaches an intent when it
                        // returns RESULT_OK.
                        var coin = data!!.getParcelableExtra<CoinBean>("coinVo")
                        setCoin(coin)
                    }
                    10005 -> {
                        // A missing "amount" extra reads as 0.0, which hides mTvAmount below.
                        mAmountNum = data!!.getDoubleExtra("amount", 0.0)
                        mNote = data.getStringExtra("note")
                        mCkTvSettingAmaunt.setText(R.string.home_collection_setamount)
                        mTvAmount.visibility = if (mAmountNum == 0.0) View.GONE else View.VISIBLE
                        // "%s" prints the Double's toString, so 12.5 shows as "12.5" and 1e7 as
                        // "1.0E7".
                        mTvAmount.text = String.format("%s",mAmountNum)
                        mTvNote.visibility = if(mNote.isEmpty())View.GONE else View.VISIBLE
                        mTvNote.text = mNote
                    }
                }
            }
            else -> {
            }
        }
    }

    // 设置主币
    private fun setCoin(coin:CoinBean) {
        // Storing the coin here also makes the records button pass the newly chosen coin.
        mCoin = coin
        mTvCoinName.text = coin.symbol
        mTvTransferTitle.text = getString(R.string.home_collection_scan_for_me,coin.symbol)
        ImageLoader.getInstance().loadImage(this@CollectionActivity, mIvIcon, coin.icon)
    }
}

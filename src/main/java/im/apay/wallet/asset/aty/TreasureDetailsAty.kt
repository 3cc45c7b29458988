/*
 * Shows the details of one coin transaction. ARouter opens this screen by Path.TREASUREDETAILS,
 * and its injector fills billCode and title from the intent extras. When the window first gains
 * focus, billCode goes to the presenter built in createPresenter. showData, the contract's view
 * callback, then writes the returned record into the layout's views, with the injected title shown
 * as the trade type.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import androidx.core.content.res.ResourcesCompat

import com.blankj.utilcode.util.TimeUtils

import im.apay.wallet.asset.R
import im.apay.wallet.asset.bean.CoinTransactionDetailsVo
import im.apay.wallet.asset.contract.CoinTransactionDetailsContract
import im.apay.wallet.asset.presenter.CoinTransactionDetailsPresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.DoubleArith

import kotlinx.android.synthetic.main.activity_treasure_details_aty.*

@Route(path = Path.TREASUREDETAILS)
class TreasureDetailsAty : BaseToolBarAty<CoinTransactionDetailsPresenter>(), CoinTransactionDetailsContract.View {


    // This value comes from the "billCode" intent extra, so it is null when that extra is absent,
    // and it is passed unchanged to the presenter.
    @JvmField
    var billCode: String? = ""

    // This value is filled from the "title" extra and shown as the trade type, not as the toolbar
    // title.
    @JvmField
    var title: String? = ""

    override fun setLayout() = R.layout.activity_treasure_details_aty

    override fun createPresenter() = CoinTransactionDetailsPresenter(this, this)

    override fun initView() {
        setStatusBarColorForFrag(true)
        initToolBarAsHome(getString(R.string.asset_details_home), true)
                .setBackgroundColor(R.color.white)
                .setTitle(getString(R.string.asset_treasure_details), R.color.black_333333)
                .showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_333333)

    }

    override fun showData(data: CoinTransactionDetailsVo.DataBean) {

        // Direction 1 gets a plus sign and any other value a minus. The amount is formatted by
        // DoubleArith.scientificNotation with 8 as its second argument, so an amount shown as 0.5
        // with direction 1 reads "+0.5".
        mNumber.text = (if (data.tradingDirection == 1) "+" else "-") + DoubleArith.scientificNotation(data.amount, 8)
        mCoinType.text = data.coinName
        treasure_order_num.text = data.code
        treasure_trading_hour.text = TimeUtils.millis2String(data.createTime)
        treasure_trade_type.text = title
        mOrderStr.text = getString(R.string.asset_treasured_code)
        mTimeStr.text = getString(R.string.asset_treasured_time)
        mTypeStr.text = getString(R.string.asset_treasured_type)
        // Direction 1 labels the counterparty row with the payment string, and any other direction
        // with the collection string.
        mPayer.text = getString(if (data.tradingDirection == 1) R.string.asset_treasured_payment else R.string.asset_treasured_collection)
        // Only the first target address is shown; with an empty list the payer view keeps its
        // layout text.
        if (data.targetAddress.size > 0)
            treasure_payer.text = data.targetAddress[0]
        // Status 4 shows the error text on a red badge with white text, and 3 shows the ok text on
        // a gray badge with gray text. Every other value shows the confirming text on a green
        // badge with white text.
        if (data.billStatus == 4) {
            mStatus.text = getString(R.string.asset_treasured_error)
            mStatus.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_radius_red, null)
            mStatus.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        } else if (data.billStatus == 3) {
            mStatus.text = getString(R.string.asset_treasured_ok)
            mStatus.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_radius_gray, null)
            mStatus.setTextColor(ResourcesCompat.getColor(resources, R.color.gray_777, null))
        } else {
            mStatus.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            mStatus.text = getString(R.string.asset_treasured_confirm)
            mStatus.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_radius_green, null)
        }


    }


    // Loading waits for the first window focus, and the superclass handler runs before the
    // request.
    override fun onFirstWindowFocus() {
        super.onFirstWindowFocus()
        mPresenter.getData(billCode)
    }
}

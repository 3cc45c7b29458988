/*
 * Lets the user enter a pay amount in one coin and see the amount received in another, converting
 * between the two fields at a fixed rate. A PayWayPop coin picker opens from six selector views,
 * and a text watcher on each amount field rewrites the other field. The shared isPayChange flag
 * stops the two watchers from echoing each other's edits. fetchCoinList fills the picker and
 * preselects usdt and apt, and clickItem applies a later pick to whichever side opened the picker.
 * A PollingTimeModel countdown drives mTime, restarts whenever it ends, and is stopped in
 * onDestroy.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.view.View

import androidx.core.content.res.ResourcesCompat

import im.apay.wallet.asset.R
import im.apay.wallet.asset.contract.TreasureExchangeContract
import im.apay.wallet.asset.pop.PayWayPop
import im.apay.wallet.asset.presenter.TreasureExchangePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.WalletListVo
import im.apay.wallet.common.listener.MyTextWatcher
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.utils.polling.PollingTimeModel
import im.apay.wallet.core.imageloading.ImageLoader

import java.util.ArrayList
import java.util.Locale

import kotlinx.android.synthetic.main.aty_treasure_exchange.*

@Route(path = Path.TREASUREEXCHANGE)
class TreasureExchangeAty : BaseToolBarAty<TreasureExchangePresenter>(), TreasureExchangeContract.View, PayWayPop.OnClickListener, View.OnClickListener, PollingTimeModel.PollingListener {

    override fun createPresenter() = TreasureExchangePresenter(this, this)

    override fun setLayout() = R.layout.aty_treasure_exchange

    override fun initView() {
        setStatusBarColorForFrag(true)
        initToolBarAsHome(getString(R.string.asset_treasure), true)
                .setBackgroundColor(R.color.white)
                .setTitle(getString(R.string.asset_treasureex_title), R.color.black_0F192E)
                .showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_0F192E)

        // This activity is the picker's listener, so selections come back through clickItem.
        payWay = PayWayPop(this)
        payWay.setOnClickListener(this)
        // All six pay and exchange selector views share this activity as click listener, and
        // onClick tells the two sides apart by view id.
        viewClickListener = arrayOf(mPayCoinArrow, mPayCoinImg, mPayCoinText, mExchangeCoinArrow, mExchangeCoinImg, mExchangeCoinText)
        viewClickListener.forEach { view ->
            view.setOnClickListener(this)
        }

        mPayMoney.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(s: CharSequence?) {
                // An edit that arrives with the flag true clears it. The setText on mExchangeMoney
                // below then reaches that field's watcher with false, and that watcher only sets
                // the flag back to true instead of rewriting this field.
                if (isPayChange) {
                    isPayChange = false
                    val isEmpty = s?.isEmpty()
                    s ?: throw NullPointerException()
                    isEmpty ?: throw NullPointerException()
                    if (isEmpty) {
                        // An empty amount calls setCardStatus(false) and clears the other field,
                        // while any non-empty text calls setCardStatus(true).
                        setCardStatus(false)
                        mExchangeMoney.setText("")
                    } else {
                        setCardStatus(true)
                        // Text that does not parse as a number, such as a lone ".", resets the
                        // flag and leaves the other field unchanged.
                        val money = s.toString().toDoubleOrNull() ?: run { isPayChange = true; return }
                        val divToDecimal = DoubleArith.mulBig(money, mRate, 4, 4)
                        // The BigDecimal is shown without trailing zeros or an exponent, so
                        // 10.7500 appears as 10.75 and 1E+1 as 10.
                        mExchangeMoney.setText(divToDecimal.stripTrailingZeros().toPlainString())

                    }
                } else
                    isPayChange = true
            }
        })

        // This watcher mirrors the pay-side watcher in reverse, using divToDecimal with mRate and
        // changing no card status.
        mExchangeMoney.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(s: CharSequence?) {
                if (isPayChange) {
                    isPayChange = false
                    val isEmpty = s?.isEmpty()
                    s ?: throw NullPointerException()
                    isEmpty ?: throw NullPointerException()
                    if (isEmpty) {
                        mPayMoney.setText("")
                    } else {
                        val money = s.toString().toDoubleOrNull() ?: run { isPayChange = true; return }
                        val divToDecimal = DoubleArith.divToDecimal(money, mRate, 4, 4)
                        mPayMoney.setText(divToDecimal.stripTrailingZeros().toPlainString())
                    }
                } else
                    isPayChange = true
            }
        })
        mPolling = PollingTimeModel(this)
        // The countdown starts here. end restarts it with the same argument, so it repeats until
        // onDestroy stops it.
        mPolling?.polling(30)
    }

    // Coin names are compared in lower case, so "USDT" and "usdt" both match. If several items
    // match, the last one wins, and with no match that side keeps its current coin.
    override fun fetchCoinList(data: ArrayList<WalletListVo.DataBean.ListBean>?) {
        payWay.setData(data)
        data?.forEach { item ->
            if (item.coinName.toLowerCase(Locale.getDefault()) == "usdt")
                setCoinInfo(item, true)
            if (item.coinName.toLowerCase(Locale.getDefault()) == "apt")
                setCoinInfo(item, false)
        }
    }

    private lateinit var payWay: PayWayPop

    private var mPayCoin: WalletListVo.DataBean.ListBean? = null
    private var mExchangeCoin: WalletListVo.DataBean.ListBean? = null

    private var viewClickListener: Array<View> = arrayOf()
    private var isError = false

    // Keeps the two amount fields from updating each other in an endless loop
    var isPayChange = true

    // The method returns early when the state is unchanged, so the shadow colors are set only on a
    // change. isError starts false, so a first call with false does nothing.
    private fun setCardStatus(isError: Boolean) {
        if (this.isError == isError)
            return
        this.isError = isError
        if (isError) {
            mPayCard.setShadow(ResourcesCompat.getColorStateList(resources, R.color.red_40FF6060, null),
                    ResourcesCompat.getColorStateList(resources, R.color.red_04FF6060, null))
        } else {
            mPayCard.setShadow(ResourcesCompat.getColorStateList(resources, R.color.gray_400026B0, null),
                    ResourcesCompat.getColorStateList(resources, R.color.gray_040026B0, null))
        }
        mCardContentLayout.isSelected = isError
    }

    // This records which side opened the picker: onClick sets it and clickItem reads it. Before
    // any click it is false, so a pick goes to the exchange side.
    private var isPayType: Boolean? = false


    // Both watchers use this conversion rate, the pay side through mulBig and the exchange side
    // through divToDecimal, each with scale arguments 4, 4.
    private var mRate = 10.7526

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mPayCoinArrow, R.id.mPayCoinImg, R.id.mPayCoinText -> {
                isPayType = true
                payWay.RefreshCheck(mPayCoin)

                payWay.showPopupWindow()
            }
            R.id.mExchangeCoinArrow, R.id.mExchangeCoinImg, R.id.mExchangeCoinText -> {
                isPayType = false
                payWay.RefreshCheck(mExchangeCoin)
                payWay.showPopupWindow()
            }
        }
    }

    // A null pick throws a NullPointerException instead of being ignored.
    override fun clickItem(bean: WalletListVo.DataBean.ListBean?) {
        bean ?: throw NullPointerException()
        val isPayType = isPayType
        isPayType ?: throw NullPointerException()
        setCoinInfo(bean, isPayType)
    }

    private fun setCoinInfo(bean: WalletListVo.DataBean.ListBean, isPay: Boolean) {
        if (isPay) {
            mPayCoin = bean
            ImageLoader.getInstance().Rounded_Rectangle_Error(this, mPayCoinImg, bean.coinIcon, -1, 360f)
            mPayCoinText.text = (bean.coinName)
        } else {
            mExchangeCoin = bean
            ImageLoader.getInstance().Rounded_Rectangle_Error(this, mExchangeCoinImg, bean.coinIcon, -1, 360f)
            mExchangeCoinText.text = (bean.coinName)
        }
    }

    // The remaining time is shown in brackets, formatted by the presenter's getMin.
    override fun progress(time: Long) {
        mTime.text = ("(" + mPresenter.getMin(time.toString()) + ")")
    }

    override fun begin() {

    }

    // The countdown restarts with 30 each time it finishes.
    override fun end() {
        mPolling?.polling(30)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops the polling started in initView and restarted by end.
        mPolling?.stop()
    }

    private var mPolling: PollingTimeModel? = null

}

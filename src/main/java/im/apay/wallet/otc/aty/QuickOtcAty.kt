/*
 * Runs a quick OTC buy/sell screen with one input page per coin. initView asks the presenter for
 * the coin list, and the presenter answers through showData. showData builds one QuickBuySellFrag
 * per coin in a pager that cannot be swiped, adds coin tabs and a buy/sell selector, and points
 * the shared keyboard at the visible page's input. The confirm button sends the current page's
 * values and tradingDirection to the presenter. The presenter answers with buyOrSellData, which
 * opens the payment popup, or with goOrderDetails; choosing a payment in the popup leads to order
 * creation.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.res.Resources
import android.os.Handler
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.AdaptScreenUtils

import im.apay.wallet.common.adapter.FragmentAdapter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.SelectPayWayVo
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.QuickTabAdapter
import im.apay.wallet.otc.adapter.QuickTypeAdapter
import im.apay.wallet.otc.bean.OtcCoinVo
import im.apay.wallet.otc.contract.QuickBuySellContract
import im.apay.wallet.otc.frag.QuickBuySellFrag
import im.apay.wallet.otc.pop.OtcPayWayPop
import im.apay.wallet.otc.presenter.QuickBuySellPresenter
import im.apay.wallet.otc.vm.QuickBuySellChangeVM

import kotlinx.android.synthetic.main.aty_quick_otc.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@Route(path = "/otc/QuickOTCAty")
class QuickOtcAty : BaseToolBarAty<QuickBuySellPresenter>(), View.OnClickListener, QuickBuySellContract.View, OtcPayWayPop.OnClickListener {

    /**
     * Selector labels: index 0 is buy and index 1 is sell, the same positions that clickType maps
     * to a direction.
     */
    private var mType: ArrayList<String>? = null

    /**
     * One fragment per coin, in the order the coins arrived, indexed by pager position; it stays
     * null until showData runs, so the click and callback handlers below need showData to have run
     * first.
     */
    var mFragments: ArrayList<QuickBuySellFrag>? = null
    private var mFragmentAdapter: FragmentAdapter? = null
    private var mQuickBuySellChangeVM: QuickBuySellChangeVM? = null
    private var mQuickTabAdapter: QuickTabAdapter? = null
    private var commonNavigator: CommonNavigator? = null
    private var payWay: OtcPayWayPop? = null
    private var mQuickTypeAdapter: QuickTypeAdapter? = null
    private var mTypeNavigator: CommonNavigator? = null
    /**
     * 交易方向（1-买入，2-卖出）
     */
    private var tradingDirection = 1

    override fun createPresenter() = QuickBuySellPresenter(this, this)

    override fun setLayout() = R.layout.aty_quick_otc

    override fun initView() {
        initToolBarAsHome("", true)
                .showLeftBack()
                .setBackgroundColor(R.color.transparent)
                .showRightImg1(R.mipmap.icon_task_list)
        // 狀態欄顏色
        setStatusBarColorForFrag(false)
        // The result comes back through showData, which builds the rest of the screen.
        mPresenter.QuickBuySellChange()
    }

    /**
     * Needs a non-empty list: a null list throws at the !! below, and an empty one fails when the
     * first fragment is fetched at the end of this method.
     */
    override fun showData(data: MutableList<OtcCoinVo.OtcCoinListBean>?) {
        val coinNameArr = ArrayList<String>()
        mFragments = ArrayList()

        for (i in 0 until data!!.size) {
            coinNameArr.add(data[i].coinName)
            val newInstance = QuickBuySellFrag.newInstance(data[i])
            mFragments?.add(newInstance)
        }
        mFragmentAdapter = FragmentAdapter(supportFragmentManager, mFragments, coinNameArr)
        // 不用滑動
        mVp.setScanScroll(false)
        // Keeps up to three pages on each side of the current one alive, so their fragments
        // survive while the user switches between coins.
        mVp.offscreenPageLimit = 3
        mVp?.adapter = mFragmentAdapter

        // ++++++++++++++++++++++++++++++++++++++++ 頂部幣種切換
        mQuickTabAdapter = QuickTabAdapter(this, coinNameArr, mVp)
        commonNavigator = CommonNavigator(this)
        commonNavigator?.adjustMode = true
        commonNavigator?.notifyDataSetChanged()
        // 設置自動調整居中
        commonNavigator?.scrollPivotX = 0.25f
        commonNavigator?.adapter = mQuickTabAdapter
        mTab?.navigator = commonNavigator
        // Forwards pager scroll and selection events to the coin tabs so the highlighted tab
        // follows the page.
        ViewPagerHelper.bind(mTab, mVp!!)

        // ++++++++++++++++++++++++++++++++++++++++ 頂部買賣類型數據
        mQuickBuySellChangeVM = ViewModelProviders.of(this).get(QuickBuySellChangeVM::class.java)
        mType = ArrayList()
        mType?.add(getString(R.string.otc_quick_want_buy))
        mType?.add(getString(R.string.otc_quick_want_sell))

        mQuickTypeAdapter = QuickTypeAdapter(this, mType, mTransactionType)
        mQuickTypeAdapter?.setTypeClickListener(object : QuickTypeAdapter.TypeClickListener {
            override fun clickType(pos: Int) {
                // Position 0 sets direction 1 (buy) and position 1 sets direction 2 (sell); any
                // other position leaves the direction and the button label unchanged.
                when (pos) {
                    0 -> {
                        tradingDirection = 1
                        mBuyOrSell.text = getString(R.string.otc_quick_buy)
                        mQuickBuySellChangeVM?.changeBuySellType(true)
                    }
                    1 -> {
                        tradingDirection = 2
                        mBuyOrSell.text = getString(R.string.otc_quick_sell)
                        mQuickBuySellChangeVM?.changeBuySellType(false)
                    }
                }
            }
        })
        mTypeNavigator = CommonNavigator(this)
        mTypeNavigator?.adapter = mQuickTypeAdapter
        mTransactionType.setBackgroundResource(R.drawable.shape_stroke_white_radius_40)
        mTransactionType?.navigator = mTypeNavigator

        payWay = OtcPayWayPop(this)
        payWay?.setOnClickListener(this)

        mBuyOrSell.setOnClickListener(this)
        mVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Moves the keyboard to the selected coin's input, so keys always go to the visible
            // page.
            override fun onPageSelected(position: Int) {
                val mFragment = mFragments?.get(position) as QuickBuySellFrag
                mKeyboard.setEditText(mFragment.inputView)
            }
        })
        // Selecting page 0 at start fires no page change, so the keyboard is bound to the first
        // fragment here.
        val mFragment = mFragments?.get(0) as QuickBuySellFrag
        mFragment.inputView.requestFocus()
        mKeyboard.setEditText(mFragment.inputView)
        mKeyboard.dotValue = 2
    }

    /**
     * Public hook that overwrites the dotValue set at the end of initView.
     */
    fun setKeyboardValue(mValue: Int) {
        mKeyboard.dotValue = mValue
    }

    /**
     * 点击右上方图片按钮
     */
    override fun clickRightImg() {
        super.clickRightImg()
        forward("/otc/TradingRecordAty").navigation(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBuyOrSell -> {
                clickBuyOrSell()
            }
        }
    }

    /**
     * 点击购买、出售
     */
    private fun clickBuyOrSell() {
        val mFragment = mFragments?.get(mVp.currentItem) as QuickBuySellFrag
        // A price-type page sends 2 and any other page sends 1; for input 100 on a price page,
        // "100" goes out as both the second and fourth arguments with type 2.
        val transactionType = if (mFragment.isPriceType) 2 else 1
        mPresenter.buyOrSell(mFragment.getOtcCoinCode(), mFragment.inputData.toString(),
                mFragment.coinCode, mFragment.inputData.toString(), transactionType, tradingDirection)
    }

    /**
     * Presenter callback that repeats clickBuyOrSell's request but sends "0" as the second
     * argument instead of the input text.
     */
    override fun buyOrSell() {
        val mFragment = mFragments?.get(mVp.currentItem) as QuickBuySellFrag
        val transactionType = if (mFragment.isPriceType) 2 else 1
        mPresenter.buyOrSell(mFragment.getOtcCoinCode(), "0",
                mFragment.coinCode, mFragment.inputData.toString(), transactionType, tradingDirection)
    }

    /**
     * The popup reports the chosen payment back through clickItem.
     */
    override fun buyOrSellData(selectPayWay: ArrayList<SelectPayWayVo.PaymentBean>) {
        payWay?.setData(selectPayWay)
        payWay?.showPopupWindow()

    }

    override fun goOrderDetails(orderCode: String?) {
        forward("/otc/QuickOtcOrderDetailsAty").withString("billCode", orderCode).navigation(this)
    }

    override fun clickItem(mPayment: SelectPayWayVo.PaymentBean?) {
        // The current pager item is read when the 200 ms delay ends, not when the item is clicked.
        Handler().postDelayed({
            // If mPayment or its make response is null, every setter is skipped and the
            // create-order screen receives a null extra.
            val mOrderMerchant = mPayment?.getOtcMakeResp()
            mOrderMerchant?.setCoinData(mPresenter.getSelectPayWayVo())
            mOrderMerchant?.setPayment(mPayment)
            mOrderMerchant?.setOtcCoinCode((mFragments?.get(mVp.currentItem) as QuickBuySellFrag).getOtcCoinCode())
            forward("/otc/QuickOtcCreateOrderAty").withParcelable("mOrderMerchant", mOrderMerchant).navigation(this)
        }, 200)
    }


    override fun getResources(): Resources {
        // Every resource lookup in this activity goes through AdaptScreenUtils.adaptHeight with
        // 1624 as the design height.
        return AdaptScreenUtils.adaptHeight(super.getResources(), 1624)
    }
}

/*
 * Screen for quick buying and selling. It asks the presenter for a coin list, then builds a tab
 * bar tied to a ViewPager in showData. A Buy/Sell toggle sends the chosen side to a view model
 * scoped to this activity. That view model is created only in showData, so a toggle click before
 * data arrives changes the buttons but reaches no view model.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.annotation.Route

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import im.apay.wallet.common.adapter.FragmentAdapter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.QuickTabAdapter
import im.apay.wallet.otc.bean.OtcCoinVo
import im.apay.wallet.otc.contract.QuickBuySellContract
import im.apay.wallet.otc.presenter.QuickBuySellPresenter
import im.apay.wallet.otc.vm.QuickBuySellChangeVM
import kotlinx.android.synthetic.main.aty_quick_buy_sell.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Registered with ARouter under this path so other screens can open it by path.
 */
@Route(path = "/otc/QuickBuySellAty")
class QuickBuySellAty : BaseToolBarAty<QuickBuySellPresenter>(), View.OnClickListener, QuickBuySellContract.View {

    override fun createPresenter(): QuickBuySellPresenter {
        return QuickBuySellPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_quick_buy_sell
    }

    private var mFragmentAdapter: FragmentAdapter? = null
    private var mQuickTabAdapter: QuickTabAdapter? = null
    private var commonNavigator: CommonNavigator? = null
    var mQuickBuySellChangeVM: QuickBuySellChangeVM? = null

    override fun initView() {
        initToolBarAsHome("", true).showLeftBack()
            .setBackgroundColor(R.color.transparent)
            .showRightImg1(R.mipmap.icon_task_list)
        setStatusBarColorForFrag(false)
        mBuy.isSelected = true
        mBuy.setOnClickListener(this)
        mSell.setOnClickListener(this)
        // This starts the flow; the presenter was given this activity as its contract view in
        // createPresenter.
        mPresenter.QuickBuySellChange()
    }

    override fun showData(list: MutableList<OtcCoinVo.OtcCoinListBean>?) {
        val mFragments = mutableListOf<Fragment>()
        val mTitles = mutableListOf<String>()
        // A null list throws here through the non-null assertion.
        for (i in 0 until list!!.size) {
        }
        mFragmentAdapter = FragmentAdapter(supportFragmentManager, mFragments, mTitles)
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        mVp.offscreenPageLimit = 3
        mVp.adapter = mFragmentAdapter
        mQuickTabAdapter = QuickTabAdapter(this, mTitles, mVp)
        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs evenly across the bar's width.
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.notifyDataSetChanged()
        /**
         * commonNavigator.setScrollPivotX(0.25f);为设置tab偏移到1/4
         */
        commonNavigator!!.scrollPivotX = 0.25f
        commonNavigator!!.adapter = mQuickTabAdapter
        mTab.setNavigator(commonNavigator)
        // Keeps the tab indicator in step with page swipes and tab selection.
        ViewPagerHelper.bind(mTab, mVp)
        // Scoped to the activity, so any fragment that asks the activity for this class gets the
        // same instance.
        mQuickBuySellChangeVM = ViewModelProviders.of(this).get(QuickBuySellChangeVM::class.java)

    }

    override fun clickRightImg() {
        super.clickRightImg()
        //跳转交易记录
        forward("/otc/TradingRecordAty").navigation(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBuy -> {
                // Tapping the side that is already chosen does nothing, so the same type is never
                // sent twice in a row.
                if (mBuy.isSelected) return
                // true means buy and false means sell.
                mQuickBuySellChangeVM?.changeBuySellType(true)
                mSell.isSelected = false
                mBuy.isSelected = true

            }
            R.id.mSell -> {
                if (mSell.isSelected) return
                mQuickBuySellChangeVM?.changeBuySellType(false)
                mSell.isSelected = true
                mBuy.isSelected = false
            }
        }
    }
}

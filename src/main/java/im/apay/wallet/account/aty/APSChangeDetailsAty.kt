/*
 * Shows the details of one release, identified by releasesId, as two record screens under a tab
 * strip, plus a summary filled in by setData. initView builds both fragments and puts them in the
 * same container. A tab click hides one fragment and shows the other, while the MagicIndicator
 * strip is moved by hand or by the ViewPager callbacks. setData needs initView to have run first,
 * because it reads apsNodeLevelName, which initView builds.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import im.apay.wallet.account.R
import im.apay.wallet.common.adapter.FragmentAdapter
import im.apay.wallet.account.bean.RecordBonusStatusVo
import im.apay.wallet.account.frag.APSChangeProfitFrag
import im.apay.wallet.account.frag.APSChangeRecordFrag
import im.apay.wallet.common.adapter.ExchangeAptTabAdapter
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarSupportAty
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.widget.BoldfaceTextView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@Route(path = Path.APSCHANGEDETAILS)
class APSChangeDetailsAty : BaseToolBarSupportAty<BasePresenter<*>>(), ViewPager.OnPageChangeListener {
    @JvmField
    var releasesId: String? = null
    @JvmField
    var title: String? = null

    /**
     * Has four slots with index 0 left empty; setData writes rates into indices 1 upward, so it
     * has room for at most three rates.
     */
    private var apsNodeName: Array<String> = arrayOf("", "", "", "")
    /**
     * Null until initView builds it as the empty string followed by the primary, intermediate and
     * senior node labels, so index equals node level.
     */
    private var apsNodeLevelName: Array<String>? = null
    private var mFragments: ArrayList<Fragment>? = null
    private var mFragmentAdapter: FragmentAdapter? = null
    private lateinit var mAPSChangeRecordFrag: APSChangeRecordFrag
    private lateinit var mAPSChangeProfitFrag: APSChangeProfitFrag
    private lateinit var mTabAdapter: ExchangeAptTabAdapter
    private var commonNavigator: CommonNavigator? = null

    override fun setLayout(): Int {
        return R.layout.aty_aps_change_details
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(title, true).showLeftBack()
        apsNodeLevelName = arrayOf("", getString(R.string.account_primary_node), getString(R.string.account_intermediate_node), getString(R.string.account_senior_node))
        mFragments = ArrayList()

        var tabStringList = ArrayList<String>()
        tabStringList.add(getString(R.string.account_release_record))
        tabStringList.add(getString(R.string.account_share_record))
        mAPSChangeRecordFrag = APSChangeRecordFrag()
        // Each fragment gets its own Bundle carrying the same id under "mReleasesId", so the two
        // fragments share no arguments object.
        var data = Bundle()
        data.putString("mReleasesId", releasesId)
        mAPSChangeRecordFrag.arguments = data
        mAPSChangeProfitFrag = APSChangeProfitFrag()
        data = Bundle()
        data.putString("mReleasesId", releasesId)
        mAPSChangeProfitFrag.arguments = data
        mFragments?.add(mAPSChangeRecordFrag)
        mFragments?.add(mAPSChangeProfitFrag)
        // Both fragments are added at once and toggled with hide/show instead of replace, so each
        // keeps its views and state; the record fragment starts visible. commitAllowingStateLoss
        // lets the commit run even after state has been saved.
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_Tab, mAPSChangeRecordFrag)
                .add(R.id.fl_Tab, mAPSChangeProfitFrag)
                .show(mAPSChangeRecordFrag)
                .hide(mAPSChangeProfitFrag)
                .commitAllowingStateLoss()
        mTabAdapter = ExchangeAptTabAdapter(this, tabStringList)
        commonNavigator = CommonNavigator(this)
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.notifyDataSetChanged()
        commonNavigator!!.scrollPivotX = 0.25f
        commonNavigator!!.adapter = mTabAdapter
        findViewById<MagicIndicator>(R.id.mTab)!!.navigator = commonNavigator

        mTabAdapter.setTabClickListenrer(object : ExchangeAptTabAdapter.TabClickListenrer {
            override fun clickTab(position: Int) {
                // Tab clicks bypass any ViewPager, so the indicator is selected and given a
                // zero-offset scroll here to snap its highlight to the tab.
                findViewById<MagicIndicator>(R.id.mTab).onPageSelected(position)
                // The hide/show below finds the other tab with abs(position - 1): 0 gives 1 and 1
                // gives 0, which only holds for exactly two tabs.
                findViewById<MagicIndicator>(R.id.mTab).onPageScrolled(position, 0f, 0)
                // Two tabs: hide the other fragment and show the selected one
                supportFragmentManager.beginTransaction()
                        .hide(mFragments?.get(Math.abs(position - 1))!!)
                        .show(mFragments?.get(position)!!)
                        .commitAllowingStateLoss()
            }
        })
    }

    /**
     * Passes ViewPager paging events straight to the tab indicator so it follows swipes.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        findViewById<MagicIndicator>(R.id.mTab).onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        findViewById<MagicIndicator>(R.id.mTab).onPageSelected(position)
        // Swipe-back stays enabled only while page 0 is selected.
        setSwipeBackEnable(position == 0)
    }

    override fun onPageScrollStateChanged(state: Int) {
        findViewById<MagicIndicator>(R.id.mTab).onPageScrollStateChanged(state)
    }


    /**
     * Returns the live array, not a copy, so writes through it change what setData later displays.
     */
    internal fun getApsNodeName(): Array<String> {
        return apsNodeName
    }

    internal fun getApsNodeLevelName(): Array<String>? {
        return apsNodeLevelName
    }

    /**
     * A replacement array needs more slots than both the largest releaseLevel and the number of
     * release rates, because setData indexes it directly.
     */
    internal fun setApsNodeName(apsNodeName: Array<String>) {
        this.apsNodeName = apsNodeName
    }

    internal fun setApsNodeLevelName(apsNodeLevelName: Array<String>?) {
        this.apsNodeLevelName = apsNodeLevelName
    }

    /**
     * Example: two rates, 0.1 and 0.2, set slot 1 to the daily-release label plus " 0.1 %" and
     * slot 2 to " 0.2 %". With releaseLevel 2 the screen shows the second rate and the
     * intermediate node label, while level 0 shows empty strings.
     */
    fun setData(data: RecordBonusStatusVo.DataBean) {
        // Index 0 stays empty; rates fill the entries for levels 1 and up
        for (i in data.releaseRate.indices) {
            apsNodeName[i + 1] = getString(R.string.account_daily_release) + " " + data.releaseRate[i].releaseRate + " %"
        }
        findViewById<BoldfaceTextView>(R.id.mReleaseRateStr).text = apsNodeName[data.releaseLevel]
        findViewById<BoldfaceTextView>(R.id.mReleaseRate).text = apsNodeLevelName!![data.releaseLevel]
        // Each figure goes through DoubleArith.scientificNotation(value, 8) and then gets its
        // unit: APS for the two node counts and APT for the three amounts.
        findViewById<BoldfaceTextView>(R.id.mStockEquity).text = DoubleArith.scientificNotation(data.apsNodeNum, 8) + " APS"
        findViewById<BoldfaceTextView>(R.id.mMerchant).text = DoubleArith.scientificNotation(data.merchantNodeNum, 8) + " APS"
        findViewById<BoldfaceTextView>(R.id.mPresented).text = DoubleArith.scientificNotation(data.releaseAmountSum, 8) + " APT"
        findViewById<BoldfaceTextView>(R.id.mRelease).text = DoubleArith.scientificNotation(data.alreadyReleaseAmount, 8) + " APT"
        findViewById<BoldfaceTextView>(R.id.mMerchantAPTLocked).text = DoubleArith.scientificNotation(data.merchantGiftFee, 8) + " APT"
    }
}

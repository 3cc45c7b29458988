/*
 * Shows a notice screen with two tabs. mTabs supplies the titles for the ViewPager pages, with one
 * NoticeFrag each, and for the MagicIndicator tab strip. ViewPagerHelper.bind makes the strip
 * follow page swipes, and the tab click listener moves the pager to the tapped index, so the two
 * stay in step both ways. Adding a title to mTabs adds both a page and a tab. The page-change
 * callbacks do nothing.
 */
package im.apay.wallet.home.aty

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import im.apay.wallet.R
import im.apay.wallet.common.adapter.ExchangeAptTabAdapter
import im.apay.wallet.common.adapter.FragmentAdapter
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarSupportAty
import im.apay.wallet.home.frag.NoticeFrag
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class NoticeAty : BaseToolBarSupportAty<BasePresenter<*>>(), ViewPager.OnPageChangeListener {
    private lateinit var mFragments: ArrayList<Fragment>
    private lateinit var mFragmentAdapter: FragmentAdapter
    private lateinit var mTabAdapter: ExchangeAptTabAdapter
    private lateinit var commonNavigator: CommonNavigator

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.app_announcement_notice), true).showLeftBack()
        val mTabs: ArrayList<String> = arrayListOf(getString(R.string.app_important_announcement), getString(R.string.app_assets))
        mFragments = ArrayList()
        // Each title gets its own NoticeFrag instance, so page index i stays paired with title i
        // in the adapter.
        for (item in mTabs) {
            mFragments.add(NoticeFrag())
        }
        mFragmentAdapter = FragmentAdapter(supportFragmentManager, mFragments, mTabs)
        val mVp = findViewById<ViewPager>(R.id.mVp)
        // With only two pages, a limit of 2 keeps both fragments attached instead of recreating
        // them on each swipe.
        mVp.offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.mVp)!!.adapter = mFragmentAdapter
        findViewById<ViewPager>(R.id.mVp)!!.addOnPageChangeListener(this)
        mTabAdapter = ExchangeAptTabAdapter(this, mTabs)
        commonNavigator = CommonNavigator(this)
        // In adjust mode the tabs share the strip's width instead of scrolling.
        commonNavigator?.isAdjustMode = true
        commonNavigator?.notifyDataSetChanged()
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator?.adapter = mTabAdapter
        val mTab = findViewById<MagicIndicator>(R.id.mTab)
        mTab!!.navigator = commonNavigator
        val magicIndicator = findViewById<MagicIndicator>(R.id.mTab)
        val viewPager = findViewById<ViewPager>(R.id.mVp)
        // Binding forwards the pager's scroll and selection events to the indicator, so swipes
        // move the highlighted tab.
        ViewPagerHelper.bind(magicIndicator, viewPager!!)
        // Tapping a tab sets the pager's current item, which through the binding above also
        // updates the indicator.
        mTabAdapter.setTabClickListenrer(object : ExchangeAptTabAdapter.TabClickListenrer {
            override fun clickTab(index: Int) {
                findViewById<ViewPager>(R.id.mVp).currentItem = index
            }
        })

    }

    override fun setLayout(): Int = R.layout.aty_notice

    /**
     * The activity is registered as a page-change listener, but these three callbacks take no
     * action.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

}

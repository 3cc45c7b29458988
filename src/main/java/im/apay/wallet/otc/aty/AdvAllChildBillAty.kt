/*
 * Shows the order management screen as a ViewPager of order list pages under a tab strip. The
 * pager adapter and the tab adapter both read the presenter's fragments and title lists. initView
 * builds the pager, tabs and page listener, then asks the presenter for tab data. showTab has the
 * presenter add fragments, refreshes both adapters and moves to the page index taken from the
 * route's "page" extra.
 */
package im.apay.wallet.otc.aty

import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.adapter.FragmentAdapter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.AdvOrderTabAdapter
import im.apay.wallet.otc.contract.AdvAllBillContract
import im.apay.wallet.otc.presenter.AdvAllBillPresenter
import kotlinx.android.synthetic.main.aty_adv_bill_manage.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 我的交易订单所有Tab
 */
@Route(path = "/otc/AdvAllChildBillAty")
class AdvAllChildBillAty : BaseToolBarAty<AdvAllBillPresenter>(), AdvAllBillContract.View {

    /**
     * Kept as a field so showTab can switch adjustMode and refresh the strip after the tabs
     * arrive.
     */
    private var commonNavigator: CommonNavigator? = null
    private var mAdvOrderAdapter: AdvOrderTabAdapter? = null
    /**
     * Kept so showTab can call notifyDataSetChanged once the presenter has added fragments.
     */
    private var mFragmentAdapter: FragmentAdapter? = null

    // 由 AdvAllChildBillAty$$ARouter$$Autowired 注入
    @JvmField
    var page: Int = 0

    override fun createPresenter() = AdvAllBillPresenter(this, this)

    override fun setLayout() = R.layout.aty_adv_bill_manage

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.account_order_manage), true).showLeftBack()
        mFragmentAdapter = FragmentAdapter(
            supportFragmentManager,
            mPresenter.fragments,
            mPresenter.title
        )
        // Keeps one page on each side of the current one alive, so a neighbour tab is not rebuilt
        // on every swipe.
        mVp.offscreenPageLimit = 1
        mVp.adapter = mFragmentAdapter
        // Tab labels come from the same title list the pager adapter uses, so tabs and pages stay
        // index-aligned.
        mAdvOrderAdapter = AdvOrderTabAdapter(this, mPresenter.title, mVp)
        commonNavigator = CommonNavigator(this).apply {
            // While there are no tabs yet, the strip divides its width evenly; showTab switches
            // this off later.
            adjustMode = true
            notifyDataSetChanged()
            // The selected tab is scrolled to sit a quarter of the way across the strip.
            scrollPivotX = 0.25f
            adapter = mAdvOrderAdapter
        }
        mTab.navigator = commonNavigator

        // This listener is the only link between pager and indicator here: every pager callback is
        // forwarded to mTab so the tab highlight follows swipes.
        mVp?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                mTab?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                mTab?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                // Only page 0 passes true to setSwipeBackEnable; selecting page 2, for example,
                // passes false.
                if (position > 0)
                    setSwipeBackEnable(false)
                else
                    setSwipeBackEnable(true)
                mTab?.onPageSelected(position)
            }
        })
        // Called last, after both adapters and the listener exist.
        mPresenter.getTabData()
    }

    override fun showTab(tabs: ArrayList<String>?) {
        for (i in 0..tabs!!.size) {
            mPresenter.addFragmentForNew(i)
        }
        // Refreshed only after the presenter's lists have grown, so the new pages show.
        mFragmentAdapter?.notifyDataSetChanged()
        // With tabs present, the strip scrolls instead of squeezing every tab into the width.
        commonNavigator?.adjustMode = false
        commonNavigator?.notifyDataSetChanged()
        // page defaults to 0; AdvBillManageAty passes 3 from its appeal-order menu item. It is set
        // after the adapter refresh, so the index is checked against the new page count.
        mVp.currentItem = page
    }
}

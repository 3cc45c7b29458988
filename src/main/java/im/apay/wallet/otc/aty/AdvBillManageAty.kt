/*
 * Shows the ad order management screen: a ViewPager of order fragments under a tab strip, plus a
 * popup menu opened from the toolbar's right icon. The presenter owns the fragments and title
 * lists that both adapters read. initView wires the pager, tabs and menu and requests tab data.
 * showTab adds one fragment per title string and refreshes the adapters. clickRightImg shows the
 * menu anchored to that icon.
 */
package im.apay.wallet.otc.aty

import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.adapter.FragmentAdapter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.menu.AdvBillListMenu
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.AdvOrderTabAdapter
import im.apay.wallet.otc.contract.AdvBillManageContract
import im.apay.wallet.otc.presenter.AdvBillManagePresenter
import kotlinx.android.synthetic.main.aty_adv_bill_manage.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@Route(path = "/otc/AdvBillManageAty")
class AdvBillManageAty : BaseToolBarAty<AdvBillManagePresenter>(), AdvBillManageContract.View {

    private var commonNavigator: CommonNavigator? = null
    private var mAdvOrderAdapter: AdvOrderTabAdapter? = null
    private var mFragmentAdapter: FragmentAdapter? = null
    /**
     * Created in initView; the safe call in clickRightImg makes a click before then do nothing.
     */
    private var mMenu: AdvBillListMenu? = null

    override fun createPresenter() = AdvBillManagePresenter(this, this)

    override fun setLayout() = R.layout.aty_adv_bill_manage

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.account_adv_order_manage), true).showLeftBack()
            .showRightImg1(R.mipmap.icon_add_menu)
        mFragmentAdapter = FragmentAdapter(
            supportFragmentManager,
            mPresenter.fragments,
            mPresenter.title
        )
        // Keeps two pages on each side of the current one alive, one more than AdvAllChildBillAty.
        mVp.offscreenPageLimit = 2
        mVp.adapter = mFragmentAdapter
        // Built here, but it gets its labels and click listener only at the end of initView.
        mMenu = AdvBillListMenu(this)
        mAdvOrderAdapter = AdvOrderTabAdapter(this, mPresenter.title, mVp)
        commonNavigator = CommonNavigator(this).apply {
            adjustMode = true
            // Tabs share the width evenly until showTab finds more than five titles.
            notifyDataSetChanged()
            scrollPivotX = 0.25f
            adapter = mAdvOrderAdapter
        }
        mTab.navigator = commonNavigator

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
                // Only page 0 passes true to setSwipeBackEnable, the same rule as in
                // AdvAllChildBillAty.
                if (position > 0)
                    setSwipeBackEnable(false)
                else
                    setSwipeBackEnable(true)
                mTab?.onPageSelected(position)
            }
        })
        // Tab data is requested before the menu is set up; the menu does not depend on it.
        mPresenter.getTabData()
        mMenu?.apply {
            // The order of these labels sets the indices handled in clickItem: 0, 1 and 2.
            setData(
                getString(R.string.otc_order_management),
                getString(R.string.otc_appeal_order),
                getString(R.string.otc_advertise)
            )
            setOnItemClickListener(object : AdvBillListMenu.OnItemClickListener {
                override fun clickItem(index: Int) {
                    // Any index other than 0, 1 or 2 matches no branch and does nothing.
                    when (index) {
                        0 -> {
                            // Sent without a "page" extra, so AdvAllChildBillAty keeps page 0 and
                            // opens on its first tab.
                            forward("/otc/AdvAllChildBillAty").navigation(this@AdvBillManageAty)
                        }
                        1 -> {
                            // The same screen, opened with page 3, so its showTab moves to the tab
                            // at index 3.
                            forward("/otc/AdvAllChildBillAty").withInt("page", 3)
                                .navigation(this@AdvBillManageAty)
                        }
                        2 -> {
                            // Goes to the ad publishing route, with no extras.
                            forward("/otc/SendAdvAty").navigation(this@AdvBillManageAty)
                        }
                    }
                }
            })
        }
    }

    override fun showTab(tabs: ArrayList<String>?) {
        // A null list adds nothing, but the adapters below are still refreshed.
        if (tabs != null) {
            for (t in tabs) {
                // Passes the title string itself, whereas AdvAllChildBillAty passes an index.
                mPresenter.addFragmentForNew(t)
            }
        }
        mFragmentAdapter?.notifyDataSetChanged()
        // Checks the presenter's title count, not tabs.size: with 6 titles the strip becomes
        // scrollable, and with 5 or fewer it keeps spreading tabs across the width.
        if (mPresenter.title.size > 5) {
            commonNavigator?.adjustMode = false
        }
        commonNavigator?.notifyDataSetChanged()
    }

    override fun clickRightImg() {
        super.clickRightImg()
        // super runs first; the popup is then anchored to the right toolbar image.
        mMenu?.showPopupWindow(getRightImag1())
    }
}

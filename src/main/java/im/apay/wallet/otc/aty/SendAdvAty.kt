/*
 * Builds a ViewPager of advert fragments under a MagicIndicator tab strip, taking both the
 * fragments and their titles from SendAdvPresenter. initView wires the pager, adapters and
 * navigator, then asks the presenter for tab data. The presenter answers through showTab, which
 * adds one fragment per tab and refreshes the pager and the strip. Page events are forwarded by
 * hand to the indicator, and activity results are passed on to every fragment.
 */
package im.apay.wallet.otc.aty

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import im.apay.wallet.common.adapter.FragmentAdapter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.SendAdvTabAdapter
import im.apay.wallet.otc.contract.SendAdvContract
import im.apay.wallet.otc.frag.SellAdvFrag
import im.apay.wallet.otc.presenter.SendAdvPresenter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@Route(path = "/otc/SendAdvAty")
class SendAdvAty : BaseToolBarAty<SendAdvPresenter>(), SendAdvContract.View {
    override fun createPresenter(): SendAdvPresenter {
        return SendAdvPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_send_adv
    }

    private var mFragmentAdapter: FragmentAdapter? = null

    private var commonNavigator: CommonNavigator? = null

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.account_send_adv), true).showLeftBack()
        val mFragments = mPresenter.getFragments()
        val mTitle = mPresenter.getTitle()
        mFragmentAdapter = FragmentAdapter(supportFragmentManager, mFragments, mTitle)
        val viewPager = findViewById<ViewPager>(R.id.mVp)
        // Keeps up to two pages on each side of the current one alive, so their fragments are not
        // rebuilt when the user swipes to nearby pages.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = mFragmentAdapter
        mAdvOrderAdapter = SendAdvTabAdapter(this, mTitle, viewPager)
        commonNavigator = CommonNavigator(this)
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.notifyDataSetChanged()
        commonNavigator!!.scrollPivotX = 0.25f
        commonNavigator!!.adapter = mAdvOrderAdapter
        val magicIndicator = findViewById<MagicIndicator>(R.id.mTab)
        magicIndicator.navigator = commonNavigator
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val findViewById = findViewById<MagicIndicator>(R.id.mTab)
                findViewById?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                // Swipe-back is on only for the first page; on any later page it is off, so
                // horizontal drags there go to the pager.
                if (position > 0) {
                    setSwipeBackEnable(false)

                } else {
                    setSwipeBackEnable(true)

                }
                val findViewById = findViewById<MagicIndicator>(R.id.mTab)
                (findViewById)?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                val findViewById = findViewById<MagicIndicator>(R.id.mTab)
                (findViewById)?.onPageScrollStateChanged(state)
            }
        })
        mPresenter.getTabData()

    }

    override fun showTab(tabs: ArrayList<String>?) {
        tabs?.forEach {
            // Only the number of tabs matters here: one new fragment is added per entry, and none
            // when tabs is null.
            mPresenter.addFragmentForNew()
        }
        mFragmentAdapter?.notifyDataSetChanged()
        // With more than five titles, say six, adjust mode is turned off so the tabs keep their
        // own widths and scroll instead of sharing the strip's width.
        if (mPresenter.getTitle().size > 5) {
            commonNavigator?.isAdjustMode = false
        }
        commonNavigator?.notifyDataSetChanged()
    }


    private var mAdvOrderAdapter: SendAdvTabAdapter? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("ActivityResult", requestCode, resultCode)
        // Every fragment is cast to SellAdvFrag, so this throws if the presenter holds a fragment
        // of any other type.
        for (i in mPresenter.getFragments()) {
            (i as SellAdvFrag).onActivityResult(requestCode, resultCode, data)
        }
    }
}

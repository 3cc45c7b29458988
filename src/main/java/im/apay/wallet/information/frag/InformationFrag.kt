/*
 * Builds a tabbed news page from data the presenter supplies. showData takes two maps that share
 * keys: it creates one InformationContainerFrag per key, using the title from mData and the type
 * from mType. It puts these pages into the pager mVp and binds the CommonNavigator tab bar mTab to
 * that pager. When the page is shown, either through a visibility hint or on the first resume, it
 * sets the host activity's status bar colour.
 */
package im.apay.wallet.information.frag

import android.os.Bundle
import androidx.fragment.app.Fragment
import im.apay.wallet.common.base.BaseFrag
import im.apay.wallet.common.base.BaseSupportAty
import im.apay.wallet.information.R
import im.apay.wallet.information.adapter.AssetsTabAdapter
import im.apay.wallet.common.adapter.FragmentAdapter
import im.apay.wallet.information.contract.InformationContract
import im.apay.wallet.information.presenter.InformationPresenter
import kotlinx.android.synthetic.main.fragment_information.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 资讯
 */
class InformationFrag : BaseFrag<InformationPresenter>(), InformationContract.View {

    private var mFragmentAdapter: FragmentAdapter? = null

    private var marketAdapter: AssetsTabAdapter? = null

    private var commonNavigator: CommonNavigator? = null

    /**
     * Starts true so the first onResume sets the status bar colour before any visibility hint
     * arrives; setUserVisibleHint overwrites it and onResume clears it.
     */
    private var isVisible: Boolean? = true

    companion object {

        fun newInstance(): InformationFrag {
            val args = Bundle()
            val fragment = InformationFrag()
            fragment.arguments = args
            return fragment
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        isVisible = isVisibleToUser
        // The activity is cast to BaseSupportAty, so hosting this fragment in any other activity
        // type throws ClassCastException.
        if (isVisibleToUser && activity != null) (activity as BaseSupportAty<*>).setStatusBarColorForFrag(false)
    }

    override fun createPresenter(): InformationPresenter {
        return InformationPresenter(this, activity)
    }

    override fun setLayout(): Int = R.layout.fragment_information

    override fun initView() {

    }

    override fun onResume() {
        super.onResume()
        if (isVisible!!) {
            (activity as BaseSupportAty<*>).setStatusBarColorForFrag(false)
            // Clearing the flag makes later resumes leave the status bar alone until a new visible
            // hint sets it true again.
            isVisible = false
        }
    }

    /**
     * Page order follows mData's insertion order. Every key must also be in mType, or the !!
     * throws. For example, keys "a","b" give two pages, and both adapters receive the key list
     * rather than the titles.
     */
    override fun showData(mData: LinkedHashMap<String, String>, mType: LinkedHashMap<String, Int>) {
        val mFragments = ArrayList<Fragment>()
        val kList = mData.keys.toList()
        for (key in mData.keys) {
            val title = mData[key]!!
            val type = mType[key]!!
            mFragments.add(InformationContainerFrag.newInstance(key, title,type))
        }
        mFragmentAdapter = FragmentAdapter(childFragmentManager, mFragments, kList)
        // Keeps one page on each side of the current page alive.
        mVp.offscreenPageLimit = 1
        mVp.adapter = mFragmentAdapter
        marketAdapter = AssetsTabAdapter(activity, kList, mVp)
        commonNavigator = CommonNavigator(activity)
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.notifyDataSetChanged()
        commonNavigator!!.scrollPivotX = 0.25f
        commonNavigator!!.adapter = marketAdapter
        mTab.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator, so the tab highlight
        // follows swipes.
        ViewPagerHelper.bind(mTab, mVp)
    }

}

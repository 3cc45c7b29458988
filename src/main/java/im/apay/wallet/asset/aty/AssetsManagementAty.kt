/*
 * Shows three asset pages in a ViewPager and keeps the header's amount, converted-value text and
 * title in step with the selected page. The presenter supplies the fragment list and titles. Both
 * the fragment adapter and the tab indicator adapter read them, so their order sets the page
 * order. The selected index is kept in shared fields. The app-bar offset callback reads that index
 * to turn pull-to-refresh on or off for the visible page, and it resizes two header views as the
 * bar collapses. Clicks either open the extract route or go back.
 */
package im.apay.wallet.asset.aty

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.appbar.AppBarLayout
import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.AssetsTabAdapter
import im.apay.wallet.common.adapter.FragmentAdapter
import im.apay.wallet.asset.contract.AssetsContract
import im.apay.wallet.asset.frag.AssetsFrag
import im.apay.wallet.asset.presenter.AssetsPresenter
import im.apay.wallet.common.base.BaseAty
import kotlinx.android.synthetic.main.aty_assets_manage.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class AssetsManagementAty : BaseAty<AssetsPresenter>(), AssetsContract.View, AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener {
    private lateinit var marketAdapter: AssetsTabAdapter
    override fun createPresenter(): AssetsPresenter {
        return AssetsPresenter(this,this)
    }

    private lateinit var adapter: FragmentAdapter
    override fun setLayout(): Int {
        return R.layout.aty_assets_manage
    }
    /**
     * Height of the top view, read once the first time the bar passes half collapse. While it is
     * still 0, the resize branch is skipped below half collapse. Once it is set, the branch runs
     * on every offset, so the views return to this height when the bar re-expands.
     */
    private var viewHeight: Int = 0
    /**
     * Index of the selected page. onOffsetChanged uses it to choose which fragment's refresh to
     * toggle.
     */
    private var position = 0
    private lateinit var commonNavigator: CommonNavigator
    private lateinit var titleStr:Array<String>
    /**
     * num, numCNY and titleStr are indexed by the page position. Each needs an entry for every
     * page, or onPageSelected throws.
     */
    private var num = arrayOf("33123.321","33322.485761","9.12312312123")
    private var numCNY = arrayOf("≈ 23.32 CNY", "≈ 3323.48 CNY", "≈ 9.12 CNY")
    private var currentPos: Int = 0

    override fun initView() {
        // The order must match the presenter's page order, because each entry is picked by the
        // same index.
        titleStr  = arrayOf( getString(R.string.assets_wallet_title),getString(R.string.assets_coin_title),getString(R.string.assets_OTC_title))
        mAssetsNumber?.text = num[currentPos]
        mAssessCNY?.text = numCNY[currentPos]
        setStatusBarColorForFrag(true)
        mAppBar?.addOnOffsetChangedListener(this)
        val fragManager = supportFragmentManager
        adapter = FragmentAdapter(fragManager, mPresenter.fragments, mPresenter.title)
        // With three pages, a limit of 2 keeps every page attached whichever one is shown.
        mVp?.offscreenPageLimit = 2
        mVp?.adapter = adapter
        mVp?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@AssetsManagementAty.position = position
                setSwipeBackEnable(position == 0)
                // Page 0 shows the wallet menu and page 1 the coin menu. Any other page hides
                // both.
                if (position==0){
                    mWalletMenu?.visibility=View.VISIBLE
                    mCoinMenu?.visibility=View.GONE
                }else if (position==1){
                    mWalletMenu?.visibility=View.GONE
                    mCoinMenu?.visibility=View.VISIBLE
                }else{
                    mWalletMenu?.visibility=View.GONE
                    mCoinMenu?.visibility=View.GONE
                }
                currentPos = position
                mAssetsNumber?.text = num[currentPos]
                mAssetsName?.text = titleStr[currentPos]
                mAssessCNY?.text = numCNY[currentPos]
            }
        })
        marketAdapter = AssetsTabAdapter(this, mPresenter.title,mVp)
        commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.adapter = marketAdapter
        mTab?.navigator = commonNavigator
        // This second listener forwards raw pager events to the indicator so its tabs animate with
        // the swipe. Every page change reaches both listeners.
        mVp?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.e("AssetsManagePageScrollStateChanged","position:$state")
                mTab?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                LogUtils.e("AssetsManagePageScrolled","position:$position,positionOffset:$positionOffset,positionOffsetPixels" +
                        "$positionOffsetPixels")
                mTab?.onPageScrolled(position,positionOffset,positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                LogUtils.e("AssetsManagePageSelected","position:$position")
                mTab?.onPageSelected(position)
            }
        })
    }

    /**
     * Example: totalScrollRange 200 and verticalOffset -150 give ratio 0.75 and scale (0.75-0.5)*2
     * = 0.5. With viewHeight 100, the top becomes 150 and the bottom 51. At ratio 0.5 or below,
     * the scale is 0 and the sizes return to 100 and 101. At full collapse the bottom is 1 pixel,
     * not 0.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val offset = Math.abs(verticalOffset)
        val scrollRange = appBarLayout.totalScrollRange.toFloat()
        val ratio = offset / scrollRange
        if (mTopView != null && mBottomView != null) {
            if (ratio > 0.5 || viewHeight != 0) {
                // Past half collapse, grow the top view and shrink the bottom view by the same amount
                val scale = Math.max(ratio - 0.5f, 0f) * 2
                if (viewHeight == 0) {
                    viewHeight = mTopView.height
                }
                var topParams = mTopView?.layoutParams as ConstraintLayout.LayoutParams
                topParams.height = (viewHeight + viewHeight * scale).toInt()
                // Layout params are reassigned only when the height actually changes, so repeated
                // offsets with the same result request no new layout.
                if (mTopView == null || mTopView.height != topParams.height) {
                    mTopView?.let { it.layoutParams = topParams }
                }
                var bottomParams = mBottomView?.layoutParams as ConstraintLayout.LayoutParams
                bottomParams.height = (viewHeight - viewHeight * scale).toInt() + 1
                if (mBottomView == null || mBottomView.height != bottomParams.height) {
                    mBottomView?.let { it.layoutParams = bottomParams }
                }
                LogUtils.e("Height","$viewHeight   offset:$offset   scrollRange:$scrollRange   ratio:$ratio   topParams" +
                        ".height:${topParams.height}   bottomParams.height:${bottomParams.height}")

            }
        }
        // Refresh is enabled only when the bar is fully expanded (offset 0). Any collapse disables
        // it. The refreshEnabled checks skip calls that would change nothing. The cast requires
        // every presenter fragment to be an AssetsFrag.
        if (verticalOffset == 0) {
            if (!(mPresenter.fragments[position] as AssetsFrag).refreshEnabled) {
                (mPresenter.fragments[position] as AssetsFrag).setRefreshLayout(true)
            }
        } else {
            if ((mPresenter.fragments[position] as AssetsFrag).refreshEnabled) {
                (mPresenter.fragments[position] as AssetsFrag).setRefreshLayout(false)
            }
        }
    }

    /**
     * A view with id mExtract opens the "/assets/extract" route, and mBack calls backward(). Other
     * views and a null view do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mExtract -> {
                forward("/assets/extract").navigation(this)
            }
            R.id.mBack -> {
                backward()
            }
        }
    }
}

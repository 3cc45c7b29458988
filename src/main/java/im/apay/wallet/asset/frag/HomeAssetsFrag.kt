/*
 * Fragment for the home wallet screen: it shows a total-value header, a collapsing app bar, a coin
 * list that can be searched and filtered by balance, and buttons for scan, payment, transfer and
 * coin settings. The presenter loads data and reports back through fetchWalletRMB and
 * fetchWalletList. coinListRefresh then diffs the presenter's currentData against a freshly
 * filtered list and updates the adapter. A CountDownLatch of two counts those two callbacks, so
 * pull-to-refresh ends only after both arrive. The show/hide-amount flag is kept in the
 * "spFile_user" preferences, and app bar scrolling drives the toolbar swap and the header fades.
 */
package im.apay.wallet.asset.frag

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.AssetsListAdapter
import im.apay.wallet.asset.contract.HomeAssetsContract
import im.apay.wallet.asset.diff.HomeCoinDiffCallBack
import im.apay.wallet.asset.presenter.HomeAssetsPresenter
import im.apay.wallet.asset.widget.headerScrollView.HeaderScrollHelper
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.bean.AssetsHomeVo
import im.apay.wallet.common.bean.CoinBean
import im.apay.wallet.common.listener.MyTextWatcher
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter

import kotlinx.android.synthetic.main.frag_home_assets.*

import java.math.BigDecimal
import java.util.concurrent.CountDownLatch

/**
 *@desc   首页钱包列表
 */
class HomeAssetsFrag : BaseSupportFrag<HomeAssetsPresenter>(), AppBarLayout.OnOffsetChangedListener,
    View.OnClickListener, OnRefreshListener, HomeAssetsContract.View,
    HeaderScrollHelper.ScrollableContainer {
    /**
     * Last absolute app bar offset, kept so onOffsetChanged can tell whether the bar actually
     * moved before hiding the keyboard.
     */
    private var currentOffset = 0//头部偏移量
    /**
     * Absolute offset divided by the total scroll range, from 0 when expanded to 1 when fully
     * collapsed.
     */
    private var currentPercentage = 0f//当前比值

    /**
     * Coin handed in through newInstance, replaced by each fetchWalletList call, and passed on to
     * the payment screen.
     */
    private var mDefaultCoin: CoinBean? = null//默认展示的钱包
    private var mCoinData: AssetsHomeVo.DataBean? = null //网络数据

    /**
     * Created in initView through initLatch before any data callback can call refreshFinish, and
     * recreated on each pull-to-refresh.
     */
    private lateinit var mCountDownLatch: CountDownLatch//加载总个数
    private lateinit var mAdapter: AssetsListAdapter
    /**
     * Views that all route to this fragment's onClick; null entries are skipped by the safe call
     * when the listeners are attached.
     */
    private var mViewClickListener: Array<View?> = arrayOf()

    /**
     * Raw amount strings from the presenter; setRMB rounds them only for display.
     */
    var mWalletRMB = ""
    var mBtcAmount = ""
    /**
     * Whether amounts are visible; read in initView and written back on every setRMB call.
     */
    private var showMoney = true

    companion object {
        fun newInstance(
            bean: CoinBean?,
            dataBean: AssetsHomeVo.DataBean?
        ): HomeAssetsFrag {
            val fragment =
                HomeAssetsFrag()
            val b = Bundle()
            // The keys must match the ones read back at the end of initView.
            b.putParcelable("mDefaultCoin", bean)
            b.putParcelable("mCoinData", dataBean)
            fragment.arguments = b
            return fragment
        }
    }

    override fun setLayout(): Int {
        return R.layout.frag_home_assets
    }

    override fun createPresenter(): HomeAssetsPresenter? {
        return HomeAssetsPresenter(this, activity)
    }

    override fun initView() {
        // With no saved value, amounts are shown.
        showMoney = SPUtils.getInstance("spFile_user").getBoolean("isShowMoney", true)
        // The latch has to exist before the direct fetch calls at the end of initView, because
        // both of them call refreshFinish.
        initLatch()

        mViewClickListener = arrayOf(
            mScanLayout,
            mReceiptLayout,
            mPaymentLayout,
            mTransferLayout,
            mCoinSetting,
            mSearch,
            mEtClose,
            myEye,
            icon_scan,
            icon_payment,
            icon_receipt,
            icon_transfer,
            icon_close_back,
            icon_open_back
        )

        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        manager.isSmoothScrollbarEnabled = true
        manager.isAutoMeasureEnabled
        mRv.setHasFixedSize(true)
        mRv.layoutManager = manager

        // The adapter gets the presenter's currentData list itself, so coinListRefresh's in-place
        // edits to that list are what the adapter displays.
        mAdapter = AssetsListAdapter(
            activity,
            R.layout.apt_assets_home_item,
            mPresenter?.currentData
        )
        val interpolator: Interpolator = OvershootInterpolator()
        mAdapter.setInterpolator(interpolator)
        mAdapter.isFirstOnly(true)
        mRv.adapter = mAdapter
        mViewClickListener.forEach {
            it?.setOnClickListener(this)
        }

    mAppBar?.addOnOffsetChangedListener(this)
    mRefresh.setOnRefreshListener(this)
    mRefresh.setPrimaryColors(ResourcesCompat.getColor(resources, R.color.transparent, null))

    mRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // While the search editor is active (isCompile) and the query is empty, scrolling
            // collapses the search box. When there is a query, scrolling only hides the keyboard.
            if (mPresenter?.isCompile!! && mCoinName.text.toString() == "") {
                mPresenter?.hideEdit(
                    mLayoutBox.measuredWidth,
                    ll_search,
                    mSearch,
                    mSearchIcon,
                    mEtClose
                )
                KeyboardUtils.hideSoftInput(mCoinName)
            } else if (mPresenter?.isCompile!!) {
                KeyboardUtils.hideSoftInput(mCoinName)
            }
            super.onScrollStateChanged(recyclerView, newState)
        }
    })

    mCoinName.addTextChangedListener(object : MyTextWatcher() {
        override fun textChanged(s: CharSequence) {
            // Every edit re-filters the list using the current balance-checkbox state.
            coinListRefresh(mBalanceBox.isChecked, s.toString())
            if (s.toString() == "") {
                mPresenter?.isCompile = false
                // Clearing the text turns isCompile off for 400 ms, so scroll and offset callbacks
                // in that window do not collapse the search box.
                Handler().postDelayed({ mPresenter?.isCompile = true }, 400L)
            }
        }
    })

    initEvent()
    mDefaultCoin = arguments?.getParcelable("mDefaultCoin")
    mCoinData = arguments?.getParcelable("mCoinData")

    // The screen is seeded from the arguments only when the coin and the wallet list are both
    // present; each of the two calls counts the latch down once.
    if (mCoinData != null && mDefaultCoin != null && mCoinData?.userWalletList != null) {
        fetchWalletRMB(mCoinData?.totalRMB.toString(), mCoinData?.totalWalletAssets.toString())
        fetchWalletList(mDefaultCoin!!, mCoinData?.userWalletList!!)
    }
    }

    override fun onResume() {
        super.onResume()
        // Data is reloaded on every resume, not only on first display.
        getData()
    }

    fun getData() {
        mPresenter?.getData()
    }

    override fun onEventComing(center: EventCenter) {
        if (center.eventCode == EventBusCode.AssetsRefresh) {
            // The refresh event reloads data without resetting the latch.
            mPresenter?.getData()
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.checkable_checkbox, null)
        // setCompoundDrawables draws nothing without bounds, so the checkbox icon is given a
        // square of 45 pt converted to pixels.
        drawable?.setBounds(
            0,
            0,
            AdaptScreenUtils.pt2Px(15f * 3),
            AdaptScreenUtils.pt2Px(15f * 3)
        )
        mBalanceBox.setCompoundDrawables(drawable, null, null, null)
        // Toggling the balance filter re-filters the list with the current search text.
        mBalanceBox.setOnCheckedChangeListener { _, isChecked ->
            coinListRefresh(isChecked, mCoinName.text.toString())
        }
    }

    /**
     * 刷新钱包资产总额
     */
    override fun fetchWalletRMB(walletRMB: String, btcAmount: String) {
        refreshFinish()
        mWalletRMB = walletRMB
        mBtcAmount = btcAmount
        setRMB()
    }

    override fun fetchWalletList(DefaultCoin: CoinBean, bean: List<CoinBean>) {
        refreshFinish()
        mDefaultCoin = DefaultCoin

        // On first load dataAll is empty, so currentData is filled directly and the adapter is
        // reset without a diff. Later loads replace dataAll and re-filter through coinListRefresh,
        // which keeps the active search and balance filter.
        if (mPresenter?.dataAll?.size == 0) {
            mPresenter?.currentData?.addAll(bean)
            mPresenter?.dataAll?.clear()
            mPresenter?.dataAll?.addAll(bean)
            mAdapter.setNewData(mPresenter?.currentData)
        } else {
            mPresenter?.dataAll?.clear()
            mPresenter?.dataAll?.addAll(bean)
            coinListRefresh(mBalanceBox.isChecked, mCoinName.text.toString())
        }
    }

    /**
     * 刷新结束
     */
    private fun refreshFinish() {
        // Once the count reaches zero, further countDown calls leave it at zero. Any callback
        // after that, such as one from the reload in onResume, posts another finishRefresh.
        mCountDownLatch.countDown()
        if (mCountDownLatch.count == 0L) {
            // The view is checked again after the one-second delay, because it may no longer exist
            // by then.
            Handler().postDelayed(
                { if (mRefresh != null) mRefresh.finishRefresh() },
                1000L
            )
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A fresh latch of two is set up so the two callbacks from this load are what end the
        // refresh animation.
        initLatch()
        mPresenter?.getData()
    }

    /**
     * 更新刷新计数
     */
    private fun initLatch() {
        // Two is the number of callbacks per load: fetchWalletRMB and fetchWalletList.
        mCountDownLatch = CountDownLatch(2)
    }

    /**
     * 刷新钱包列表
     */
    fun coinListRefresh(isCheck: Boolean, searchStr: String) {

        //刷新列表数据
        val newestData = mPresenter?.getRefreshCurrentData(isCheck, searchStr)!! //new数据

        //更新列表
        DiffUtil.calculateDiff(
            HomeCoinDiffCallBack(
                mPresenter?.currentData
                , newestData) //传入新旧数据
            , true).dispatchUpdatesTo(mAdapter) //adapter

        // The diff has already been computed from the old contents, so the shared list is replaced
        // in place only afterwards. This makes the adapter's list match the updates just
        // dispatched.
        mPresenter?.currentData?.clear()
        mPresenter?.currentData?.addAll(newestData)
    }

    @Synchronized
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mScanLayout, R.id.icon_scan -> {
                // Scanning needs the camera permission. If granted, the scanner opens with from=2
                // and request code 1001; if denied, the app's system settings screen opens.
                AndPermission.with(activity).runtime()
                    .permission(*Permission.Group.CAMERA)
                    .onGranted {
                        forward("/common/scanAty")
                            .withInt("from", 2)
                            .navigation(activity, 1001)
                    }
                    .onDenied {
                        // 权限被拒绝，打开应用设置
                        PermissionUtils.launchAppDetailsSettings()
                    }
                    .start()
            }
            R.id.mReceiptLayout, R.id.icon_receipt -> {
                // Receipt only shows a toast here.
                ToastUtils.showShort(getString(R.string.asset_home_receipt), *arrayOf<Any>())
            }
            R.id.icon_close_back,
            R.id.icon_open_back -> {
                backward()
            }
            R.id.mPaymentLayout,
            R.id.icon_payment -> {
                forward("/assets/payment")
                    .withParcelable("mCoin", mDefaultCoin)
                    .navigation(activity)
            }
            R.id.mTransferLayout, R.id.icon_transfer -> {
                forward("/assets/transfer").navigation(activity)
            }
            R.id.mCoinSetting -> {
                // The settings screen receives the full unfiltered dataAll, not the filtered
                // currentData.
                forward("/assets/amendcoinlistaty")
                    .withParcelableArrayList("mCoinData", mPresenter?.dataAll)
                    .navigation(activity)
            }
            R.id.mSearch -> {
                // The visibility check stops a second tap from expanding the box again. The icon
                // is disabled and hidden before the presenter animates the edit box open.
                if (mSearch.visibility == View.VISIBLE) {
                    mSearch.isEnabled = false
                    mSearch.visibility = View.GONE
                    mPresenter?.showEdit(
                        mLayoutBox.measuredWidth,
                        ll_search,
                        mCoinName,
                        mSearchIcon,
                        mEtClose
                    )
                }
            }
            R.id.mEtClose -> {
                if (ll_search.visibility == View.VISIBLE && mEtClose.isEnabled)
                    // Setting empty text fires textChanged, which re-filters with an empty query
                    // and pauses isCompile.
                    mCoinName.setText("")
            }
            R.id.myEye -> {
                // The new state is saved to preferences inside setRMB.
                showMoney = !showMoney
                setRMB()
            }

        }
    }

    private fun setRMB() {
        if (showMoney) {
            myEye.setImageResource(R.mipmap.icon_open_eye)
            // Display rounds half up to 2 places, so "1234.5" shows as 1234.50; a string that does
            // not parse as a number is shown unchanged.
            mAssessCNY.text =
                String.format(getString(R.string.home_assets_cny), mWalletRMB.toBigDecimalOrNull()?.setScale(2, BigDecimal.ROUND_HALF_UP)?.toPlainString() ?: mWalletRMB)
            // The BTC amount uses 8 places, so "0.1" shows as 0.10000000.
            mAssetsNumber.text = mBtcAmount.toBigDecimalOrNull()?.setScale(8, BigDecimal.ROUND_HALF_UP)?.toPlainString() ?: mBtcAmount
            mAdapter.setShow(true)
            (SPUtils.getInstance("spFile_user").put("isShowMoney", true))
        } else {
            myEye.setImageResource(R.mipmap.icon_close_eye)
            mAssessCNY.text = "≈ ******** CNY"
            mAssetsNumber.text = "********"
            // The adapter is told to mask the amounts in each list item as well.
            mAdapter.setShow(false)
            (SPUtils.getInstance("spFile_user").put("isShowMoney", false))
        }

    }


    /**
     * 头部偏移
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        //得到的值是负数。范围是[-appBarLayout.getTotalScrollRange(), 0]，所以需要取绝对值。
        val absOffset = Math.abs(verticalOffset)

        //滑动列表时，如果 editText 显示，则收起 edit 并手动隐藏输入键盘
        if (mPresenter?.isCompile!! && mCoinName.text.toString() == "") {
            // This is the same collapse rule as the list scroll listener, so moving the app bar
            // also closes an empty search box.
            mPresenter?.hideEdit(
                mLayoutBox.measuredWidth,
                ll_search,
                mSearch,
                mSearchIcon,
                mEtClose
            )
            KeyboardUtils.hideSoftInput(mCoinName)
        } else if (mPresenter?.isCompile!! && currentOffset != absOffset)
            // With a query entered, the keyboard is hidden only when the offset really changed,
            // not on repeated callbacks at the same position.
            KeyboardUtils.hideSoftInput(mCoinName)
        currentOffset = absOffset
        val totalRange = appBarLayout.totalScrollRange.toFloat()

        mToolbarClose?.let {
            // In the first half of the range the expanded toolbar shows, and its alpha rises from
            // 0 to 1. With a range of 400 and an offset of 100, alpha is 0.5. In the second half
            // the collapsed toolbar shows, and its alpha falls to 0: at offset 300, (400-300)/200
            // gives 0.5.
            if (absOffset <= totalRange / 2) {
                mToolbarClose.visibility = View.GONE
                mToolbarOpen.visibility = View.VISIBLE
                bgToolbarOpen.alpha = absOffset / (totalRange / 2)
                bgToolbarOpen.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_orange_gradualchange,
                    null
                )
            } else {
                mToolbarClose.visibility = View.VISIBLE
                mToolbarOpen.visibility = View.GONE
                bgToolbarClose.alpha = (totalRange - absOffset) / (totalRange / 2)
                bgToolbarClose.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_orange_gradualchange,
                    null
                )
            }
        }
        mAssetsHeadLayout?.let {
            // The header fades out over the first 80% of the range: alpha is 1 at offset 0, 0.5 at
            // 40% of the range, and 0 from 80% onward.
            val realAlpha = (0.8f - (absOffset / totalRange))
            mAssetsHeadLayout.alpha = if (realAlpha >= 0) (realAlpha / 0.8f) else 0f
            mContent.alpha = if (realAlpha >= 0) (realAlpha / 0.8f) else 0f
        }
        currentPercentage = absOffset / totalRange //距离的比值
    }

    override fun getScrollableView(): View {
        // HeaderScrollHelper uses the list as the scrollable view for this container.
        return mRv
    }

}

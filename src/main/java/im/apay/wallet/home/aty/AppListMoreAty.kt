/*
 * Shows an app market screen with a grid of common apps, a strip of recommendations, a sectioned
 * app list driven by a tab indicator, and a header that switches between a folded and an expanded
 * fragment of the user's selected apps. The presenter holds two lists: mSelectData is the working
 * selection, and mNativeData is the last saved copy. initView fills both from the routed
 * mSelectData, then asks the presenter for three data sets, which arrive through the fetch
 * callbacks. A long press enters edit mode, where add and delete clicks change the selection until
 * it is saved or cancelled. Leaving the screen outside edit mode returns the selection as the
 * "data" extra.
 */
package im.apay.wallet.home.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.R
import im.apay.wallet.bean.AppVo
import im.apay.wallet.bean.MoreRvTitleVo
import im.apay.wallet.bean.MoreSectionItem
import im.apay.wallet.common.base.BaseToolBarSupportAty
import im.apay.wallet.common.utils.dialog.MessageDialogUtils
import im.apay.wallet.common.widget.banner.listener.OnBannerClickListener
import im.apay.wallet.home.adapter.AppListAdapter
import im.apay.wallet.home.adapter.MoreRecommendAdapter
import im.apay.wallet.home.adapter.MoreRvAppAdapter
import im.apay.wallet.home.adapter.MoreRvTabAdapter
import im.apay.wallet.home.contract.AppListMoreContract
import im.apay.wallet.home.frag.MoreTitleExpansionFrag
import im.apay.wallet.home.frag.MoreTitleFoldFrag
import im.apay.wallet.home.presenter.AppListMorePresenter

import kotlinx.android.synthetic.main.aty_app_list_more.*

import me.yokeyword.fragmentation.ISupportFragment

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@Route(path = Path.MORE)
class AppListMoreAty : BaseToolBarSupportAty<AppListMorePresenter>(), AppListAdapter.onAppMoreClickListener, AppListMoreContract.View, OnBannerClickListener, MoreRvAppAdapter.onItemClickListener {
    /**
     * Set in initView; its left and right texts are visible only while in edit mode.
     */
    private lateinit var mToolBar: BaseToolBarSupportAty<*>
    /**
     * changeEdit returns early when asked for the current value, so the toolbar, adapter and
     * header work runs once per real switch.
     */
    private var isEdit = false
    //常用
    private var commonData: ArrayList<AppVo>? = null
    private var mAppListAdapter: AppListAdapter? = null

    //推荐title
    private var mRecommendSelect: MutableList<String>? = null
    private var mMoreRecommendAdapter: MoreRecommendAdapter? = null

    //tab
    private var mRvAdapter: MoreRvTabAdapter? = null
    private var commonNavigator: CommonNavigator? = null

    //tab title
    private var mRvTitle: ArrayList<MoreRvTitleVo>? = null

    //tabApp
    private var mMoreRvAppAdapter: MoreRvAppAdapter? = null
    /**
     * The same list instance is given to mMoreRvAppAdapter, so fetchRvTabData clears and refills
     * it in place rather than replacing it.
     */
    private var appList: ArrayList<MoreSectionItem>? = null
    /**
     * expansionH and foldH are the header fragments' heights, read in onWindowFocusChanged while
     * either is 0. Later, expansionH moves by one itemHeight whenever the expanded header's item
     * count crosses 4.
     */
    private var expansionH: Int = 0
    private var foldH: Int = 0
    private var mMoreTitleExpansionFrag: MoreTitleExpansionFrag? = null
    private var mMoreTitleFoldFrag: MoreTitleFoldFrag? = null

    /**
     * Comes from fetchRvTabData and is passed on to the app adapter's setFoot together with the
     * computed footer height.
     */
    private var lastNumber = 0

    /**
     * The recommendation area's measured height, captured once on the first focus change where it
     * is non-zero.
     */
    private var mRecommendHeight = 0

    /**
     * Filled from the intent extra of the same name by the injector class below. initView
     * dereferences it with !!, so the screen needs this extra.
     */
    @Autowired(name = "mSelectData")
    @JvmField
    var mSelectData: ArrayList<AppVo>? = null


    override fun createPresenter(): AppListMorePresenter {
        return AppListMorePresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_app_list_more
    }

    override fun initView() {

        setSwipeBackEnable(false)
        setStatusBarColorForFrag(false)

        mToolBar = initToolBarAsHome(getString(R.string.app_market), true)
                .showLeftBack()
                .showRightText(getString(R.string.app_complete_applist))
                .showLeftText(getString(R.string.app_myapp_editor), R.color.white)
        mToolBar.rightText.visibility = View.GONE
        mToolBar.leftText.visibility = View.GONE

        // Both presenter lists start with the same apps, so the saved copy and the working
        // selection agree until the user edits.
        mPresenter.mNativeData?.addAll(mSelectData!!)

        //SelectData更新
        mPresenter.mSelectData.clear()
        mPresenter.mSelectData.addAll(mSelectData!!)

        // Fragments that already exist in the activity are reused. New ones are loaded only when
        // neither is found, with index 0 making the folded header the one shown first.
        mMoreTitleFoldFrag = findFragment(MoreTitleFoldFrag::class.java) ?: MoreTitleFoldFrag.newInstance(mSelectData!!)
        mMoreTitleExpansionFrag = findFragment(MoreTitleExpansionFrag::class.java) ?: MoreTitleExpansionFrag.newInstance(mSelectData!!)
        if (findFragment(MoreTitleFoldFrag::class.java) == null &&
                findFragment(MoreTitleExpansionFrag::class.java) == null) {
            loadMultipleRootFragment(R.id.mContainer, 0, mMoreTitleFoldFrag, mMoreTitleExpansionFrag)
        }

        //常用应用程序列表
        commonData = ArrayList()
        mCommonUseRv.layoutManager = mPresenter.gridLayoutManager
        mAppListAdapter = AppListAdapter(this, R.layout.apt_applist, commonData, this, true)
        mCommonUseRv.adapter = mAppListAdapter

        //推荐
        mRecommendSelect = ArrayList()
        mRecommendRv.layoutManager = mPresenter.horizontalLinearLayoutManager
        mMoreRecommendAdapter = MoreRecommendAdapter(this, R.layout.apt_more_recommend, mRecommendSelect)
        mRecommendRv.adapter = mMoreRecommendAdapter

        //标题
        mRvTitle = ArrayList()
        // This single layout manager instance is shared by mRvTab, the tab adapter and
        // RecyclerTabHelper, so tab clicks and list scrolling act on the same layout.
        val linearLayoutManager = mPresenter.gridLayoutManager
        mRvAdapter = MoreRvTabAdapter(this, mAppBarLayout, mRvTitle,
                linearLayoutManager, mRvTab, mIndicatorTab)

        commonNavigator = CommonNavigator(this)
        // The pivot of 0.5 scrolls the selected tab toward the middle of the indicator.
        commonNavigator!!.scrollPivotX = 0.5f
        commonNavigator!!.adapter = mRvAdapter
        mIndicatorTab.navigator = commonNavigator

        //应用列表
        appList = ArrayList()
        mRvTab.layoutManager = linearLayoutManager
        mMoreRvAppAdapter = MoreRvAppAdapter(this, R.layout.apt_applist,
                R.layout.apt_more_app_item_head, appList)
        mMoreRvAppAdapter?.setOnItemClickListener(this)
        mRvTab.adapter = mMoreRvAppAdapter

        mPresenter.RecyclerTabHelper(mRvTab, linearLayoutManager, mIndicatorTab)


        //获取完成后测量高度重新布局

        mPresenter.getCommonAppList()

        mPresenter.getRecommend()

        mPresenter.getRvTabData()
    }

    /**
     * 获取推荐数据
     */
    override fun fetchRecommend(mRecommendSelect: MutableList<String>) {
        // The new items are appended to the list the adapter was built with, and that same list is
        // then handed back through setNewData.
        this.mRecommendSelect!!.addAll(mRecommendSelect)
        mMoreRecommendAdapter!!.setNewData(this.mRecommendSelect)

    }

    /**
     * 获取常用APP
     */
    override fun fetchCommonAppList(commonAppList: ArrayList<AppVo>) {
        commonData!!.addAll(commonAppList)
        mAppListAdapter!!.setNewData(commonData)
    }

    override fun fetchRvTabData(appList: ArrayList<MoreSectionItem>, mRvTitle: ArrayList<MoreRvTitleVo>, lastNumber: Int) {

        // Titles are appended, but the app list is cleared and refilled, before each adapter is
        // notified.
        this.mRvTitle?.addAll(mRvTitle)
        this.lastNumber = lastNumber
        mRvAdapter?.notifyDataSetChanged()
        this.appList?.clear()
        this.appList?.addAll(appList)
        mMoreRvAppAdapter?.notifyDataSetChanged()
        // The footer is recomputed 100 ms after the notify calls, so it uses heights measured once
        // the new rows have been laid out.
        Handler().postDelayed({ refreshItemHeight() }, 100)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Both heights stay 0 until the fragments are laid out. They are re-read on each focus
        // change until both are non-zero.
        if (foldH == 0 || expansionH == 0) {
            foldH = mMoreTitleFoldFrag!!.height
            expansionH = mMoreTitleExpansionFrag!!.height
            LogUtils.e("ExpansionHeight", expansionH)
        }
        LogUtils.e("AdapterPos", mMoreTitleFoldFrag!!.height, mMoreTitleExpansionFrag!!.height)
        if (mRecommendHeight == 0) {
            mRecommendHeight = mRecommend.measuredHeight
        }
        Handler().postDelayed({ refreshItemHeight() }, 100)

    }

    /**
     * Toggles edit mode by showing the toolbar texts, switching both adapters and swapping the
     * header fragments. It finishes with refreshItemHeight, which picks expansionH or foldH from
     * the new isEdit.
     */
    fun changeEdit(edit: Boolean) {
        if (edit == isEdit) return

        isEdit = edit

        if (isEdit) {
            mToolBar.rightText.visibility = View.VISIBLE
            mToolBar.leftText.visibility = View.VISIBLE
            mAppListAdapter!!.setEdit()
            mMoreRvAppAdapter!!.setEdit()
            // showHidTitleFrag takes the fragment to show first, then the one to hide, then their
            // heights in the same order. Entering edit mode shows the expansion fragment, and
            // leaving it shows the fold fragment.
            mPresenter.showHidTitleFrag(isEdit, mContainer, mMoreTitleExpansionFrag, mMoreTitleFoldFrag, expansionH, foldH)
        } else {
            mToolBar.rightText.visibility = View.GONE
            mToolBar.leftText.visibility = View.GONE
            mAppListAdapter!!.endEdit()
            mMoreRvAppAdapter!!.endEdit()
            mPresenter.showHidTitleFrag(isEdit, mContainer, mMoreTitleFoldFrag, mMoreTitleExpansionFrag, foldH, expansionH, AppListMorePresenter.onAnimatorFinish { })
        }

        LogUtils.e("showHideRecommend", isEdit)

        refreshItemHeight()
    }

    override fun onBannerClick(datas: MutableList<Any>?, position: Int) {
    }

    /**
     * The toolbar back button and the system back button share the same rule. In edit mode they
     * ask about unsaved changes; otherwise they return the working selection as the result.
     */
    override fun clickBack() {
        if (isEdit) {
            isChangeData()
        } else {
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("data", mPresenter.mSelectData))
            backward()
        }
    }

    override fun onBackPressedSupport() {
        if (isEdit) {
            isChangeData()
        } else {
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("data", mPresenter.mSelectData))
            backward()
        }
    }

    /**
     * With no changes, edit mode simply ends. Otherwise a dialog offers save, which goes to the
     * presenter's userOptional, or cancel, which restores mSelectData from mNativeData and
     * corrects expansionH.
     */
    private fun isChangeData() {
        if (!mPresenter.isChange()) {
            changeEdit(false)
            return
        }
        MessageDialogUtils.getInstance()
                .showSelectMessageDialog(this,
                        //提示
                        getString(R.string.app_save_edited_content),
                        "",
                        getString(R.string.app_save),
                        R.color.black_333333,
                        DialogInterface.OnClickListener { _, _ ->
                            mPresenter.userOptional()
                        },
                        //取消
                        getString(R.string.app_cancel),
                        //数据从头开始
                        R.color.black_333333,
                        DialogInterface.OnClickListener { _, _ ->
                            val oldSize = mMoreTitleExpansionFrag?.dataSize ?: 0
                            mPresenter.mSelectData.clear()
                            mPresenter.mSelectData.addAll(mPresenter.mNativeData!!)
                            mMoreTitleFoldFrag?.refreshData(mPresenter.mSelectData)
                            mMoreTitleExpansionFrag?.refreshData(mPresenter.mSelectData)
                            val newSize = mPresenter.mSelectData.size
                            // oldSize is read before the refresh. For example, if 6 items are
                            // restored to 3, oldSize is above 4 and newSize is not, so expansionH
                            // shrinks by one itemHeight.
                            if (oldSize > 4 && newSize <= 4) {
                                expansionH -= mMoreTitleExpansionFrag!!.itemHeight
                            } else if (oldSize <= 4 && newSize > 4) {
                                expansionH += mMoreTitleExpansionFrag!!.itemHeight
                            }
                            changeEdit(false)
                        })
    }

    override fun clickRightImg() {
        super.clickRightImg()
        ToastUtils.showShort(getString(R.string.app_search))
    }

    override fun clickRightText(tv: TextView) {
        if (!mPresenter.isChange()) {
            changeEdit(false)
            return
        }
        mPresenter.userOptional()
    }

    /**
     * Once a save succeeds, the saved copy becomes the current selection, so a later cancel
     * restores to this state.
     */
    override fun changeSucceess() {
        mPresenter.mNativeData?.clear()
        mPresenter.mNativeData?.addAll(mPresenter.mSelectData)
        changeEdit(false)
    }

    /**
     * A long press only enters edit mode; it never leaves it.
     */
    override fun longClickListener() {
        if (isEdit) return
        changeEdit(!isEdit)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onAppMore() {
        ToastUtils.showShort(getString(R.string.app_more))
    }

    override fun changeFragment(showFragment: ISupportFragment, hideFragment: ISupportFragment) {
        showHideFragment(showFragment, hideFragment)
    }

    /**
     * The footer height is the screen height minus the header, tab and toolbar heights and 16 pt.
     * For example, 2000 − 300 − 100 − 150 − 48 gives 1402 px. The statusBar value is only logged.
     */
    private fun refreshItemHeight() {
        val screenHeight = ScreenUtils.getAppScreenHeight()
        val statusBar = SizeUtils.dp2px(resources.getDimension(R.dimen.statusbar_view_height))
        val fragH = if (isEdit) expansionH else foldH
        val indicatorTabH = mIndicatorTab.measuredHeight
        val toolBarH = toolbar.measuredHeight
        val height = screenHeight - fragH - indicatorTabH - toolBarH - AdaptScreenUtils.pt2Px(16f)
        LogUtils.e("AdapterPos", "是否有底部状态栏:" + BarUtils.isNavBarVisible(this))
        LogUtils.e("AdapterPos", "屏幕高度: $screenHeight",
                "状态栏高度statusBar: $statusBar",
                "我的应用高度fragH: $fragH",
                "Tab高度indicatorTabH: $indicatorTabH",
                "最后一个list个数lastNumber: $lastNumber",
                "toolBarH: $toolBarH",
                "height: $height")
        mMoreRvAppAdapter!!.setFoot(height, lastNumber)
    }

    /**
     * Returns the presenter's own list, not a copy, so changes by the caller change the working
     * selection.
     */
    fun getSelectData(): ArrayList<AppVo> {
        return mPresenter.mSelectData
    }

    private fun addSelectData(app: AppVo) {
        mPresenter.mSelectData.add(app)
        mMoreTitleFoldFrag?.refreshData(mPresenter.mSelectData)
    }

    private fun removeSelectData(app: AppVo) {
        mPresenter.mSelectData.remove(app)
        mMoreTitleFoldFrag?.refreshData(mPresenter.mSelectData)
    }

    /**
     * Replaces the whole working selection with apps, keeping their order, and refreshes only the
     * folded header.
     */
    fun moveSelectData(apps: ArrayList<AppVo>) {
        mPresenter.mSelectData.clear()
        mPresenter.mSelectData.addAll(apps)
        mMoreTitleFoldFrag?.refreshData(mPresenter.mSelectData)
    }

    override fun addClickListener(data: AppVo?) {
        val count = mMoreTitleExpansionFrag!!.dataSize
        // Adding is refused once the expanded header already holds 9 items.
        if (count >= 9) {
            ToastUtils.showShort("最多可添加 9 个应用")
            return
        }
        //加号转撤回
        if (count == 4) {
            val itemHeight = mMoreTitleExpansionFrag!!.itemHeight
            mPresenter.addTitleFrag(mContainer, expansionH, expansionH + itemHeight)
            expansionH += itemHeight
            refreshItemHeight()
        }

        mMoreTitleExpansionFrag?.addData(data!!)
        addSelectData(data!!)

        //刷新对用Item 加号转撤回

        appList?.forEachIndexed { index, appVo ->
            appVo.searchAllVo?.let {
                if (it.diamondAreaId == data.diamondAreaId)
                    mMoreRvAppAdapter?.notifyItemChanged(index)
            }
        }
    }

    override fun deleteClickListener(data: AppVo?) {
        val size = mMoreTitleExpansionFrag!!.dataSize
        //撤回转加号
        if (size == 5) {
            val itemHeight = mMoreTitleExpansionFrag!!.itemHeight
            mPresenter.addTitleFrag(mContainer, expansionH, expansionH - itemHeight)
            expansionH -= itemHeight
            refreshItemHeight()
        }
        mMoreTitleExpansionFrag?.delData(data!!)
        removeSelectData(data!!)

        // 刷新对应Item 撤回转加号
        appList?.forEachIndexed { index, appVo ->
            appVo.searchAllVo?.let {
                if (it.diamondAreaId == data.diamondAreaId)
                    mMoreRvAppAdapter?.notifyItemChanged(index)
            }
        }
    }
}

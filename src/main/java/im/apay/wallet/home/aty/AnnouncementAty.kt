/*
 * Shows the announcement list, using pull-to-refresh for the first page and load-more for later
 * pages. Both actions go through the presenter, which answers through RefreshData and
 * LoadMoreData. Only one runs at a time: refreshing turns off load-more until its result arrives,
 * and loading more turns off the refresh layout until its page returns. data is the list given to
 * the adapter; a refresh replaces its contents, and load-more appends to the adapter. The page
 * counters live on the presenter.
 */
package im.apay.wallet.home.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import im.apay.wallet.R
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.home.adapter.NoticeAdapter
import im.apay.wallet.home.bean.AnnounceVo
import im.apay.wallet.home.contract.AnnouncementContract
import im.apay.wallet.home.presenter.AnnouncementPresenter

@Route(path = Path.ANNOUNCEMENT)
class AnnouncementAty : BaseToolBarAty<AnnouncementPresenter>(), AnnouncementContract.View, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var mAdapter: NoticeAdapter
    private lateinit var data: ArrayList<AnnounceVo>





    override fun setLayout(): Int = R.layout.aty_announcement

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.app_announcement), true).showLeftBack()
        val mRefresh = findViewById<SmartRefreshLayout>(R.id.mRefresh)
        mRefresh.setOnRefreshListener(this)
        data = ArrayList();
        val liner = LinearLayoutManager(this)
        liner.isSmoothScrollbarEnabled = true
        liner.isAutoMeasureEnabled
        val mRv = findViewById<RecyclerView>(R.id.mRv)
        mRv.layoutManager = liner
        mAdapter = NoticeAdapter(this, R.layout.apt_notice_content, data)
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        mAdapter.setOnLoadMoreListener(this, mRv)
        val mRV = findViewById<RecyclerView>(R.id.mRv)
        mRV.adapter = mAdapter
        // autoRefresh fires onRefresh, so the first load goes through the same path as a manual
        // pull.
        mRefresh.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mAdapter.setEnableLoadMore(false)
        mPresenter.RefreshData()
    }

    override fun onLoadMoreRequested() {
        val mRefresh = findViewById<SmartRefreshLayout>(R.id.mRefresh)
        mRefresh.setEnabled(false)
        mPresenter.LoadMoreData()

    }

    /**
     * Runs only after a refresh, so data holds just the first page. If pageSize is 10, 7 items
     * call loadMoreEnd and no further pages are requested, while 10 items call loadMoreComplete
     * and scrolling may request the next page.
     */
    private fun limit() {
        val size = data.size
        if (size < mPresenter.pageSize) {
            mAdapter.loadMoreEnd()
        }else {
            mAdapter.loadMoreComplete()
        }
    }

    /**
     * The list must not be null, because the !! throws on null. A non-empty list replaces data. An
     * empty list clears data and shows the empty view. Either way the spinner stops and load-more
     * is turned back on before limit decides whether it stays open.
     */
    override fun RefreshData(entities: ArrayList<AnnounceVo>?) {
        if (!entities!!.isEmpty()) {
            data.clear()
            data.addAll(entities)
            mAdapter.setNewData(data)
        }else {
            data.clear()
            mAdapter.setNewData(data)
            mAdapter.setEmptyView(EmptyViewUtils.getEmptyOrder(this))
        }
        val mRefresh = findViewById<SmartRefreshLayout>(R.id.mRefresh)
        mRefresh.finishRefresh()
        mAdapter.setEnableLoadMore(true)
        limit()

    }

    /**
     * A non-empty page is appended and loading stays open. An empty page steps the presenter's
     * page back by one and ends load-more. Either way the refresh layout is enabled again.
     */
    override fun LoadMoreData(entities: ArrayList<AnnounceVo>?) {
        if (!entities!!.isEmpty()) {
            mAdapter.addData(entities)
            mAdapter.setEnableLoadMore(true)
            mAdapter.loadMoreComplete()
        }else {
            mPresenter.page-=1
            mAdapter.loadMoreEnd()
        }
        val mRefresh = findViewById<SmartRefreshLayout>(R.id.mRefresh)
        mRefresh.setEnabled(true)

    }

    override fun createPresenter(): AnnouncementPresenter = AnnouncementPresenter(this, this)

}

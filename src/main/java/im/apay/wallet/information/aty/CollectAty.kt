/*
 * Lists the user's collected information items with pull-to-refresh and paged load-more, backed by
 * a presenter that does the paging. initView wires the list and the refresh layout, then calls
 * autoRefresh, which leads to onRefresh and the presenter's RefreshList. The presenter answers
 * through RefreshData or LoadMoreData. Refresh and load-more are kept apart: while one runs, the
 * other is disabled, and each result callback enables the other again.
 */
package im.apay.wallet.information.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path

import androidx.recyclerview.widget.DividerItemDecoration

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.InformationItemVo
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.common.widget.CustomLinearLayoutManager
import im.apay.wallet.common.widget.GlideRecyclerView
import im.apay.wallet.information.R
import im.apay.wallet.information.adapter.InformationContainerAdapter
import im.apay.wallet.information.contract.CollectContract
import im.apay.wallet.information.presenter.CollectPresenter

/**
 *@function : 收藏, 目前只有资讯收藏
 */
@Route(path = Path.COLLECT)
class CollectAty : BaseToolBarAty<CollectPresenter>(), CollectContract.View, OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Reused across refreshes: it is cleared, refilled and then passed to setNewData.
     */
    private lateinit var data: ArrayList<InformationItemVo>

    private var mAdapter: InformationContainerAdapter? = null

    override fun createPresenter(): CollectPresenter {
        return CollectPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_collect
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.information_mine_collect), true).showLeftBack()

        data = arrayListOf()

        val linearMyOrder = CustomLinearLayoutManager(this)
        findViewById<GlideRecyclerView>(R.id.mRlvList).setHasFixedSize(true)
        findViewById<GlideRecyclerView>(R.id.mRlvList).layoutManager = linearMyOrder
        findViewById<GlideRecyclerView>(R.id.mRlvList).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        mAdapter = InformationContainerAdapter(this, data)
        // Load-more is tied to mRlvList's scrolling, which triggers onLoadMoreRequested.
        mAdapter?.setOnLoadMoreListener(this, findViewById<GlideRecyclerView>(R.id.mRlvList));
        mAdapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)

        findViewById<SmartRefreshLayout>(R.id.mRefreshList).setOnRefreshListener(this)

        findViewById<GlideRecyclerView>(R.id.mRlvList).adapter = mAdapter
        // autoRefresh fires onRefresh, which makes the first request, so no separate initial load
        // is needed.
        findViewById<SmartRefreshLayout>(R.id.mRefreshList).autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Load-more is switched off so that reaching the end of the list cannot ask for a page
        // while page one reloads. RefreshData switches it back on.
        mAdapter?.setEnableLoadMore(false)
        mPresenter?.RefreshList()
    }

    override fun onLoadMoreRequested() {
        // Pull-to-refresh stays disabled until LoadMoreData enables it again.
        findViewById<SmartRefreshLayout>(R.id.mRefreshList).setEnabled(false);
        mPresenter?.LoadMoreList()
    }

    override fun RefreshData(entities: List<InformationItemVo>?) {
        // A null entities list throws from the !!.
        if (entities!!.isNotEmpty()) {
            data.clear()
            data.addAll(entities)
            mAdapter?.setNewData(data)
        } else {
            data.clear()
            mAdapter?.setNewData(data)
            // The empty view is set only when a refresh comes back with no items.
            mAdapter?.emptyView = EmptyViewUtils.getEmptyOrder(this)
        }
        findViewById<SmartRefreshLayout>(R.id.mRefreshList).finishRefresh()
        mAdapter?.setEnableLoadMore(true)



        // limit decides from the size of the first page whether more pages may exist.
        limit()
    }

    private fun limit() {
        // Example: with pageSize 10 and 7 items, loadMoreEnd marks the list finished, while with
        // 10 items loadMoreComplete lets the next scroll ask for more. The !! throws if the
        // presenter or its pageSize is null.
        if (data.size < mPresenter?.pageSize!!) {
            mAdapter?.loadMoreEnd()
        } else {
            mAdapter?.loadMoreComplete()
        }
    }

    override fun LoadMoreData(entities: List<InformationItemVo>?) {
        if (entities!!.isNotEmpty()) {
            mAdapter?.addData(entities)
            mAdapter?.setEnableLoadMore(true)
            mAdapter?.loadMoreComplete()
        } else {
            // An empty page rolls the presenter's page counter back by one, and loadMoreEnd stops
            // further load-more requests.
            mPresenter!!.page = mPresenter!!.page - 1
            mAdapter?.loadMoreEnd()
        }
        // Runs on both branches, which ends the block that onLoadMoreRequested set on
        // pull-to-refresh.
        findViewById<SmartRefreshLayout>(R.id.mRefreshList).setEnabled(true)
    }
}

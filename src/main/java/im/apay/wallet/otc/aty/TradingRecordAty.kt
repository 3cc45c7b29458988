/*
 * Shows a paged list of trading records with pull-to-refresh, load-more, and two popups that
 * filter by status and orientation and by a time range. Fetching goes through
 * BillingDetailsPresenter, which calls back RefreshData or LoadMoreData. Refresh replaces the
 * local list using a DiffUtil diff, while load-more appends through the adapter. The filter fields
 * status, orientation, start and end are shared state passed to every presenter call, so each
 * refresh or page load keeps the last chosen filters.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.annotation.Route

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.pop.BillTimerPop
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.TradingRecordAdapter
import im.apay.wallet.otc.bean.BillsTaskListVo
import im.apay.wallet.otc.contract.BillingDetailsContract
import im.apay.wallet.otc.diff.TradingRecordDiffCallBack
import im.apay.wallet.otc.pop.OTCBillStatePop
import im.apay.wallet.otc.presenter.BillingDetailsPresenter
import kotlinx.android.synthetic.main.trading_record_aty.*

/**
 * 交易记录
 */
@Route(path = "/otc/TradingRecordAty")
class TradingRecordAty : BaseToolBarAty<BillingDetailsPresenter>(),
    BillingDetailsContract.View, OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    var mAdapter: TradingRecordAdapter? = null
    private lateinit var manager: LinearLayoutManager
    // Same list instance handed to the adapter in initView, so clearing or filling it here changes
    // the adapter's backing rows.
    private var data: ArrayList<BillsTaskListVo.DataBean.RecordsBean>? = null
    private var canLoad = false

    override fun createPresenter(): BillingDetailsPresenter {
        return BillingDetailsPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.trading_record_aty
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.otc_tead_transaction_record), true).showLeftBack()
        mRefresh.setOnRefreshListener(this)
        initPopWidows()
        manager = LinearLayoutManager(this)
        otc_task_list_rv.layoutManager = manager
        data = arrayListOf<BillsTaskListVo.DataBean.RecordsBean>()
        mAdapter =
            TradingRecordAdapter(this, R.layout.bills_task_list, data!!)
        mAdapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        mAdapter?.setOnLoadMoreListener(this@TradingRecordAty, otc_task_list_rv)
        otc_task_list_rv.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
        // Load-more is switched off while a refresh runs and switched back on in RefreshData, so
        // the two requests do not overlap.
        mAdapter?.setEnableLoadMore(false)
        // Refetches every time the screen comes back, using the current filters; the end time is
        // passed before the start time, as in every RefreshList call here.
        mPresenter.RefreshList(end, start, status, orientation)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mAdapter?.setEnableLoadMore(false)
        mPresenter.RefreshList(end, start, status, orientation)
    }

    override fun onLoadMoreRequested() {
        // Pull-to-refresh is blocked during a page load and re-enabled at the end of LoadMoreData.
        mRefresh.setEnabled(false)
        mPresenter.LoadMoreList(end, start, status, orientation)
    }

    override fun RefreshData(data: List<BillsTaskListVo.DataBean.RecordsBean>) {
        if (!data.isEmpty()) {
            // Compares the rows currently shown with the new first page, with move detection on,
            // before the local list is replaced.
            val result =
                DiffUtil.calculateDiff(TradingRecordDiffCallBack(this.data, data), true)
            result.dispatchUpdatesTo(mAdapter!!)
            this.data?.clear()
            this.data?.addAll(data)
        } else {
            // An empty result clears the rows and shows the empty-order view instead of an empty
            // list.
            this.data?.clear()
            mAdapter?.setNewData(this.data)
            mAdapter?.emptyView = EmptyViewUtils.getEmptyOrder(this)
        }
        mRefresh.finishRefresh()
        mAdapter?.setEnableLoadMore(true)
        limit()
    }

    // Decides whether more pages can exist: if the page size were 20 and only 12 rows came back,
    // the footer shows the end state; 20 or more rows leave load-more available.
    private fun limit() {
        if (this.data!!.size < mPresenter?.getPageSize()!!) {
            mAdapter?.loadMoreEnd()
        } else {
            mAdapter?.loadMoreComplete()
        }
    }

    override fun LoadMoreData(data: List<BillsTaskListVo.DataBean.RecordsBean>) {
        if (!data.isEmpty()) {
            mAdapter?.addData(data)
            mAdapter?.setEnableLoadMore(true)
            mAdapter?.loadMoreComplete()
        } else {
            // An empty page moves the presenter's page number back by one and its size total back
            // by 15, then marks the list as fully loaded.
            mPresenter?.setPage(mPresenter?.getPage()!! - 1)
            mPresenter?.setAllSize(mPresenter?.getAllSize()!! - 15)
            mAdapter?.loadMoreEnd()
        }
        // Pairs with the disable in onLoadMoreRequested, on both the empty and non-empty paths.
        mRefresh.setEnabled(true)
    }

    private var status = ""
    private var orientation = ""
    private var start = ""
    private var end = ""
    private lateinit var billStatePop: OTCBillStatePop
    private lateinit var billTimerPop: BillTimerPop

    private fun initPopWidows() {
        billStatePop = OTCBillStatePop(this)
        billTimerPop = BillTimerPop(this)
        billStatePop.setSelectStateTypeListener(object :
            OTCBillStatePop.SelectStateTypeListener {
            // Keeps the chosen status and orientation for later refreshes and reloads at once with
            // the existing time range.
            override fun selectModel(dataStatus: String, dataOrientation: String) {
                status = dataStatus
                orientation = dataOrientation
                LogUtils.e("OkHTTPBill", dataStatus, dataOrientation)
                mPresenter.RefreshList(
                    end,
                    start,
                    dataStatus,
                    dataOrientation
                )
            }
        })
        billTimerPop.setSelectTimeListener(object :
            BillTimerPop.SelectTimeListener {
            // Stores the chosen range and reloads, keeping the current status and orientation
            // filters.
            override fun selectModel(dataStart: String, dataEnd: String) {
                start = dataStart
                end = dataEnd
                LogUtils.e("OkHTTPBill", dataStart, dataEnd)
                mPresenter.RefreshList(dataEnd, dataStart, status, orientation)
            }
        })
        // Both popups are shown anchored to the mll view.
        otc_option_btn.setOnClickListener {
            billStatePop.showPopupWindow(mll)
        }
        otc_time_btn.setOnClickListener {
            billTimerPop.showPopupWindow(mll)
        }
    }

}

/*
 * Shows a paged list of trade records with pull-to-refresh and load-more, filtered by way, coin,
 * state and a start/end time range. Two popups set these filters: each choice is stored in the
 * activity's fields and the presenter is asked to reload from the first request path. The
 * presenter answers through RefreshData or LoadMoreData, which replace or extend the one data list
 * the adapter was built on. A pull refresh turns load-more off until its result arrives, and a
 * load-more turns pull refresh off until its result arrives.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.account.R
import im.apay.wallet.account.contract.BillOrderContact
import im.apay.wallet.account.presenter.BillOrderPresenter
import im.apay.wallet.common.adapter.BillOrderAdapter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.TradeRecordListVo
import im.apay.wallet.common.pop.BillStatePop
import im.apay.wallet.common.pop.BillTimerPop
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.common.widget.CustomLinearLayoutManager

import kotlinx.android.synthetic.main.activity_bill_order.*

@Route(path = Path.BILLORDER)
class BillOrderAty : BaseToolBarAty<BillOrderPresenter>(), BillOrderContact.View, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, OnRefreshListener {
    private var billStatePop: BillStatePop? = null
    private var billTimerPop: BillTimerPop? = null
    private var data: ArrayList<TradeRecordListVo.DataBean.RecordsBean> = ArrayList()
    private var mAdapter: BillOrderAdapter? = null

    // Filters start empty and all five are sent with every request, so picking a state keeps the
    // current time range and picking a time keeps the current state.
    private var way = ""
    private var coin = ""
    private var state = ""
    private var start = ""
    private var end = ""


    override fun createPresenter(): BillOrderPresenter {
        return BillOrderPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.activity_bill_order
    }

    override fun initView() {


        setStatusBarColorForFrag(false)

        initToolBarAsHome(getString(R.string.account_bill), true).showLeftBack()

        billStatePop = BillStatePop(this, true)
        billTimerPop = BillTimerPop(this)


        initRecycler()

        mLlState.setOnClickListener(this)
        mLlTimer.setOnClickListener(this)


        // Stores the chosen way, coin and state, then reloads with them and the time range already
        // held.
        billStatePop!!.setSelectStateTypeListener(object : BillStatePop.SelectStateTypeListener {
            override fun selectModel(way: String, coin: String, state: String) {
                this@BillOrderAty.way = way
                this@BillOrderAty.coin = coin
                this@BillOrderAty.state = state

                LogUtils.e("OkHTTPBill", way, coin, state)
                mPresenter.RefreshList(coin, way, start, end, state)
            }
        })

        // Stores the chosen range, then reloads with it and the way, coin and state already held.
        billTimerPop!!.setSelectTimeListener(object : BillTimerPop.SelectTimeListener {
            override fun selectModel(start: String, end: String) {

                this@BillOrderAty.start = start
                this@BillOrderAty.end = end

                LogUtils.e("OkHTTPBill", start, end)
                mPresenter.RefreshList(coin, way, start, end, state)

            }

        })

        mRefresh.setOnRefreshListener(this)

        // Fires onRefresh for the first load with empty filters, so it must come after the
        // listener is set.
        mRefresh.autoRefresh()

    }

    override fun initData() {
        mAdapter!!.setNewData(data)
    }

    private fun initRecycler() {
        // The list is created before the adapter so the adapter, RefreshData and limit all work on
        // this same instance.
        data = ArrayList()
        val linearLayoutManager = CustomLinearLayoutManager(this)
        mRlvList.setHasFixedSize(true)
        mRlvList.layoutManager = linearLayoutManager
        mRlvList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        mAdapter = BillOrderAdapter(data)
        mAdapter!!.setOnLoadMoreListener(this, mRlvList)
        mAdapter!!.openLoadAnimation(1)
        mRlvList.adapter = mAdapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Load-more stays off until RefreshData turns it back on.
        mAdapter!!.setEnableLoadMore(false)
        mPresenter.RefreshList(coin, way, start, end, state)
    }

    override fun onLoadMoreRequested() {
        // Pull refresh stays off until LoadMoreData turns it back on.
        mRefresh.isEnabled = false
        mPresenter.LoadMoreList(coin, way, start, end, state)
    }

    override fun RefreshData(entities: List<TradeRecordListVo.DataBean.RecordsBean>?) {
        // A non-empty result replaces the list's contents in place; an empty one clears it and
        // shows the empty-order view.
        if (entities!!.isNotEmpty()) {
            data.clear()
            data.addAll(entities)
            mAdapter!!.setNewData(data)
        } else {
            data.clear()
            mAdapter!!.setNewData(data)
            mAdapter!!.setEmptyView(EmptyViewUtils.getEmptyOrder(this))
        }
        mRefresh.finishRefresh()
        mAdapter!!.setEnableLoadMore(true)
        limit()
    }

    private fun limit() {
        // After a refresh the list holds only the first page. With pageSize 10, 7 records end
        // load-more, while 10 leave it open for another page.
        if (data.size < mPresenter.pageSize)
            mAdapter!!.loadMoreEnd()
        else
            mAdapter!!.loadMoreComplete()
    }

    override fun LoadMoreData(entities: List<TradeRecordListVo.DataBean.RecordsBean>?) {

        // A non-empty page is appended and load-more stays open, even when the page holds fewer
        // records than pageSize.
        if (entities!!.isNotEmpty()) {
            mAdapter!!.addData(entities)
            mAdapter!!.setEnableLoadMore(true)
            mAdapter!!.loadMoreComplete()
        } else {
            // An empty page decrements the presenter's page count and ends load-more, so scrolling
            // requests no further pages.
            mPresenter.page--
            mAdapter!!.loadMoreEnd()
        }
        // Pull refresh is restored in both branches.
        mRefresh.isEnabled = true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mLlState -> {
                // The state popup is shown only when it is not already showing, and the time popup
                // is anchored to the state row.
                if (!billStatePop!!.isShowing)
                    billStatePop!!.showPopupWindow(mll)
            }
            R.id.mLlTimer -> billTimerPop!!.showPopupWindow(mLlState)
        }
    }
}

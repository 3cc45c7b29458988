/*
 * Shows one account's trade records as a paged list, with the account's available balance above
 * it. initView builds the list and calls autoRefresh, which runs onRefresh, then the presenter's
 * RefreshList, which answers through RefreshData. Reaching the end of the list runs
 * onLoadMoreRequested, then LoadMoreList, which answers through LoadMoreData. Refresh and
 * load-more never run together: each request disables the other, and its result callback turns it
 * back on. mBean and title must be set from the launch intent before initView reads them.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import im.apay.wallet.asset.R
import im.apay.wallet.asset.bean.FinancialAccountVo
import im.apay.wallet.asset.contract.TreasureTransactionContract
import im.apay.wallet.asset.presenter.TreasureTransactionPresenter
import im.apay.wallet.common.adapter.BillOrderAdapter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.TradeRecordListVo
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.utils.EmptyViewUtils
import kotlinx.android.synthetic.main.aty_coin_financial_transaction_list.*

@Route(path = Path.FINANCIALLIST)
class TreasureTransactionListAty : BaseToolBarAty<TreasureTransactionPresenter>(), TreasureTransactionContract.View, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
    View.OnClickListener {
    // initView reads its balance with !!, so the screen needs this extra, and the extra needs a
    // non-null balance.
    @JvmField
    var mBean: FinancialAccountVo? = null

    @JvmField
    var title: String? = ""
    override fun createPresenter(): TreasureTransactionPresenter = TreasureTransactionPresenter(this,this)

    override fun setLayout(): Int = R.layout.aty_coin_financial_transaction_list

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(title, true).showLeftBack()

        mRefresh.setOnRefreshListener(this)

        // The adapter is built over this same list, so the list must exist first; RefreshData then
        // clears and refills it in place.
        data = ArrayList()
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setSmoothScrollbarEnabled(true)
        layoutManager.isAutoMeasureEnabled
        mRv.layoutManager = layoutManager
        mRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        mAdapter = BillOrderAdapter(data)
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)

        mAdapter.setOnLoadMoreListener(this, mRv)

        mRv.adapter = mAdapter
        mRefresh.autoRefresh()
        mFreezeRecord.setOnClickListener(this)

        // Shows the balance, formatted by scientificNotation, followed by the account's symbol.
        TvAvailableNum.text = "${DoubleArith.scientificNotation(mBean?.balance!!, 8, true)} ${mBean?.symbol}"
    }

    // Load-more stays off until RefreshData turns it back on, so a page request cannot overlap the
    // first-page reload.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mAdapter.setEnableLoadMore(false)
        mPresenter.RefreshList(mBean?.code)
    }
    override fun onLoadMoreRequested() {
        // Pull-to-refresh stays off until LoadMoreData turns it back on.
        mRefresh.isEnabled = false
        mPresenter.LoadMoreList(mBean?.code)
    }

    private lateinit var data: ArrayList<TradeRecordListVo.DataBean.RecordsBean>

    override fun RefreshData(entities: List<TradeRecordListVo.DataBean.RecordsBean>?) {
        // A null result throws here; an empty one clears the rows and shows the empty-order view.
        if (entities!!.isNotEmpty()) {
            data.clear()
            data.addAll(entities)
            mAdapter.setNewData(data)
        } else {
            data.clear()
            mAdapter.setNewData(data)
            mAdapter.emptyView = EmptyViewUtils.getEmptyOrder(this)
        }
        mRefresh.finishRefresh()
        mAdapter.setEnableLoadMore(true)
        limit()
    }

    private lateinit var mAdapter: BillOrderAdapter
    private fun limit() {
        // Example: with a page size of 10, a first page of 7 rows calls loadMoreEnd, so no further
        // page is requested, while 10 rows calls loadMoreComplete so the footer can ask for page
        // two.
        if (data.size < mPresenter?.getPageSize()!!) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    override fun LoadMoreData(entities: List<TradeRecordListVo.DataBean.RecordsBean>?) {
        // Only a non-empty page keeps load-more open; both branches re-enable pull-to-refresh
        // afterwards.
        if (entities!!.isNotEmpty()) {
            mAdapter.addData(entities)
            mAdapter.setEnableLoadMore(true)
            mAdapter.loadMoreComplete()
        } else {
            // Nothing came back: step the page counter back
            mPresenter.page = mPresenter.page - 1
            mAdapter.loadMoreEnd()
        }
        mRefresh.isEnabled = true
    }


    override fun onClick(v: View?) {
        when (v?.id) {

            // Opens the freeze-record screen for the same coin, passing its code as coinCode.
            R.id.mFreezeRecord ->
                forward("/assets/FreezeRecordAty").withString("coinCode", mBean?.code).navigation(this)
        }
    }
}

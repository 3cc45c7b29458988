/*
 * Shows one coin's balance, its CNY value and a paged, filterable list of its transaction records,
 * and opens the recharge, transfer and payment screens. initView sets up the list, menu and filter
 * popups, then autoRefresh starts onRefresh, which asks the presenter for the balance, the value
 * and the first page. The presenter answers through fetchBalance, fetchCNY, RefreshData and
 * LoadMoreData. The way, state, start and end fields hold the filters shared by every request:
 * each popup updates its own part and reloads with the rest, so the filters combine.
 * Pull-to-refresh and load-more are kept apart by disabling one while the other runs.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import im.apay.wallet.asset.R
import im.apay.wallet.asset.contract.CoinTransactionListContract
import im.apay.wallet.asset.presenter.CoinTransactionListPresenter
import im.apay.wallet.common.adapter.BillOrderAdapter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.CoinBean
import im.apay.wallet.common.bean.TradeRecordListVo.DataBean.RecordsBean
import im.apay.wallet.common.pop.BillStatePop
import im.apay.wallet.common.pop.BillTimerPop
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.common.utils.menu.AdvBillListMenu
import im.apay.wallet.gone
import kotlinx.android.synthetic.main.aty_coin_transaction_list.*

@Route(path = Path.TRANSACTIONLIST)
class CoinTransactionListAty : BaseToolBarAty<CoinTransactionListPresenter>(),
        CoinTransactionListContract.View, OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    // Set from the "title" intent extra; initView uses it as the toolbar title and compares it
    // with the record-screen strings.
    @JvmField
    var title: String? = ""

    // Set from the "coin" extra. Every request uses its code, accountId, balance or symbol, and
    // refreshCoin force-unwraps balance, so coin and its balance must be non-null whenever a
    // refresh starts.
    @JvmField
    var coin: CoinBean? = null

    // The current filters, sent with every refresh and load-more; they stay empty strings until a
    // popup sets them.
    private var way: String = ""
    private var state: String = ""
    private var start: String = ""
    private var end: String = ""

    // The list shared with mAdapter; RefreshData replaces its contents in place.
    private lateinit var data: ArrayList<RecordsBean>
    private lateinit var mAdapter: BillOrderAdapter
    private var mMenu: AdvBillListMenu? = null
    private lateinit var billStatePop: BillStatePop
    private lateinit var billTimerPop: BillTimerPop

    override fun createPresenter() = CoinTransactionListPresenter(this, this)

    override fun setLayout() = R.layout.aty_coin_transaction_list


    override fun initView() {
        popWindowInit()
        mMenu = AdvBillListMenu(this)
        LogUtils.e("OkHTTPinitView", coin.toString())
        setStatusBarColorForFrag(false)
        initToolBarAsHome(title, true).showLeftBack()
        mRefresh.setOnRefreshListener(this)
        data = ArrayList()
        val manager = androidx.recyclerview.widget.LinearLayoutManager(this)
        manager.isSmoothScrollbarEnabled = true
        manager.isAutoMeasureEnabled
        mRv.layoutManager = manager
        // Orientation 1 is the vertical divider.
        mRv.addItemDecoration(DividerItemDecoration(this, 1))
        mAdapter = BillOrderAdapter(data)
        mAdapter.openLoadAnimation(1)
        // Passing mRv lets the adapter call onLoadMoreRequested when the list is scrolled to its
        // end.
        mAdapter.setOnLoadMoreListener(this, mRv)
        mRv.adapter = mAdapter
        mRechargeCoin.setOnClickListener(this)
        mTransfer.setOnClickListener(this)
        mPayMent.setOnClickListener(this)
        mGathering.setOnClickListener(this)
        // Record-only screens hide the recharge/transfer/payment options
        if ((title == getString(R.string.asset_coin_payment_records))
                || title == getString(R.string.asset_coin_transaction_records)) {
            mOptionLayout.gone()
        }

        mMenu?.setData(getString(R.string.asset_coin_scan))
        mMenu?.setOnItemClickListener(object : AdvBillListMenu.OnItemClickListener {

            override fun clickItem(position: Int) {
                // Position 0 is the one scan entry set above, and it only shows a toast.
                when (position) {
                    0 -> {
                        ToastUtils.showShort(getString(R.string.asset_coin_transaction_scanshow))
                    }
                }
            }

        })

        // Starts the first load by way of onRefresh.
        mRefresh.autoRefresh()


    }

    override fun clickRightImg() {
        super.clickRightImg()
        mMenu?.showPopupWindow(rightImag1)
    }

    private fun popWindowInit() {
        billStatePop = BillStatePop(this, false)
        billTimerPop = BillTimerPop(this)
        billStatePop.setSelectStateTypeListener(object : BillStatePop.SelectStateTypeListener {
            override fun selectModel(way: String, stateLabel: String?, stateValue: String) {

                // Keeps the chosen way and state for later refreshes and pages, then reloads with
                // the current time range.
                this@CoinTransactionListAty.way = way
                this@CoinTransactionListAty.state = stateValue
                LogUtils.e("OkHTTPBill", way, stateValue)
                mPresenter.RefreshList(coin?.code.toString(), way, start, end, state)

            }

        })
        billTimerPop.setSelectTimeListener(object : BillTimerPop.SelectTimeListener {
            override fun selectModel(startTime: String, endTime: String) {

                // Keeps the range for later requests; the reload below passes the same values
                // together with the stored way and state.
                this@CoinTransactionListAty.start = startTime
                this@CoinTransactionListAty.end = endTime
                LogUtils.e("OkHTTPBill", startTime, endTime)
                mPresenter.RefreshList(coin?.code.toString(), way, startTime, endTime, state)


            }

        })

        mOptionBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Checked so that a second tap does not show the popup again while it is open.
                if (!billStatePop.isShowing) {
                    billStatePop.showPopupWindow(mll)
                }
            }
        })

        mTimeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                billTimerPop.showPopupWindow(mOptionBtn)
            }

        })
    }

    override fun fetchBalance(balance: Double) {
        // Written back into coin, which refreshCoin reads for the value request and which is
        // passed on to the transfer and payment screens.
        coin?.balance = balance
        TvAvailableNum.text = DoubleArith.scientificNotation(balance, 8) + " " + coin?.symbol
    }

    override fun fetchCNY(rmbSum: Double) {
        TvFreezeNum.text = DoubleArith.scientificNotation(rmbSum, 2) + " CNY"
    }

    private fun refreshCoin() {
        mPresenter.getBalance(coin?.accountId)
        mPresenter.getValueCalculation(coin?.balance!!, coin?.symbol)
        // Load-more stays off while the first page loads; RefreshData turns it back on.
        mAdapter.setEnableLoadMore(false)
        mPresenter.RefreshList(coin?.code.toString(), way, start, end, state)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshCoin()
    }


    override fun onLoadMoreRequested() {
        // Pull-to-refresh stays off during a page load; LoadMoreData turns it back on in both of
        // its branches.
        mRefresh.isEnabled = false
        mPresenter.LoadMoreList(coin?.code.toString(), way, start, end, state)
    }


    override fun RefreshData(entities: List<RecordsBean>?) {

        // A null list throws here. An empty list clears the rows and shows the empty view, and the
        // refresh is finished either way.
        if (!entities!!.isEmpty()) {
            data.clear()
            data.addAll(entities)
            mAdapter.setNewData(data)
        } else {
            data.clear()
            mAdapter.setNewData(data)
            mAdapter?.setEmptyView(EmptyViewUtils.getEmptyOrder(this))
        }
        mRefresh.finishRefresh()
        mAdapter.setEnableLoadMore(true)
        limit()
    }

    // A first page shorter than the page size means there is nothing more to load
    private fun limit() {
        // If pageSize is 20, then 7 rows end paging at once, while 20 rows let the next page be
        // requested.
        if (data.size < mPresenter.pageSize) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    override fun LoadMoreData(entities: List<RecordsBean>?) {
        if (!entities!!.isEmpty()) {
            mAdapter.addData(entities)
            mAdapter.setEnableLoadMore(true)
            mAdapter.loadMoreComplete()
        } else {
            // An empty page ends paging, and the presenter's page counter is stepped back by one,
            // for example from 3 to 2.
            mPresenter.page = mPresenter.page - 1
            mAdapter.loadMoreEnd()
        }

        // Runs after both outcomes, so pull-to-refresh never stays disabled after a page load.
        mRefresh.isEnabled = true

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mRechargeCoin -> {
                // The coin's symbol is sent as coinName and its accountId as the string coinId.
                forward("/assets/RechargeCoinAty")
                        .withString("coinName", this@CoinTransactionListAty.coin?.symbol)
                        .withString("coinId", this@CoinTransactionListAty.coin?.accountId.toString())
                        .navigation(this)
            }
            R.id.mTransfer -> {
                LogUtils.e("OkHTTP", coin.toString())
                forward("/assets/transfer")
                        .withParcelable("mCoin", coin)
                        .navigation(this)
            }
            R.id.mPayMent -> forward("/assets/payment")
                    .withParcelable("mCoin", coin)
                    .navigation(this)

            // Gathering is not available and only shows a toast.
            R.id.mGathering -> ToastUtils.showShort(getString(R.string.asset_coin_function_not_enabled))

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 100 reloads the balance, the value and the list; all
        // other results are ignored.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            100 -> {
                return refreshCoin()
            }
        }
    }

}

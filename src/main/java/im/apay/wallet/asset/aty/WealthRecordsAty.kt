/*
 * Shows the wealth records as a paged list, with pull-to-refresh and load-more at the end of the
 * list. initView calls autoRefresh, so onRefresh calls RefreshList and the presenter answers
 * through RefreshData. Scrolling to the end runs onLoadMoreRequested, then LoadMoreList, which
 * answers through LoadMoreData. While one request runs the other is disabled, and each result
 * callback re-enables it. mData is the single list the adapter shows, and both callbacks edit it.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import androidx.recyclerview.widget.DividerItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.WealthRecordsAdapter
import im.apay.wallet.asset.bean.WealthRecordsVo
import im.apay.wallet.asset.contract.WealthRecordsContract
import im.apay.wallet.asset.presenter.WealthRecordsPresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.EmptyViewUtils
import kotlinx.android.synthetic.main.activity_wealth_records_aty.*

@Route(path = Path.WEALTHRECORDS)
class WealthRecordsAty : BaseToolBarAty<WealthRecordsPresenter>(), WealthRecordsContract.View, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private var mAdapter: WealthRecordsAdapter? = null

    override fun createPresenter(): WealthRecordsPresenter = WealthRecordsPresenter(this, this)

    override fun setLayout(): Int = R.layout.activity_wealth_records_aty

    override fun initView() {
        setStatusBarColorForFrag(true)
        initToolBarAsHome(getString(R.string.asset_wealth), true)
                .setBackgroundColor(R.color.white)
                .setTitle(getString(R.string.asset_wealth_title), R.color.black_333333)
                .showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_333333)

        mData = ArrayList()


        mRefresh.setOnRefreshListener(this)
        mRefresh.autoRefresh()

        // The list reuses the presenter's layout manager instead of building its own.
        rv_wealth!!.layoutManager = mPresenter?.linearLayoutManager
        rv_wealth!!.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rv_wealth.setHasFixedSize(true)
        rv_wealth.isNestedScrollingEnabled = false
        // mData must already exist, since the adapter shows that same list.
        mAdapter = WealthRecordsAdapter(this, R.layout.apt_hot_treasure, mData!!)
        mAdapter!!.setOnLoadMoreListener(this, rv_wealth)
        mAdapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        rv_wealth.adapter = mAdapter
    }

    var mData: ArrayList<WealthRecordsVo.DataBean.RecordsBean>? = null

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Load-more stays disabled until RefreshData re-enables it.
        mAdapter?.setEnableLoadMore(false)
        mPresenter.RefreshList()
    }

    override fun onLoadMoreRequested() {
        mRefresh.isEnabled = false
        mPresenter?.LoadMoreList()
    }

    override fun RefreshData(dataBean: ArrayList<WealthRecordsVo.DataBean.RecordsBean>?) {
        // A null result throws; an empty one clears the rows and shows the empty-order view.
        if (dataBean!!.isNotEmpty()) {
            mData?.clear()
            mData?.addAll(dataBean)
            mAdapter?.setNewData(mData)
        } else {
            mData?.clear()
            mAdapter?.setNewData(mData)
            mAdapter?.emptyView = EmptyViewUtils.getEmptyOrder(this)
        }
        mRefresh.finishRefresh()
        mAdapter?.setEnableLoadMore(true)
        limit()
    }

    private fun limit() {
        // Example: if pageSize is 20 and the refresh returned 12 records, loadMoreEnd stops
        // further requests, while 20 records leave load-more open for the next page.
        if (mData!!.size < mPresenter!!.pageSize) {
            mAdapter?.loadMoreEnd()
        } else {
            mAdapter?.loadMoreComplete()
        }
    }

    override fun LoadMoreData(dataBean: ArrayList<WealthRecordsVo.DataBean.RecordsBean>?) {
        // Load-more ends on the first empty page; pull-to-refresh is re-enabled in both branches.
        if (dataBean!!.isNotEmpty()) {
            mAdapter?.addData(dataBean)
            mAdapter?.setEnableLoadMore(true)
            mAdapter?.loadMoreComplete()
        } else {
            // Nothing came back: step the page counter back
            mPresenter?.page = mPresenter?.page!! - 1
            mAdapter?.loadMoreEnd()
        }
        mRefresh.isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter's stop is called after super.onDestroy, once the screen is being torn down.
        mAdapter?.stop()
    }
}

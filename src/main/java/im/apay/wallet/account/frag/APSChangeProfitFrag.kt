/*
 * Shows a paged, pull-to-refresh list of bonus records in a RecyclerView. The presenter fetches
 * pages and calls RefreshData with the first page and LoadMoreData with later pages. initView must
 * run first, because it creates mData and the adapter, reads mReleasesId and asks for the first
 * page. mData backs the adapter after each refresh, and limit compares its size with the
 * presenter's pageSize to decide whether load-more stays open. Refresh and load-more each disable
 * the other until their own data arrives.
 */
package im.apay.wallet.account.frag

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.account.R
import im.apay.wallet.account.adapter.APSChangeProfitAdapter
import im.apay.wallet.account.aty.APSChangeDetailsAty
import im.apay.wallet.account.bean.RecordBonusStatusVo
import im.apay.wallet.account.contract.APSChangeProfitContact
import im.apay.wallet.account.presenter.APSChangeProfitPresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.utils.EmptyViewUtils

import kotlinx.android.synthetic.main.frag_aps_change_record.*

class APSChangeProfitFrag() : BaseSupportFrag<APSChangeProfitPresenter>(), OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener, APSChangeProfitContact.View {
    override fun createPresenter(): APSChangeProfitPresenter =
            APSChangeProfitPresenter(this, activity)

    private var mAdapter: APSChangeProfitAdapter? = null
    private lateinit var mData: ArrayList<RecordBonusStatusVo.DataBean.ListBean.ListData>
    // This is sent to the presenter in its string form, "2". initView never replaces it with the
    // "type" argument, so it stays 2.
    private var type: Int? = 2
    private lateinit var mReleasesId:String
    companion object{
        /**
         * Packs the three values into the arguments Bundle. Of these keys, initView here reads
         * only "mReleasesId".
         */
        fun newInstance(type: Int,mReleasesId:String,mActivityId:String):APSChangeProfitFrag{
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("mReleasesId", mReleasesId)
            bundle.putString("mActivityId", mActivityId)
            return APSChangeProfitFrag().apply {
                arguments = bundle
            }
        }
    }
    override fun setLayout(): Int {
        return R.layout.frag_aps_change_record
    }

    override fun initView() {

        mData = ArrayList()
        mRefresh.setOnRefreshListener(this)
        mRv.layoutManager = LinearLayoutManager(activity)
        mAdapter = APSChangeProfitAdapter(activity, R.layout.apt_aps_change_record, mData)
        mAdapter?.setOnLoadMoreListener(this, mRv)
        mAdapter?.setEmptyView(EmptyViewUtils.getEmptyCommission(activity))
        mRv.adapter = mAdapter

        // If there is no arguments Bundle or no "mReleasesId" entry, toString on null yields the
        // text "null", and that text is what the presenter receives.
        mReleasesId=arguments?.getString("mReleasesId").toString()
        mPresenter?.RefreshList(type.toString(),mReleasesId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        LogUtils.e("APSChangeData", type)
        // Load-more is switched off so it cannot run during the refresh, and RefreshData switches
        // it back on.
        mAdapter?.setEnableLoadMore(false)
        mPresenter?.RefreshList(type.toString(),mReleasesId)
    }

    override fun onLoadMoreRequested() {
        // Pull-to-refresh stays disabled until LoadMoreData turns it back on.
        mRefresh.isEnabled = false
        mPresenter?.LoadMoreList(type.toString(),mReleasesId)
    }

    // The fragment must be hosted in APSChangeDetailsAty and data must be non-null, or the cast or
    // !! throws. The whole DataBean goes to that activity before the list is replaced. Both
    // branches clear mData, so the adapter's empty view shows when no records came back.
    override fun RefreshData(data: RecordBonusStatusVo.DataBean?) {
        LogUtils.e("APSChangeData", type)
        (activity as APSChangeDetailsAty).setData(data!!)
        // A response without a record list is treated as empty.
        val records=data.list?.records.orEmpty()
        if (records.size>0) {
            mData.clear()
            mData.addAll(records)
            mAdapter?.setNewData(mData)
        } else {
            mData.clear()
            mAdapter?.setNewData(mData)
        }
        mRefresh.finishRefresh()
        mAdapter?.setEnableLoadMore(true)
        limit()
    }

    // A page shorter than the page size means there is nothing more to load.
    private fun limit() {
        // Right after a refresh, mData holds only the first page. For example, with a pageSize of
        // 10, 7 records end paging, while 10 records keep load-more open.
        if (this.mData.size < mPresenter!!.pageSize) {
            mAdapter?.loadMoreEnd()
        } else {
            mAdapter?.loadMoreComplete()
        }
    }

    // Appends a later page. An empty or missing record list steps the presenter's page counter
    // back by one and marks the end of the list. In both cases pull-to-refresh is turned back on.
    override fun LoadMoreData(data: RecordBonusStatusVo.DataBean?) {
        val records=data?.list?.records
        if (!records.isNullOrEmpty()) {
            mAdapter?.addData(records)
            mAdapter?.setEnableLoadMore(true)
            mAdapter?.loadMoreComplete()
        } else {
            mPresenter!!.page -= 1
            mAdapter?.loadMoreEnd()
        }
        mRefresh.isEnabled = true
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {

    }
}

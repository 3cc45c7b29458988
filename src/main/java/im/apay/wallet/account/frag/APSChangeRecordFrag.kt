/*
 * Shows a paged, pull-to-refresh list of bonus records, driven by a presenter that calls
 * RefreshData with the first page and LoadMoreData with later pages. initView creates mData and
 * the adapter, reads type, mReleasesId and mActivityId from the arguments, and requests the first
 * page. Every later request sends those same three values again. mData backs the adapter after
 * each refresh, and limit compares its size with the presenter's pageSize to decide whether
 * load-more stays open. Refresh and load-more each disable the other until their own data arrives.
 */
package im.apay.wallet.account.frag

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.account.R
import im.apay.wallet.account.adapter.APSChangeRecordAdapter
import im.apay.wallet.account.aty.APSChangeDetailsAty
import im.apay.wallet.account.bean.RecordBonusStatusVo
import im.apay.wallet.account.contract.APSChangeRecordContact
import im.apay.wallet.account.presenter.APSChangeRecordPresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.utils.EmptyViewUtils

import kotlinx.android.synthetic.main.frag_aps_change_record.*

class APSChangeRecordFrag() : BaseSupportFrag<APSChangeRecordPresenter>(), OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener, APSChangeRecordContact.View {
    override fun createPresenter(): APSChangeRecordPresenter =
            APSChangeRecordPresenter(this, activity)

    private var mAdapter: APSChangeRecordAdapter? = null
    private lateinit var mData: ArrayList<RecordBonusStatusVo.DataBean.ListBean.ListData>
    // This value stays only when there is no arguments Bundle, since initView otherwise overwrites
    // it from the arguments.
    private var type: Int? = 1
    private lateinit var mActivityId:String
    private lateinit var mReleasesId:String
    companion object{
        /**
         * Stores the values under the keys that initView reads back: "type", "mReleasesId" and
         * "mActivityId".
         */
        fun newInstance(type: Int,mReleasesId:String,mActivityId:String):APSChangeRecordFrag{
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("mReleasesId", mReleasesId)
            bundle.putString("mActivityId", mActivityId)
            return APSChangeRecordFrag().apply {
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
        mAdapter = APSChangeRecordAdapter(activity, R.layout.apt_aps_change_record, mData)
        mAdapter?.setOnLoadMoreListener(this, mRv)
        mAdapter?.setEmptyView(EmptyViewUtils.getEmptyCommission(activity))
        mRv.adapter = mAdapter
        // getInt returns 1 if the key is absent, and the elvis keeps the field's 1 if arguments is
        // null. For example, newInstance(3, ...) gives type 3, which is sent as "3".
        type = arguments?.getInt("type", 1) ?: type
        LogUtils.e("APSChange", type)
        // Unlike mActivityId, a missing entry here becomes the text "null" through toString on
        // null.
        mReleasesId=arguments?.getString("mReleasesId").toString()
        // The activity id comes from the mActivityId argument that newInstance
        // stores.
        mActivityId=arguments?.getString("mActivityId") ?: "22"
        mPresenter?.RefreshList(type.toString(),mReleasesId,mActivityId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // This keeps a load-more request from running alongside the refresh, and RefreshData turns
        // it back on.
        mAdapter?.setEnableLoadMore(false)
        mPresenter?.RefreshList(type.toString(),mReleasesId,mActivityId)

    }

    override fun onLoadMoreRequested() {
        // Pull-to-refresh stays disabled until LoadMoreData finishes, so a pull cannot reset the
        // list while a page is being appended.
        mRefresh.isEnabled = false
        mPresenter?.LoadMoreList(type.toString(),mReleasesId,mActivityId)
    }

    // The host must be APSChangeDetailsAty and data must be non-null, otherwise the cast or !!
    // throws. records is never null here, so the check only tests for emptiness. Both branches
    // clear mData, which leaves the adapter's empty view showing when nothing came back.
    override fun RefreshData(data: RecordBonusStatusVo.DataBean?) {
        (activity as APSChangeDetailsAty).setData(data!!)
        // A null record list is treated as empty.
        val records=data.list?.records.orEmpty()
        if (records.isNullOrEmpty().not()) {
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
        // With a pageSize of 20, for example, a first page of 20 records keeps load-more open,
        // while 19 records end it.
        if (this.mData.size < mPresenter!!.pageSize) {
            mAdapter?.loadMoreEnd()
        } else {
            mAdapter?.loadMoreComplete()
        }
    }

    // Appends records from a later page. If none came back, the presenter's page counter is
    // stepped back by one and the adapter shows the end of the list. Pull-to-refresh is re-enabled
    // in both cases.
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
}

/*
 * Shows notices in a list inside a pull-to-refresh layout, driven by a presenter built in
 * createPresenter. initView wires the refresh listener, the layout manager and the adapter, then
 * asks the presenter for the first load. The presenter answers through RefreshList and
 * LoadMoreList. The fragment keeps its own data list, which is separate from the list given to the
 * adapter.
 */
package im.apay.wallet.home.frag

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.R
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.home.adapter.NoticeAdapter
import im.apay.wallet.home.bean.NoticeSection
import im.apay.wallet.home.contract.NoticeContract
import im.apay.wallet.home.presenter.NoticePresenter

import kotlinx.android.synthetic.main.frag_notice.*

class NoticeFrag : BaseSupportFrag<NoticePresenter>(), NoticeContract.View, OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    override fun createPresenter(): NoticePresenter {
        // The presenter gets the host activity and this fragment, and calls the fragment back as
        // NoticeContract.View.
        return NoticePresenter(activity, this)
    }

    override fun initView() {
        mRefresh.setOnRefreshListener(this)
        // data must be set here, before any presenter callback, because it is lateinit and
        // RefreshList clears it.
        data = arrayListOf()
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.isAutoMeasureEnabled
        layoutManager.isSmoothScrollbarEnabled = true
        mRv.layoutManager = layoutManager
        mAdapter = NoticeAdapter(activity, R.layout.apt_notice_content, arrayListOf())
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // Passing mRv lets the adapter watch that list's scrolling and fire onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRv)
        mAdapter.emptyView = EmptyViewUtils.getEmptyRecord(activity)
        mRv.adapter = mAdapter
        // With a null presenter, the first load is skipped.
        mPresenter?.RefreshData()
    }

    override fun setLayout(): Int {
        return R.layout.frag_notice
    }

    override fun RefreshList(coinIdArr: List<NoticeSection>?) {
        data.clear()
        // A null coinIdArr throws from the !! after data has already been cleared.
        data.addAll(coinIdArr!!)
    }

    override fun LoadMoreList(coinIdArr: List<NoticeSection>?) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun onLoadMoreRequested() {
    }

    private lateinit var mAdapter: NoticeAdapter

    private lateinit var data: ArrayList<NoticeSection>
}

/*
 * Shows a paged list of announcements with pull-to-refresh and load-more, and leaves the fetching
 * to SingleNoticePresenter. The presenter reports back through RefreshData or LoadMoreData. A
 * refresh turns load-more off until its result arrives, and a load-more turns pull-to-refresh off
 * until its page arrives, so only one fetch runs at a time. The adapter is built on the activity's
 * own data list, and the presenter's page counter is shared state that this view adjusts.
 */
package im.apay.wallet.home.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.R
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.home.adapter.NoticeAdapter
import im.apay.wallet.home.bean.AnnounceVo
import im.apay.wallet.home.contract.SingleNoticeContract
import im.apay.wallet.home.presenter.SingleNoticePresenter

import kotlinx.android.synthetic.main.aty_single_notice.*

@Route(path = Path.SINGLENOTICE)
class SingleNoticeAty : BaseToolBarAty<SingleNoticePresenter>()
    , OnRefreshListener
    , BaseQuickAdapter.RequestLoadMoreListener
    , SingleNoticeContract.View {

    // Handed to the adapter at construction, so RefreshData refills this same list rather than
    // replacing it.
    private lateinit var data: ArrayList<AnnounceVo>
    private lateinit var mAdapter: NoticeAdapter

    override fun createPresenter(): SingleNoticePresenter = SingleNoticePresenter(this, this)

    override fun setLayout(): Int = R.layout.aty_single_notice

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.app_internal_notification), true).showLeftBack()
        mRefresh.setOnRefreshListener(this)
        data = arrayListOf()
        val manager = LinearLayoutManager(this)
        manager.isSmoothScrollbarEnabled = true
        manager.isAutoMeasureEnabled
        mRv.layoutManager = manager
        mAdapter = NoticeAdapter(this, R.layout.apt_notice_content, data)
        //开启加载动画
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        mAdapter.setOnLoadMoreListener(this, mRv) //设置加载更多监听
        mRv.adapter = mAdapter
        // The first load takes the same path as pull-to-refresh, so it ends in RefreshData.
        mPresenter?.RefreshData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // RefreshData turns load-more back on once the refreshed page arrives.
        mAdapter.setEnableLoadMore(false)
        mPresenter.RefreshData()
    }

    override fun onLoadMoreRequested() {
        mRefresh.isEnabled = false//加载更多时关闭下拉刷新
        mPresenter.LoadMoreData()
    }

    override fun RefreshData(entities: ArrayList<AnnounceVo>?) {
        // Throws if the presenter passes null instead of an empty list.
        if (entities!!.isNotEmpty()) {
            data.clear()
            data.addAll(entities)
            mAdapter.setNewData(data)
        } else {
            data.clear()
            mAdapter.setNewData(data)
            mAdapter.setEmptyView(EmptyViewUtils.getEmptyOrder(this))
        }
        mRefresh.finishRefresh()
        mAdapter.setEnableLoadMore(true)
        // Must run after the list is refilled, because limit reads its new size.
        limit()
    }

    private fun limit() {
        // With a pageSize of 10, a refresh returning 7 items ends paging, while 10 items leaves
        // load-more open.
        if (data.size < mPresenter.pageSize)
            mAdapter.loadMoreEnd()//数据全部加载完毕
        else
            mAdapter.loadMoreComplete()//成功获取更多数据

    }


    override fun LoadMoreData(entities: ArrayList<AnnounceVo>?) {
        if (entities!!.isNotEmpty()) {
            mAdapter.addData(entities)
            mAdapter.setEnableLoadMore(true)
            mAdapter.loadMoreComplete()
        } else {
            mPresenter.page--//页数自减，把传入的页数保持在正确的页数
            mAdapter.loadMoreEnd()
        }

        // Runs in both branches, undoing the lock set in onLoadMoreRequested.
        mRefresh.isEnabled = true
    }

}

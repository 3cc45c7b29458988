package im.apay.wallet.information.frag

import android.os.Bundle

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.common.base.BaseFrag
import im.apay.wallet.common.bean.InformationItemVo
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.information.R
import im.apay.wallet.information.adapter.InformationContainerAdapter
import im.apay.wallet.information.bean.AddActionVo
import im.apay.wallet.information.contract.InformationContainerContract
import im.apay.wallet.information.presenter.InformationContainerPresenter

import kotlinx.android.synthetic.main.frag_information_container.*

/**
 * One news tab: the articles of one type, pulled to refresh and paged on scrolling, with votes on
 * flash news.
 */
class InformationContainerFrag : BaseFrag<InformationContainerPresenter>(), InformationContainerContract.View,
    OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    // The adapter shares this list, so clearing and refilling it changes what is shown.
    private val data = ArrayList<InformationItemVo>()
    private var mAdapter: InformationContainerAdapter? = null

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_TYPE_CODE = "typeCode"
        private const val ARG_METHOD = "method"

        /**
         * title: the tab title; typeCode: the article type asked for; method: 1 for flash news.
         */
        fun newInstance(title: String, typeCode: String, method: Int): InformationContainerFrag {
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_TYPE_CODE, typeCode)
            args.putInt(ARG_METHOD, method)
            val fragment = InformationContainerFrag()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): InformationContainerPresenter =
        InformationContainerPresenter(this, requireActivity(), this)

    override fun setLayout(): Int = R.layout.frag_information_container

    override fun initView() {
        // Set before autoRefresh below asks for the first page. A missing typeCode becomes an
        // empty type.
        mPresenter?.setInformationType(arguments?.getString(ARG_TYPE_CODE) ?: "")

        mRlvList.layoutManager = LinearLayoutManager(activity)
        mRlvList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        mAdapter = InformationContainerAdapter(activity, data, mPresenter)
        mAdapter?.setOnLoadMoreListener(this, mRlvList)
        mRlvList.adapter = mAdapter

        mRefreshList.setOnRefreshListener(this)
        // autoRefresh calls onRefresh, which asks for the first page.
        mRefreshList.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // No load-more while a refresh runs; RefreshData switches it back on.
        mAdapter?.setEnableLoadMore(false)
        mPresenter?.RefreshList()
    }

    override fun onLoadMoreRequested() {
        // No pull-to-refresh while a further page loads; LoadMoreData switches it back on.
        mRefreshList.isEnabled = false
        mPresenter?.LoadMoreList()
    }

    override fun RefreshData(list: List<InformationItemVo>?) {
        data.clear()
        if (list != null) {
            data.addAll(list)
        }
        mAdapter?.setNewData(data)
        if (data.isEmpty()) {
            mAdapter?.emptyView = EmptyViewUtils.getEmptyOrder(activity)
        }
        mRefreshList.finishRefresh()
        // Load-more has been off since onRefresh and is turned back on only once the first page is
        // in.
        mAdapter?.setEnableLoadMore(true)
        // A first page shorter than a page is the last one.
        if (data.size < mPresenter!!.pageSize) {
            mAdapter?.loadMoreEnd()
        } else {
            // A page of exactly pageSize rows keeps paging open. With a page size of 20 and 20
            // rows a next page is asked for, and if it comes back empty LoadMoreData ends paging.
            mAdapter?.loadMoreComplete()
        }
    }

    override fun LoadMoreData(list: List<InformationItemVo>?) {
        if (list != null && list.isNotEmpty()) {
            // Appends to the adapter's list, which is data itself after setNewData, so
            // actionResult also finds rows from later pages.
            mAdapter?.addData(list)
            if (list.size < mPresenter!!.pageSize) {
                mAdapter?.loadMoreEnd()
            } else {
                mAdapter?.loadMoreComplete()
            }
        } else {
            // An empty page is not counted, so the page number again names the last page with data.
            mPresenter!!.page = mPresenter!!.page - 1
            mAdapter?.loadMoreEnd()
        }
        // Done on both branches, undoing onLoadMoreRequested.
        mRefreshList.isEnabled = true
    }

    /**
     * A vote was stored: the row it was made from takes the new counts and the reader's vote.
     */
    override fun actionResult(bean: AddActionVo.DataBean?) {
        if (bean == null) {
            return
        }
        // pos is an adapter position, which counts the header rows too.
        val index = bean.pos - (mAdapter?.headerLayoutCount ?: 0)
        // With one header, pos 3 is data[2]. A row moved by a refresh since the vote was sent
        // fails the articleId check and is left alone.
        if (index < 0 || index >= data.size || data[index].articleId != bean.articleId) {
            return
        }
        val item = data[index]
        item.positives = bean.positives
        item.negatives = bean.negatives
        item.isPositives = bean.isPositives
        item.isNegatives = bean.isNegatives
        // Takes the adapter position, not index, because notifyItemChanged counts header rows.
        mAdapter?.notifyItemChanged(bean.pos)
    }
}

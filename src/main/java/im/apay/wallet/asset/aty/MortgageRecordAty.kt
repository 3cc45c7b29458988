/*
 * Shows a paged list of MortgageVo records for the product whose id arrives in fiHoldProductId,
 * with pull-to-refresh and load-more. initView binds the adapter to mData and calls autoRefresh,
 * which runs onRefresh. The presenter then answers with RefreshData or LoadMoreData. Refresh and
 * load-more are kept apart: each disables the other while its request runs, and its callback turns
 * the other back on. limit compares the size of mData with the presenter's page size to decide
 * whether more pages can be asked for.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.MortgageRecordAdapter
import im.apay.wallet.asset.bean.MortgageVo
import im.apay.wallet.asset.contract.MortgageRecordContract
import im.apay.wallet.asset.presenter.MortgageRecordPresenter
import im.apay.wallet.common.base.BaseToolBarSupportAty
import im.apay.wallet.common.utils.EmptyViewUtils

import kotlinx.android.synthetic.main.aty_mortgage_record.*

@Route(path = Path.MORTGAGERECORD)
class MortgageRecordAty : BaseToolBarSupportAty<MortgageRecordPresenter>(), MortgageRecordContract.View, OnRefreshListener,
		BaseQuickAdapter.RequestLoadMoreListener {

	// Set from the "fiHoldProductId" long extra by the injector, and stays 0 when the intent lacks
	// it.
	@Autowired
	@JvmField
	var fiHoldProductId: Long= 0

	var mAdapter: MortgageRecordAdapter? = null
	// Backing list for the adapter; a refresh clears it and refills it with the new page.
	var mData: ArrayList<MortgageVo>? = null

	override fun createPresenter(): MortgageRecordPresenter {
		return MortgageRecordPresenter(this, this)
	}

	override fun setLayout(): Int {
		return R.layout.aty_mortgage_record
	}

	override fun initView() {
		setStatusBarColorForFrag(true)

		initToolBarAsHome(getString(R.string.asset_recorf), true)
				.setBackgroundColor(R.color.white)
				.setTitle(getString(R.string.asset_record_title),R.color.black_0F192E)
				.showLeftBack(R.mipmap.ic_action_icon_back,R.color.black_0F192E)

		mData = ArrayList()
		mAdapter = MortgageRecordAdapter(this, R.layout.apt_morgage_record, mData)
		// Passing mRv lets the adapter call onLoadMoreRequested when the list is scrolled to its
		// end.
		mAdapter?.setOnLoadMoreListener(this, mRv)
		mAdapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
		mRv.setHasFixedSize(true)
		mRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
		mRv.layoutManager = LinearLayoutManager(this)
		mRv.adapter = mAdapter
		mRefreshList.setOnRefreshListener(this)
		// Triggers onRefresh, so the first page loads as soon as the screen opens.
		mRefreshList.autoRefresh()
	}

	override fun onRefresh(refreshLayout: RefreshLayout) {
		// Load-more stays off while a refresh is running; RefreshData turns it back on.
		mAdapter?.setEnableLoadMore(false)
		mPresenter?.RefreshList(fiHoldProductId)
	}

	override fun onLoadMoreRequested() {
		// Pull-to-refresh is blocked during a load-more; LoadMoreData re-enables it in both of its
		// branches.
		mRefreshList.isEnabled = false
		mPresenter?.LoadMoreList(fiHoldProductId)
	}

	override fun RefreshData(entities: ArrayList<MortgageVo>?) {

		// A null list throws here; an empty one clears the rows and shows the empty-record view
		// instead.
		if(entities!!.isNotEmpty()){
			mData?.clear()
			mData?.addAll(entities)
			mAdapter?.setNewData(mData)
		}else{
			mData?.clear()
			mAdapter?.setNewData(mData)
			mAdapter?.setEmptyView(EmptyViewUtils.getEmptyRecord(this))
		}
		mRefreshList.finishRefresh()
		mAdapter?.setEnableLoadMore(true)

		// With a page size of 10, a refresh returning 7 rows ends load-more, while 10 rows leaves
		// it open for another page.
		limit()

	}

	// Ends load-more when the current list is shorter than one page
	private fun limit() {
		// mData is set in initView, so this throws if limit runs before initView.
		val intValue = mData?.size!!

		if (intValue < mPresenter?.getPageSize()!!) {
			mAdapter?.loadMoreEnd()
		} else {
			mAdapter?.loadMoreComplete()
		}
	}

	override fun LoadMoreData(entities: ArrayList<MortgageVo>?) {
		if(entities!!.isNotEmpty()){
			mAdapter?.addData(entities)
			mAdapter?.setEnableLoadMore(true)
			mAdapter?.loadMoreComplete()
		}else{
			// An empty page steps the presenter's page number back by one before marking the end
			// of the list.
			mPresenter!!.setPage(mPresenter!!.getPage() - 1)
			mAdapter?.loadMoreEnd()
		}
		mRefreshList.isEnabled = true
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode != Activity.RESULT_OK) {
		} else {
			// A RESULT_OK from request code 100 reloads the list through autoRefresh and
			// onRefresh.
			if (requestCode == 100) {
				mRefreshList.autoRefresh()
			}
		}
	}

}

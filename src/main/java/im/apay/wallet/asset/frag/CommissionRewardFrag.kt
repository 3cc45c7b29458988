/*
 * Shows invitation records from ExchangeAPTPresenter in a RecyclerView. initView builds the list,
 * the adapter and its empty-state view. A host then calls setCode, which asks the presenter for
 * that code's records, and fetchAPTinvitationList, the ExchangeAPTContract.View callback, replaces
 * what the list shows. initView must run before that callback, because the adapter is lateinit.
 */
package im.apay.wallet.asset.frag

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.ExchangeAptRecordAdapter
import im.apay.wallet.asset.bean.APTTinvitationVo
import im.apay.wallet.asset.contract.ExchangeAPTContract
import im.apay.wallet.asset.presenter.ExchangeAPTPresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.utils.EmptyViewUtils

import java.util.ArrayList

class CommissionRewardFrag : BaseSupportFrag<ExchangeAPTPresenter>(),ExchangeAPTContract.View {

    override fun createPresenter(): ExchangeAPTPresenter {
        return  ExchangeAPTPresenter(this,activity)
    }

    override fun setLayout(): Int {
        return R.layout.frag_commission_reward
    }

    override fun initView() {
        mData = ArrayList()
        val manager = LinearLayoutManager(activity)
        manager.isSmoothScrollbarEnabled = true
        //设置对rv尺寸无影响（如果确定LinearLayoutManager尺寸与adapter无关，能够提高rv性能）
        manager.isAutoMeasureEnabled
        view!!.findViewById<RecyclerView>(R.id.mRv).setHasFixedSize(true)
        // Nested scrolling is turned off, so the list does not take part in a parent's nested
        // scroll.
        view!!.findViewById<RecyclerView>(R.id.mRv).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.mRv).layoutManager = manager
        mAdapter = ExchangeAptRecordAdapter(mData)
        mAdapter.emptyView= EmptyViewUtils.getEmptyCommission(activity)
        view!!.findViewById<RecyclerView>(R.id.mRv).adapter = mAdapter
    }

    /**
     * The adapter is given this same list instance, so the adapter shows whatever this list holds.
     */
    private var mData: ArrayList<APTTinvitationVo.ListBean>? = null
    private lateinit var mAdapter: ExchangeAptRecordAdapter



    fun setCode(code: String?) {
        // Nothing is requested if there is no presenter.
        mPresenter?.getAPTinvitationList(code)
    }

    override fun fetchAPTinvitationList(data: List<APTTinvitationVo.ListBean>?) {
        // Clearing first makes each response replace the list rather than add to it: three shown
        // records followed by a response of two leaves two.
        mData?.clear()
        mData?.addAll(data!!)
        mAdapter?.setNewData(mData)
    }
}

/*
 * Lists the node entries that ExchangeAPTPresenter fetches. initView creates an empty list and an
 * adapter that shows a commission empty view, and getData asks the presenter to load. The
 * presenter answers through fetchAptMerchantNode, which swaps the list contents into the adapter.
 */
package im.apay.wallet.asset.frag

import androidx.recyclerview.widget.LinearLayoutManager

import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.ExchangeMerchantsNodeApt
import im.apay.wallet.asset.bean.AptMerchantNodeVo
import im.apay.wallet.asset.contract.ExchangeAPTContract
import im.apay.wallet.asset.presenter.ExchangeAPTPresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.utils.EmptyViewUtils

import kotlinx.android.synthetic.main.frag_commission_reward.*

/**
 * 节点
 */
class MerchantsNodeFrag : BaseSupportFrag<ExchangeAPTPresenter>(), ExchangeAPTContract.View {

    // This starts as null but is assigned in initView, before the adapter is created on it.
    private var mData: ArrayList<AptMerchantNodeVo.ListBean>? = null

    private lateinit var mAdapter: ExchangeMerchantsNodeApt // 节点

    override fun createPresenter(): ExchangeAPTPresenter {
        return ExchangeAPTPresenter(this, activity)
    }

    override fun setLayout(): Int {
        return R.layout.frag_commission_reward
    }

    override fun initView() {
        mData = ArrayList()

        val layoutManage = LinearLayoutManager(activity)
        layoutManage.isSmoothScrollbarEnabled = true
        layoutManage.isAutoMeasureEnabled
        mRv.setHasFixedSize(true)
        mRv.isNestedScrollingEnabled = false
        mRv.layoutManager = layoutManage

        mAdapter = ExchangeMerchantsNodeApt(mData)
        mAdapter.emptyView = EmptyViewUtils.getEmptyCommission(activity)
        mRv.adapter = mAdapter


    }

    // If no presenter exists, nothing is requested and the list stays as it is.
    fun getData() {
        mPresenter?.getAptMerchantNode()
    }

    // Clearing before addAll makes each callback replace the rows, so repeated loads don't
    // duplicate them; an empty result leaves the empty view showing.
    override fun fetchAptMerchantNode(data: List<AptMerchantNodeVo.ListBean>) {
        mData?.clear()
        mData?.addAll(data)
        mAdapter.setNewData(mData)
    }
}

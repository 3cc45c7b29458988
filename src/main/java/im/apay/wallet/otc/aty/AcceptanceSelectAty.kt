package im.apay.wallet.otc.aty

import android.os.Parcelable

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.OtcMakeRespVo
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.common.utils.Path
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.AcceptanceSelectAdapter
import im.apay.wallet.otc.contract.MerchantSelectContract
import im.apay.wallet.otc.presenter.AcceptanceSelectPresenter

import kotlinx.android.synthetic.main.aty_acceptance_select.*

/**
 * 选择承兑商: lists the merchants (adverts) that can serve the quick OTC order passed in as
 * "mBean" (same coin, direction, payment method and input). The adapter hands the tapped one
 * back to the caller as "merchant" with RESULT_OK.
 */
@Route(path = Path.ACCEPTANCESELECT)
class AcceptanceSelectAty : BaseToolBarAty<AcceptanceSelectPresenter>(), MerchantSelectContract.view,
    OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private var mBean: OtcMakeRespVo? = null
    private var mAdapter: AcceptanceSelectAdapter? = null
    private val mData = ArrayList<OtcMakeRespVo>()

    override fun setLayout(): Int = R.layout.aty_acceptance_select

    override fun createPresenter(): AcceptanceSelectPresenter = AcceptanceSelectPresenter(this, this)

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.otc_acceptance_select_title), true).showLeftBack()
        // Only the quick OTC order is served; any other bean under "mBean" is left out.
        mBean = intent.getParcelableExtra<Parcelable>("mBean") as? OtcMakeRespVo
        mRefresh.setOnRefreshListener(this)
        mAcceptanceRv.layoutManager = LinearLayoutManager(this)
        mAdapter = AcceptanceSelectAdapter(this, R.layout.apt_acceptance_select, mData, mPresenter)
        mAdapter?.setOnLoadMoreListener(this, mAcceptanceRv)
        mAcceptanceRv.adapter = mAdapter
        // Load-more waits for the first page, so a scroll can't ask for page 2 first.
        mAdapter?.setEnableLoadMore(false)
        mPresenter.RefreshList(otcCoinCode(), methodCode(), input(), coinCode(), tradeType(), input(), tradingDirection())
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mAdapter?.setEnableLoadMore(false)
        mPresenter.RefreshList(otcCoinCode(), methodCode(), input(), coinCode(), tradeType(), input(), tradingDirection())
    }

    override fun onLoadMoreRequested() {
        mPresenter.LoadMoreList(otcCoinCode(), methodCode(), input(), coinCode(), tradeType(), input(), tradingDirection())
    }

    override fun RefreshData(dataBean: ArrayList<OtcMakeRespVo>) {
        mData.clear()
        mData.addAll(dataBean)
        mAdapter?.setNewData(mData)
        if (mData.isEmpty()) {
            mAdapter?.emptyView = EmptyViewUtils.getEmptyOrder(this)
        }
        mRefresh.finishRefresh()
        mAdapter?.setEnableLoadMore(true)
        // A first page shorter than the page size means there is nothing more to load.
        if (dataBean.size < mPresenter.pageSize) mAdapter?.loadMoreEnd() else mAdapter?.loadMoreComplete()
    }

    override fun LoadMoreData(dataBean: ArrayList<OtcMakeRespVo>) {
        if (dataBean.isEmpty()) {
            // The presenter already advanced the page; step back so the next try asks for it again.
            mPresenter.page = mPresenter.page - 1
            mAdapter?.loadMoreEnd()
            return
        }
        mAdapter?.addData(dataBean)
        if (dataBean.size < mPresenter.pageSize) mAdapter?.loadMoreEnd() else mAdapter?.loadMoreComplete()
    }

    // The list is asked for with the order the user is making: getMakeList takes the typed input
    // in "money" for both trade types (1 = quantity, 2 = sum of money), as getMake does, and
    // "amount" as its fallback. Form fields can't be null, so a missing value goes as "".
    private fun otcCoinCode(): String = mBean?.otcCoinCode ?: ""

    private fun methodCode(): String = mBean?.methodCode ?: ""

    private fun coinCode(): String = mBean?.coinCode ?: ""

    private fun tradeType(): String = (mBean?.tradeType ?: 2).toString()

    private fun tradingDirection(): Int = mBean?.tradingDirection ?: 1

    private fun input(): String = (if (mBean?.tradeType == 1) mBean?.amount else mBean?.money) ?: ""
}

/*
 * Shows frozen-asset records in a pull-to-refresh list. initView builds the adapter over mData and
 * calls autoRefresh, which triggers onRefresh. onRefresh asks the presenter for records, and the
 * presenter's freezingRecord callback replaces the list and ends the refresh.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.FreezeRecordAdapter
import im.apay.wallet.asset.bean.FreezeRecordItem
import im.apay.wallet.asset.contract.FreezeRecordContract
import im.apay.wallet.asset.presenter.FreezeRecordPresenter
import im.apay.wallet.common.base.BaseToolBarAty

import kotlinx.android.synthetic.main.aty_freeze_record.*

@Route(path = Path.FREEZERECORD)
class FreezeRecordAty : BaseToolBarAty<FreezeRecordPresenter>(),
  OnRefreshListener, FreezeRecordContract.View {
  override fun createPresenter(): FreezeRecordPresenter? {
    return FreezeRecordPresenter(this, this)
  }

  override fun setLayout(): Int {
    return R.layout.aty_freeze_record
  }

  override fun initView() {
    setStatusBarColorForFrag(true)
    initToolBarAsHome(
      getString(R.string.asset_freeze), true
    ).apply {
      setBackgroundColor(R.color.white)
      setTitle(getString(R.string.asset_freeze_title), R.color.black_0F192E)
      showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_0F192E)
    }

    // mData must exist before the adapter is built, since it is passed in as the initial list.
    mData = ArrayList()
    mRv.layoutManager = LinearLayoutManager(
      this
    )
    mAdapter =
      FreezeRecordAdapter(R.layout.apt_freeze_record, R.layout.apt_freeze_record_head, mData,this)
    mRv.adapter = mAdapter
    mRefresh.setOnRefreshListener(this)
    // Starts the first load through onRefresh, so records appear without a user pull.
    mRefresh.autoRefresh()
  }

  private var mData: ArrayList<FreezeRecordItem>? = null
  var mAdapter: FreezeRecordAdapter? = null

  override fun onRefresh(refreshLayout: RefreshLayout) {
    mPresenter.freezingRecord()
  }

  override fun freezingRecord(data: ArrayList<FreezeRecordItem>) {
    mData?.clear()
    mData?.addAll(data)
    // The adapter gets the new list itself while mData is refilled with the same items;
    // finishRefresh then stops the indicator started by autoRefresh or a pull.
    mAdapter?.setNewData(data)
    mRefresh.finishRefresh()
  }
}

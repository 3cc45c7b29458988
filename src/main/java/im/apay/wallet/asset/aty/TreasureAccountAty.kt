/*
 * Lists the user's financial accounts and reloads them from the presenter on pull-to-refresh and
 * on every resume. A checkbox hides accounts whose balance is not above mMinBalance. mData is the
 * list the adapter displays, and mAllData keeps the last full result, so filtering rebuilds mData
 * from mAllData without another request. The operation button opens the asset transfer route for
 * the first shown account.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.FinancialAccountAdapter
import im.apay.wallet.asset.bean.FinancialAccountVo
import im.apay.wallet.asset.contract.TreasureAccountContract
import im.apay.wallet.asset.diff.TreasureAccountDiffCallBack
import im.apay.wallet.asset.presenter.TreasureAccountPresenter
import im.apay.wallet.common.base.BaseToolBarAty
import kotlinx.android.synthetic.main.aty_financial_account.*

@Route(path = Path.FINANCIALACCOUNT)
class TreasureAccountAty : BaseToolBarAty<TreasureAccountPresenter>(), OnRefreshListener, View.OnClickListener, TreasureAccountContract.View {

    override fun createPresenter(): TreasureAccountPresenter {
        return TreasureAccountPresenter(this, this)
    }

    private val mMinBalance = 1 //最小金额
    var mData: ArrayList<FinancialAccountVo>? = null
    // Unfiltered copy of the last refresh; the checkbox listener rebuilds the shown list from it
    // in both branches.
    var mAllData: ArrayList<FinancialAccountVo>? = null
    var mAdapter: FinancialAccountAdapter? = null

    override fun setLayout(): Int {
        return R.layout.aty_financial_account
    }

    override fun initView() {
        setStatusBarColorForFrag(true)

        initToolBarAsHome(getString(R.string.asset_treasure_home), true)
                .setBackgroundColor(R.color.white)
                .setTitle(getString(R.string.asset_treasure_title), R.color.black_0F192E)
                .showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_0F192E)

        mData = ArrayList()
        mAllData = ArrayList()

        mRv.layoutManager = LinearLayoutManager(this)
        mRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        mAdapter = FinancialAccountAdapter(R.layout.apt_financial_account, mData, true)
        mAdapter?.openLoadAnimation(1)
        mRv.adapter = mAdapter
        mRefresh.setOnRefreshListener(this)

        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.checkable_checkbox, null)
        drawable?.setBounds(0, 0, AdaptScreenUtils.pt2Px(45f), AdaptScreenUtils.pt2Px(45f))
        mBalanceBox.setCompoundDrawables(drawable, null, null, null)
        mBalanceBox.setOnCheckedChangeListener { _, isChecked ->
            val list = ArrayList<FinancialAccountVo>()
            if (isChecked) {
                mAllData?.forEach {
                    // The test is strictly greater, so an account whose balance equals 1 is hidden
                    // while the box is checked.
                    if (it.balance > mMinBalance) list.add(it)
                }
            } else {
                // Unchecking restores every account from the full copy.
                list.addAll(mAllData!!)
            }
            // The diff compares the old mData against the new list before mData is overwritten;
            // swapping these steps would diff the new list against itself and dispatch no changes.
            DiffUtil.calculateDiff(TreasureAccountDiffCallBack(mData, list), true).dispatchUpdatesTo(mAdapter!!)
            mData?.clear()
            mData?.addAll(list)
        }

        mOperation.setOnClickListener(this)

        // Fires the refresh listener so the first load shows the refresh indicator; onResume also
        // requests data when the screen first appears.
        mRefresh.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.RefreshAccount()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.RefreshAccount()
    }

    // Both lists are replaced with the server result, which must be non-null; finishRefresh ends
    // the indicator started by a pull or by autoRefresh.
    override fun refreshData(bean: ArrayList<FinancialAccountVo>?) {
        mData?.clear()
        mData?.addAll(bean!!)

        mAllData?.clear()
        mAllData?.addAll(bean!!)
        mAdapter?.setNewData(mData!!)
        mRefresh.finishRefresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mOperation -> {
                // With no accounts shown, a toast appears instead of navigating; otherwise the
                // first displayed account is passed as mAccount.
                if (mData != null && mData!!.size == 0) {
                    ToastUtils.showShort(getString(R.string.asset_treasure_notaccount))
                    return
                }
                forward("/assets/AssetTransfer").withParcelable("mAccount", mData?.get(0)).navigation(this)
            }
        }
    }
}

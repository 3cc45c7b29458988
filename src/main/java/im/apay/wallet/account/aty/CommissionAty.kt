/*
 * Shows the invite-rebate screen, with the invitee count, the total rebate and a button that
 * copies the invitation code. initData sets zero placeholders, observes the view model's live
 * data, requests a load and then builds the list. Each emission is stored in mData, fills the
 * three text views, and replaces the contents of the list that CommissionAdapter shares before the
 * adapter is notified. Tapping mTvOk copies the stored code to the clipboard and does nothing
 * until the first result has arrived.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ToastUtils
import im.apay.wallet.account.R
import im.apay.wallet.account.adapter.CommissionAdapter
import im.apay.wallet.account.bean.QueryAcceptorInviteListVo
import im.apay.wallet.account.viewmodel.QueryAcceptorInviteListVM
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.common.widget.CustomLinearLayoutManager
import kotlinx.android.synthetic.main.activity_account_commission.*

/**
 * 邀请返佣
 */
@Route(path = Path.COMMISSION)
class CommissionAty : BaseToolBarAty<BasePresenter<*>>(), View.OnClickListener {


    private var mAdapter: CommissionAdapter? = null
    // The same ArrayList instance is handed to CommissionAdapter in initRecyle, so rows are
    // refreshed by changing this list in place rather than assigning a new one.
    private var list: java.util.ArrayList<QueryAcceptorInviteListVo.RebateDetailListBean>? = null
    private var mQueryAcceptorInviteListVM: QueryAcceptorInviteListVM? = null
    // Stays null until the first live-data emission, and onClick uses it to decide whether there
    // is a code to copy.
    var mData: QueryAcceptorInviteListVo? = null

    override fun setLayout() = R.layout.activity_account_commission

    override fun initView() {
        setStatusBarColorForFrag( false)
        initToolBarAsHome(getString(R.string.commission_invitation), true).showLeftBack()
        mTvOk.setOnClickListener(this)
    }

    override fun initData() {
        // These placeholder values stay visible until the view model delivers data.
        mTvpeopleNum.text = getString(R.string.account_people, "0")
        tv_allrebate.text = getString(R.string.account_allrebate, "0")
        mTvOk.text = getString(R.string.account_copy_invitation_code, "无")

        mQueryAcceptorInviteListVM = ViewModelProviders.of(this)[QueryAcceptorInviteListVM::class.java]
        mQueryAcceptorInviteListVM?.liveData?.observe(this, Observer<QueryAcceptorInviteListVo> { accountInfo ->
            mData = accountInfo
            mTvOk.text = getString(R.string.account_copy_invitation_code, accountInfo.invitationCode)
            mTvpeopleNum.text = getString(R.string.account_people, accountInfo.inviteeNumber.toString())
            // The amount goes through DoubleArith.scientificNotation with 8 and true, and the coin
            // name is appended after a single space, outside the localized string.
            tv_allrebate.text = getString(R.string.account_allrebate,
                    DoubleArith.scientificNotation(accountInfo.allRebateAmount, 8,
                            true)) + " " + accountInfo.rebateCoinName
            // Clearing before addAll makes each emission replace every row; without it a repeated
            // emission would duplicate the rows.
            list?.clear()
            list?.addAll(accountInfo.rebateDetailList)
            mAdapter?.notifyDataSetChanged()
        })
        // The load is requested before initRecyle runs, and the observer reaches list and mAdapter
        // only through safe calls, so rows are filled only once both exist.
        mQueryAcceptorInviteListVM?.load()

        initRecyle()
    }

    // The adapter must wrap the same list instance that the observer clears and refills, or
    // updates would not reach the screen.
    private fun initRecyle() {
        val linearLayoutManager = CustomLinearLayoutManager(this)
        mRlv.setHasFixedSize(true)
        mRlv.layoutManager = linearLayoutManager
        list = java.util.ArrayList()
        mAdapter = CommissionAdapter(list)
        // The adapter is given an empty-commission view from EmptyViewUtils.
        mAdapter?.emptyView = EmptyViewUtils.getEmptyCommission(this)
        mRlv.adapter = mAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mTvOk -> {
                // Before the first result there is no invitation code, so the tap is ignored.
                if (mData == null){
                    return
                }
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip has a null label and holds only the invitation code as plain text.
                val mClipData = ClipData.newPlainText(null, mData?.invitationCode)
                cm.primaryClip = mClipData
                ToastUtils.showShort(getString(R.string.coopy_successful))

            }
        }
    }

}

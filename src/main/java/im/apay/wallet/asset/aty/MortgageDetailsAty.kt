/*
 * Shows one mortgage entry received through routing, fills a header of amounts, rates and coin
 * symbols from it, and lists subordinate records with pull-to-refresh and paged loading. On
 * startup initView binds the entry and builds the adapter, then autoRefresh leads to onRefresh,
 * the presenter's RefreshList and back into RefreshData. Reaching the list end leads to
 * onLoadMoreRequested, LoadMoreList and LoadMoreData. A row's confirm button and the input button
 * both set mIsAlone and mInviteCode before fetchTransfer. passwordSuccess later sends those two
 * fields to miningByMortgage, and mortgageSuccess closes the screen with RESULT_OK.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import im.apay.wallet.common.http.BaseApiStores
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.gone
import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.MortgageDetailsRecordAdapter
import im.apay.wallet.asset.bean.DetailsSubordinateVo
import im.apay.wallet.asset.bean.MortgageVo
import im.apay.wallet.asset.contract.MortgageDetailsContract
import im.apay.wallet.asset.presenter.MortgageDetailsPresenter
import im.apay.wallet.common.base.BaseDialogFragment
import im.apay.wallet.common.base.BaseToolBarSupportAty
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.common.widget.BoldfaceTextView
import im.apay.wallet.common.widget.BounceButton

import java.text.SimpleDateFormat
import java.util.ArrayList

@Route(path = Path.MORTGAGEDETAILS)
class MortgageDetailsAty : BaseToolBarSupportAty<MortgageDetailsPresenter>(), MortgageDetailsContract.View, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    var mAdapter: MortgageDetailsRecordAdapter? = null
    @Autowired
    @JvmField
    var mBean: MortgageVo? = null
    /**
     * Backing list given to the adapter at creation; RefreshData clears and refills this same
     * list, and limit() measures its size.
     */
    var mData: ArrayList<DetailsSubordinateVo>? = null
    /**
     * 0 when a transfer starts from a subordinate row, 1 when it starts from the input button;
     * passed unchanged to miningByMortgage.
     */
    private var mIsAlone = 0
    /**
     * Invite code sent with the mortgage request: the tapped row's code or the entry's own code,
     * depending on which dialog started it.
     */
    private var mInviteCode = ""
    override fun createPresenter(): MortgageDetailsPresenter {
        return MortgageDetailsPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_mortgage_details
    }

    override fun initView() {
        setStatusBarColorForFrag(true)
        initToolBarAsHome(getString(R.string.asset_details), true).setBackgroundColor(R.color.white).setTitle(getString(R.string.asset_details_title), R.color.black_0F192E).showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_0F192E).showRightText(getString(R.string.asset_details_introduce), R.color.black_0F192E)
        // Status 0 and 1 get the yellow stroke and text color, each with its own label; any other
        // value, including null, gets the third label in gray.
        val status = mBean?.isReleased
        findViewById<View>(R.id.mStatusStr).let {
            (it as BoldfaceTextView).text = getString(if (status == 0) R.string.asset_mortgage_notunzip else if (status == 1) R.string.asset_mortgage_stayunzip else R.string.asset_mortgage_unzip) }
        findViewById<View>(R.id.mStatusStr).let {
            (it as BoldfaceTextView).setBackgroundResource(if (status == 0 || status == 1) R.drawable.shape_radius_stroke_yellow else R.drawable.shape_radius_stroke_gray) }
        findViewById<View>(R.id.mStatusStr).let {
            (it as BoldfaceTextView).setTextColor(ResourcesCompat.getColor(resources, if (status == 0 || status == 1) R.color.yellow_E39516 else R.color.gray_99A3B4, null)) }
        findViewById<View>(R.id.mDetailsTime).let {
            (it as BoldfaceTextView).text = TimeUtils.millis2String(mBean!!.createTime, SimpleDateFormat("yyyy-MM-dd HH:mm")) }
        findViewById<View>(R.id.mAptNumber).let {
            (it as BoldfaceTextView).text = mBean!!.awardAmount.toString() }
        findViewById<View>(R.id.mReleaseAptSpeed).let {
            (it as BoldfaceTextView).text = StringBuilder().append(mBean!!.awardSpeed.toString()).append("%/").append(getString(R.string.asset_mdetails_day)).toString() }
        findViewById<View>(R.id.mReleaseAptNumber).let {
            (it as BoldfaceTextView).text = mBean!!.lockReleaseAmount.toString() }
        findViewById<View>(R.id.mDetailsTitle).let {
            (it as BoldfaceTextView).text = mBean!!.title }
        // Only entries with isAlone 0 show the invite, rebate and subordinate group; otherwise the
        // group and share button are hidden and the level badge shows a fixed gray label.
        if (mBean != null && mBean!!.isAlone == 0) {
            findViewById<View>(R.id.mPromotionNumber).let {
                (it as BoldfaceTextView).text = mBean!!.directInviteNumber.toString() }
            findViewById<View>(R.id.mRebate).let {
                (it as BoldfaceTextView).text = mBean!!.returnAmount.toString() }
            findViewById<View>(R.id.mCommonRebate).let {
                (it as BoldfaceTextView).text = mBean!!.sameLevelReturnAmount.toString() }
            findViewById<View>(R.id.mSubordinateNumber).let {
                (it as BoldfaceTextView).text = mBean!!.lowerLevelNumber.toString() }
            findViewById<TextView>(R.id.mInvitationCode).text = mBean!!.inviteCode
            findViewById<TextView>(R.id.mOperation).text = StringBuilder().append(getString(R.string.asset_mortgage_sharecode)).append(mBean!!.inviteCode).toString()
            // show the higher of the configured grade and the held grade
            mPresenter.setLevel(findViewById(R.id.mLevelStr),
                    if (Integer.valueOf(mBean!!.setupBaFiHoldGradeCode!!) > Integer.valueOf(mBean!!.baFiHoldGradeCode!!)) mBean!!.setupBaFiHoldGradeCode else mBean!!.baFiHoldGradeCode)
        } else {
            findViewById<View>(R.id.mGroup).let { it.gone() }
            findViewById<View>(R.id.mOperation).let { it.gone() }
            findViewById<View>(R.id.mLevelStr).let {
                (it as BoldfaceTextView).text = getString(R.string.asset_mortgage_lecel) }
            findViewById<View>(R.id.mLevelStr).let {
                (it as BoldfaceTextView).setBackgroundResource(R.drawable.shape_radius_stroke_gray) }
            findViewById<View>(R.id.mLevelStr).let {
                (it as BoldfaceTextView).setTextColor(ResourcesCompat.getColor(resources, R.color.gray_99A3B4, null)) }
        }
        findViewById<TextView>(R.id.mAptNumberStr).text = StringBuilder().append(getString(R.string.asset_aptnum_l)).append(" ").append(mBean!!.awardCoinSymbol).append(" ").append(getString(R.string.asset_aptnum_r)).toString()
        findViewById<TextView>(R.id.mReleaseAptNumberStr).text = StringBuilder().append(getString(R.string.asset_release_l)).append(" ").append(mBean!!.awardCoinSymbol).append(" ").append(getString(R.string.asset_release_r)).toString()
        findViewById<TextView>(R.id.mReleaseAptSpeedStr).text = StringBuilder().append(getString(R.string.asset_aptspeed_left)).append(" ").append(mBean!!.awardCoinSymbol).append(" ").append(getString(R.string.asset_aptspeed_speed)).toString()
        findViewById<TextView>(R.id.mRebateStr).text = StringBuilder().append(getString(R.string.asset_rebate)).append("(").append(mBean!!.holdCoinSymbol).append(")").toString()
        findViewById<TextView>(R.id.mCommonRebateStr).text = StringBuilder().append(getString(R.string.asset_common)).append("(").append(mBean!!.holdCoinSymbol).append(")").toString()
        // Builds one hint from three spans: gray explanatory text naming both symbols, the speed
        // in red (such as " 0.5% "), then the gray per-day text.
        SpanUtils.with(findViewById(R.id.mDetailsHint)).append(StringBuilder().append(getString(R.string.asset_mortgage_toreceive)).append(" ").append(mBean!!.holdCoinSymbol).append("，").append(getString(R.string.asset_mortgage_proportion)).append(" ").append(mBean!!.awardCoinSymbol).append("，").append(getString(R.string.asset_mortgage_release)).toString())
                .setForegroundColor(ResourcesCompat.getColor(resources, R.color.gray_99A3B4, null))
                .append(" ".plus(mBean!!.awardSpeed.toString() + "% "))
                .setForegroundColor(ResourcesCompat.getColor(resources, R.color.red_FA5050, null))
                .append(getString(R.string.asset_mortgage_everyday))
                .setForegroundColor(ResourcesCompat.getColor(resources, R.color.gray_99A3B4, null))
                .create()
        // The list is created before the adapter so that both share the same instance.
        mData = ArrayList()
        mAdapter = MortgageDetailsRecordAdapter(this, R.layout.apt_details_subordinate, mData!!)
        if (mAdapter != null) {
            mAdapter!!.setOnLoadMoreListener(this, findViewById(R.id.mRv))
        }
        if (mAdapter != null) {
            mAdapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        }
        if (mAdapter != null) {
            // A row tap opens the details dialog for that row; its confirm button starts the
            // transfer flow on behalf of that subordinate.
            mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                    mPresenter.showDetailsDialog(this@MortgageDetailsAty, mData?.get(i), DialogInterface.OnClickListener { di: DialogInterface, i2: Int ->
                        mInviteCode = mData?.get(i)?.inviteCode!!
                        mIsAlone = 0
                        // The coin icon URL is formed by joining urlPrefix and holdCoinIcon;
                        // holdAmount must be non-null.
                        mPresenter.fetchTransfer(mBean!!.urlPrefix.toString() + mBean!!.holdCoinIcon, mBean!!.holdAmount!!, mBean!!.holdCoinSymbol)
                        di.dismiss()
                    }, DialogInterface.OnClickListener { di: DialogInterface, i2: Int -> di.dismiss() })
                }
            })
        }
        findViewById<RecyclerView>(R.id.mRv).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.mRv).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.mRv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRv).adapter = mAdapter
        findViewById<View>(R.id.mRefresh).let {
            (it as SmartRefreshLayout).setOnRefreshListener(this) }
        // Starting a refresh calls onRefresh through the listener set above, so the first page
        // loads without a user pull.
        findViewById<View>(R.id.mRefresh).let {
            (it as SmartRefreshLayout).autoRefresh() }
        findViewById<TextView>(R.id.mOperation).setOnClickListener(this)
        findViewById<BounceButton>(R.id.mInput).setOnClickListener(this)
        findViewById<BounceButton>(R.id.mCopyInvitationCode).setOnClickListener(this)
    }

    /**
     * The toolbar's right text opens the web details route with the mortgage introduction page and
     * a localized title.
     */
    override fun clickRightText(tv: TextView?) {
        forward("/base/WebDetails")
                .withString("mUrl", BaseApiStores.page("https://wallet.example/wealth/diya.html"))
                .withString("mTitle", getString(R.string.asset_mortgage_introduced))
                .navigation(this)
    }

    /**
     * Only fills the recoverable number and superior invite code when the invite group is visible
     * (isAlone 0); otherwise the values are dropped.
     */
    override fun fetchData(recoverableNumber: Int, supperInviteCode: String?) {
        if (mBean != null && mBean!!.isAlone == 0) {
            findViewById<View>(R.id.mInputNumber).let {
                (it as BoldfaceTextView).text = recoverableNumber.toString() }
            findViewById<View>(R.id.mSuperiorInvitationCode).let {
                (it as BoldfaceTextView).text = supperInviteCode }
        }
    }

    /**
     * Relies on mIsAlone and mInviteCode having been set by whichever dialog called fetchTransfer,
     * so the request matches the button the user confirmed.
     */
    override fun passwordSuccess(password: String?) {
        mPresenter.miningByMortgage(mBean!!.holdProductId!!, mBean!!.holdBaCoinCode!!, mIsAlone, mInviteCode, password!!)
    }

    override fun mortgageSuccess() {
        setResult(Activity.RESULT_OK)
        backward()
    }

    /**
     * Load-more stays off during a refresh so the two page requests can't overlap; RefreshData
     * turns it back on. A null id reaches the presenter as the text "null", since toString is
     * called on a nullable value.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (mAdapter != null) {
            mAdapter!!.setEnableLoadMore(false)
        }
        if (mPresenter != null) {
            mPresenter.RefreshList(mBean?.holdNodeId.toString(), mBean?.holdProductId.toString(), mBean?.inviteFiHoldNodeId.toString())
        }
    }

    /**
     * Pull-to-refresh is turned off while a page loads, the mirror of onRefresh; LoadMoreData
     * turns it back on.
     */
    override fun onLoadMoreRequested() {
        findViewById<View>(R.id.mRefresh).let {
            (it as SmartRefreshLayout).isEnabled = false }
        if (mPresenter != null) {
            mPresenter.LoadMoreList(mBean?.holdNodeId.toString(), mBean?.holdProductId.toString(), mBean?.inviteFiHoldNodeId.toString())
        }
    }

    /**
     * A non-empty result replaces the list, and an empty one clears it and shows the empty view.
     * In both cases the refresh spinner stops, load-more is re-enabled and limit() decides whether
     * more pages exist. entities must be non-null.
     */
    override fun RefreshData(entities: ArrayList<DetailsSubordinateVo>?) {
        if (entities!!.isNotEmpty()) {
            mData?.clear()
            mData?.addAll(entities as Collection<DetailsSubordinateVo>)
            mAdapter?.setNewData(mData)
        } else {
            mData?.clear()
            mAdapter?.setNewData(mData)
            mAdapter?.emptyView = EmptyViewUtils.getEmptyOrder(this)
        }
        findViewById<View>(R.id.mRefresh).let {
            (it as SmartRefreshLayout).finishRefresh() }
        if (mAdapter != null) {
            mAdapter!!.setEnableLoadMore(true)
        }
        limit()
    }

    /**
     * A first page shorter than pageSize means there is nothing further. For example, with
     * pageSize 10, 7 rows end loading and 10 rows leave load-more open.
     */
    private fun limit() {
        if (mData?.size!! < mPresenter?.pageSize!!) {
            mAdapter?.loadMoreEnd()
        } else {
            mAdapter?.loadMoreComplete()
        }
    }

    /**
     * New rows are appended to the adapter. An empty page ends loading and lowers the presenter's
     * page counter by one, so that page is not counted as loaded.
     */
    override fun LoadMoreData(entities: ArrayList<DetailsSubordinateVo>?) {
        if (entities!!.isNotEmpty()) {
            mAdapter?.addData(entities as Collection<DetailsSubordinateVo>)
            mAdapter?.setEnableLoadMore(true)
            mAdapter?.loadMoreComplete()
        } else {
            mPresenter!!.page = mPresenter!!.page - 1
            mAdapter?.loadMoreEnd()
        }
        // Pull-to-refresh is re-enabled whether or not the page had rows.
        findViewById<View>(R.id.mRefresh).let {
            (it as SmartRefreshLayout).isEnabled = true }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mOperation -> {
                // The share dialog is obtained from its route and cast to BaseDialogFragment, so
                // that route must yield that type; it is shown under the tag "share".
                val fragment = ARouter.getInstance().build("/base/SHAREDIALOG")
                        .navigation(this) as BaseDialogFragment
                fragment.setContent("www.baidu.com", getString(R.string.asset_mortgage_second_phase), "DFAS1")
                fragment.show(supportFragmentManager.beginTransaction(), "share")
            }
            R.id.mInput -> {
                // The input dialog shows the entry's amounts, symbols and speed (awardSpeed 0.5
                // gives "0.5%"). Confirming closes it, takes the entry's own invite code, sets
                // mIsAlone to 1 and starts the transfer.
                mPresenter.showInputDialog(this, mBean?.holdAmount.toString(), mBean?.title, mBean?.holdCoinSymbol, mBean?.awardCoinSymbol, mBean?.awardAmount.toString(), StringBuilder().append(mBean?.awardSpeed).append('%').toString(), getString(R.string.asset_mortgage_topay), R.color.black_333333, DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    mInviteCode = mBean?.inviteCode!!
                    mIsAlone = 1
                    mPresenter.fetchTransfer(mBean!!.urlPrefix.toString() + mBean!!.holdCoinIcon, mBean!!.holdAmount!!, mBean!!.holdCoinSymbol)
                }, getString(R.string.asset_mortgage_cancel), R.color.gray_bbbbbb, DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> dialog.dismiss() })
            }
            R.id.mCopyInvitationCode -> {
                // The copied text is whatever the invitation code view currently shows, which
                // initView fills only for isAlone 0 entries.
                val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText(null, findViewById<View>(R.id.mInvitationCode).let {
                    (it as TextView).text.toString() })
                manager.setPrimaryClip(mClipData)
                ToastUtils.showShort(getString(R.string.coopy_successful))
            }
        }
    }
}

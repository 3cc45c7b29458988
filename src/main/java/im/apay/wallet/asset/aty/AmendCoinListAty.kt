/*
 * Screen for reordering, hiding and adding coins in the asset list. The injected mCoinData seeds
 * the adapter one row at a time and is kept as the original order, while dragging reorders the
 * adapter's own data. Leaving compares the two orders and sends a new sort through the presenter
 * only when they differ. sortSuccess, hiddenSuccess and an added coin each post AssetsRefresh on
 * the event bus, and mIsSelectNun counts rows marked isSelect, which drives the mTvHidden button.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.animation.OvershootInterpolator

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener

import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.AmendCoinAdapter
import im.apay.wallet.asset.contract.AmendCoinListContract
import im.apay.wallet.asset.dialog.hiddenCoinPop
import im.apay.wallet.asset.presenter.AmendCoinListPresenter
import im.apay.wallet.common.base.BaseToolBarSupportAty
import im.apay.wallet.common.bean.CoinBean
import im.apay.wallet.common.widget.CustomRightAnimation
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventBusCode

import kotlinx.android.synthetic.main.atv_asset_amendcoin.*

@Route(path = Path.AMENDCOIN)
class AmendCoinListAty : BaseToolBarSupportAty<AmendCoinListPresenter>(),
    AmendCoinListContract.View,
    OnItemDragListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {


    override fun createPresenter() = AmendCoinListPresenter(this, this)
    override fun showData() {
    }

    private var mAdapter: AmendCoinAdapter? = null
    // Number of adapter rows whose isSelect is true; onItemChildClick changes it and hiddenSuccess
    // resets it to 0.
    private var mIsSelectNun = 0
    private var mHiddenCoinPop: hiddenCoinPop? = null

    // Plain field so the injector can assign it directly; it keeps the original order that
    // clickBack compares against.
    @JvmField
    var mCoinData: ArrayList<CoinBean>? = null

    override fun setLayout() = R.layout.atv_asset_amendcoin

    override fun initView() {
        setSwipeBackEnable(false)
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.assets_coin_manage), true).showLeftBack()
            .showRightImg1(R.mipmap.icon_add_white)
        initRecycler()
        mHiddenCoinPop = hiddenCoinPop(this)
        mTvHidden.setOnClickListener(this)
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(this)
        mRlv.setHasFixedSize(true)
        mRlv.layoutManager = layoutManager
        mAdapter = AmendCoinAdapter(this, R.layout.item_amend_coin, null)
        mRlv.adapter = mAdapter
        val callback = ItemDragAndSwipeCallback(mAdapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(mRlv)
        // Dragging starts from the iv_drag handle instead of a long press, and the attached
        // callback moves rows within the adapter's data.
        mAdapter!!.enableDragItem(touchHelper, R.id.iv_drag, false)
        mAdapter!!.setOnItemDragListener(this)
        mAdapter!!.openLoadAnimation(CustomRightAnimation())
        mAdapter!!.setInterpolator(OvershootInterpolator(0.8f), 350)
        mAdapter!!.isFirstOnly(true)
        mAdapter!!.onItemChildClickListener = this
    }

    // Throws if the Intent carried no mCoinData. Row i is added after 80*(i+1) ms, so the first
    // arrives at 80 ms and the tenth at 800 ms.
    override fun initData() {
        // 逐条延时加入列表，配合加载动画
        for (i in mCoinData!!.indices) {
            Handler().postDelayed({
                mAdapter?.addData(mCoinData!![i])
            }, (80 * (i + 1)).toLong())
        }
        // Turns the load animation off at 1200 ms, so rows scheduled later, from the sixteenth at
        // 1280 ms on, appear without it.
        Handler().postDelayed({
            mAdapter?.closeLoadAnimation()
        }, 1200)

    }

    override fun backward() {
        super.backward()
    }

    override fun onBackPressedSupport() {
        clickBack()
    }

    // Joins accountIds with commas in current and original order. Dragging [A,B] into [B,A] gives
    // "B,A," against "A,B,", so currencySort("B,A") is sent. A coin added through the result also
    // makes the strings differ, and with mCoinData null any non-empty list triggers a sort.
    override fun clickBack() {
        val adapterList = StringBuilder()
        for (bean in mAdapter!!.data) {
            adapterList.append(bean.accountId).append(",")
        }
        val oldList = StringBuilder()
        if (mCoinData != null)
            for (bean in mCoinData!!) {
                oldList.append(bean.accountId).append(",")
            }
        if (adapterList.toString() == oldList.toString()) {
            super.clickBack()
        } else {
            mPresenter.currencySort(adapterList.toString().dropLast(1))
        }
    }

    // Called once a sort succeeds; the screen closes only after the refresh event is posted.
    override fun sortSuccess() {
        AppEventBus.getInstance().post(EventBusCode.AssetsRefresh)
        super.clickBack()
    }

    // Request code 10009 is the one onActivityResult matches to receive the chosen coin.
    override fun clickRightImg() {
        forward("/assets/selectOtherCoinActivity")
            .withInt("mType", 3)
            .navigation(this, 10009)
    }


    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        LogUtils.e("onItemDrag", "start $pos")
    }

    override fun onItemDragMoving(
        source: RecyclerView.ViewHolder,
        from: Int,
        target: RecyclerView.ViewHolder,
        to: Int
    ) {
        LogUtils.e("onItemDrag", "Moving from:$from to:$to")
    }

    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        LogUtils.e("onItemDrag", "End $pos")
    }

    // Only the clicked row flips its isSelect and changes the count; showDelete gets the new count
    // on each selection. The zero check runs on every pass, so mTvHidden is hidden as soon as
    // nothing is marked.
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        for (i in 0 until (mAdapter!!).data.size) {
            if (i == position) {
                if ((mAdapter!!).data[i].isSelect) {
                    mIsSelectNun -= 1
                    (mAdapter!!).data[i].isSelect =
                        false
                } else {
                    mIsSelectNun += 1
                    (mAdapter!!).data[i].isSelect =
                        true
                    mPresenter.showDelete(mTvHidden, mIsSelectNun)
                }
            }
            if (mIsSelectNun == 0) {
                mTvHidden.visibility = View.GONE
                mPresenter.hiddenDelete(mTvHidden)
            }
        }
        mAdapter!!.notifyItemChanged(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored; an OK result for 10009 must carry data with a
        // coinVo extra.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            10009 -> {
                val coinVo = data!!.getParcelableExtra<CoinBean>("coinVo")
                AppEventBus.getInstance()
                    .post(EventBusCode.AssetsRefresh)

                // After 300 ms the list scrolls to the top and the new coin is inserted at
                // position 0 with isLastSelect set.
                Handler().postDelayed({
                    mRlv?.scrollToPosition(0)
                    coinVo.isLastSelect = true
                    mAdapter?.addData(0, coinVo)
                }, 300)
            }

        }
    }

    override fun onClick(v: View?) {

        if (v?.id == R.id.mTvHidden) {
            val idList = StringBuilder()
            // Stays true only if no row is unmarked, which also holds when the adapter is empty or
            // its data is null.
            var selectA = true
            mAdapter?.data?.forEach {
                if (it.isSelect) {
                    idList.append(it.accountId).append(",")
                } else {
                    selectA = false
                }
            }
            // 不能全部隐藏，至少保留一个币种
            if (selectA) {
                ToastUtils.showShort(getString(R.string.asset_keep))
                return
            }

            // Drops the trailing comma, so marked A and C out of A,B,C gives "A,C".
            val idIds = idList.toString().dropLast(1)
            LogUtils.e("OkHTTPHiddenId", idIds)
            mPresenter.hiddenCurrent(idIds)
        }
    }

    // Removes every marked row and resets the counter.
    override fun hiddenSuccess() {
        AppEventBus.getInstance().post(EventBusCode.AssetsRefresh)
        var i = 0
        mIsSelectNun = 0
        while (i < (mAdapter!!).data.size) {
            if ((mAdapter!!).data[i].isSelect) {
                mAdapter?.remove(i)
                mPresenter.hiddenDelete(mTvHidden)
                // Steps back after a removal so the row that shifted into index i is checked. For
                // [A*,B*,C], A and B are both removed at index 0, then C is kept.
                i--
            }
            i++
        }
    }

}

/*
 * Lists the in-progress OTC orders for one tradingDirection, optionally seeded with a list passed
 * in by the router. The presenter reloads the list on every resume and after each cancel, and
 * sends it back through refreshData. If the reloaded list is empty, the screen closes. Cancel-all
 * asks for confirmation first, then sends every order's trimmed takeCode to the presenter in one
 * cancelOrder call. fetchPay forwards merchant payment details to the payment route.
 */
package im.apay.wallet.otc.aty

import android.content.DialogInterface
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter

import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.MerchantVo
import im.apay.wallet.common.bean.UnderwayOrderVo
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.common.utils.dialog.MessageDialogUtils
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.OTCOrderUnderwayAdapter
import im.apay.wallet.otc.contract.OTCOrderUnderwayContract
import im.apay.wallet.otc.presenter.OTCOrderUnderwayPresenter

import kotlinx.android.synthetic.main.aty_otc_order_underway.*

/**
 * 在途订单------
 * 功能：全部取消有个二次弹窗
 */
@Route(path = "/otc/OTCOrderUnderwayAty")
class OTCOrderUnderwayAty : BaseToolBarAty<OTCOrderUnderwayPresenter>(), OTCOrderUnderwayContract.View,
        View.OnClickListener {

    @JvmField
    @Autowired
    var tradingDirection: Int = 0
    @JvmField
    @Autowired
    var data: ArrayList<UnderwayOrderVo.RecordsBean>? = null
    var mAdapter: OTCOrderUnderwayAdapter? = null
    override fun createPresenter(): OTCOrderUnderwayPresenter {
        return OTCOrderUnderwayPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_otc_order_underway
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        val mToolBar = initToolBarAsHome(getString(R.string.otc_start_order), true)
        mToolBar.showLeftBack()
        mRv.layoutManager = LinearLayoutManager(this)
        if (data == null)
            data = arrayListOf()
        // The presenter is handed to the adapter as well as being held by this screen.
        mAdapter = OTCOrderUnderwayAdapter(this, tradingDirection, R.layout.apt_underway_order, data, mPresenter)
        mAdapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        mAdapter?.setEmptyView(EmptyViewUtils.getEmptyRecord(this))
        mRv.adapter = mAdapter
        mCancelAll.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume means that returning from another screen shows the current set
        // of orders.
        mPresenter.RefreshData(tradingDirection)
    }

    override fun cancelSuccess() {
        mPresenter.RefreshData(tradingDirection)
    }

    override fun refreshData(data: ArrayList<UnderwayOrderVo.RecordsBean>?) {
        // The list the adapter holds is cleared and refilled in place, not replaced.
        this.data?.clear()
        this.data?.addAll(data!!)
        mAdapter?.setNewData(this.data)
        // An empty reload closes the screen. For example, after every order is cancelled,
        // cancelSuccess triggers a refresh that returns 0 records, and backward runs.
        if (data != null && data.size == 0) {
            backward()
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mCancelAll -> {
                //   先弹出二次确认框--------------
                if (data != null && data?.size == 0) {
                    ToastUtils.showShort(getString(R.string.otc_underway_no_recording))
                    backward()
                    return
                }
                // The first button ("think again") only dismisses the dialog. Only the second
                // button cancels the orders.
                MessageDialogUtils.getInstance().showSelectMessageDialog(this,
                        getString(R.string.otc_underway_cancel_orders),
                        getString(R.string.otc_underway_dialog),
                        getString(R.string.otc_underway_think_again),
                        R.color.black_333333,
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        },
                        getString(R.string.otc_underway_okcancel),
                        R.color.gray_777,
                        DialogInterface.OnClickListener { dialog, _
                            ->
                            dialog.dismiss()
                            // 全部取消----------
                            val takeCodeLists = arrayListOf<String>()
                            // Whitespace is trimmed from each takeCode before it is sent.
                            data?.forEach {
                                takeCodeLists.add(it.takeCode.trim())
                            }
                            mPresenter.cancelOrder(takeCodeLists)

                        }
                )
            }
        }
    }

    override fun fetchPay(dataBean: MerchantVo?) {
        // The payment screen receives the coin name, operatingAmount converted to a double as
        // price, the whole merchant bean, and merchant display data. isFromScan and isPay are both
        // set to true.
        forward("/otc/ModeOfPaymentAty")
                .withString("mCoinName", dataBean?.coinName)
                .withDouble("price", dataBean?.operatingAmount?.toDouble()!!)
                .withParcelable("mBean", dataBean)
                .withBoolean("isExternal", dataBean!!.external)
                .withString("nickName", dataBean.merchantNickName)
                .withString("avatar", dataBean.merchantAvatar)
                .withBoolean("isFromScan", true)
                .withBoolean("isPay", true)
                .navigation(this)
    }

}

/*
 * Shows the orders of a single ad. The toolbar title is a label string followed by advId, which is
 * injected from the route. The body is one AdvChildBillListFrag added into fl_Content.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.otc.R
import im.apay.wallet.otc.frag.AdvChildBillListFrag

/**
 * 单个广告下的订单列表
 */
@Route(path = "/otc/AdvChildBillAty")
class AdvChildBillAty : BaseToolBarAty<BasePresenter<*>>() {
    // 由 AdvChildBillAty$$ARouter$$Autowired 注入
    @JvmField
    var advId: String? = null
    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mFrag: AdvChildBillListFrag


    override fun setLayout() = R.layout.aty_adv_child_bill

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.account_adv_order_id_symbol) + advId, true).showLeftBack()
        // The fragment is always created with the fixed argument 0.
        mFrag = AdvChildBillListFrag.newInstance(0)
        // commit schedules the transaction, so the fragment is attached after initView returns,
        // not during it.
        supportFragmentManager.beginTransaction().add(R.id.fl_Content, mFrag).show(mFrag).commit()
    }
}

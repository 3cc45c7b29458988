/*
 * Lists ActiveReleaseByActivityIdVo records in a RecyclerView. initView wires the adapter to the
 * mData list, observes the view model's liveData, and then asks the view model to load. Each list
 * the liveData emits replaces the shown rows.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.apay.wallet.account.R
import im.apay.wallet.account.adapter.APSChangeOrderAdapter
import im.apay.wallet.account.bean.ActiveReleaseByActivityIdVo
import im.apay.wallet.account.viewmodel.ActiveReleaseByActivityIdVM
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty

@Route(path = Path.APSCHANGEORDER)
class APSChangeOrderAty : BaseToolBarAty<BasePresenter<*>>() {
    private var mActiveReleaseByActivityIdVM: ActiveReleaseByActivityIdVM? = null
    private lateinit var mAdapter: APSChangeOrderAdapter
    /**
     * This list is owned by the activity, and the adapter is built over it.
     */
    private lateinit var mData: ArrayList<ActiveReleaseByActivityIdVo>
    override fun setLayout(): Int {
        return R.layout.aty_aps_change_order
    }

    override fun initView() {
        mData = ArrayList()
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.account_aps_equity_exchange), true).showLeftBack()
        findViewById<RecyclerView>(R.id.mRv).layoutManager = LinearLayoutManager(this)
        mAdapter = APSChangeOrderAdapter(this, R.layout.apt_aps_change_order, mData)
        findViewById<RecyclerView>(R.id.mRv).adapter = mAdapter

        // ViewModelProviders.of(this) hands back the same view model instance while this
        // activity's scope lives.
        mActiveReleaseByActivityIdVM = ViewModelProviders.of(this).get(ActiveReleaseByActivityIdVM::class.java)
        mActiveReleaseByActivityIdVM?.liveData?.observe(this, Observer {
            // Each emission clears and refills the same list before passing it to setNewData, so
            // earlier rows never linger.
            mData.clear()
            mData.addAll(it)
            mAdapter.setNewData(mData)
        })

        // Called only after the observer is attached, so loaded data reaches the list.
        mActiveReleaseByActivityIdVM?.load()
    }
}

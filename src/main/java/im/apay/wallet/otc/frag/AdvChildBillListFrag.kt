/*
 * Shows a refreshable list of child bill rows whose adapter receives a position index taken from
 * the fragment arguments. newInstance stores that index, and initView reads it back, so the
 * fragment must be created through the factory before its view is built. initView fills the list
 * with seven empty strings, logs the index and builds the adapter with that index and an
 * empty-record view. onRefresh appends the same rows again after two seconds and ends the refresh
 * indicator.
 */
package im.apay.wallet.otc.frag

import android.os.Bundle
import android.os.Handler

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.AdvChildBillListAdapter
import kotlinx.android.synthetic.main.frag_adv_child_bill.view.*

class AdvChildBillListFrag : BaseSupportFrag<BasePresenter<*>>(), OnRefreshListener {
    lateinit var mData: ArrayList<String>
    lateinit var mAdapter: AdvChildBillListAdapter
    // Defaults to 0 and is replaced in initView by the value passed to newInstance.
    var index = 0
    override fun initView() {
        // The non-null assertion throws when the fragment has no arguments, and getInt yields 0
        // when the key is absent.
        index = arguments?.getInt("index")!!
        mData = ArrayList()
        mData.add("")
        mData.add("")
        mData.add("")
        mData.add("")
        mData.add("")
        mData.add("")
        mData.add("")

        requireView().mRv.layoutManager = LinearLayoutManager(activity)
        LogUtils.e("init",index)
        mAdapter = AdvChildBillListAdapter(
            activity,
            R.layout.apt_child_bill_list,
            mData,
            index
        )
        // Rows fade in when they first appear.
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // The adapter shows the empty-record view whenever it has no rows.
        mAdapter.setEmptyView(EmptyViewUtils.getEmptyRecord(activity))
        requireView().mRv.adapter = mAdapter

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The delayed task does nothing if the view has been destroyed before the two seconds pass.
        Handler().postDelayed({
            val root = view ?: return@postDelayed
            // Each refresh appends the seven current entries of mData to whatever the adapter
            // already holds.
            mAdapter.addData(mData)
            // Ending the refresh inside the delayed task keeps the spinner visible for the whole
            // two-second wait.
            root.mRefresh.finishRefresh()
        }, 2000)
    }

    companion object {
        fun newInstance(index: Int): AdvChildBillListFrag {
            val args = Bundle()
            LogUtils.e("init","newInstance$index")
            // The key "index" must match the one read in initView.
            args.putInt("index",index)
            val fragment = AdvChildBillListFrag()
            fragment.arguments = args
            return fragment
        }
    }


    override fun setLayout(): Int {
        return R.layout.frag_adv_child_bill
    }
}

/*
 * Shows a refreshable list of advertisement bill rows backed by an in-memory list that initView
 * fills with five empty strings. initView builds the adapter over that list and attaches it to the
 * RecyclerView with an alpha-in load animation. onRefresh waits two seconds on a Handler, appends
 * the same list to the adapter again and then ends the refresh indicator. newInstance is the
 * factory that puts a coin type into the arguments, though the shown code never reads it back.
 */
package im.apay.wallet.otc.frag

import android.os.Bundle
import android.os.Handler

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.AdvBillListAdapter
import kotlinx.android.synthetic.main.frag_adv_bill_list.view.*

class AdvBillListFrag : BaseSupportFrag<BasePresenter<*>>(), OnRefreshListener {
    // Holds the rows given to the adapter; it is assigned in initView, so touching it earlier
    // throws UninitializedPropertyAccessException.
    lateinit var mData: ArrayList<String>
    lateinit var mAdapter: AdvBillListAdapter

    override fun initView() {
        mData = ArrayList()
        mData.add("")
        mData.add("")
        mData.add("")
        mData.add("")
        mData.add("")

        // The view must already exist here, because requireView throws when the fragment has no
        // view yet.
        requireView().mRv.layoutManager = LinearLayoutManager(activity)
        mAdapter = AdvBillListAdapter(
            activity,
            R.layout.apt_adv_bill_list,
            mData
        )
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        requireView().mRv.adapter = mAdapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The Handler binds to the calling thread's looper, so the delayed task runs on the thread
        // that delivered the refresh callback.
        Handler().postDelayed({
            // If the view was destroyed during the wait, the task returns early and never touches
            // the adapter or the refresh layout.
            val root = view ?: return@postDelayed
            // Each refresh appends the current contents of mData, so the list grows by five rows
            // every time.
            mAdapter.addData(mData)
            root.mRefresh.finishRefresh()
        }, 2000)
    }

    companion object {
        fun newInstance(coinType: String): AdvBillListFrag {
            val args = Bundle()
            // Stores the coin type under the key "type".
            args.putString("type", coinType)
            val fragment = AdvBillListFrag()
            fragment.arguments = args
            return fragment
        }
    }


    override fun setLayout(): Int {
        return R.layout.frag_adv_bill_list
    }
}

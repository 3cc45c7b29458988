/*
 * Hosts a pull-to-refresh asset list. initView wires the SwipeRefreshLayout to this fragment and
 * installs an AssetsListAdapter on the RecyclerView, starting from an empty list. A host can turn
 * pull-to-refresh on or off through setRefreshLayout, which also records the choice in
 * refreshEnabled.
 */
package im.apay.wallet.asset.frag

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.AssetsListAdapter
import im.apay.wallet.asset.bean.AssetsListVo
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.widget.CustomAnimation

import java.util.ArrayList

class AssetsFrag : BaseSupportFrag<BasePresenter<*>>(), SwipeRefreshLayout.OnRefreshListener {
    override fun setLayout(): Int {
        return R.layout.frag_assets
    }

    override fun initView() {
        // view!! throws if the fragment's view has not been created, so this code must run from
        // initView or later.
        view!!.findViewById<SwipeRefreshLayout>(R.id.mRefresh).setOnRefreshListener(this)
        view!!.findViewById<SwipeRefreshLayout>(R.id.mRefresh)
            .setColorSchemeColors(
                ResourcesCompat.getColor(
                    resources,
                    R.color.colorPrimary,
                    null
                )
            )
        data = ArrayList()
        view!!.findViewById<RecyclerView>(R.id.mRv).layoutManager = LinearLayoutManager(activity)
        mAdapter = AssetsListAdapter(activity, R.layout.apt_assets_home_item, ArrayList())

        mAdapter.openLoadAnimation(CustomAnimation())

        mAdapter.isFirstOnly(true)

        view!!.findViewById<RecyclerView>(R.id.mRv).adapter = mAdapter
    }

    /**
     * Updates both the widget and the flag, so refreshEnabled matches the layout's state; the
     * fragment's view must exist when this is called.
     */
    fun setRefreshLayout(isEnabled: Boolean) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.mRefresh)!!.isEnabled=isEnabled
        refreshEnabled = isEnabled
    }

    /**
     * Defaults to true, as a SwipeRefreshLayout starts enabled; code outside the module can only
     * read it.
     */
    var refreshEnabled = true
        internal set


    override fun onRefresh() {
    }

    private lateinit var data: ArrayList<AssetsListVo>
    private lateinit var mAdapter: AssetsListAdapter

}

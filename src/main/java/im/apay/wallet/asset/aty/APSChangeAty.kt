/*
 * Shows a list of ActiveListVo items in a vertical RecyclerView under a toolbar with a back
 * button. mData and activityId are public fields filled from the launching Intent by the generated
 * ARouter injector, and mData is handed straight to the adapter. The activity registers itself as
 * the adapter's item click listener.
 */
package im.apay.wallet.asset.aty

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter

import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.APSChangeImageAdapter
import im.apay.wallet.asset.bean.ActiveListVo
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty

import kotlinx.android.synthetic.main.aty_aps_change.*

class APSChangeAty : BaseToolBarAty<BasePresenter<*>>(), BaseQuickAdapter.OnItemClickListener {


    @JvmField
    var activityId: String? = null

    @JvmField
    var mData: ArrayList<ActiveListVo>? = null

    private lateinit var mAdapter: APSChangeImageAdapter

    override fun setLayout(): Int {
        return R.layout.aty_aps_change
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.asset_aps_exchange), true).showLeftBack()


        mRv.layoutManager = LinearLayoutManager(this@APSChangeAty)
        // The adapter gets the mData reference as is, so it is null here when the launching Intent
        // carried no mData extra.
        mAdapter = APSChangeImageAdapter(this@APSChangeAty, R.layout.apt_aps_change, mData)
        mRv.adapter = mAdapter
        mAdapter.onItemClickListener = this@APSChangeAty


    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }



}

/*
 * Shows the collapsed strip of selected apps, at most six in one grid row, with an edit button
 * that switches the host AppListMoreAty into edit mode and a back button. refreshData replaces
 * what is shown, and height reports the measured size of the layout.
 */
package im.apay.wallet.home.frag

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.SizeUtils

import im.apay.wallet.R
import im.apay.wallet.bean.AppVo
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.home.adapter.MoreSelectFoldAdapter
import im.apay.wallet.home.aty.AppListMoreAty

import kotlinx.android.synthetic.main.frag_more_title_fold.*

class MoreTitleFoldFrag : BaseSupportFrag<BasePresenter<*>>(), View.OnClickListener {

    var mSelectData: ArrayList<AppVo>? = null// 已选
    var mData: ArrayList<AppVo>? = null
    private var mMoreSelectFoldAdapter: MoreSelectFoldAdapter? = null

    override fun initView() {
        mSelectData = arguments?.getParcelableArrayList("data")
        mData = ArrayList()

        // Runs before the adapter exists, so only mData is filled here, and the adapter created
        // below starts from that filled list. The "data" argument must be present, or the !!
        // throws.
        refreshData(mSelectData!!)
        mRv!!.layoutManager = GridLayoutManager(activity, 6)
        mMoreSelectFoldAdapter = MoreSelectFoldAdapter(activity, R.layout.apt_more_select_fold, mData)
        mRv!!.adapter = mMoreSelectFoldAdapter
        tv_edit.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    val height: Int get() {
        var height = 0
        if (mLayout != null) {
            height = SizeUtils.getMeasuredHeight(mLayout!!)
        }

        return height
    }

    /**
     * 更新列表
     */
    fun refreshData(mSelect: ArrayList<AppVo>) {
        mData?.clear()

        // 最多显示前 6 个
        for (i in 0..(mSelect.size - 1).coerceAtMost(5)) {
            mData?.add(mSelect[i])
        }

        mMoreSelectFoldAdapter?.setNewData(mData)
    }

    override fun setLayout(): Int {
        return R.layout.frag_more_title_fold
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_edit -> {    // 编辑
                (activity as AppListMoreAty).changeEdit(true)
            }
            // The back button id is matched against the otc module's R class.
            im.apay.wallet.otc.R.id.iv_back -> {    // 返回
                backward()
            }
        }
    }

    companion object {
        fun newInstance(mSelectData: ArrayList<AppVo>): MoreTitleFoldFrag {
            val args = Bundle()
            args.putParcelableArrayList("data", mSelectData)
            val fragment = MoreTitleFoldFrag()
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Shows the expanded, editable grid of selected apps, five per row, with drag-to-reorder. The host
 * AppListMoreAty drives it by calling refreshData, addData and delData, and by reading height,
 * dataSize and itemHeight. The fragment in turn reports deletions, finished drags and the done
 * button back to that activity. All of these share one backing list, commonData, which the adapter
 * also holds.
 */
package im.apay.wallet.home.frag

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener

import im.apay.wallet.R
import im.apay.wallet.bean.AppVo
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.home.adapter.MoreSelectExpansionAdapter
import im.apay.wallet.home.aty.AppListMoreAty
import im.apay.wallet.home.diff.AppListMoreDiffCallBack

import kotlinx.android.synthetic.main.frag_more_title_expansion.*

class MoreTitleExpansionFrag : BaseSupportFrag<BasePresenter<*>>(), View.OnClickListener, MoreSelectExpansionAdapter.onItemClickListener {
    // Passes the delete tap straight to the host activity; the cast throws if the fragment is
    // hosted by anything but AppListMoreAty.
    override fun deleteClickListener(data: AppVo?) {
        (activity as AppListMoreAty).deleteClickListener(data)
    }

    // Backing list shared by reference with the adapter; every change made here must be followed
    // by setNewData or a dispatched diff.
    private var commonData: ArrayList<AppVo>? = null// 已选
    private lateinit var mAdapter: MoreSelectExpansionAdapter
    private var mItemDragAndSwipeCallback: ItemDragAndSwipeCallback? = null
    private var mItemTouchHelper: ItemTouchHelper? = null
    internal var mSelect: List<String>? = null


    override fun initView() {
        // 拖拽
        val mOnItemDragListener = object : OnItemDragListener {
            override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
                Log.d(TAG, "move from: " + source.adapterPosition + " to: " + target.adapterPosition)
            }

            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                Log.d(TAG, "drag start" + pos)
            }

            // commonData is the adapter's own list, so after a drop it holds the reordered items,
            // and the whole list is handed to the activity.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                Log.d(TAG, "drag end" + pos)
                (activity as AppListMoreAty).moveSelectData(commonData!!)
            }
        }

        commonData = ArrayList()
        // A "data" argument is required: without it commonData is null, and the !! reads in the
        // drag listener, addData, delData and dataSize throw.
        commonData = arguments?.getParcelableArrayList("data")
        val gridLayoutManager = GridLayoutManager(activity, 5)
        gridLayoutManager.isSmoothScrollbarEnabled = true
        gridLayoutManager.isAutoMeasureEnabled
        mRv.setHasFixedSize(true)
        mRv.isNestedScrollingEnabled = false
        mRv!!.layoutManager = gridLayoutManager

        mAdapter = MoreSelectExpansionAdapter(activity, commonData)
        mAdapter.setOnItemClickListener(this)
        // The callback routes drag gestures to the adapter and the helper is attached to mRv;
        // enableDragItem then needs that same helper, so this order is required.
        mItemDragAndSwipeCallback = ItemDragAndSwipeCallback(mAdapter)
        mItemTouchHelper = ItemTouchHelper(mItemDragAndSwipeCallback!!)
        mItemTouchHelper!!.attachToRecyclerView(mRv)
        mAdapter.setOnItemDragListener(mOnItemDragListener)
        mAdapter.enableDragItem(mItemTouchHelper!!)
        mAdapter.setEdit()

        mRv!!.adapter = mAdapter
        viewClickListener = arrayOf(
                mAccomplish,    //已完成
                mBack           //返回
        )
        viewClickListener.forEach {
            it.setOnClickListener(this)
        }
    }

    // Returns 0 until mLayout exists, otherwise its measured height.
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
        // Refills commonData in place instead of replacing it, so the adapter and the diff code
        // keep working on the same list instance.
        commonData?.clear()
        commonData?.addAll(mSelect)
        mAdapter.setNewData(commonData)
    }

    override fun setLayout(): Int {
        return R.layout.frag_more_title_expansion
    }

    private var viewClickListener = arrayOf<View>()

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mAccomplish -> {
                (activity as AppListMoreAty).changeEdit(false)
            }
            R.id.mBack -> {
                activity?.onBackPressed()
            }
        }
    }

    companion object {
        private var TAG = "Expansion"
        fun newInstance(mSelectData: ArrayList<AppVo>): MoreTitleExpansionFrag {
            val args = Bundle()
            args.putParcelableArrayList("data", mSelectData)
            val fragment = MoreTitleExpansionFrag()
            fragment.arguments = args
            return fragment
        }
    }

    var mOld: ArrayList<AppVo> = ArrayList()// 已选

    // Snapshots the current list into mOld, appends, then diffs old against new and dispatches
    // only the changes. For example, 3 items plus one gives a single insert at position 3; moves
    // are not detected.
    fun addData(data: AppVo) {
        mOld.clear()
        mOld.addAll(commonData!!)
        commonData?.add(data)
        val apply = DiffUtil.calculateDiff(AppListMoreDiffCallBack(mOld, commonData), false)
        apply.dispatchUpdatesTo(mAdapter)
    }

    fun delData(data: AppVo) {
        mOld.clear()
        mOld.addAll(commonData!!)
        // remove drops the first equal item; if none matches, the list is unchanged and the diff
        // dispatches nothing.
        commonData?.remove(data)
        val apply = DiffUtil.calculateDiff(AppListMoreDiffCallBack(mOld, commonData), false)
        apply.dispatchUpdatesTo(mAdapter)
    }

    val dataSize: Int get() = commonData!!.size

    // Delegates to the adapter, so initView must have run first.
    val itemHeight: Int get() = mAdapter.getItemHeight()
}

/*
 * Shows the stored conversation history list and keeps it current while the screen is visible.
 * Each onResume reloads every HistoryVo record in descending id order; the first load fills the
 * list outright, and later loads diff the old list against the new one so only changed rows
 * animate. While visible it listens for "AEVENT_C2C_REV_MSG" and removes itself in onStop, and
 * each such event reloads through onResume.
 */
package im.apay.wallet.chat.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import im.apay.wallet.chat.R
import im.apay.wallet.chat.adapter.MessageAdapter
import im.apay.wallet.chat.db.HistoryVoManager
import im.apay.wallet.chat.diff.HistoryDiffCallBack
import im.apay.wallet.chat.uitils.AEvent
import im.apay.wallet.chat.uitils.IEventListener
import im.apay.wallet.chat.uitils.MLOC
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.dbvo.HistoryVo
import im.apay.wallet.common.utils.EmptyViewUtils
import kotlinx.android.synthetic.main.aty_message_center.*

/**
 * 消息中心
 */
@Route(path = Path.MESSAGECENTER)
class MessageCenterAty : BaseToolBarAty<BasePresenter<*>>(), IEventListener {
    var mAdapter: MessageAdapter? = null

    // The list instance handed to the adapter; it is cleared and refilled in place so the adapter
    // keeps the same reference.
    var mData: ArrayList<HistoryVo>? = null
    var mNewData: ArrayList<HistoryVo>? = null

    override fun setLayout(): Int = R.layout.aty_message_center

    override fun initView() {
        setStatusBarColorForFrag(true)
        initToolBarAsHome(getString(R.string.chat_msg), true)
                .setTitle(getString(R.string.chat_msg_title), R.color.black_0F192E)
                .showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_0F192E)
                .setBackgroundColor(R.color.white)
        mData = ArrayList<HistoryVo>()

        mRv.layoutManager = LinearLayoutManager(this)
        mAdapter = MessageAdapter(this, R.layout.apt_message_center, mData)

        mRv.adapter = mAdapter

    }

    override fun onResume() {
        super.onResume()
        onUpData()
    }

    fun onUpData() {
        // Registered on every refresh and removed in onStop, so events arrive only between resume
        // and stop.
        AEvent.addListener("AEVENT_C2C_REV_MSG", this)
        MLOC.hasNewC2CMsg = false
        mNewData = ArrayList(HistoryVoManager.getInstance().queryAllDescById())
        // An empty list (first load, or nothing stored yet) skips diffing: the list is replaced
        // wholesale and the empty view is attached for the no-record case.
        if (mData?.size == 0) {
            mData?.clear()
            mData?.addAll(mNewData!!)
            mAdapter?.setNewData(mData)
            mAdapter?.emptyView = EmptyViewUtils.getEmptyRecord(this)
        } else {
            // The diff needs both snapshots, so it runs before mData is overwritten with the new
            // records.
            val diffResult = DiffUtil.calculateDiff(HistoryDiffCallBack(mData, mNewData), true)
            diffResult.dispatchUpdatesTo(mAdapter!!)
            mData?.clear()
            mData?.addAll(mNewData!!)
        }
        mNewData?.forEach { LogUtils.e("ManagerListener", it.toString()) }
    }

    override fun onStop() {
        super.onStop()
        AEvent.removeListener("AEVENT_C2C_REV_MSG", this)

    }


    override fun dispatchEvent(aEventID: String?, success: Boolean, eventObj: Any?) {
        // Any received message triggers a full reload through onResume.
        onResume()
    }
}

/*
 * Shows one conversation's messages in a RecyclerView and lets the user send text or a single
 * picture from the gallery or camera. Each refresh reads the newest limitData rows from
 * MessageVoManager and reverses them to oldest-first. The first fill sets the whole list at once,
 * and later refreshes are merged through DiffUtil. limitData grows by 15 when the list reaches its
 * top, grows by one per sent or received message, and shrinks back when a load adds nothing, which
 * also stops further loading. Received-message events are handled only between onResume and
 * onStop.
 */
package im.apay.wallet.chat.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import im.apay.wallet.chat.R
import im.apay.wallet.chat.adapter.ChatAdapter
import im.apay.wallet.chat.bean.WeOrdersVo
import im.apay.wallet.chat.contract.ChatContract
import im.apay.wallet.chat.diff.MessageDiffCallBack
import im.apay.wallet.chat.presenter.ChatPresenter
import im.apay.wallet.chat.uitils.AEvent
import im.apay.wallet.common.utils.AndroidBug5497Workaround
import im.apay.wallet.chat.uitils.IEventListener
import im.apay.wallet.chat.uitils.MLOC
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.MsgVo
import im.apay.wallet.common.listener.MyTextWatcher
import im.apay.wallet.common.vomanager.MessageVoManager
import im.apay.wallet.core.utils.picture.PictureSelector

import kotlinx.android.synthetic.main.aty_chat.*

/**
 * desc : 聊天界面
 */
@Route(path = Path.CHAT)
class ChatAty : BaseToolBarAty<ChatPresenter>(), ChatContract.View, IEventListener, View.OnClickListener {
    // Filled from the launching Intent's extra of the same name by ChatAty$$ARouter$$Autowired;
    // @JvmField makes these plain fields it can write.
    @JvmField
    var conversationId: String? = ""
    @JvmField
    var userName: String? = ""
    @JvmField
    var userAvatar: String? = ""
    @JvmField
    var userNick: String? = ""
    @JvmField
    var takeCode: String? = ""
    private var mC2cOrderList: ArrayList<WeOrdersVo.DataBean.RecordsBean>? = null
    private var mChatAdapter: ChatAdapter? = null
    // Count of newest rows requested per refresh. Example: two top-of-list loads and one sent
    // message give 15 + 15 + 15 + 1 = 46.
    var limitData = 15
    // True only while the pending refresh came from reaching the top of the list; upDataMessage
    // uses it to detect that no older rows exist.
    private var isLoadMore = false
    // Once false, reaching the top no longer enlarges limitData; nothing here sets it back to
    // true.
    var canLoad = true
    // Re-armed only when the text becomes empty, so typing "ab" calls openOrHideSend(true) once,
    // at "a".
    private var canOpen = true//显示和隐藏按钮不重复触发
    // Asks the end of upDataMessage to jump to the last item; set by SendResult or when rows
    // arrive while the list already shows its bottom.
    private var isScrollBottom = false

    override fun createPresenter(): ChatPresenter {
        return ChatPresenter(this,this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_chat
    }

    override fun initView() {

        setSwipeBackEnable(false)
        // Disabling the input keeps a logged-out user from producing text for the send button.
        if (!MLOC.isLogin){
            mMessage.isEnabled = false
            mMessage.hint = getString(R.string.chat_chat_notloggin)
        }
        hasTouchHideKeyBoard = false
        setStatusBarColorForFrag(true)
        initToolBarAsHome(userName, true).setTitle(userName, R.color.black_0F192E).showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_0F192E).setBackgroundColor(R.color.white)
        mPresenter.setMsgUserAvatar(userAvatar)
        mPresenter.setMsgUserNick(userNick)

        //RecyclerView
        val manager = LinearLayoutManager(this)
        mRv.layoutManager = manager
        mC2cOrderList = ArrayList()
        // Starting empty makes the first upDataMessage take the full-fill branch.
        mMessageData = ArrayList()
        mChatAdapter = ChatAdapter( this, null,mPresenter)
        mRv.adapter = mChatAdapter
        //输入框
        mMessage.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(s: CharSequence?) {
                if (s.toString() == "") {
                    canOpen = true
                    mPresenter.openOrHideSend(mSend, mTakePhoto, false)
                } else if (s.toString().isNotEmpty() && canOpen) {
                    canOpen = false
                    mPresenter.openOrHideSend(mSend, mTakePhoto, true)
                }
            }
        })
        mSend.setOnClickListener(this)
        mPic.setOnClickListener(this)
        mTakePhoto.setOnClickListener(this)
        //点击键盘外部触发
        mPresenter.TouchHideKeyBoard(mRv, mMessage)
        //RecyclerView每项点击操作
        mChatAdapter?.setOnItemClickListener { _, _, _ ->
            //隐藏键盘
            KeyboardUtils.hideSoftInput(mMessage)
        }
        //键盘打开
        mRv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // A smaller bottom means the list was squeezed, as when the keyboard opens; the
                // post waits for layout before scrolling to the last item.
                if (bottom < oldBottom) {
                    mRv.post {
                        val count = mChatAdapter!!.itemCount
                        if (count > 0) {
                            mRv.smoothScrollToPosition(mChatAdapter!!.itemCount - 1)
                        }
                    }
                }
            }
        })

        mRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Runs on every scroll-state change; when the oldest loaded message is visible,
                // one more page of 15 is requested.
                val first = manager.findFirstVisibleItemPosition()
                if (canLoad && first == 0) {
                    LogUtils.e("ManagerListener", limitData)
                    limitData += 15
                    isLoadMore = true
                    upDataMessage()

                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mSend -> {
                //发送文字
                mPresenter.sendTextMsg(mMessage.text.toString(), conversationId)
                //清空输入框
                mMessage.setText("")
            }
            // Single selection with compression on, so onActivityResult reads compressPath.
            R.id.mPic -> PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_Sina_style)
                    .isCamera(true) // 是否显示拍照按钮
                    .selectionMode(PictureConfig.SINGLE)
                    .enableCrop(false)
                    .compress(true)
                    .previewImage(true)
                    .openClickSound(true)
                    .previewEggs(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST)

            R.id.mTakePhoto -> PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).enableCrop(false).compress(true).forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }

    // Adding one to the limit keeps the oldest shown message in the window while taking in the new
    // row; isLoadMore false stops it counting as a page load.
    override fun SendResult() {
        isScrollBottom = true
        limitData++
        isLoadMore = false
        upDataMessage()
    }

    /**
     * 聊天消息回调
     */
    override fun dispatchEvent(aEventID: String?, success: Boolean, eventObj: Any?) {
        when (aEventID) {
            "AEVENT_C2C_REV_MSG" -> {
                // Same window growth as SendResult, so an incoming message does not push the
                // oldest shown one out.
                limitData++
                upDataMessage()
                isLoadMore = false
                MLOC.hasNewC2CMsg = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A refresh on return must not count as a page load, or an unchanged count would disable
        // loading.
        isLoadMore = false
        upDataMessage()
        // Paired with the removal in onStop, so events reach this screen only while it is visible.
        AEvent.addListener("AEVENT_C2C_REV_MSG", this)
        MLOC.hasNewC2CMsg = false
    }

    private var mMessageData: ArrayList<MsgVo>? = null

    private fun upDataMessage() {
        val list = MessageVoManager.getInstance().queryAllDescLimit(conversationId, limitData)
        LogUtils.e("OkHTTP", list)
        // An empty list means nothing has been shown yet, so the adapter gets the whole list
        // instead of a diff.
        if (mMessageData != null && mMessageData!!.size == 0) {
            mMessageData?.clear()
            for (vo in list) {
                // Inserting at index 0 reverses the newest-first query, e.g. [m3, m2, m1] becomes
                // [m1, m2, m3].
                mMessageData?.add(0, MsgVo(vo))
            }
            mChatAdapter?.setNewData(mMessageData)
            mRv.scrollToPosition(mChatAdapter!!.itemCount - 1)
            AndroidBug5497Workaround.assistActivity(this)
        } else {
            /*当没有加载更多且列表长度不相等，或者加载更多到底了*/
            if (isLoadMore) {
                if (mMessageData != null) {
                    // Equal sizes mean the larger limit found no older rows. Example: 30 stored,
                    // limit 45 returns 30, so the limit drops back to 30 and paging stops.
                    if (mMessageData!!.size == list.size) {
                        limitData -= 15
                        canLoad = false
                        isLoadMore = false
                    }
                }
            }
            val newList = mutableListOf<MsgVo>()
            for (vo in list) {
                newList.add(0, MsgVo(vo))
            }
            // The old list is diffed against the new one before mMessageData is overwritten, so
            // the adapter receives the exact inserts and changes.
            val calculateDiff = DiffUtil.calculateDiff(MessageDiffCallBack(mMessageData, newList), false)
            calculateDiff.dispatchUpdatesTo(mChatAdapter!!)
            // Auto-scroll happens only when the count changed and the user was already at the
            // bottom, so reading older messages is not interrupted.
            if ((mMessageData == null || mMessageData!!.size != newList.size) && mPresenter.isVisBottom(mRv)) {
                isScrollBottom = true
            }
            mMessageData?.clear()
            mMessageData?.addAll(newList)
        }
        if (isScrollBottom) {
            isScrollBottom = false
            mRv.scrollToPosition(mChatAdapter!!.itemCount - 1)
        }
    }

    override fun onDestroy() {
        // Messages still sending when the screen closes are stored as failed; only rows inside the
        // current limitData window are checked.
        val list = MessageVoManager.getInstance().queryAllDescLimit(conversationId, limitData)
        for (vo in list) {
            val msgVo:MsgVo = Gson().fromJson(vo.msg, MsgVo::class.java)
            if (msgVo.loading) {
                msgVo.loading = false
                msgVo.error = true
                vo.msg = Gson().toJson(msgVo)
                MessageVoManager.getInstance().update(vo)
            }
        }
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        AEvent.removeListener("AEVENT_C2C_REV_MSG", this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or camera returns a non-OK result and nothing is sent.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                val selectList = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data)
                selectList.forEach {
                    // Both picker calls enable compression, so only compressed files are sent, by
                    // their compressed path.
                    if (it.isCompressed) {
                        mPresenter.sendImgMsg(it.compressPath, conversationId)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The system back key and the toolbar back (clickBack) both clear the order hint after
        // leaving.
        MessageVoManager.getInstance().deleteOrderHint()
    }

    /*删除订单后，点击返回不再重新提示*/
    override fun clickBack() {
        super.clickBack()
        MessageVoManager.getInstance().deleteOrderHint()
    }

    // Required by ChatContract.View; this screen ignores the orders.
    override fun fetchOrders(mOrders: ArrayList<WeOrdersVo.DataBean.RecordsBean>?) {}
}

/*
 * Handles each incoming chat message by writing it to local storage and then announcing it. It
 * sets the new-message flag, then updates or creates the conversation summary keyed by the sender
 * id, then stores the message itself. Only after both writes does it notify "AEVENT_C2C_REV_MSG",
 * so a listener that reloads from the database already sees the new data.
 */
package im.apay.wallet.chat.listener

import com.blankj.utilcode.util.LogUtils
import com.selrobex.starrtcsdk.apiInterface.IXHChatManagerListener
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage
import im.apay.wallet.chat.db.HistoryVoManager
import im.apay.wallet.chat.uitils.AEvent
import im.apay.wallet.chat.uitils.MLOC
import im.apay.wallet.common.dbvo.HistoryVo
import im.apay.wallet.common.dbvo.MessageVo
import im.apay.wallet.common.utils.CommonConstants
import im.apay.wallet.common.vomanager.MessageVoManager

class XHChatManagerListener : IXHChatManagerListener {
    override fun onReceivedMessage(message: XHIMMessage) {
        MLOC.hasNewC2CMsg = true
        LogUtils.e("ManagerListener", "XHChatManagerListener onReceivedMessage " + message.toJson())
        // A conversation summary is looked up by the sender's id, so each sender has one summary
        // row.
        val historyVo = HistoryVoManager.getInstance().queryByConversationId(message.fromId)

        if (historyVo != null) {
            historyVo.lastMsg = message.contentData
            // The unread count grows by one per message, e.g. 2 becomes 3.
            historyVo.newMsgCount = historyVo.newMsgCount + 1
            historyVo.lastTime = message.time
            HistoryVoManager.getInstance().update(historyVo)
        } else {
            // A first message from this sender creates a summary that starts at one unread message
            // and is tied to the current uid.
            HistoryVo().apply {
                this.lastMsg = message.contentData
                this.msgConversationId = message.fromId
                this.newMsgCount = 1
                this.lastTime = message.time
                this.mUserId = CommonConstants.uid.toLong()
                HistoryVoManager.getInstance().insert(this)
            }
        }

        MessageVo().apply {
            this.conversationId = message.fromId
            this.msg = message.contentData
            this.fromId = message.fromId
            this.time = message.time
            this.mUserId = CommonConstants.uid.toLong()
            MessageVoManager.getInstance().insert(this)
        }

        // Notification comes last so listeners read the records written above.
        AEvent.notifyListener("AEVENT_C2C_REV_MSG", true, message)
    }
}

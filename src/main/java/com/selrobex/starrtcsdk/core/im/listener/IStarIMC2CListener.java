package com.selrobex.starrtcsdk.core.im.listener;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * One-to-one messages: arrivals and the outcome of each sent message, by its index.
 */
public interface IStarIMC2CListener {
    void onNewMessage(XHIMMessage message);

    /**
     * msgIndex is the XHIMMessage.msgIndex that StarIMMessageBuilder gave the sent message.
     */
    void onSendMsgSuccess(int msgIndex);

    void onSendMsgFailed(int msgIndex);
}

package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * IM的消息接收监听器
 */

public interface IXHChatManagerListener {
    /**
     * 接收到消息回调
     * @param msg
     */
    void onReceivedMessage(XHIMMessage msg);
}

package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHChatManagerListener;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.im.listener.IStarIMC2CListener;
import com.selrobex.starrtcsdk.core.im.message.StarIMMessageBuilder;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One-to-one messages. Each sent message's callback is kept under the message's index until the
 * server confirms or refuses it; arriving messages go to every listener, on the main thread.
 */
public class XHChatManager implements IStarIMC2CListener {
    private final List<IXHChatManagerListener> listeners = new ArrayList<>();
    /**
     * Keyed by message index. Each entry is removed by whichever report for its index comes first,
     * so a callback fires at most once.
     */
    private final Map<Integer, IXHResultCallback> sendCallbacks = new HashMap<>();

    XHChatManager() {
        // Registered in the constructor, so every XHChatManager made receives every message and
        // send report from the core.
        SelroBexCore.getInstance().addC2CListener(this);
    }

    public void addListener(IXHChatManagerListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(IXHChatManagerListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Sends text to the user toId and returns the message as sent. The callback is registered
     * before the message leaves, because a refusal can come back at once.
     */
    public XHIMMessage sendMessage(String text, String toId, IXHResultCallback callback) {
        // Holding the builder's class lock means no other call of this method can take the index
        // between reading it and sending.
        synchronized (StarIMMessageBuilder.class) {
            if (callback != null) {
                synchronized (sendCallbacks) {
                    sendCallbacks.put(StarIMMessageBuilder.getMessageIndex(), callback);
                }
            }
            return SelroBexCore.getInstance().sendMessage(toId, text);
        }
    }

    @Override
    public void onNewMessage(XHIMMessage message) {
        // Listeners are copied under the lock and called outside it, so a listener may add or
        // remove listeners during the call.
        List<IXHChatManagerListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (IXHChatManagerListener listener : copy) {
            listener.onReceivedMessage(message);
        }
    }

    @Override
    public void onSendMsgSuccess(int msgIndex) {
        IXHResultCallback callback;
        synchronized (sendCallbacks) {
            callback = sendCallbacks.remove(msgIndex);
        }
        // Null when no callback was given or the index was already reported.
        if (callback != null) {
            callback.success(msgIndex);
        }
    }

    @Override
    public void onSendMsgFailed(int msgIndex) {
        IXHResultCallback callback;
        synchronized (sendCallbacks) {
            callback = sendCallbacks.remove(msgIndex);
        }
        if (callback != null) {
            callback.failed("send message failed");
        }
    }
}

package com.selrobex.starrtcsdk.core.im.callback;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * What StarSocket reports to the core: named events with a payload, and the messages that
 * arrive, by kind.
 */
public interface IStarSocketCallback {
    void onError(int errCode);

    /** A message from the peer of a direct (P2P) link. */
    void onDirectLinkMessage(XHIMMessage message);

    void onEvent(String event, Object data);

    /**
     * Call signalling relayed by the IM server; its content is the signalling code, as for a
     * direct-link message.
     */
    void onControlMessage(XHIMMessage message);

    /** A message from another user to this one. */
    void onNewMessage(XHIMMessage message);

    void onNewGroupMessage(XHIMMessage message);
}

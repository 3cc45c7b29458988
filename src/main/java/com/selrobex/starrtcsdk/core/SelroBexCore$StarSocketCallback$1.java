package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * A message from the peer of a direct (P2P) link, on the main thread: call signalling, whose content is the signalling code, goes to the
 * P2P call listener. 1004 is an invitation (dropped when it repeats the caller's last one),
 * 1000 and 1100 an acceptance (video, audio), 1001 a hang-up, 1002 a refusal, 1003 busy.
 */
class SelroBexCore$StarSocketCallback$1 implements Runnable {
    private final SelroBexCore.StarSocketCallback callback;
    private final XHIMMessage message;

    SelroBexCore$StarSocketCallback$1(SelroBexCore.StarSocketCallback callback, XHIMMessage message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        SelroBexCore core = callback.core;
        // Without a P2P listener the message is dropped, an invitation included, which is then
        // neither saved nor recorded as voipTarget.
        if (core.voipP2PListener == null) {
            return;
        }
        int code;
        try {
            // Content that is not a decimal number is not signalling and is ignored.
            code = Integer.parseInt(message.contentData);
        } catch (NumberFormatException e) {
            return;
        }
        switch (code) {
            case 1004:
                // The invitation is saved and its sender made voipTarget before onCalling, so the
                // listener already sees the caller as the current target.
                if (!callback.checkExpriedCall(message)) {
                    callback.saveCallContent(message);
                    core.voipTarget = message.fromId;
                    core.voipP2PListener.onCalling(message.fromId);
                }
                break;
            case 1000:
            case 1100:
                core.voipP2PListener.onCallAccepted();
                break;
            case 1001:
                core.voipP2PListener.onHangup(message.fromId);
                break;
            case 1002:
                core.voipP2PListener.onRefused(message.fromId);
                break;
            case 1003:
                core.voipP2PListener.onBusy(message.fromId);
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}

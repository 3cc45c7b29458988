/*
 * Runs a deferred chatroom join through SelroBexCore.
 */
package com.selrobex.starrtcsdk.core;

/**
 * Joins the chatroom that was waiting (pendingRoomId), once.
 */
class SelroBexCore$1 implements Runnable {
    private final SelroBexCore core;

    SelroBexCore$1(SelroBexCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        String roomId = core.pendingRoomId;
        // Cleared before the join, so a later run finds null and skips; a null or empty ID never
        // joins.
        core.pendingRoomId = null;
        if (roomId != null && roomId.length() != 0) {
            core.joinChatRoom(roomId);
        }
    }
}

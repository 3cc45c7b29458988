/*
 * Consumes the static SelroBexCore.commandQueue: it blocks in take, logs each report command with
 * this thread's stream ID, and ends on -1 or on interrupt.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.utils.StarLog;

/**
 * The stats thread of one stream: takes the queued report commands until -1 (stop) comes.
 */
class SelroBexCore$19 implements Runnable {
    private final int streamId;

    SelroBexCore$19(int streamId) {
        this.streamId = streamId;
    }

    @Override
    public void run() {
        while (true) {
            Object command;
            try {
                command = SelroBexCore.commandQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            // Calling equals on a boxed -1 works for any queued Object, not only Integers.
            if (Integer.valueOf(-1).equals(command)) {
                return;
            }
            StarLog.d("SelroBexCoreStats", "stream " + streamId + " interval " + command);
        }
    }
}

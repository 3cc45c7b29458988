package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.util.TimerTask;

/**
 * Once a second: logs the transfer statistics and, every reportInterval seconds, queues a
 * report command (the interval count) for the stats thread.
 */
class SelroBexCore$17 extends TimerTask {
    private int seconds = 0;

    @Override
    public void run() {
        seconds++;
        StarLog.v("SelroBexCoreStats", "up " + SelroBexCore.currentUploadSpeed + "/" + SelroBexCore.currentUploadSpeed2
                + " down " + SelroBexCore.currentDownloadSpeed + " video " + SelroBexCore.currentVideoWidth + "x"
                + SelroBexCore.currentVideoHeight + "@" + SelroBexCore.currentFPS + " " + SelroBexCore.currentBitRate);
        // With reportInterval 5, commands are queued at seconds 5, 10, 15 and so on. Zero or less
        // turns reports off and avoids a modulo by zero.
        if (SelroBexCore.reportInterval > 0 && seconds % SelroBexCore.reportInterval == 0) {
            SelroBexCore.commandQueue.offer(SelroBexCore.currentNetIQInterval);
        }
    }
}

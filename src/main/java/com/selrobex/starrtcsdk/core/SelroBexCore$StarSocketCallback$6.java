/*
 * Carries one socket event name and its payload so they can be posted. Running it builds a new
 * StarSocketEventTask from the same callback, event and data, and runs that task at once.
 */
package com.selrobex.starrtcsdk.core;

/**
 * A socket event, dispatched on the main thread.
 */
class SelroBexCore$StarSocketCallback$6 implements Runnable {
    private final SelroBexCore.StarSocketCallback callback;
    private final String event;
    private final Object data;

    SelroBexCore$StarSocketCallback$6(SelroBexCore.StarSocketCallback callback, String event, Object data) {
        this.callback = callback;
        this.event = event;
        this.data = data;
    }

    @Override
    public void run() {
        new StarSocketEventTask(callback, event, data).run();
    }
}

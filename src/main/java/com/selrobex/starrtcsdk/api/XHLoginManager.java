package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHLoginManagerListener;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.SelroBexCore;

/**
 * Logs the user set at init in to the IM server. The login callback hears the outcome of the
 * latest login; the listener hears what happens to the session afterwards.
 */
public class XHLoginManager {
    /**
     * Each login replaces the callback, so only the latest login can hear an outcome.
     */
    IXHResultCallback loginCallback;
    IXHLoginManagerListener loginManagerListener;
    private final XHLoginManagerUserStatusListener statusListener = new XHLoginManagerUserStatusListener(this);

    XHLoginManager() {
    }

    /**
     * Starts the login; "AUTHKEY-FREE" as authKey connects straight to the IM server set with
     * XHCustomConfig.setImServerUrl, any other key is checked by the login server first.
     */
    public void login(String authKey, IXHResultCallback callback) {
        loginCallback = callback;
        // The status listener is added before the login starts, so an answer arriving at once is
        // not missed.
        SelroBexCore.getInstance().addUserStatusListener(statusListener);
        SelroBexCore.getInstance().login(authKey);
    }

    public void logout() {
        // Cleared before logging out, so the callback of the abandoned login is no longer held.
        loginCallback = null;
        SelroBexCore.getInstance().logout();
    }

    public void addListener(IXHLoginManagerListener listener) {
        // Holds one listener only: a new one replaces the old, and null removes it.
        loginManagerListener = listener;
    }
}

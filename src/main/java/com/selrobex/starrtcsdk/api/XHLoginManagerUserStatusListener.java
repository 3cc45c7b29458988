/*
 * Adapts core user-status events to XHLoginManager: login results go to its loginCallback, while
 * kick, logout and connection changes go to its loginManagerListener. Each field is read when the
 * event arrives and skipped when null, so events that arrive with no callback set are dropped.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.core.im.listener.IStarUserStatusListener;

class XHLoginManagerUserStatusListener implements IStarUserStatusListener {
    final XHLoginManager loginManager;

    XHLoginManagerUserStatusListener(XHLoginManager manager) {
        super();
        loginManager = manager;
    }

    @Override
    public void onLoginSuccess() {
        if (loginManager.loginCallback != null)
            loginManager.loginCallback.success(null);
    }

    @Override
    public void onLoginFailed(String errorMsg) {
        if (loginManager.loginCallback != null) {
            String message = errorMsg;
            // A null error message is replaced with a fixed text, so failed never receives null.
            if (errorMsg == null)
                message = "login error";
            loginManager.loginCallback.failed(message);
        }
    }

    @Override
    public void onKicked() {
        if (loginManager.loginManagerListener != null)
            loginManager.loginManagerListener.onKickedByOtherDeviceLogin();
    }

    @Override
    public void onLogout() {
        if (loginManager.loginManagerListener != null)
            loginManager.loginManagerListener.onLogout();
    }

    /**
     * Reconnecting and disconnected both map to onConnectionStateChanged, each with its own state
     * value.
     */
    @Override
    public void onReconnecting() {
        if (loginManager.loginManagerListener != null)
            loginManager.loginManagerListener.onConnectionStateChanged(com.selrobex.starrtcsdk.api.XHConstants.XHSDKConnectionState.SDKConnectionStateReconnect);
    }

    @Override
    public void onDisconnected() {
        if (loginManager.loginManagerListener != null)
            loginManager.loginManagerListener.onConnectionStateChanged(com.selrobex.starrtcsdk.api.XHConstants.XHSDKConnectionState.SDKConnectionStateDisconnect);
    }
}

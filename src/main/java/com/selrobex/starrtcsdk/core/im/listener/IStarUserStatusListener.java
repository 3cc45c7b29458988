package com.selrobex.starrtcsdk.core.im.listener;

/**
 * The IM session's state: login outcome, connection changes, and being logged out.
 */
public interface IStarUserStatusListener {
    void onLoginSuccess();

    void onLoginFailed(String errorMsg);

    /** Another device logged in with the same account. */
    void onKicked();

    /** The server ended the session. */
    void onLogout();

    /** The connection is up again. */
    void onReconnecting();

    void onDisconnected();
}

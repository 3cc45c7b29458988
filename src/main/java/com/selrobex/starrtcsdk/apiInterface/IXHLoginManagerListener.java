package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.api.XHConstants;

/**
 * The IM session after login: taken over by another device, ended, or its connection changing.
 */
public interface IXHLoginManagerListener {
    /**
     * Called both when the connection comes back and when it goes away.
     */
    void onConnectionStateChanged(XHConstants.XHSDKConnectionState state);

    void onKickedByOtherDeviceLogin();

    void onLogout();
}

package im.apay.wallet.net;

import android.app.Application;

import im.apay.wallet.SaasApp;

public class NetApp {
    private NetApp() {
    }

    /**
     * The running application (null outside the app's main process, see SaasApp).
     */
    public static Application getApplication() {
        // Only forwards, so callers get SaasApp's null outside the main process.
        return SaasApp.getApplication();
    }
}

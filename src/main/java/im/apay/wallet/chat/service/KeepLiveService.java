package im.apay.wallet.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.selrobex.starrtcsdk.api.XHClient;
import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.api.XHCustomConfig;
import com.selrobex.starrtcsdk.apiInterface.IXHErrorCallback;
import com.selrobex.starrtcsdk.apiInterface.IXHLoginManagerListener;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import im.apay.wallet.chat.listener.XHChatManagerListener;
import im.apay.wallet.chat.uitils.MLOC;
import im.apay.wallet.common.utils.CommonConstants;

/**
 * Keeps the signed-in user in the IM: on start it sets up the SDK for the user, registers the
 * chat listener (which stores arriving messages) and logs in; MLOC.isLogin follows the session.
 * Stopping the service logs out.
 */
public class KeepLiveService extends Service {
    private static final String TAG = "ManagerListener";
    /**
     * "host:port" of the IM server. The app's configuration carries no IM address, so runs and
     * tests set it before the service starts.
     */
    public static String imServerUrl = "";

    private XHChatManagerListener chatListener;
    private String loggedInUid;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String uid = CommonConstants.uid;
        // Nobody is signed in, or this user's session is already up.
        if (TextUtils.isEmpty(uid) || uid.equals(loggedInUid)) {
            return START_STICKY;
        }
        try {
            startIm(uid);
        } catch (LinkageError e) {
            // The IM engine's native libraries are not in this build: chat stays offline.
            LogUtils.e(TAG, "IM engine unavailable: " + e);
            MLOC.isLogin = false;
        }
        return START_STICKY;
    }

    private void startIm(final String uid) {
        XHCustomConfig config = XHCustomConfig.getInstance();
        config.setImServerUrl(imServerUrl);
        config.initSDKForFree(getApplicationContext(), uid, new IXHErrorCallback() {
            @Override
            public void error(String errMsg, Object data) {
                LogUtils.e(TAG, "IM error " + errMsg);
            }
        }, new Handler(Looper.getMainLooper()));

        if (chatListener == null) {
            chatListener = new XHChatManagerListener();
            XHClient.getInstance().getChatManager().addListener(chatListener);
        }
        XHClient.getInstance().getLoginManager().addListener(new IXHLoginManagerListener() {
            @Override
            public void onConnectionStateChanged(XHConstants.XHSDKConnectionState state) {
                MLOC.isLogin = state == XHConstants.XHSDKConnectionState.SDKConnectionStateReconnect;
            }

            @Override
            public void onKickedByOtherDeviceLogin() {
                MLOC.isLogin = false;
                loggedInUid = null;
            }

            @Override
            public void onLogout() {
                MLOC.isLogin = false;
                loggedInUid = null;
            }
        });
        loggedInUid = uid;
        XHClient.getInstance().getLoginManager().login("AUTHKEY-FREE", new IXHResultCallback() {
            @Override
            public void success(Object data) {
                LogUtils.e(TAG, "IM login ok " + uid);
                MLOC.isLogin = true;
            }

            @Override
            public void failed(String errMsg) {
                LogUtils.e(TAG, "IM login failed " + errMsg);
                MLOC.isLogin = false;
                loggedInUid = null;
            }
        });
    }

    @Override
    public void onDestroy() {
        try {
            if (chatListener != null) {
                XHClient.getInstance().getChatManager().removeListener(chatListener);
                chatListener = null;
            }
            if (loggedInUid != null) {
                XHClient.getInstance().getLoginManager().logout();
            }
        } catch (LinkageError e) {
            LogUtils.e(TAG, "IM engine unavailable: " + e);
        }
        loggedInUid = null;
        MLOC.isLogin = false;
        super.onDestroy();
    }
}

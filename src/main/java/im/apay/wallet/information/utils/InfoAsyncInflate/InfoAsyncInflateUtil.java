/*
 * Queues background inflation of one layout, filed under a string key, through the shared inflate
 * manager.
 */
package im.apay.wallet.information.utils.InfoAsyncInflate;

import android.content.MutableContextWrapper;

import im.apay.wallet.information.R;
import im.apay.wallet.net.NetApp;

public class InfoAsyncInflateUtil {

   public class InflateKey {
        public static final String X5WEBVIEW = "x5web_view";
    }

    public static void startTask() {
        // MutableContextWrapper lets the base context be swapped later through setBaseContext.
        MutableContextWrapper context = new MutableContextWrapper(NetApp.getApplication());
        InfoAsyncInflateManager.getInstance().asyncInflateViews(context,new InfoAsyncInflateItem(InflateKey.X5WEBVIEW, R.layout.recyle_head_layout_web));
    }


}

/*
 * Queues the frag_home layout for inflation through AsyncInflateManager, tagged with the HOME_FRAG
 * key from InflateKey. The item's callback logs its key and getTime() once the manager reports the
 * item finished.
 */
package im.apay.wallet.utils.AsyncInflate;

import android.content.MutableContextWrapper;

import com.blankj.utilcode.util.LogUtils;

import im.apay.wallet.R;
import im.apay.wallet.SaasApp;

/**
 * 异步绘制注册工具类
 */
public class AsyncInflateUtil {

    /**
     * 开始异步初始化.
     */
    public static void startTask() {
        // A MutableContextWrapper's base context can be swapped later through setBaseContext, so
        // views built here on the application context can be rebound to another context.
        MutableContextWrapper contextWrapper = new MutableContextWrapper(SaasApp.getApplication());
        AsyncInflateManager.getInstance().asyncInflateViews(contextWrapper,
                //传入需要 inflate 的 AsyncInflateItem
                new AsyncInflateItem(InflateKey.HOME_FRAG, R.layout.frag_home,
                        item -> LogUtils.e("OkUI", item.inflateKey + " 初始化成功,耗时 " + item.getTime())));
    }


    /**
     * 异步绘制任务的 Key
     */
    public class InflateKey {


        public static final String HOME_FRAG = "home_frag";


        public static final String APP_LIST_MORE_ATY = "app_list_more_aty";
        public static final String WEB_DETAILS = "web_details";
        public static final String MINIWEB = "mini_web";

    }
}

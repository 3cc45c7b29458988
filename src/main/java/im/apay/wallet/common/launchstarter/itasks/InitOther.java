package im.apay.wallet.common.launchstarter.itasks;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import im.apay.wallet.common.launchstarter.task.Task;
import im.apay.wallet.core.imageloading.GlideLoad;
import im.apay.wallet.core.imageloading.ImageLoader;

/**
 * The utility library (toasts, shared preferences, screen adaptation), the router, which
 * every screen uses to open the next one, and the image loader the screens show pictures with.
 */
public class InitOther extends Task {
    @Override
    public void run() {
        Application app = (Application) mContext;
        Utils.init(app);
        ARouter.init(app);
        ImageLoader.init(new GlideLoad());
    }
}

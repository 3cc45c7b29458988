package im.apay.wallet.main;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;

import im.apay.wallet.R;
import im.apay.wallet.common.utils.Path;

/**
 * The launcher: a signed-in user goes on to the main tabs, anyone else to the login screen.
 * Crash recovery restarts the app here too.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key reads as false and sends the user to login.
        boolean isLogin = SPUtils.getInstance("spFile_user").getBoolean("isLogin");
        ARouter.getInstance().build(isLogin ? Path.MAIN : Path.LOGIN)
                .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
                .navigation(this);
        // Finished at once, so back from the next screen leaves the app instead of returning here.
        finish();
    }
}

package im.apay.wallet.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.apay.wallet.Host;
import im.apay.wallet.account.aty.LoginActivity;

/** The start from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aNewUserStartsAtTheLoginScreen() throws Exception {
        Activity activity = Host.launch();
        assertEquals(LoginActivity.class, activity.getClass());
    }
}

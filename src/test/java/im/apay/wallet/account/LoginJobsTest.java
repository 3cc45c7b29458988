package im.apay.wallet.account;

import static im.apay.wallet.account.AccountSteps.code;
import static im.apay.wallet.account.AccountSteps.lastToast;
import static im.apay.wallet.account.AccountSteps.meTab;
import static im.apay.wallet.account.AccountSteps.open;
import static im.apay.wallet.Host.post;
import static im.apay.wallet.account.AccountSteps.rowWithText;
import static im.apay.wallet.account.AccountSteps.smsLogin;
import static im.apay.wallet.account.AccountSteps.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.account.aty.LoginActivity;
import im.apay.wallet.account.aty.SelectAreaActivity;
import im.apay.wallet.account.aty.SettingAty;
import im.apay.wallet.account.frag.LoginEmailFragment;
import im.apay.wallet.account.frag.LoginEmailPwdFragment;
import im.apay.wallet.account.frag.LoginVerificationCodeSucceedFragment;
import im.apay.wallet.account.frag.LoginVerificationFragment;
import im.apay.wallet.account.frag.RegisterEmailFragment;
import im.apay.wallet.common.aty.WebShowActivity;
import im.apay.wallet.main.MainAty;

/** Jobs 1-7: logging in, registering, resetting the password, the area code, the agreements, logging out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void freshStart() {
        Host.server();
        // Without this, a session stored by an earlier test would skip the login screen.
        AccountSteps.forgetStoredUser();
    }

    @Test
    public void j1_smsLoginWithTheCodeReachesTheMainTabsAndMakesTheUser() throws Exception {
        // smsLogin requests a code, reads it from the server state and types it; the number is
        // new, so the login also creates the user.
        Activity main = smsLogin("13766600001");
        assertEquals(MainAty.class, main.getClass());
        // userIdOf gives a positive id for a known account and -1 for an unknown one, as the later
        // tests assert.
        assertTrue(Host.server().getState().userIdOf("86-13766600001") > 0);
        // The Me tab shows the account with a leading plus: "86-13766600001" becomes
        // "+86-13766600001".
        assertEquals("+86-13766600001", ((TextView) meTab(main).findViewById(R.id.mMobile)).getText().toString());
    }

    @Test
    public void j2_emailAndPasswordLoginShowsTheEmailOnTheMeTab() throws Exception {
        Activity login = Host.launch();
        Host.click(login.findViewById(R.id.ck_ll_email));
        View form = Host.fragment(login, LoginEmailFragment.class).getView();
        ((TextView) form.findViewById(R.id.mEdEmailNum)).setText("bob@wallet.example");
        ((TextView) form.findViewById(R.id.mEdPwdNum)).setText("abc12345");
        // open clicks and follows every activity that starts, so a successful login returns
        // MainAty rather than the login screen.
        Activity main = open(login, form.findViewById(R.id.mCkBtLogin));
        assertEquals(MainAty.class, main.getClass());
        assertEquals("bob@wallet.example", ((TextView) meTab(main).findViewById(R.id.mMobile)).getText().toString());
    }

    @Test
    public void j3_registerWithEmailCodeAndPasswordLogsTheNewUserIn() throws Exception {
        String email = "carol@wallet.example";
        Activity login = Host.launch();
        Host.click(login.findViewById(R.id.ck_ll_email));
        // Registration opens RegisterEmailFragment inside the same LoginActivity, so each later
        // form is found by fragment type, not by a new activity.
        Host.click(Host.fragment(login, LoginEmailFragment.class).getView().findViewById(R.id.mTvRegistered));
        View form = Host.fragment(login, RegisterEmailFragment.class).getView();
        ((TextView) form.findViewById(R.id.mEdEmailNum)).setText(email);
        Host.click(form.findViewById(R.id.mCkBtGetCode));
        View codeForm = Host.fragment(login, LoginVerificationCodeSucceedFragment.class).getView();
        // The code screen must show the address the code went to.
        assertEquals(email, ((TextView) codeForm.findViewById(R.id.mTvPhoneOrEmail)).getText().toString());
        typeCode(codeForm.findViewById(R.id.mCode), code(email));
        Host.click(codeForm.findViewById(R.id.mCkBtLogin));
        // The right code moves on to the password form, where both fields hold the same password.
        View pwdForm = Host.fragment(login, LoginEmailPwdFragment.class).getView();
        ((TextView) pwdForm.findViewById(R.id.mEdPwdNum)).setText("carol1234");
        ((TextView) pwdForm.findViewById(R.id.mEdNewPwdNum)).setText("carol1234");
        Activity main = open(login, pwdForm.findViewById(R.id.mCkBtOk));
        assertEquals(MainAty.class, main.getClass());
        assertTrue(Host.server().getState().userIdOf(email) > 0);
    }

    @Test
    public void j4_resetForgottenPasswordByEmailThenLogInWithTheNewOne() throws Exception {
        String email = "dave@wallet.example";
        // Registers dave directly on the server with password "first123", so the app meets an
        // account that already exists.
        post("msg/v1.0/sendVerifyCode", "account", email, "accountType", "USR_EMAIL_PASSWORD", "verifyCodeType", "EMAIL_REGISTER");
        post("user/v1.0/emailRegister", "account", email, "password", "first123", "verifyCodeType", "EMAIL_REGISTER", "verifyCode", code(email));

        Activity login = Host.launch();
        Host.click(login.findViewById(R.id.ck_ll_email));
        Host.click(Host.fragment(login, LoginEmailFragment.class).getView().findViewById(R.id.mTvReset));
        View form = Host.fragment(login, RegisterEmailFragment.class).getView();
        ((TextView) form.findViewById(R.id.mEdEmailNum)).setText(email);
        Host.click(form.findViewById(R.id.mCkBtGetCode));
        View codeForm = Host.fragment(login, LoginVerificationCodeSucceedFragment.class).getView();
        // code() reads only the newest code; asking again must replace it, so the second read
        // differs from the first.
        String first = code(email);
        Host.click(codeForm.findViewById(R.id.mTvGetCode));
        assertNotEquals("get code again sends a new code", first, code(email));
        typeCode(codeForm.findViewById(R.id.mCode), code(email));
        Host.click(codeForm.findViewById(R.id.mCkBtLogin));
        View pwdForm = Host.fragment(login, LoginEmailPwdFragment.class).getView();
        ((TextView) pwdForm.findViewById(R.id.mEdPwdNum)).setText("second123");
        ((TextView) pwdForm.findViewById(R.id.mEdNewPwdNum)).setText("second123");
        // Resetting returns to the login screen inside the same activity, so a plain click is
        // enough and no activity is followed.
        Host.click(pwdForm.findViewById(R.id.mCkBtOk));

        // back on the login screen: the email tab takes the new password
        View emailForm = Host.fragment(login, LoginEmailFragment.class).getView();
        ((TextView) emailForm.findViewById(R.id.mEdEmailNum)).setText(email);
        ((TextView) emailForm.findViewById(R.id.mEdPwdNum)).setText("second123");
        // Logging in with "second123" only reaches MainAty if the reset took effect on the server.
        assertEquals(MainAty.class, open(login, emailForm.findViewById(R.id.mCkBtLogin)).getClass());
    }

    @Test
    public void j5_pickingHongKongSetsTheAreaCodeOfTheSmsLogin() throws Exception {
        Activity login = Host.launch();
        View form = Host.fragment(login, LoginVerificationFragment.class).getView();
        // The area picker is an activity of its own; form still refers to the login fragment's
        // view, which receives the pick.
        Activity areas = open(login, form.findViewById(R.id.mCkTvArea));
        assertEquals(SelectAreaActivity.class, areas.getClass());
        // rowWithText climbs from the matching text to its clickable row, and that row is what
        // gets clicked.
        Host.click(rowWithText(areas.getWindow().getDecorView(), "Hong Kong"));
        // Picking an area finishes the picker, which hands the area code back to the login form.
        assertTrue(areas.isFinishing());
        assertEquals("+852", ((TextView) form.findViewById(R.id.mCkTvArea)).getText().toString());
    }

    @Test
    public void j6_theServiceAgreementOpensItsPage() throws Exception {
        Activity login = Host.launch();
        Activity page = open(login, login.findViewById(R.id.mTvServiceAgre));
        assertEquals(WebShowActivity.class, page.getClass());
        // The agreement screen loads its page into a WebView; the shadow records the last address
        // loaded.
        String url = shadowOf((WebView) page.findViewById(R.id.mWb)).getLastLoadedUrl();
        assertEquals(Host.server().getBaseUrl() + "apay-yinsi/apay_fuwuxieyi.html", url);
        // Fetches the page itself to check it is the service agreement and not some other page.
        assertTrue(Host.get(url).contains("Service agreement"));
    }

    @Test
    public void j7_logoutFromSettingEndsTheSessionAndShowsTheLoginScreen() throws Exception {
        // signIn uses the password tab and types only the part after the dash, "13800000002".
        Activity main = Host.signIn("86-13800000002", "abc12345");
        Activity setting = open(main, meTab(main).findViewById(R.id.mCkAlSet));
        assertEquals(SettingAty.class, setting.getClass());
        Host.click(setting.findViewById(R.id.mLogout));
        // Logging out first asks for confirmation; the positive button confirms it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class, Host.followStarted(setting).getClass());
        // The local login flag is cleared as well as the screen changing.
        assertFalse(SPUtils.getInstance("spFile_user").getBoolean("isLogin"));
        long bob = Host.server().getState().userIdOf("86-13800000002");
        // The server ends the session too: asking for this user's info now gets code 10905.
        assertTrue(post("user/v1.0/getUserInfo", "userId", String.valueOf(bob)).contains("\"code\":10905"));
    }

    @Test
    public void code10905_aSessionEndedOnTheServerLogsTheAppOut() throws Exception {
        Activity main = Host.signIn("86-13800000002", "abc12345");
        long bob = Host.server().getState().userIdOf("86-13800000002");
        // Ends the session on the server side only, the way a sign-out from another device would.
        post("user/v1.0/signOut", "userId", String.valueOf(bob));
        // Switching to the Me tab makes the app talk to the server again; the 10905 answer is what
        // should lead back to the login screen.
        meTab(main);
        assertEquals(LoginActivity.class, Host.followStarted(main).getClass());
        assertFalse(SPUtils.getInstance("spFile_user").getBoolean("isLogin"));
    }

    @Test
    public void code10002_aWrongSmsCodeKeepsTheUserOnTheCodeScreen() throws Exception {
        // Types "000000" instead of the code that was sent.
        Activity after = smsLogin("13766600009", "000000");
        // If the sent code happened to be "000000", the typed code was right, so the test stops
        // without asserting.
        if ("000000".equals(Host.server().getState().lastCode("86-13766600009"))) return; // the sent code happened to be 000000
        assertEquals(LoginActivity.class, after.getClass());
        assertTrue(lastToast(), lastToast().contains("Verification code is wrong"));
        // A failed code login must not create the account, so its id stays -1.
        assertEquals(-1, Host.server().getState().userIdOf("86-13766600009"));
    }

    @Test
    public void code10103_aWrongPasswordIsRefused() throws Exception {
        // With the wrong password no activity starts, so signIn returns the login screen itself.
        Activity after = Host.signIn("86-13800000001", "wrong999");
        assertEquals(LoginActivity.class, after.getClass());
        // The message goes in the assertion so a failure shows the toast that actually appeared.
        assertTrue(lastToast(), lastToast().contains("Wrong account or password"));
    }
}

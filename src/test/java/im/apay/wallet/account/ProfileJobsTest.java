package im.apay.wallet.account;

import static im.apay.wallet.account.AccountSteps.code;
import static im.apay.wallet.account.AccountSteps.meTab;
import static im.apay.wallet.account.AccountSteps.open;
import static im.apay.wallet.account.AccountSteps.rowWithText;
import static im.apay.wallet.Host.post;
import static im.apay.wallet.account.AccountSteps.smsLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.account.aty.BindingAty;
import im.apay.wallet.account.aty.NickNameAty;
import im.apay.wallet.account.aty.PasswordAty;
import im.apay.wallet.account.aty.PersonInfoActivity;
import im.apay.wallet.account.aty.SetPhoneAty;

/** Jobs 8-12: the profile and avatar, the nickname, binding and changing the phone or email, the passwords. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void freshStart() {
        Host.server();
        // Clears the stored session so each test's login starts from the login screen.
        AccountSteps.forgetStoredUser();
    }

    private static Activity profile(Activity main) throws Exception {
        // The Me tab's header opens the profile; the assertion fails early if some other screen
        // opened.
        Activity person = open(main, meTab(main).findViewById(R.id.mClHead));
        assertEquals(PersonInfoActivity.class, person.getClass());
        return person;
    }

    private static Activity setting(Activity main) throws Exception {
        // Unlike profile, the opened screen is not checked here; the tests that use it check its
        // class themselves.
        return open(main, meTab(main).findViewById(R.id.mCkAlSet));
    }

    private static String userInfo(String account) throws Exception {
        // An unknown account has id -1, which is then posted as "-1" and gets whatever answer the
        // server gives for that id.
        return post("user/v1.0/getUserInfo", "userId", String.valueOf(Host.server().getState().userIdOf(account)));
    }

    @Test
    public void j8_profileShowsTheUserAndAPickedPictureBecomesTheAvatar() throws Exception {
        Activity person = profile(Host.signIn("86-13800000001", "abc12345"));
        // screen puts each text in quotes, so searching for "\"Alice\"" matches a whole text
        // rather than part of a longer one.
        assertTrue(Host.screen(person).contains("\"Alice\""));
        assertTrue(Host.screen(person).contains("\"+86-13800000001\""));

        // Saves a 64 by 64 blue PNG into the public Pictures folder, so there is a picture for the
        // picker to choose.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tapping the header row picks the picture; the extra idle leaves more time for the upload
        // to answer.
        Host.click(person.findViewById(R.id.mCkLlHead));
        Host.idle();

        String avatar = SPUtils.getInstance("spFile_user").getString("avatar");
        assertTrue(avatar, avatar.startsWith(Host.server().getBaseUrl() + "img/avatar/"));
        // The server's record must hold the same address as the one stored on the device.
        assertTrue(userInfo("86-13800000001").contains("\"avatar\":\"" + avatar + "\""));
    }

    @Test
    public void j9_aNewNicknameIsSavedOnTheServer() throws Exception {
        // A fresh number gives a new user with no nickname set by an earlier test.
        Activity person = profile(smsLogin("13766600091"));
        Activity nick = open(person, person.findViewById(R.id.mCkAlUserName));
        assertEquals(NickNameAty.class, nick.getClass());
        ((TextView) nick.findViewById(R.id.mAddressName)).setText("Nina");
        Host.click(nick.findViewById(R.id.mSure));
        // Saving finishes the nickname screen; the new name is then checked both locally under
        // "nick" and on the server.
        assertTrue(nick.isFinishing());
        assertEquals("Nina", SPUtils.getInstance("spFile_user").getString("nick"));
        assertTrue(userInfo("86-13766600091").contains("\"nickName\":\"Nina\""));
    }

    @Test
    public void j10_aPhoneUserBindsAnEmailWithItsCode() throws Exception {
        String email = "erin@wallet.example";
        Activity setting = setting(smsLogin("13766600101"));
        Activity binding = open(setting, setting.findViewById(R.id.mSetEmail));
        assertEquals(BindingAty.class, binding.getClass());
        ((TextView) binding.findViewById(R.id.mAccount)).setText(email);
        // Asks for a code sent to the email being bound.
        Host.click(binding.findViewById(R.id.mTvGetCode));
        ((EditText) binding.findViewById(R.id.mEdCode)).setText(code(email));
        Host.click(binding.findViewById(R.id.mSure));
        assertTrue(binding.isFinishing());
        // Binding worked when the email resolves to the same user id as the phone number.
        assertEquals(Host.server().getState().userIdOf("86-13766600101"), Host.server().getState().userIdOf(email));
    }

    @Test
    public void j11_changeTheBoundPhoneWithCodesToTheOldAndTheNewNumber() throws Exception {
        Activity person = profile(smsLogin("13766600111"));
        long user = Host.server().getState().userIdOf("86-13766600111");
        Activity change = open(person, person.findViewById(R.id.mCkAlPhoneNum));
        assertEquals(SetPhoneAty.class, change.getClass());
        // The first code goes to the old number and the second one to the new number; both are
        // needed.
        Host.click(change.findViewById(R.id.mTvGetCode));
        ((TextView) change.findViewById(R.id.mNewAccount)).setText("13766600112");
        Host.click(change.findViewById(R.id.mTvNewGetCode));
        ((TextView) change.findViewById(R.id.mEdCode)).setText(code("86-13766600111"));
        ((TextView) change.findViewById(R.id.mEdNewCode)).setText(code("86-13766600112"));
        Host.click(change.findViewById(R.id.mBtOk));
        assertTrue(change.isFinishing());
        // The new number now points to the same user, and the old one no longer resolves to
        // anyone.
        assertEquals(user, Host.server().getState().userIdOf("86-13766600112"));
        assertEquals(-1, Host.server().getState().userIdOf("86-13766600111"));
    }

    @Test
    public void j11_aHongKongNumberIsCheckedByItsAreasPatternNotByTheMainlandLength() throws Exception {
        Activity person = profile(smsLogin("13766600113"));
        long user = Host.server().getState().userIdOf("86-13766600113");
        Activity change = open(person, person.findViewById(R.id.mCkAlPhoneNum));
        Host.click(change.findViewById(R.id.mTvGetCode));
        // The new number's area picker is opened from the change screen, so the pick applies to
        // the new number only.
        Activity areas = open(change, change.findViewById(R.id.mNewIddCodeLayout));
        Host.click(rowWithText(areas.getWindow().getDecorView(), "Hong Kong"));
        ((TextView) change.findViewById(R.id.mNewAccount)).setText("51234567");
        // The get-code button is enabled only when the number passes its area's check.
        assertTrue(change.findViewById(R.id.mTvNewGetCode).isEnabled());
        Host.click(change.findViewById(R.id.mTvNewGetCode));
        ((TextView) change.findViewById(R.id.mEdCode)).setText(code("86-13766600113"));
        ((TextView) change.findViewById(R.id.mEdNewCode)).setText(code("852-51234567"));
        assertTrue(change.findViewById(R.id.mBtOk).isEnabled());
        Host.click(change.findViewById(R.id.mBtOk));
        assertEquals(user, Host.server().getState().userIdOf("852-51234567"));
    }

    @Test
    public void j12_setALoginPasswordThatThenLogsIn() throws Exception {
        Activity setting = setting(smsLogin("13766600121"));
        Activity password = open(setting, setting.findViewById(R.id.mSetLoginPwd));
        assertEquals(PasswordAty.class, password.getClass());
        // The password screen shows the signed-in number, with a plus in front, as the place the
        // code is sent to.
        assertEquals("+86-13766600121", ((TextView) password.findViewById(R.id.mTvPhoneNum)).getText().toString());
        Host.click(password.findViewById(R.id.mTvGetCode));
        ((TextView) password.findViewById(R.id.mEdCode)).setText(code("86-13766600121"));
        ((TextView) password.findViewById(R.id.mEdPwd)).setText("pass1234");
        ((TextView) password.findViewById(R.id.mEdPwdAgain)).setText("pass1234");
        Host.click(password.findViewById(R.id.mBtOk));
        assertTrue(password.isFinishing());
        // Checks the new password on the server directly by logging in with it over a form POST.
        String login = post("user/v1.0/passwordLogin", "account", "86-13766600121", "password", "pass1234", "loginType", "MOBILE");
        assertTrue(login, login.contains("\"code\":200"));
    }

    @Test
    public void code10002_aWrongCodeLeavesThePaymentPasswordUnchanged() throws Exception {
        Activity setting = setting(smsLogin("13766600122"));
        Activity password = open(setting, setting.findViewById(R.id.mSetPayPwd));
        Host.click(password.findViewById(R.id.mTvGetCode));
        // Picks a code that must differ from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        String wrong = "000000".equals(code("86-13766600122")) ? "111111" : "000000";
        ((TextView) password.findViewById(R.id.mEdCode)).setText(wrong);
        ((TextView) password.findViewById(R.id.mEdPwd)).setText("654321");
        ((TextView) password.findViewById(R.id.mEdPwdAgain)).setText("654321");
        Host.click(password.findViewById(R.id.mBtOk));
        // A refused code keeps the screen open.
        assertFalse(password.isFinishing());
        // The server record must still say that no payment password is set.
        assertTrue(userInfo("86-13766600122").contains("\"hasSetPaymentPassword\":false"));
    }
}

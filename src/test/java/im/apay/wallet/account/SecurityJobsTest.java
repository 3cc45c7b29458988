/*
 * End-to-end Robolectric tests for account security: turning the Google authenticator on and off,
 * ID card and passport identity checks, and real-name binding, all driven through the app's
 * screens against a test wallet server whose state the tests read and seed. They reuse the
 * screen-driving helpers of SettingsJobsTest and the dialog confirm step of WealthJobsTest. The ID
 * card tests first write a PNG into the Pictures folder and then hand the camera screen's result
 * back to the upload step through Robolectric's activity shadows. Tests that change Bob's shared
 * state restore it in a finally block, because the other tests expect him certified.
 */
package im.apay.wallet.account;

import static im.apay.wallet.account.SettingsJobsTest.BOB;
import static im.apay.wallet.account.SettingsJobsTest.clickText;
import static im.apay.wallet.account.SettingsJobsTest.dialogFragment;
import static im.apay.wallet.account.SettingsJobsTest.fromMe;
import static im.apay.wallet.account.SettingsJobsTest.me;
import static im.apay.wallet.account.SettingsJobsTest.picture;
import static im.apay.wallet.account.SettingsJobsTest.popup;
import static im.apay.wallet.account.SettingsJobsTest.route;
import static im.apay.wallet.account.SettingsJobsTest.screen;
import static im.apay.wallet.account.SettingsJobsTest.state;
import static im.apay.wallet.account.SettingsJobsTest.tap;
import static im.apay.wallet.account.SettingsJobsTest.text;
import static im.apay.wallet.account.SettingsJobsTest.toast;
import static im.apay.wallet.account.SettingsJobsTest.type;
import static im.apay.wallet.wealth.WealthJobsTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.account.aty.AuthIDCardAty;
import im.apay.wallet.account.aty.AuthPassportAty;
import im.apay.wallet.account.aty.AuthorizationAty;
import im.apay.wallet.account.aty.GoogleAuthCloseAty;
import im.apay.wallet.account.aty.ResetGoogleAty;
import im.apay.wallet.account.aty.SetGoogleAty;
import im.apay.wallet.account.frag.CertificationResultsFrag;
import im.apay.wallet.account.frag.UploadIdCardFrag;
import im.apay.wallet.account.frag.UploadPassportFrag;
import im.apay.wallet.common.utils.Path;

/** J13/J14 Google authenticator, J15 ID card KYC, J16 passport KYC, J17 real-name binding. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {

    /**
     * Accounts used only here, so turning the authenticator on for WANG in one test cannot affect
     * the LI test, which expects it still off.
     */
    static final String WANG = "86-13900000001";
    static final String LI = "86-13900000002";

    /** True when a text view of the screen shows exactly this text. */
    static boolean shows(Activity activity, String text) {
        // The leading newline lets the first line match, and texts() ends every text with a
        // newline, so only a whole line matches: "On" does not match a line "Only".
        return ("\n" + screen(activity)).contains("\n" + text + "\n");
    }

    /** Settings > Google authenticator: the screen showing the key to add to the authenticator. */
    static Activity openSetGoogle(Activity main) throws Exception {
        // Opening this row needs the authenticator to be off; once it is on, the same row opens
        // GoogleAuthCloseAty instead, as j14 shows.
        Activity google = tap(fromMe(main, R.id.mCkAlSet), R.id.mSetGoogleValidation);
        assertEquals(SetGoogleAty.class, google.getClass());
        // A non-empty key shows the screen has loaded the secret before any code is typed.
        assertFalse(((TextView) google.findViewById(R.id.mSecretKey)).getText().toString().isEmpty());
        return google;
    }

    /** The user enters a code from the authenticator and confirms. */
    static void submitGoogleCode(Activity google, String code) {
        // Typing through SettingsJobsTest.type idles after setText, so text watchers have run
        // before the button is clicked.
        type(google.getWindow().getDecorView(), R.id.mEdCode, code);
        Host.click(google.findViewById(R.id.mValidation));
    }

    static String googleCode(String account) {
        // Asks the test server for the current authenticator code of the account's user id, so the
        // tests never compute codes themselves.
        return state().googleCode(state().userIdOf(account));
    }

    static String bobsCardNumber() {
        // Zero-pads Bob's user id to five digits, so the number is fixed for a given id: id 42
        // ends in "00042". j16 and j17 both derive it this way and so agree on the same card.
        return String.format(Locale.ROOT, "1101011990010%05d", state().userIdOf(BOB));
    }

    @Before
    public void forgetStoredUser() {
        // Reuses the same session clearing so every test here starts signed out.
        new SettingsJobsTest().forgetStoredUser();
    }

    @Test
    public void j13TurningGoogleAuthenticatorOnWithItsCode() throws Exception {
        Activity main = me(WANG);
        Activity google = openSetGoogle(main);
        // The code is read from server state at the moment of submission, so it matches what the
        // server will check.
        submitGoogleCode(google, googleCode(WANG));

        // A finishing screen is how the tests see that the server accepted the code; the Settings
        // row is then reopened to check it reads as turned on.
        assertTrue(google.isFinishing());
        assertTrue(shows(fromMe(main, R.id.mCkAlSet), text(R.string.account_open)));
    }

    @Test
    public void j13AShortOrWrongGoogleCodeLeavesItOff() throws Exception {
        Activity main = me(LI);
        Activity google = openSetGoogle(main);
        // Three digits are rejected before any request is made, with the toast shown in the next
        // line.
        submitGoogleCode(google, "123");
        assertEquals(text(R.string.account_verification_code_ok), toast());

        // Adding 500000 mod 1000000 always gives a different six-digit code of the right length:
        // 123456 becomes 623456 and 700000 becomes 200000, so only the server's check can reject
        // it.
        submitGoogleCode(google, String.format(Locale.ROOT, "%06d", (Integer.parseInt(googleCode(LI)) + 500000) % 1000000));
        // This toast text is compared literally, not through a string resource.
        assertEquals("Wrong Google verification code", toast());
        assertFalse(google.isFinishing());
        assertTrue(shows(fromMe(main, R.id.mCkAlSet), text(R.string.account_notopen)));
    }

    @Test
    public void j14TurningGoogleAuthenticatorOffWithTheSmsAndGoogleCodes() throws Exception {
        Activity main = me(BOB);
        Activity google = openSetGoogle(main);
        submitGoogleCode(google, googleCode(BOB));
        assertTrue(google.isFinishing());
        // The second tap on the same row opens a different screen because the authenticator is now
        // on.
        Activity close = tap(fromMe(main, R.id.mCkAlSet), R.id.mSetGoogleValidation);
        assertEquals(GoogleAuthCloseAty.class, close.getClass());

        // The switch opens the dialog tagged "initGoogleDialog", and its views are reused below
        // after the reset screen has been checked.
        Host.click(close.findViewById(R.id.mSwitch));
        View dialog = dialogFragment(close, "initGoogleDialog");
        Host.click(dialog.findViewById(R.id.mGoogle));
        // The mGoogle link starts the reset screen without closing the dialog, so the code fields
        // below are still filled in on that same dialog view.
        assertEquals(ResetGoogleAty.class, Host.followStarted(close).getClass());

        // Requesting the SMS code comes first, so lastCode(BOB) below returns the code just sent.
        Host.click(dialog.findViewById(R.id.mGetCode));
        type(dialog, R.id.mPhoneCode, state().lastCode(BOB));
        type(dialog, R.id.mGoogleCode, googleCode(BOB));
        // Both the SMS code and the current authenticator code are required; the close screen
        // finishing and the row reading "not open" show it was turned off.
        Host.click(dialog.findViewById(R.id.mSure));

        assertTrue(close.isFinishing());
        assertTrue(shows(fromMe(main, R.id.mCkAlSet), text(R.string.account_notopen)));
    }

    /** Taps a card side: the OCR camera takes the picture and hands it back to the upload step. */
    static void photograph(Activity auth, View form, int side) throws Exception {
        Host.click(form.findViewById(side));
        Activity camera = Host.followStarted(auth);
        // The request intent is built with the camera's class so Robolectric can match it to the
        // request the upload screen started and find its request code. The camera's own result
        // code and intent are passed back unchanged.
        shadowOf(auth).receiveResult(new Intent(Host.app(), camera.getClass()), shadowOf(camera).getResultCode(),
                shadowOf(camera).getResultIntent());
        // Idling lets the upload screen handle the result before the next side is tapped or mNext
        // is checked.
        Host.idle();
    }

    /** An ID card picture, newest in the Pictures folder, carrying its words as PNG text chunks (what OCR reads). */
    static void idCardPicture(String name, String number) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 400x260 image; only the text chunks added below carry content.
        ImageIO.write(new BufferedImage(400, 260, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] plain = png.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The PNG format puts an 8-byte signature first and then the 25-byte IHDR chunk (4 length,
        // 4 type, 13 data, 4 CRC), so 33 bytes end the header and the text chunks go right after
        // it, before the image data.
        out.write(plain, 0, 33); // signature and header chunk
        for (String[] word : new String[][] {{"name", name}, {"idNumber", number}}) {
            // A tEXt chunk holds a keyword, a zero byte and the text, all in Latin-1, so names and
            // numbers must stay within that charset.
            byte[] data = (word[0] + '\0' + word[1]).getBytes(StandardCharsets.ISO_8859_1);
            // The PNG chunk CRC covers the chunk type and data but not the length field, hence the
            // two updates.
            CRC32 crc = new CRC32();
            crc.update("tEXt".getBytes(StandardCharsets.ISO_8859_1));
            crc.update(data);
            DataOutputStream chunk = new DataOutputStream(out);
            chunk.writeInt(data.length);
            chunk.writeBytes("tEXt");
            chunk.write(data);
            // The cast keeps the low 32 bits of the unsigned CRC, which is exactly what writeInt
            // stores.
            chunk.writeInt((int) crc.getValue());
        }
        // The rest of the original PNG, its image data and end chunk, follows the added chunks
        // unchanged.
        out.write(plain, 33, plain.length - 33);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false if the folder already exists; the result is ignored because only
        // the write below must succeed.
        dir.mkdirs();
        File file = new File(dir, "idcard.png");
        Files.write(file.toPath(), out.toByteArray());
        // Stamping the file with the current time keeps it the newest picture even when idcard.png
        // is rewritten by another test.
        file.setLastModified(System.currentTimeMillis());
    }

    /** The user signs in, photographs both sides of the card (read by OCR) and uploads them; returns the ID card screen. */
    static Activity uploadCard(String mobile) throws Exception {
        // Camera and storage permissions are granted up front, so the camera and picture steps run
        // without permission prompts.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every caller's user is signed in with this password; the passport screen is the entry
        // point, and mUseIDCard switches to the ID card flow.
        Activity passport = route(Host.signIn(mobile, "abc12345"), Path.AUTHPASSPORT);
        Activity auth = tap(passport, R.id.mUseIDCard);
        assertEquals(AuthIDCardAty.class, auth.getClass());
        View form = Host.fragment(auth, UploadIdCardFrag.class).getView();
        photograph(auth, form, R.id.mIvCardFront);
        photograph(auth, form, R.id.mIvCardBack);
        // mNext enables only after both sides have been photographed and read.
        assertTrue(form.findViewById(R.id.mNext).isEnabled());
        Host.click(form.findViewById(R.id.mNext));
        return auth;
    }

    /** Both card sides are photographed and read, uploaded with the name and number read, then liveness certifies. */
    @Test
    public void j15IdCardAndLivenessCertifyTheUser() throws Exception {
        String mobile = "86-13700000015";
        long uid = state().addUser(mobile, "Jia");
        idCardPicture("Jia Min", "110101199003070015");

        Activity auth = uploadCard(mobile);
        // Following the started screen without checking its class; idling lets the liveness result
        // reach the server before the identity is queried.
        Host.followStarted(auth); // the liveness check
        Host.idle();

        String identity = Host.post("cert/v1.0/getIdentityDetail", "userId", String.valueOf(uid));
        // The name must come from the picture's tEXt chunk ("Jia Min"), not from the "Jia" the
        // user was added with.
        assertTrue(identity, identity.contains("\"reallyName\":\"Jia Min\"") && identity.contains("\"identityCode\":1"));
        assertTrue(Host.screen(auth), Host.fragment(auth, CertificationResultsFrag.class).isVisible());
    }

    @Test
    public void j16APassportWithTwoPicturesGoesUnderReview() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 90, 160));
        picture("passport.png", photo);
        Activity auth = route(Host.signIn(BOB, "abc12345"), Path.AUTHPASSPORT);
        assertEquals(AuthPassportAty.class, auth.getClass());
        View form = Host.fragment(auth, UploadPassportFrag.class).getView();
        try {
            type(form, R.id.mRealName, "Bob");
            type(form, R.id.mIDNumber, bobsCardNumber());
            Host.click(form.findViewById(R.id.mPassportFront));
            clickText(popup(), text(R.string.account_pictures));
            Host.click(form.findViewById(R.id.mPassportBack));
            clickText(popup(), text(R.string.account_pictures));
            assertTrue(form.findViewById(R.id.mNext).isEnabled());
            Host.click(form.findViewById(R.id.mNext));

            // A hidden mNext together with a visible hint is how the form shows the passport is
            // waiting for review.
            assertEquals(View.GONE, form.findViewById(R.id.mNext).getVisibility());
            assertEquals(View.VISIBLE, form.findViewById(R.id.mAuthHint).getVisibility());
        } finally {
            // the review approves it, so Bob is certified again for the other tests
            state().reviewIdentity(state().userIdOf(BOB), true);
        }
    }

    /** A new user uploads Bob's card, which is bound to Bob: the app offers real-name binding, which Bob's SMS code grants. */
    @Test
    public void j17BindingTheRealNameOfAnAccountWithItsSmsCode() throws Exception {
        String mobile = "86-13700000017";
        long uid = state().addUser(mobile, "Bing");
        // The card carries Bob's number, so the server finds it already bound to another account.
        idCardPicture("Bob", bobsCardNumber());
        Activity card = uploadCard(mobile);
        // Confirms the app's "bound to another account" dialog, which then starts the binding
        // screen followed below.
        confirm(); // "bound to another account": bind the real name instead
        Activity auth = Host.followStarted(card);
        assertEquals(AuthorizationAty.class, auth.getClass());
        View form = auth.getWindow().getDecorView();
        assertEquals(bobsCardNumber(), ((TextView) form.findViewById(R.id.mCardNumber)).getText().toString());

        // Bob's mobile without its "86-" prefix: the number whose SMS code authorises the binding.
        type(form, R.id.mAuthAccount, "13800000002");
        Host.click(auth.findViewById(R.id.mGetAuthCode));
        // The code is read from server state for Bob, because the SMS goes to the account that
        // owns the card.
        type(form, R.id.mAuthCode, state().lastCode(BOB));
        Host.click(auth.findViewById(R.id.mSure));

        assertEquals(text(R.string.account_binding_success), toast());
        assertTrue(auth.isFinishing());
        String identity = Host.post("cert/v1.0/getIdentityDetail", "userId", String.valueOf(uid));
        assertTrue(identity, identity.contains("\"reallyName\":\"Bob\"") && identity.contains("\"identityCode\":1"));
    }
}

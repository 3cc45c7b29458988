package im.apay.wallet.account;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.shadows.ShadowToast;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.account.frag.AccountFragment;
import im.apay.wallet.account.frag.LoginVerificationCodeSucceedFragment;
import im.apay.wallet.account.frag.LoginVerificationFragment;

/** What the account tests share: the steps a user takes on the login and Me screens, and a look at the server. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** A fresh start: the stored session and area pick of an earlier test are gone. */
    static void forgetStoredUser() {
        SPUtils.getInstance("spFile_user").clear();
        SPUtils.getInstance().clear();
    }

    /** The code "sent" by SMS or email to an account, as the user reads it. */
    static String code(String account) {
        String code = Host.server().getState().lastCode(account);
        assertNotNull("no code was sent to " + account, code);
        return code;
    }

    /** Types into the six-box code field. */
    static void typeCode(View codeView, String code) {
        EditText input = first((ViewGroup) codeView, EditText.class);
        input.setText(code);
        Host.idle();
    }

    /** Logs in on the SMS tab with a +86 number and the code the server sent; returns the next screen. */
    static Activity smsLogin(String number) throws Exception {
        return smsLogin(number, null);
    }

    /** As smsLogin, typing the given code instead of the one sent when it is not null. */
    static Activity smsLogin(String number, String typed) throws Exception {
        Activity login = Host.launch();
        View form = Host.fragment(login, LoginVerificationFragment.class).getView();
        ((TextView) form.findViewById(R.id.mEdPhoneNum)).setText(number);
        Host.click(form.findViewById(R.id.mCkBtGetCode));
        View codeForm = Host.fragment(login, LoginVerificationCodeSucceedFragment.class).getView();
        typeCode(codeForm.findViewById(R.id.mCode), typed != null ? typed : code("86-" + number));
        Host.click(codeForm.findViewById(R.id.mCkBtLogin));
        return Host.followStarted(login);
    }

    /** The Me tab of the main screen. */
    static View meTab(Activity main) {
        ViewPager pager = main.findViewById(R.id.mVp);
        pager.setCurrentItem(3);
        Host.idle();
        Fragment me = Host.fragment(main, AccountFragment.class);
        return me.getView();
    }

    /** Clicks a view and returns the screen it opens (or the same one). */
    static Activity open(Activity from, View view) throws Exception {
        Host.click(view);
        return Host.followStarted(from);
    }

    /** A form POST to the server stand-in, as another device would send it; the JSON answer. */
    static String post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Host.server().getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    static String get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            return c.getResponseCode() + " " + buf.toString("UTF-8");
        }
    }

    /** The text of the last toast shown. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return "";
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        StringBuilder out = new StringBuilder();
        if (toast.getView() != null) texts(toast.getView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static <T extends View> T first(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup) {
                T found = first((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The clickable row (or the view itself) that shows the given text. */
    static View rowWithText(View root, String text) {
        View shown = withText(root, text);
        assertNotNull("nothing shows " + text, shown);
        View v = shown;
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v != null ? v : shown;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

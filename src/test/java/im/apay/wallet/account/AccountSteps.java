package im.apay.wallet.account;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;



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
        // The session lives in "spFile_user" and the area pick in the default file, so both are
        // cleared.
        SPUtils.getInstance("spFile_user").clear();
        SPUtils.getInstance().clear();
    }

    /** The code "sent" by SMS or email to an account, as the user reads it. */
    static String code(String account) {
        // The server keeps the last code per account key; null means nothing was sent.
        String code = Host.server().getState().lastCode(account);
        assertNotNull("no code was sent to " + account, code);
        return code;
    }

    /** Types into the six-box code field. */
    static void typeCode(View codeView, String code) {
        // The six boxes are backed by the first EditText inside the view, which takes the whole
        // code at once.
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
        // The server keys phone accounts as "86-" plus the number, matching the +86 area the SMS
        // tab starts with.
        typeCode(codeForm.findViewById(R.id.mCode), typed != null ? typed : code("86-" + number));
        Host.click(codeForm.findViewById(R.id.mCkBtLogin));
        return Host.followStarted(login);
    }

    /** The Me tab of the main screen. */
    static View meTab(Activity main) {
        ViewPager pager = main.findViewById(R.id.mVp);
        // Page 3 is the fourth of the main screen's tabs, the Me tab.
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

    /** The text of the last toast shown. */
    static String lastToast() {
        return Host.toast();
    }

    /**
     * Depth-first over the children; the group itself is not tested. Null when none matches.
     */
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
        // Hidden views and their children never match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The text must equal the given string exactly; a partial match is not enough.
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

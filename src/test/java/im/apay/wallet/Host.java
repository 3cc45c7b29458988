package im.apay.wallet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import im.apay.wallet.chat.service.KeepLiveService;
import imserver.ImServer;
import walletserver.WalletServer;

/**
 * What the tests and the start share: the wallet's server stand-in on this machine (the app's
 * server settings point at it), and starting the app from its launcher the way a phone does,
 * following each screen it opens.
 */
public final class Host {
    private static WalletServer server;
    private static ImServer im;

    private Host() {
    }

    /**
     * The server stand-ins, started once per Robolectric sandbox; the app's settings point at this
     * sandbox's ones (tests in another graphics mode run in a sandbox of their own).
     */
    public static synchronized WalletServer server() {
        if (server == null) {
            server = WalletServer.start(0);
            im = ImServer.start(0);
        }
        String base = server.getBaseUrl();
        System.setProperty("wallet.server", base);
        System.setProperty("wallet.details", base);
        System.setProperty("wallet.config", base.substring(0, base.length() - "api/".length()));
        System.setProperty("wallet.pages", base);
        KeepLiveService.imServerUrl = im.getAddress();
        return server;
    }

    public static ImServer im() {
        server();
        return im;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets queued main-thread work and network answers run. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity named by the manifest, then each activity it opens in turn. */
    public static Activity launch() throws Exception {
        server();
        // a phone-sized screen: the app scales its sizes to a 750-wide design
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        // Each test is a fresh install. Robolectric keeps static state from test to test, so
        // utilcode's cache of SharedPreferences, still bound to the last test's files, goes.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(SPUtils.class, "SP_UTILS_MAP")).clear();
        // ARouter keeps the first test's application, which navigation() without a context starts from.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app());
        Application app = app();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setComponent(new ComponentName(app, launcher.activityInfo.name));
        Activity activity = start(intent);
        return followStarted(activity);
    }

    /**
     * Builds the activities the given one started, until one starts no other; returns the last.
     * The services they start are created and started on the way.
     */
    public static Activity followStarted(Activity activity) throws Exception {
        idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        while (next != null) {
            activity = start(next);
            idle();
            next = shadowOf(app()).getNextStartedActivity();
        }
        for (Intent service = shadowOf(app()).getNextStartedService(); service != null; service = shadowOf(app()).getNextStartedService()) {
            Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, service).create().startCommand(0, 1);
            idle();
        }
        return activity;
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // the window takes focus once it shows, as on a phone
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /** Signs the user in on the login screen the launcher opens (password login); returns the next screen. */
    public static Activity signIn(String account, String password) throws Exception {
        Activity login = launch();
        click(login.findViewById(R.id.ck_ll_phonepwd));
        View form = fragment(login, im.apay.wallet.account.frag.LoginPwdFragment.class).getView();
        ((TextView) form.findViewById(R.id.mEdPhoneNum)).setText(account.substring(account.indexOf('-') + 1));
        ((TextView) form.findViewById(R.id.mEdPwdNum)).setText(password);
        click(form.findViewById(R.id.mCkBtLogin));
        return followStarted(login);
    }

    /** Shows page N of the main screen's four tabs; returns the main screen. */
    public static Activity tab(Activity main, int page) {
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.mVp)).setCurrentItem(page);
        idle();
        return main;
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** The first fragment of the given type, searched through the activity's fragments and their children. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    /**
     * Starts a tabbed screen; checks that each of its pages is a fragment of the given type whose
     * list (mRv) has its adapter; returns how many pages it holds.
     */
    public static int pagesWithAList(Class<? extends Activity> screen, Class<? extends Fragment> page) throws Exception {
        FragmentActivity activity = (FragmentActivity) start(new Intent(app(), screen));
        idle();
        int pages = 0;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            assertTrue(tab.toString(), page.isInstance(tab));
            assertNotNull(((RecyclerView) tab.getView().findViewById(R.id.mRv)).getAdapter());
            pages++;
        }
        return pages;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** A form POST to the server stand-in, as another device would send it; the answer's body. */
    public static String post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server().getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    /** A GET of the given address; the answer's body. */
    public static String get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            return buf.toString("UTF-8");
        }
    }

    /** The text of the latest toast, whether shown as plain text or in a view of its own ("" for none). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return "";
        String plain = ShadowToast.getTextOfLatestToast();
        return plain != null && !plain.isEmpty() ? plain : toast.getView() == null ? "" : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) return text;
        }
        return "";
    }

    /** The view tree with its texts, one view a line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        print(activity.getWindow().getDecorView(), "  ", out);
        return out.toString();
    }

    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.append(indent).append(view.getClass().getSimpleName()).append(text).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ", out);
        }
    }
}

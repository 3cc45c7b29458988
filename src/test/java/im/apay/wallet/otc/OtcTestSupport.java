package im.apay.wallet.otc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.otc.aty.QuickOtcAty;
import im.apay.wallet.otc.frag.QuickBuySellFrag;

/** What the OTC tests share: the other party's calls to the server, screen lookups, order set-up and clean-up. */
final class OtcTestSupport {
    static final String ALICE = "86-13800000001";
    static final String BOB = "86-13800000002";
    static final String WANG = "86-13900000001";
    static final String LI = "86-13900000002";
    static final String PASSWORD = "abc12345";

    /**
     * Accounts already signed in on the server during this JVM. The set is static, so it outlives
     * a single test and each account signs in only once.
     */
    private static final Set<String> signedIn = new HashSet<>();

    private OtcTestSupport() {
    }

    // ---- the server, as another device of the same user or of the merchant would call it

    /** Calls the server as the given user (signed in there once); answers the JSON envelope. */
    static JsonObject api(String account, String path, String... keyValues) throws Exception {
        // add() is true only the first time an account is seen, so only that first call signs in.
        if (signedIn.add(account)) {
            JsonObject login = post("user/v1.0/passwordLogin", "account", account, "password", PASSWORD);
            if (login.get("code").getAsInt() != 200) {
                // Forget the account again, so the next call tries to sign in once more instead of
                // posting without a session.
                signedIn.remove(account);
                throw new AssertionError("login " + account + ": " + login);
            }
        }
        // Two more slots for the userId pair that goes first. For example, 4 key/value strings
        // become 6: userId, its value, then the 4 as given.
        String[] all = new String[keyValues.length + 2];
        all[0] = "userId";
        // The id comes from the server's state directly, not from the login answer.
        all[1] = String.valueOf(Host.server().getState().userIdOf(account));
        System.arraycopy(keyValues, 0, all, 2, keyValues.length);
        return post(path, all);
    }

    private static JsonObject post(String path, String... keyValues) throws Exception {
        return JsonParser.parseString(Host.post(path, keyValues)).getAsJsonObject();
    }

    /** Places an order as the given user on an advert (setup done from the user's other device); answers its code. */
    static String placeOrder(String account, String makeCode, String method, String money) throws Exception {
        // money and amount both get the same value. tradeType is passed as it stands.
        JsonObject r = api(account, "otc/v2.0/addTake", "makeCode", makeCode, "methodCode", method, "money", money,
                "amount", money, "tradeType", "2");
        if (r.get("code").getAsInt() != 200) throw new AssertionError("addTake: " + r);
        return r.getAsJsonObject("data").get("takeCode").getAsString();
    }

    /** Ends every open order of the demo users, so that no test meets another's order in progress. */
    static void endOpenOrders() throws Exception {
        // Only the demo users' orders are looked up. The merchants' side is reached through each
        // order's code.
        for (String user : new String[]{ALICE, BOB}) {
            JsonObject list = api(user, "otc/v2.0/getTakeList", "pageNum", "1", "pageSize", "100");
            JsonElement data = list.get("data");
            // An answer without a data object, such as an error envelope, is skipped, not failed.
            if (data == null || !data.isJsonObject()) continue;
            JsonArray records = data.getAsJsonObject().getAsJsonArray("records");
            if (records == null) continue;
            for (JsonElement e : records) {
                JsonObject t = e.getAsJsonObject();
                int status = t.get("takeStatus").getAsInt();
                // Only orders in status 1 or 2 are ended. An order just created is in status 1, as
                // the tests assert. Other statuses are left as they are.
                if (status != 1 && status != 2) continue;
                String code = t.get("takeCode").getAsString();
                // Each party tries both calls, and the answers are not checked. A call a party may
                // not make does not stop the loop, and whichever call the server accepts ends the
                // order.
                for (String party : new String[]{user, WANG, LI}) {
                    api(party, "otc/v2.0/confirmCancel", "takeCode", code);
                    api(party, "otc/v2.0/confirmCurrency", "takeCode", code);
                }
            }
        }
    }

    /**
     * Reads the server's state directly, without a request.
     */
    static int status(String takeCode) {
        return Host.server().getState().takeStatus(takeCode);
    }

    // ---- the screen

    /** Clicks the view showing this text (or the nearest parent that takes clicks). */
    static void clickText(Activity activity, String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        if (v == null) fail("no \"" + text + "\" on\n" + Host.screen(activity));
        // Climbs to the nearest ancestor with a click listener. If none has one, it stops at the
        // top view and clicks that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        Host.click(v);
    }

    /**
     * Depth first, in child order; the first match wins. A view that is not VISIBLE hides its
     * whole subtree. The text must match in full, not as a part.
     */
    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps row `position` of a list (the row's view when laid out, else the list's row-click listener). */
    static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // Let pending layout and adapter updates run first. The holder is null when the row is not
        // laid out.
        Host.idle();
        return rv.findViewHolderForAdapterPosition(position);
    }

    static void clickRow(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = row(rv, position);
        // The fallback needs the adapter to be a BaseQuickAdapter with an item-click listener set.
        // It passes a null view when the row is not laid out.
        if (holder != null && holder.itemView.hasOnClickListeners()) {
            Host.click(holder.itemView);
            return;
        }
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, holder == null ? null : holder.itemView, position);
        Host.idle();
    }

    static Object field(Object owner, String name) throws Exception {
        // Walks up the superclasses, so private fields declared in a parent are found too. If a
        // name is declared twice, the most derived class wins.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // next
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Types the payment password into the pay-password dialog on top of the screen. */
    static void typePaymentPassword(Activity activity, String password) {
        // The dialog must be showing under this tag. Otherwise there is no fragment to type into.
        Fragment dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("initPayPasswordDialog");
        ((EditText) dialog.getView().findViewById(R.id.mPwd)).setText(password);
        Host.idle();
    }

    static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    static String latestToast() {
        return Host.toast();
    }

    /** Lets the app run (its 2 s status polling included) until the condition holds or ~12 s pass. */
    static boolean waitFor(BooleanSupplier condition) {
        // At most 30 idle rounds. The condition is tested again after the loop, so a condition
        // that holds after the last round still counts.
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            Host.idle();
        }
        return condition.getAsBoolean();
    }

    /**
     * Host.signIn, after ending the session an earlier test of this JVM left behind (the app keeps it in
     * SPUtils' cached "spFile_user", which outlives Robolectric's per-test reset), as the app's logout does.
     */
    static Activity signIn(String account) throws Exception {
        // Clear the cached session before signing in. If it were left, the app would still count
        // the previous test's user as signed in.
        com.blankj.utilcode.util.SPUtils.getInstance("spFile_user").put("isLogin", false);
        com.blankj.utilcode.util.SPUtils.getInstance("spFile_user").put("UserId", "");
        return Host.signIn(account, PASSWORD);
    }

    // ---- quick buy / sell

    /** Signs the user in and taps the home page's "Quick buy" tile. */
    static QuickOtcAty openQuickOtc(String account) throws Exception {
        Activity main = signIn(account);
        // the home tile's route ("deal" tile, AppListAdapter)
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/otc/QuickOTCAty").navigation(main);
        return (QuickOtcAty) Host.followStarted(main);
    }

    /** Types the input on the first coin's (USDT) page, taps buy/sell, and answers the pay-way sheet's list. */
    static RecyclerView enterAndSubmit(QuickOtcAty quick, boolean buy, String input) throws Exception {
        // Buy is the page shown at first, so only selling needs the switch.
        if (!buy) {
            clickText(quick, quick.getString(R.string.otc_quick_want_sell));
        }
        QuickBuySellFrag page = Host.fragment(quick, QuickBuySellFrag.class);
        page.getInputView().setText(input);
        Host.click(quick.findViewById(R.id.mBuyOrSell));
        // The sheet is held in the screen's private field payWay, so it is read by reflection.
        Object sheet = field(quick, "payWay");
        return ((razerdp.basepopup.BasePopupWindow) sheet).findViewById(R.id.mRv);
    }

    /** Taps the pay way with this title in the sheet; answers the screen it opens (the order confirmation). */
    static Activity choosePayWay(QuickOtcAty quick, RecyclerView sheet, String title) throws Exception {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) sheet.getAdapter();
        int position = -1;
        // If two pay ways share a title, the last one wins.
        for (int i = 0; i < adapter.getData().size(); i++) {
            im.apay.wallet.common.bean.SelectPayWayVo.PaymentBean p =
                    (im.apay.wallet.common.bean.SelectPayWayVo.PaymentBean) adapter.getData().get(i);
            if (title.equals(p.getMethodTitle())) position = i;
        }
        // fail() throws, so clickRow is never reached with -1.
        if (position < 0) fail("no pay way " + title);
        clickRow(sheet, position);
        return Host.followStarted(quick);
    }
}

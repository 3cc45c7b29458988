/*
 * Robolectric UI tests of the wealth tab (tab 1) and the screens it leads to, plus helpers that
 * AcceptorJobsTest imports. The helpers create and fund users in the server State, sign in, find
 * views by their exact visible text, tap list rows, type into fields and the payment password
 * dialog, and confirm dialogs. Each step that types text calls Host.idle, so the app reacts before
 * the next tap or read. Tests that move money create their own user with a mobile number not used
 * by any other test. They then check both the screens and the server balances, and read-only tests
 * sign in as existing accounts.
 */
package im.apay.wallet.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static im.apay.wallet.Host.tab;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.asset.aty.ExchangeAPTAty;
import im.apay.wallet.asset.aty.ExchangeSetAmountAty;
import im.apay.wallet.asset.aty.MoreTreasureAty;
import im.apay.wallet.asset.aty.MortgageDetailsAty;
import im.apay.wallet.asset.aty.MortgageRecordAty;
import im.apay.wallet.asset.aty.TreasureAccountAty;
import im.apay.wallet.asset.aty.TreasureBuyAty;
import im.apay.wallet.asset.aty.TreasureDetailsAty;
import im.apay.wallet.asset.aty.TreasureExchangeAty;
import im.apay.wallet.asset.aty.WealthRecordsAty;
import im.apay.wallet.account.aty.APSChangeDetailsAty;
import im.apay.wallet.account.aty.APSChangeOrderAty;
import im.apay.wallet.account.frag.APSChangeProfitFrag;
import im.apay.wallet.common.pop.PayPasswordDialog;
import im.apay.wallet.utils.ShareDialog;
import walletserver.State;

/** The wealth tab and what it leads to (J35-J41). */
@RunWith(RobolectricTestRunner.class)
public class WealthJobsTest {

    // ---- helpers of the area

    /** A user of its own for a test that changes state, with some USDT in the wallet. */
    static long newUser(String mobile, String usdt) {
        // The user is credited only when its USDT balance is zero and usdt is non-null, so a
        // non-zero balance is never topped up again and null leaves the wallet as it is.
        State st = Host.server().getState();
        long id = st.addUser(mobile, "Tester");
        if (st.balance(id, "USDT").signum() == 0 && usdt != null) {
            st.credit(id, "USDT", usdt);
        }
        return id;
    }

    /** Signs in from a fresh start (Host.launch starts each test as a fresh install). */
    static Activity signIn(String account) throws Exception {
        // Every account here uses the same login password; j40 logs in over HTTP with it too.
        return Host.signIn(account, "abc12345");
    }

    static String inviteCodeOf(String account) {
        State st = Host.server().getState();
        // The code comes from the server state, not from a screen, so tests can compare what a
        // screen shows against it.
        return st.inviteCode(st.userIdOf(account));
    }

    /**
     * Depth-first search that returns the first visible TextView whose whole text equals the given
     * text. A view that is not VISIBLE returns null before its children are looked at, so a match
     * inside a GONE layout is never found.
     */
    static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // The match is exact: a substring such as "USDT" does not match "USDT pledge node".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    static void clickRow(Activity activity, String text) {
        // The search starts at the window's decor view, so dialogs in other windows are not
        // searched.
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown:\n" + Host.screen(activity), view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // The loop above climbs from the matched text to the item view directly under the
        // RecyclerView, and the tap lands on that row. The text must sit inside a RecyclerView, or
        // the climb never finds a row.
        Host.click(view);
    }

    static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // Idling lets the app finish its reaction to the new text before the test goes on, for
        // example the previewed amounts that j39 reads.
        Host.idle();
    }

    /** Types the payment password into the dialog the screen shows. */
    static void payPassword(Activity activity) {
        // The dialog is a fragment found by its class in the activity; when none is shown, the
        // assertion message includes a dump of the screen.
        PayPasswordDialog dialog = Host.fragment(activity, PayPasswordDialog.class);
        assertNotNull("no payment password dialog:\n" + Host.screen(activity), dialog);
        ((TextView) dialog.getView().findViewById(R.id.mPwd)).setText("123456");
        Host.idle();
    }

    /** Taps the positive button of the dialog on top. */
    public static void confirm() {
        // The latest dialog must be an androidx AlertDialog, or the cast fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    static String text(Activity activity, int id) {
        // The id must name a TextView on this activity; a missing view fails with a
        // NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J36's path: wealth tab > a hot product > invitation code > buy > payment password; returns the pledge records. */
    static Activity pledge(Activity main, String product, String inviteCode) throws Exception {
        // tab returns the main activity switched to tab 1, and the product is tapped straight from
        // its hot list.
        return buy(tab(main, 1), product, inviteCode);
    }

    /** Taps the product in a product list, types the invitation code, buys and pays. */
    static Activity buy(Activity list, String product, String inviteCode) throws Exception {
        clickRow(list, product);
        // The tapped row must open TreasureBuyAty, where the invitation code field and the buy
        // button live.
        Activity buy = Host.followStarted(list);
        assertEquals(TreasureBuyAty.class, buy.getClass());
        setText(buy, R.id.output_invitation_code, inviteCode);
        Host.click(buy.findViewById(R.id.mBuy));
        payPassword(buy);
        // Returns the screen that the payment starts; j36 shows that this is MortgageRecordAty.
        return Host.followStarted(buy);
    }

    // ---- the jobs

    @Test
    public void j35TheWealthTabShowsHotMiningAndActivities() throws Exception {
        Activity main = tab(signIn("86-13800000001"), 1);
        String screen = Host.screen(main);
        // The screen dump is used both as the text to search and as the failure message.
        assertTrue(screen, screen.contains("USDT pledge node"));
        RecyclerView hot = main.findViewById(R.id.mHotRv);
        // The server is expected to offer exactly 2 hot products and 1 activity.
        assertEquals(screen, 2, hot.getAdapter().getItemCount());
        RecyclerView activities = main.findViewById(R.id.mApsChangeRv);
        assertEquals(screen, 1, activities.getAdapter().getItemCount());
    }

    @Test
    public void j36BuyingAPledgeProductFreezesTheHoldAndListsThePledge() throws Exception {
        // Credits 1000 USDT; the pledge of USDT pledge node freezes 500 of it, leaving the 500
        // checked at the end.
        long uid = newUser("86-13700000036", "1000");
        Activity main = signIn("86-13700000036");
        // This test enters through the full product list (mTreasureRegular), while pledge() uses
        // the hot list.
        Host.click(tab(main, 1).findViewById(R.id.mTreasureRegular));
        Activity products = Host.followStarted(main);
        assertEquals(MoreTreasureAty.class, products.getClass());
        Activity records = buy(products, "USDT pledge node", inviteCodeOf("86-13800000001"));
        assertEquals(MortgageRecordAty.class, records.getClass());
        RecyclerView pledges = records.findViewById(R.id.mRv);
        // The adapter's data is counted, not laid-out children, so the count does not depend on
        // layout.
        assertEquals(Host.screen(records), 1, ((BaseQuickAdapter<?, ?>) pledges.getAdapter()).getData().size());
        assertEquals(0, new BigDecimal("500").compareTo(Host.server().getState().balance(uid, "USDT")));
    }

    @Test
    public void j37MyWealthRecordsLeadToThePledgeAndARePledge() throws Exception {
        long uid = newUser("86-13700000037", "1000");
        Activity main = signIn("86-13700000037");
        // The first pledge leaves 500 of the 1000 credited.
        pledge(main, "USDT pledge node", inviteCodeOf("86-13800000001"));

        // Tab 3 (mAssets) opens the wealth records, where each product row leads to that product's
        // pledge records.
        Host.click(tab(main, 3).findViewById(R.id.mAssets));
        Activity wealth = Host.followStarted(main);
        assertEquals(WealthRecordsAty.class, wealth.getClass());
        clickRow(wealth, "USDT pledge node");
        Activity records = Host.followStarted(wealth);
        assertEquals(MortgageRecordAty.class, records.getClass());
        // getChildAt(0) is the first laid-out row, which is the only pledge this user has made.
        Host.click(((RecyclerView) records.findViewById(R.id.mRv)).getChildAt(0));
        Activity details = Host.followStarted(records);
        assertEquals(MortgageDetailsAty.class, details.getClass());
        assertEquals("USDT pledge node", text(details, R.id.mDetailsTitle));

        Host.click(details.findViewById(R.id.mOperation));
        // Sharing opens ShareDialog as a fragment; tapping mWechat shows the toast that is checked
        // next.
        Host.click(Host.fragment(details, ShareDialog.class).getView().findViewById(R.id.mWechat));
        assertEquals("succeed", Host.toast());

        // A re-pledge asks for confirmation, then the payment password; it freezes another 500, so
        // the balance goes from 500 to 0 and the details screen finishes.
        Host.click(details.findViewById(R.id.mInput));
        confirm();
        payPassword(details);
        assertTrue(details.isFinishing());
        assertEquals(0, BigDecimal.ZERO.compareTo(Host.server().getState().balance(uid, "USDT")));
    }

    @Test
    public void j38MovingFundsFromAWealthAccountToTheWallet() throws Exception {
        long uid = newUser("86-13700000038", "1000");
        Activity main = signIn("86-13700000038");
        pledge(main, "USDT pledge node", inviteCodeOf("86-13800000001"));

        // mOpenTicketStr on the wealth tab opens the list of wealth accounts, which has an APT
        // account once the pledge has been made.
        Host.click(tab(main, 1).findViewById(R.id.mOpenTicketStr));
        Activity accounts = Host.followStarted(main);
        assertEquals(TreasureAccountAty.class, accounts.getClass());
        String screen = Host.screen(accounts);
        assertTrue(screen, screen.contains("APT wealth account"));

        Host.click(accounts.findViewById(R.id.mOperation));
        Activity transfer = Host.followStarted(accounts);
        assertEquals("APT wealth account", text(transfer, R.id.mForm));
        // Moves 20 out of the APT wealth account: the details screen shows -20 and the wallet's
        // APT balance becomes 20.
        setText(transfer, R.id.mNumber, "20");
        Host.click(transfer.findViewById(R.id.mSure));
        payPassword(transfer);
        Activity details = Host.followStarted(transfer);
        assertEquals(TreasureDetailsAty.class, details.getClass());
        assertEquals("-20", text(details, R.id.mNumber));
        assertEquals(0, new BigDecimal("20").compareTo(Host.server().getState().balance(uid, "APT")));
    }

    @Test
    public void j38TheWealthAccountHistoryLeadsToTheFrozenPledges() throws Exception {
        // The user has its own number, separate from the other j38 test, so the two tests' pledges
        // stay apart.
        newUser("86-13700000048", "1000");
        Activity main = signIn("86-13700000048");
        pledge(main, "USDT pledge node", inviteCodeOf("86-13800000001"));
        Host.click(tab(main, 1).findViewById(R.id.mOpenTicketStr));
        Activity accounts = Host.followStarted(main);
        clickRow(accounts, "APT wealth account");
        Activity history = Host.followStarted(accounts);
        // mFreezeRecord on the account history screen lists what is frozen, which includes the
        // pledge made above.
        Host.click(history.findViewById(R.id.mFreezeRecord));
        Activity frozen = Host.followStarted(history);
        String screen = Host.screen(frozen);
        assertTrue(screen, screen.contains("USDT pledge node"));
    }

    @Test
    public void j39SubscribingToTheActivityPaysUsdt() throws Exception {
        long uid = newUser("86-13700000039", "1000");
        Activity main = tab(signIn("86-13700000039"), 1);
        RecyclerView activities = main.findViewById(R.id.mApsChangeRv);
        // The first row of the activities list opens ExchangeAPTAty, which shows the signed-in
        // user's own invitation code.
        Host.click(activities.getChildAt(0));
        Activity exchange = Host.followStarted(main);
        assertEquals(ExchangeAPTAty.class, exchange.getClass());
        assertTrue(Host.screen(exchange), text(exchange, R.id.mTvInviteCode).contains(inviteCodeOf("86-13700000039")));

        Host.click(exchange.findViewById(R.id.mTvInput));
        Activity amount = Host.followStarted(exchange);
        assertEquals(ExchangeSetAmountAty.class, amount.getClass());
        assertFalse("no amount, no submit", amount.findViewById(R.id.mSure).isEnabled());
        // Subscribes with 250 USDT, so 1000 - 250 leaves the 750 checked below.
        setText(amount, R.id.mPrice, "250");
        setText(amount, R.id.mCode, inviteCodeOf("86-13800000001"));
        // The code is validated before the previewed APS and APT amounts are read.
        Host.click(amount.findViewById(R.id.mValidation));
        String aps = text(amount, R.id.mStrApsAmount), apt = text(amount, R.id.mStrAptAmount);
        // For an amount of 250 the screen previews 0.25 APS; the APT preview is kept for
        // comparison with the booked balance.
        assertEquals("0.25", aps);
        Host.click(amount.findViewById(R.id.mSure));
        // Submitting shows a confirmation dialog, and only after it the payment password, so the
        // order of these steps matters.
        confirm();
        payPassword(amount);
        assertTrue(amount.isFinishing());
        assertEquals(0, new BigDecimal("750").compareTo(Host.server().getState().balance(uid, "USDT")));
        // the server books what the screen previewed
        assertEquals(0, new BigDecimal(apt).compareTo(Host.server().getState().balance(uid, "APT")));
        String details = Host.post("rpc/activity/getActiveInvestmentDetails", "userId", String.valueOf(uid));
        // The server's record must carry the previewed APS as the JSON string value of apsNode.
        assertTrue(details, details.contains("\"apsNode\":\"" + aps + "\""));
    }

    @Test
    public void j40TheReleaseAndBonusRecordsOfTheActivity() throws Exception {
        // an invitee subscribes on a phone of their own with Alice's code, which gives Alice a bonus
        long invitee = newUser("86-13700000040", "1000");
        // The invitee logs in and subscribes 100 over HTTP with Host.post, without any screen,
        // before the code's owner signs in on the app.
        Host.post("user/v1.0/passwordLogin", "account", "86-13700000040", "password", "abc12345", "loginType", "MOBILE");
        Host.post("rpc/activity/activeInvestment", "userId", String.valueOf(invitee), "amount", "100",
                "invitationCode", inviteCodeOf("86-13800000001"));
        Activity main = signIn("86-13800000001");
        // Tab 3 (mApsChange) opens the activity orders, and the release plan row leads to
        // APSChangeDetailsAty.
        Host.click(tab(main, 3).findViewById(R.id.mApsChange));
        Activity orders = Host.followStarted(main);
        assertEquals(APSChangeOrderAty.class, orders.getClass());
        clickRow(orders, "APT release plan");
        Activity details = Host.followStarted(orders);
        assertEquals(APSChangeDetailsAty.class, details.getClass());
        assertTrue(Host.screen(details), text(details, R.id.mStockEquity).endsWith(" APS"));

        // The share record tab is found by its localized text and tapped, which brings up the
        // bonus list fragment.
        Host.click(withText(details.getWindow().getDecorView(), details.getString(R.string.account_share_record)));
        // the list is not laid out under Robolectric: it is given a phone's size so that its rows show
        View bonus = Host.fragment(details, APSChangeProfitFrag.class).getView().findViewById(R.id.mRv);
        bonus.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        bonus.layout(0, 0, 1080, 1920);
        // Today's date is formatted as the bonus row shows it, and it is matched in quotes, the
        // way the screen dump prints text.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date());
        assertTrue(Host.screen(details), Host.screen(details).contains("\"" + today + "\""));
    }

    @Test
    public void j41TheMiningPoolExchangeOffersTheBundledCoins() throws Exception {
        Activity main = signIn("86-13800000002");
        // mExchange opens the pool exchange, which pays in USDT and gets APT.
        Host.click(tab(main, 1).findViewById(R.id.mExchange));
        Activity exchange = Host.followStarted(main);
        assertEquals(TreasureExchangeAty.class, exchange.getClass());
        assertEquals("USDT", text(exchange, R.id.mPayCoinText));
        assertEquals("APT", text(exchange, R.id.mExchangeCoinText));
        setText(exchange, R.id.mPayMoney, "1");
        // The preview is compared as a string, so exactly 10.7526, with four decimals, must be
        // shown for 1 USDT.
        assertEquals("10.7526", text(exchange, R.id.mExchangeMoney));
    }
}

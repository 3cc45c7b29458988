/*
 * End-to-end Robolectric tests of a quick-trade order on its details screen. The app's own screens
 * are driven for the signed-in user, while the merchant (LI) acts through OtcTestSupport.api
 * straight on the server. Each test builds an order with newOrder, acts on the screen, then checks
 * the server's recorded status and balances, using waitFor wherever the screen only learns of a
 * change through its polling.
 */
package im.apay.wallet.otc;

import static im.apay.wallet.otc.OtcTestSupport.ALICE;
import static im.apay.wallet.otc.OtcTestSupport.BOB;
import static im.apay.wallet.otc.OtcTestSupport.LI;
import static im.apay.wallet.otc.OtcTestSupport.api;
import static im.apay.wallet.otc.OtcTestSupport.choosePayWay;
import static im.apay.wallet.otc.OtcTestSupport.endOpenOrders;
import static im.apay.wallet.otc.OtcTestSupport.enterAndSubmit;
import static im.apay.wallet.otc.OtcTestSupport.latestDialog;
import static im.apay.wallet.otc.OtcTestSupport.openQuickOtc;
import static im.apay.wallet.otc.OtcTestSupport.status;
import static im.apay.wallet.otc.OtcTestSupport.text;
import static im.apay.wallet.otc.OtcTestSupport.typePaymentPassword;
import static im.apay.wallet.otc.OtcTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.otc.aty.OtcAppealContentAty;
import im.apay.wallet.otc.aty.QuickOtcAty;
import im.apay.wallet.otc.aty.QuickOtcOrderDetailsAty;

/** J47 an order's life (pay, confirm paid, release with the payment password, cancel), J48 the appeal. */
@RunWith(RobolectricTestRunner.class)
public class OtcOrderJobsTest {

    /**
     * Runs both before and after each test, so even a test that fails midway leaves no open order
     * behind for the next.
     */
    @Before
    @After
    public void noOpenOrders() throws Exception {
        endOpenOrders();
    }

    /** Quick trade from the home tile up to the new order's details screen. */
    private static Activity newOrder(String account, boolean buy, String input, String payWay) throws Exception {
        // Goes through the whole quick-trade path: opens it for the account, enters the amount and
        // taps buy or sell, picks the pay way by its title, confirms on the order screen and
        // follows the started activity, which must be the order details.
        QuickOtcAty quick = openQuickOtc(account);
        Activity confirm = choosePayWay(quick, enterAndSubmit(quick, buy, input), payWay);
        Host.click(confirm.findViewById(R.id.mBuy));
        Activity details = Host.followStarted(confirm);
        assertEquals(QuickOtcOrderDetailsAty.class, details.getClass());
        return details;
    }

    private static String code(Activity details) {
        // The details screen carries the order's code in its "billCode" extra; the tests use it to
        // query the server's status.
        return details.getIntent().getStringExtra("billCode");
    }

    private static void tickAndConfirm(Dialog clearPay) {
        // The warning row has to be ticked before OK is tapped; both the release and the cancel
        // dialogs here are confirmed this way.
        Host.click(clearPay.findViewById(R.id.ll_linear));
        Host.click(clearPay.findViewById(R.id.tv_ok));
    }

    /** A view of the page itself, not of its picture rows (which hold views of the same ids). */
    private static android.view.View pageView(Activity activity, int id) {
        // Searches only the direct children of the page's root view, so a view with the same id
        // inside a list row is never returned; a missing id fails with an AssertionError.
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        android.view.ViewGroup page = (android.view.ViewGroup) content.getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == id) return page.getChildAt(i);
        }
        throw new AssertionError("no view " + id);
    }

    /** J47 (buyer): pay, confirm paid; the merchant releases; the polled screen shows the order done and the coins arrive. */
    @Test
    public void theBuyerConfirmsPaymentAndGetsTheCoins() throws Exception {
        long alice = Host.server().getState().userIdOf(ALICE);
        BigDecimal before = Host.server().getState().balance(alice, "USDT");
        Activity details = newOrder(ALICE, true, "100", "Alipay");
        String take = code(details);

        Host.click(details.findViewById(R.id.mSure));
        // Tapping OK in the confirmation dialog marks the order paid; status 2 is one of the two
        // statuses endOpenOrders still treats as open.
        Host.click(latestDialog().findViewById(R.id.tv_ok));
        assertEquals(2, status(take));
        assertTrue(waitFor(() -> details.getString(R.string.otc_quick_pending).equals(text(details, R.id.mStatusStr))));

        // The merchant releases from its own session on the server; the screen only shows it after
        // a later poll, hence waitFor.
        assertEquals(200, api(LI, "otc/v2.0/confirmCurrency", "takeCode", take).get("code").getAsInt());
        assertTrue(waitFor(() -> details.getString(R.string.otc_quick_order_ok).equals(text(details, R.id.mStatusStr))));
        // 100 divided by 7.02 to 8 places, rounded down, is 14.24501424; compareTo is used because
        // BigDecimal.equals would also compare scale.
        BigDecimal bought = new BigDecimal("100").divide(new BigDecimal("7.02"), 8, RoundingMode.DOWN);
        assertEquals(0, before.add(bought).compareTo(Host.server().getState().balance(alice, "USDT")));
    }

    /** J47 (seller): the merchant pays; the seller releases with the payment password (a wrong one is refused first). */
    @Test
    public void theSellerReleasesTheCoinsWithThePaymentPassword() throws Exception {
        // Binds a payment method for BOB through the server before the order; the whole reply is
        // the assertion message, so a refusal shows its reason.
        JsonObject bound = api(BOB, "pay/v2.0/bindPayMent", "methodCode", "0003", "account", "6222 0000 0000 0002",
                "bankBranch", "Bank of Example", "reallyName", "Bob");
        assertEquals(bound.toString(), 200, bound.get("code").getAsInt());
        long bob = Host.server().getState().userIdOf(BOB);
        BigDecimal before = Host.server().getState().balance(bob, "USDT");
        Activity details = newOrder(BOB, false, "10", "Bank card");
        String take = code(details);
        assertEquals(1, status(take));

        assertEquals(200, api(LI, "otc/v2.0/confirmPayment", "takeCode", take).get("code").getAsInt());
        // The release button is only tapped once it is shown, which takes the screen's next status
        // poll after the merchant's confirmation.
        assertTrue(waitFor(() -> details.findViewById(R.id.mPutCoin).isShown()));
        Host.click(details.findViewById(R.id.mPutCoin));
        tickAndConfirm(latestDialog());

        // A wrong password leaves the order at status 2; the dialog, found again by its tag, then
        // takes the right one, which moves the order to 4.
        typePaymentPassword(details, "111111");
        assertEquals(2, status(take));
        typePaymentPassword(details, "123456");
        assertEquals(4, status(take));
        assertTrue(waitFor(() -> details.getString(R.string.otc_quick_order_ok).equals(text(details, R.id.mStatusStr))));
        assertEquals(0, before.subtract(BigDecimal.TEN).compareTo(Host.server().getState().balance(bob, "USDT")));
    }

    /** J47 (cancel): the buyer cancels an unpaid order from the toolbar after ticking the warning. */
    @Test
    public void theBuyerCancelsAnUnpaidOrder() throws Exception {
        Activity details = newOrder(ALICE, true, "100", "Alipay");
        Host.click(details.findViewById(R.id.tv_RightText));
        tickAndConfirm(latestDialog());
        assertEquals(3, status(code(details)));
        assertTrue(waitFor(() -> details.getString(R.string.otc_quick_cancel_order).equals(text(details, R.id.mStatusStr))));
    }

    /** J48: an appeal on a paid order, with a picture; an empty text is refused first (nothing is sent). */
    @Test
    public void theBuyerAppealsAPaidOrderWithAPicture() throws Exception {
        Activity details = newOrder(ALICE, true, "100", "Alipay");
        String take = code(details);
        Host.click(details.findViewById(R.id.mSure));
        Host.click(latestDialog().findViewById(R.id.tv_ok));
        assertEquals(2, status(take));

        // Writes a 40 by 30 PNG into the public pictures folder, so that a picture exists for the
        // appeal screen's picture row to take.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "receipt.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ARouter.getInstance().build("/otc/OtcAppealContentAty").withString("billCode", take).navigation(details);
        Activity appeal = Host.followStarted(details);
        assertEquals(OtcAppealContentAty.class, appeal.getClass());
        // Committing with no text must send nothing: the server lists no appeal and the screen
        // stays open.
        Host.click(pageView(appeal, R.id.mCommit));
        assertTrue(api(ALICE, "otc/v2.0/getAppeal", "takeCode", take).getAsJsonArray("data").size() == 0);
        assertTrue(!appeal.isFinishing());

        ((TextView) pageView(appeal, R.id.mMessage)).setText("Paid 100 CNY by Alipay, no coins yet");
        RecyclerView pics = appeal.findViewById(R.id.mRv);
        Host.idle();
        Host.click(OtcTestSupport.row(pics, 0).itemView.findViewById(R.id.iv_pic));
        Host.click(pageView(appeal, R.id.mCommit));
        // A successful send finishes the screen; the server then holds one appeal with the typed
        // text and one image.
        assertTrue(waitFor(appeal::isFinishing));

        JsonObject appeals = api(ALICE, "otc/v2.0/getAppeal", "takeCode", take);
        JsonObject mine = appeals.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Paid 100 CNY by Alipay, no coins yet", mine.get("appealContent").getAsString());
        assertEquals(1, mine.getAsJsonArray("images").size());
    }
}

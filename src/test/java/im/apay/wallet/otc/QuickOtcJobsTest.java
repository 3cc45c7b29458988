/*
 * Robolectric tests of quick buy and sell, starting from the home tile's route for a signed-in
 * ALICE. They walk the amount entry, the pay-way sheet, the order confirmation and the merchant
 * list. Each then checks what the screens show against the order's code and the status the server
 * records. Refusals are checked through the toast and the absence of any started activity, and
 * orders are placed or cancelled through the server where a test needs one beforehand.
 */
package im.apay.wallet.otc;

import static im.apay.wallet.otc.OtcTestSupport.ALICE;
import static im.apay.wallet.otc.OtcTestSupport.choosePayWay;
import static im.apay.wallet.otc.OtcTestSupport.clickRow;
import static im.apay.wallet.otc.OtcTestSupport.endOpenOrders;
import static im.apay.wallet.otc.OtcTestSupport.enterAndSubmit;
import static im.apay.wallet.otc.OtcTestSupport.latestDialog;
import static im.apay.wallet.otc.OtcTestSupport.latestToast;
import static im.apay.wallet.otc.OtcTestSupport.openQuickOtc;
import static im.apay.wallet.otc.OtcTestSupport.placeOrder;
import static im.apay.wallet.otc.OtcTestSupport.status;
import static im.apay.wallet.otc.OtcTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.otc.aty.AcceptanceSelectAty;
import im.apay.wallet.otc.aty.QuickOtcAty;
import im.apay.wallet.otc.aty.QuickOtcCreateOrderAty;
import im.apay.wallet.otc.aty.QuickOtcOrderDetailsAty;
import im.apay.wallet.otc.aty.TradingRecordAty;

/** J45 quick buy/sell, J46 choosing the merchant, J49 the order history. */
@RunWith(RobolectricTestRunner.class)
public class QuickOtcJobsTest {

    /**
     * Runs on both sides of each test, so an order left open would not turn a later quick buy into
     * the in-progress prompt.
     */
    @Before
    @After
    public void noOpenOrders() throws Exception {
        endOpenOrders();
    }

    /** J45: home tile, 100 CNY of USDT by Alipay, confirm: the order waits for payment at the cheapest merchant. */
    @Test
    public void quickBuyCreatesAnOrderWithTheBestMerchant() throws Exception {
        QuickOtcAty quick = openQuickOtc(ALICE);
        RecyclerView sheet = enterAndSubmit(quick, true, "100");
        Activity confirm = choosePayWay(quick, sheet, "Alipay");
        assertEquals(QuickOtcCreateOrderAty.class, confirm.getClass());
        // The confirmation must name Merchant Li and show the amount with two decimals, 100 as
        // 100.00.
        assertEquals("Merchant Li", text(confirm, R.id.mAcceptance));
        assertEquals("100.00", text(confirm, R.id.mMoney));

        Host.click(confirm.findViewById(R.id.mBuy));
        Activity details = Host.followStarted(confirm);
        assertEquals(QuickOtcOrderDetailsAty.class, details.getClass());
        // The details screen takes the order's code in its "billCode" extra and shows it in
        // mOrderId.
        String takeCode = details.getIntent().getStringExtra("billCode");
        // A new order reads status 1, which endOpenOrders treats as open along with 2.
        assertEquals(1, status(takeCode));
        assertEquals(takeCode, text(details, R.id.mOrderId));
        assertEquals(quick.getString(R.string.otc_quick_topay), text(details, R.id.mStatusStr));
    }

    /** J45 rule: no advert serves the amount (12004): the server's message shows and no order starts. */
    @Test
    public void anAmountNoAdvertServesIsRefused() throws Exception {
        QuickOtcAty quick = openQuickOtc(ALICE);
        // An amount this large is refused by the server; the test expects its message as the toast
        // and no started activity.
        enterAndSubmit(quick, true, "9000000");
        assertEquals("No merchant can serve this amount now", latestToast());
        assertEquals(null, shadowOf(Host.app()).getNextStartedActivity());
    }

    /** J45 rule: with an order in progress the app prompts and leads to that order. */
    @Test
    public void anOrderInProgressIsShownInsteadOfANewOne() throws Exception {
        QuickOtcAty quick = openQuickOtc(ALICE);
        // The open order is placed through the server after the screen has opened, so the submit
        // meets it; the prompt's OK then opens that very order.
        String open = placeOrder(ALICE, "M100001", "0001", "100");
        enterAndSubmit(quick, true, "100");
        Host.click(latestDialog().findViewById(R.id.tv_ok));
        Activity details = Host.followStarted(quick);
        assertEquals(QuickOtcOrderDetailsAty.class, details.getClass());
        assertEquals(open, details.getIntent().getStringExtra("billCode"));
    }

    /** J46: on the confirmation the user picks another merchant from the list; the order goes to it. */
    @Test
    public void theUserChoosesAnotherMerchant() throws Exception {
        QuickOtcAty quick = openQuickOtc(ALICE);
        Activity confirm = choosePayWay(quick, enterAndSubmit(quick, true, "100"), "Alipay");
        // The merchant icon opens the selection screen for a result; the request intent is taken
        // from the shadow so the result can be delivered by hand.
        Host.click(confirm.findViewById(R.id.mAcceptanceImg));
        Activity select = Host.followStarted(confirm);
        assertEquals(AcceptanceSelectAty.class, select.getClass());
        ShadowActivity.IntentForResult request = shadowOf(confirm).getNextStartedActivityForResult();

        RecyclerView rows = select.findViewById(R.id.mAcceptanceRv);
        // Finds Merchant Wang's row by nickname; -1 means not listed, which fails the next
        // assertion.
        int wang = -1;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            Object row = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getItem(i);
            if (row != null && "Merchant Wang".equals(((im.apay.wallet.common.bean.OtcMakeRespVo) row).getNickName())) wang = i;
        }
        assertTrue("Merchant Wang listed", wang >= 0);
        clickRow(rows, wang);
        assertTrue(select.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own, so the
        // selection's result code and intent are handed to the confirmation here.
        shadowOf(confirm).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Host.idle();
        assertEquals("Merchant Wang", text(confirm, R.id.mAcceptance));

        Host.click(confirm.findViewById(R.id.mBuy));
        Activity details = Host.followStarted(confirm);
        assertEquals("Merchant Wang", text(details, R.id.mAcceptance));
        assertEquals(1, status(details.getIntent().getStringExtra("billCode")));
    }

    /** J49: the history (top right of quick trade) lists the user's orders; a row opens the order. */
    @Test
    public void theHistoryListsTheOrdersAndOpensOne() throws Exception {
        QuickOtcAty quick = openQuickOtc(ALICE);
        // An order of 123, placed and cancelled at once, gives the history a row whose amount,
        // 123.00, and cancelled label the screen must show.
        String code = placeOrder(ALICE, "M100001", "0001", "123");
        OtcTestSupport.api(ALICE, "otc/v2.0/confirmCancel", "takeCode", code);

        Host.click(quick.findViewById(R.id.tv_RightImg1));
        Activity history = Host.followStarted(quick);
        assertEquals(TradingRecordAty.class, history.getClass());
        RecyclerView rows = history.findViewById(R.id.otc_task_list_rv);
        // Idling lets the list load and lay out before its rows are counted.
        Host.idle();
        assertTrue(rows.getAdapter().getItemCount() > 0);
        assertTrue(Host.screen(history), OtcTestSupport.shows(history, "123.00"));
        assertTrue(OtcTestSupport.shows(history, history.getString(R.string.otc_cancel_the_order)));

        // The first row must be the order just cancelled; it opens on its details screen in the
        // cancelled state.
        clickRow(rows, 0);
        Activity details = Host.followStarted(history);
        assertEquals(QuickOtcOrderDetailsAty.class, details.getClass());
        assertEquals(code, details.getIntent().getStringExtra("billCode"));
        assertEquals(quick.getString(R.string.otc_quick_cancel_order), text(details, R.id.mStatusStr));
    }
}

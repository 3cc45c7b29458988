/*
 * Robolectric tests of the advert screens and of the older OTC order screens, each reached after a
 * fresh sign-in through the Me tab or an ARouter route. Orders are placed and advanced through the
 * server, as the user's other device or as the merchant. The screens are then driven by clicks,
 * and the server's recorded status confirms what each action did. Private popup menus are reached
 * by reflection, and open orders are ended before and after each test.
 */
package im.apay.wallet.otc;

import static im.apay.wallet.otc.OtcTestSupport.ALICE;
import static im.apay.wallet.otc.OtcTestSupport.BOB;
import static im.apay.wallet.otc.OtcTestSupport.WANG;
import static im.apay.wallet.otc.OtcTestSupport.api;
import static im.apay.wallet.otc.OtcTestSupport.clickRow;
import static im.apay.wallet.otc.OtcTestSupport.endOpenOrders;
import static im.apay.wallet.otc.OtcTestSupport.field;
import static im.apay.wallet.otc.OtcTestSupport.latestDialog;
import static im.apay.wallet.otc.OtcTestSupport.placeOrder;
import static im.apay.wallet.otc.OtcTestSupport.shows;
import static im.apay.wallet.otc.OtcTestSupport.status;
import static im.apay.wallet.otc.OtcTestSupport.text;
import static im.apay.wallet.otc.OtcTestSupport.typePaymentPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.account.frag.AccountFragment;
import im.apay.wallet.otc.aty.AdvAllChildBillAty;
import im.apay.wallet.otc.aty.AdvBillManageAty;
import im.apay.wallet.otc.aty.ModeOfPaymentAty;
import im.apay.wallet.otc.aty.OTCOrderUnderwayAty;
import im.apay.wallet.otc.aty.OtcAppealContentAty;
import im.apay.wallet.otc.aty.OtcOrderDetailsAty;
import im.apay.wallet.otc.aty.SendAdvAty;

/** J52 the advert screens (no server calls), J53 the older OTC screens. */
@RunWith(RobolectricTestRunner.class)
public class OtcScreensJobsTest {

    /**
     * Ends open orders on both sides of every test, so the in-progress list below starts with only
     * the order the test places.
     */
    @Before
    @After
    public void noOpenOrders() throws Exception {
        endOpenOrders();
    }

    /**
     * Taps the toolbar's menu icon, reads the screen's private mMenu popup by reflection, clicks
     * its row at index and answers the activity that row started.
     */
    private static Activity menuItem(Activity manage, int index) throws Exception {
        Host.click(manage.findViewById(R.id.tv_RightImg1));
        razerdp.basepopup.BasePopupWindow menu = (razerdp.basepopup.BasePopupWindow) field(manage, "mMenu");
        clickRow(menu.findViewById(R.id.mRv), index);
        return Host.followStarted(manage);
    }

    /** J52: Me › adverts opens the advert manager with its coin tabs; its menu opens the orders and the new advert. */
    @Test
    public void theAdvertScreensOpenFromMe() throws Exception {
        // OtcTestSupport.signIn first clears the login that SPUtils keeps from earlier tests.
        Activity main = OtcTestSupport.signIn(ALICE);
        ViewPager pager = main.findViewById(R.id.mVp);
        // Index 3 is the fourth page, AccountFragment, as StartTest checks.
        pager.setCurrentItem(3);
        Host.idle();
        AccountFragment me = Host.fragment(main, AccountFragment.class);
        Host.click(me.getView().findViewById(R.id.mCkAlAdvOrder));
        Activity manage = Host.followStarted(main);
        assertEquals(AdvBillManageAty.class, manage.getClass());
        // The screen dump is the failure message, so a missing USDT tab shows what was drawn
        // instead.
        assertTrue(Host.screen(manage), shows(manage, "USDT"));

        Activity orders = menuItem(manage, 0);
        assertEquals(AdvAllChildBillAty.class, orders.getClass());
        Activity send = menuItem(manage, 2);
        assertEquals(SendAdvAty.class, send.getClass());
    }

    /**
     * Answers the last AlertDialog among the shown dialogs, or null when none was shown.
     */
    private static AlertDialog shownAlert() {
        AlertDialog confirm = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) confirm = (AlertDialog) d;
        }
        return confirm;
    }

    /** J53: the orders-in-progress screen lists the open order, "pay" loads it into the payment screen, whose cancel cancels it; "cancel all" cancels the next one. */
    @Test
    public void theOlderInProgressScreenPaysAndCancels() throws Exception {
        Activity main = OtcTestSupport.signIn(ALICE);
        // The order is placed through the server before the list screen opens, so the list loads
        // it as its only row.
        String take = placeOrder(ALICE, "M100001", "0001", "100");
        Activity underway = underway(main);
        RecyclerView rows = underway.findViewById(R.id.mRv);
        assertEquals(1, rows.getAdapter().getItemCount());

        Host.click(OtcTestSupport.row(rows, 0).itemView.findViewById(R.id.goPay));
        Activity pay = Host.followStarted(underway);
        assertEquals(ModeOfPaymentAty.class, pay.getClass());
        Host.click(pay.findViewById(R.id.otc_cancle_order));
        // Here the negative button goes through with the cancel: the order then reads status 3 and
        // the payment screen finishes.
        Host.click(shownAlert().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(3, status(take));
        assertTrue(pay.isFinishing());

        take = placeOrder(ALICE, "M100001", "0001", "100");
        underway = underway(main);
        android.view.ViewGroup page = (android.view.ViewGroup) ((android.view.ViewGroup) underway.findViewById(android.R.id.content)).getChildAt(0);
        Host.click(page.getChildAt(page.getChildCount() - 1)); // the page's "cancel all" (the rows hold a view of the same id)
        Host.click(shownAlert().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(3, status(take));
    }

    /** J53: the older order details: each state shows its actions, the header folds the progress, appeal opens the appeal, the seller releases the coins after the payment password, the buyer cancels. */
    @Test
    public void theOlderDetailsScreenReleasesAndCancels() throws Exception {
        // Binds a payment method for BOB first, so that a refused bind fails here rather than
        // further on.
        assertEquals(200, api(BOB, "pay/v2.0/bindPayMent", "methodCode", "0003", "account", "6222 0000 0000 0002",
                "bankBranch", "Bank of Example", "reallyName", "Bob").get("code").getAsInt());
        Activity main = OtcTestSupport.signIn(BOB);
        String take = placeOrder(BOB, "M100002", "0003", "100");
        // The merchant confirms payment through the server, so the details screen opens with the
        // release action as its operation.
        assertEquals(200, api(WANG, "otc/v2.0/confirmPayment", "takeCode", take).get("code").getAsInt());

        Activity details = details(main, take);
        assertEquals(details.getString(R.string.order_text_topay), text(details, R.id.mOperation));
        Host.click(details.findViewById(R.id.mArrow));
        assertEquals(View.GONE, details.findViewById(R.id.mProgressConLayout).getVisibility());
        Host.click(details.findViewById(R.id.mAppealWaitPut));
        assertEquals(OtcAppealContentAty.class, Host.followStarted(details).getClass());
        // Release asks for the payment password; the right one takes the order to status 4 and
        // closes the password dialog.
        Host.click(details.findViewById(R.id.mOperation));
        typePaymentPassword(details, "123456");
        assertEquals(4, status(take));
        assertFalse(latestDialog().isShowing());

        take = placeOrder(BOB, "M100001", "0001", "100");
        details = details(main, take);
        // On a new unpaid order the appeal action is hidden, and the cancel action ends the order
        // at status 3.
        assertEquals(View.GONE, details.findViewById(R.id.mAppealWaitPut).getVisibility());
        Host.click(details.findViewById(R.id.mCancelOrderWaitPay));
        assertEquals(3, status(take));
    }

    /**
     * Opens the in-progress list by its route with tradingDirection 1 and checks the screen that
     * started.
     */
    private static Activity underway(Activity from) throws Exception {
        ARouter.getInstance().build("/otc/OTCOrderUnderwayAty").withInt("tradingDirection", 1).navigation(from);
        Activity underway = Host.followStarted(from);
        assertEquals(OTCOrderUnderwayAty.class, underway.getClass());
        return underway;
    }

    /**
     * Opens the older details screen for the given order code through the "billCode" extra.
     */
    private static Activity details(Activity from, String take) throws Exception {
        ARouter.getInstance().build("/otc/OtcOrderDetailsAty").withString("billCode", take).navigation(from);
        Activity details = Host.followStarted(from);
        assertEquals(OtcOrderDetailsAty.class, details.getClass());
        return details;
    }
}

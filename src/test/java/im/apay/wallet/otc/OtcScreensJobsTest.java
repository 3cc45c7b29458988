package im.apay.wallet.otc;

import static im.apay.wallet.otc.OtcTestSupport.ALICE;
import static im.apay.wallet.otc.OtcTestSupport.clickRow;
import static im.apay.wallet.otc.OtcTestSupport.endOpenOrders;
import static im.apay.wallet.otc.OtcTestSupport.field;
import static im.apay.wallet.otc.OtcTestSupport.placeOrder;
import static im.apay.wallet.otc.OtcTestSupport.shows;
import static im.apay.wallet.otc.OtcTestSupport.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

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
import im.apay.wallet.otc.aty.SendAdvAty;

/** J52 the advert screens (no server calls), J53 the older OTC screens. */
@RunWith(RobolectricTestRunner.class)
public class OtcScreensJobsTest {

    @Before
    @After
    public void noOpenOrders() throws Exception {
        endOpenOrders();
    }

    private static Activity menuItem(Activity manage, int index) throws Exception {
        Host.click(manage.findViewById(R.id.tv_RightImg1));
        razerdp.basepopup.BasePopupWindow menu = (razerdp.basepopup.BasePopupWindow) field(manage, "mMenu");
        clickRow(menu.findViewById(R.id.mRv), index);
        return Host.followStarted(manage);
    }

    /** J52: Me › adverts opens the advert manager with its coin tabs; its menu opens the orders and the new advert. */
    @Test
    public void theAdvertScreensOpenFromMe() throws Exception {
        Activity main = OtcTestSupport.signIn(ALICE);
        ViewPager pager = main.findViewById(R.id.mVp);
        pager.setCurrentItem(3);
        Host.idle();
        AccountFragment me = Host.fragment(main, AccountFragment.class);
        Host.click(me.getView().findViewById(R.id.mCkAlAdvOrder));
        Activity manage = Host.followStarted(main);
        assertEquals(AdvBillManageAty.class, manage.getClass());
        assertTrue(Host.screen(manage), shows(manage, "USDT"));

        Activity orders = menuItem(manage, 0);
        assertEquals(AdvAllChildBillAty.class, orders.getClass());
        Activity send = menuItem(manage, 2);
        assertEquals(SendAdvAty.class, send.getClass());
    }

    /** J53: the orders-in-progress screen lists the open order, "pay" loads it into the payment screen, "cancel all" cancels it. */
    @Test
    public void theOlderInProgressScreenPaysAndCancels() throws Exception {
        Activity main = OtcTestSupport.signIn(ALICE);
        String take = placeOrder(ALICE, "M100001", "0001", "100");

        ARouter.getInstance().build("/otc/OTCOrderUnderwayAty").withInt("tradingDirection", 1).navigation(main);
        Activity underway = Host.followStarted(main);
        assertEquals(OTCOrderUnderwayAty.class, underway.getClass());
        RecyclerView rows = underway.findViewById(R.id.mRv);
        assertEquals(1, rows.getAdapter().getItemCount());

        Host.click(OtcTestSupport.row(rows, 0).itemView.findViewById(R.id.goPay));
        Activity pay = Host.followStarted(underway);
        assertEquals(ModeOfPaymentAty.class, pay.getClass());

        android.view.ViewGroup page = (android.view.ViewGroup) ((android.view.ViewGroup) underway.findViewById(android.R.id.content)).getChildAt(0);
        Host.click(page.getChildAt(page.getChildCount() - 1)); // the page's "cancel all" (the rows hold a view of the same id)
        AlertDialog confirm = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) confirm = (AlertDialog) d;
        }
        Host.click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(3, status(take));
    }
}

/*
 * Robolectric tests of behaviour that spans screens: a second quick tap being dropped,
 * address-book rows surviving a reopen of the database file, a crash restarting the app from its
 * splash screen with a cleared task, and dialogs shown on a stopped or rebuilt screen. Each test
 * starts the app through Host, then drives views directly and reads the activities the app started
 * from Robolectric's shadow application.
 */
package im.apay.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.greenrobot.greendao.database.StandardDatabase;

import im.apay.wallet.account.aty.LoginActivity;
import im.apay.wallet.common.dao.DaoManager;
import im.apay.wallet.common.dbvo.AddressVo;
import im.apay.wallet.common.greendao.DaoMaster;
import im.apay.wallet.common.vomanager.AddressVoManager;
import im.apay.wallet.common.widget.dialog.util.KongzueDialogHelper;
import im.apay.wallet.common.widget.dialog.v2.SelectDialog;
import im.apay.wallet.home.frag.HomeFrag;
import im.apay.wallet.main.MainAty;
import im.apay.wallet.main.SplashActivity;
import im.apay.wallet.utils.ShareDialog;

/** The parts no single screen owns: the click aspect, the local database, crash recovery, dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    @Test
    public void aSecondTapWithinASecondIsDroppedByTheSingleClickAspect() throws Exception {
        Activity main = Host.signIn("86-13800000001", "abc12345");
        ((ViewPager) main.findViewById(R.id.mVp)).setCurrentItem(0);
        // Lets the page switch settle so HomeFrag has a view to search.
        Host.idle();
        android.view.View transfer = Host.fragment(main, HomeFrag.class).getView().findViewById(R.id.ll_transfer);
        // Waits out the one-second window in real time, so taps made during sign-in cannot cause
        // the first tap below to be dropped.
        Thread.sleep(1100);
        transfer.performClick();
        transfer.performClick();
        List<Intent> started = new ArrayList<>();
        // Drains every queued start, so a second transfer screen would be counted rather than left
        // in the queue.
        for (Intent i = shadowOf(Host.app()).getNextStartedActivity(); i != null; i = shadowOf(Host.app()).getNextStartedActivity()) {
            started.add(i);
        }
        // One start from two taps shows the second tap was dropped.
        assertEquals(1, started.size());
        // After another full second a tap is accepted again, so the drop is tied to the window and
        // is not permanent.
        Thread.sleep(1100);
        transfer.performClick();
        assertTrue(shadowOf(Host.app()).getNextStartedActivity() != null);
    }

    @Test
    public void theAddressBookIsStillThereWhenTheDatabaseIsOpenedAgain() throws Exception {
        Host.launch();
        AddressVoManager.getInstance().insert(new AddressVo("cold wallet", "0x52908400098527886E0F7030069857D2E4169EE7"));
        // the next start opens the same file with a new helper and session
        String file = ((StandardDatabase) DaoManager.getInstance().getDaoSession().getDatabase()).getSQLiteDatabase().getPath();
        // A new DevOpenHelper and session on the same path read from the file itself, not from
        // anything held by the first session.
        List<AddressVo> reopened = new DaoMaster(new DaoMaster.DevOpenHelper(Host.app(), file).getWritableDb())
                .newSession().getAddressVoDao().loadAll();
        // The newest insert is expected last, so rows already in the file do not affect the check.
        assertEquals("0x52908400098527886E0F7030069857D2E4169EE7", reopened.get(reopened.size() - 1).getAddress());
    }

    @Test
    public void aCrashRestartsTheAppAtItsStartWhichLeadsBackToTheMainTabs() throws Exception {
        Activity main = Host.signIn("86-13800000002", "abc12345");
        assertEquals(MainAty.class, main.getClass());
        // Calls the installed default handler directly, as a crash would; nothing is thrown, so
        // the test thread keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // Peeks rather than takes, so followStarted below can still consume this restart.
        Intent restart = shadowOf(Host.app()).peekNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK makes the restart discard the old activity stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The saved sign-in carries the restarted app from the splash screen back to MainAty.
        assertEquals(MainAty.class, Host.followStarted(main).getClass());
        // followStarted consumed the whole chain, and the restart queued no further start.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    @Test
    public void aShareDialogAskedForAfterItsScreenStoppedStillComes() throws Exception {
        Host.launch();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // Once stopped, the activity has saved its state; a plain commit at this point would throw
        // IllegalStateException.
        screen.pause().stop();
        ShareDialog share = new ShareDialog();
        // show returns the commit id, which is -1 for a transaction not added to the back stack;
        // returning at all means no exception was thrown.
        assertEquals(-1, share.show(screen.get().getSupportFragmentManager().beginTransaction(), "share"));
        // Runs the pending transaction so the dialog becomes added.
        Host.idle();
        assertTrue(share.isAdded());
    }

    @Test
    public void aDialogOnAScreenThatIsRebuiltGoesAwayWithIt() throws Exception {
        Host.launch();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        SelectDialog.show(screen.get(), "Leave?", "The order stays open.", "OK", null, "Cancel", null);
        Host.idle();
        // recreate destroys and rebuilds the activity; its fragment manager would normally restore
        // fragments from the saved state.
        screen.recreate();
        Host.idle();
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            // Passing the fragment's toString as the message names any dialog fragment that came
            // back with the rebuilt screen.
            assertTrue(fragment.toString(), !(fragment instanceof KongzueDialogHelper));
        }
    }
}

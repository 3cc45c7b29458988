/*
 * Robolectric checks of where the app lands at launch: Host.launch with nobody signed in must open
 * LoginActivity, and Host.signIn must reach MainAty, whose ViewPager holds four pages in a fixed
 * order that the second test walks one by one.
 */
package im.apay.wallet.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.account.aty.LoginActivity;
import im.apay.wallet.account.frag.AccountFragment;
import im.apay.wallet.asset.frag.TreasureFrag;
import im.apay.wallet.home.frag.HomeFrag;
import im.apay.wallet.information.frag.InformationFrag;

/** The start from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aNewUserStartsAtTheLoginScreen() throws Exception {
        Activity activity = Host.launch();
        assertEquals(LoginActivity.class, activity.getClass());
    }

    @Test
    public void aSignedInUserReachesTheMainTabsAndEachTabShowsItsPage() throws Exception {
        // Host.signIn answers the activity reached after signing in, which must be the tabbed main
        // screen.
        Activity main = Host.signIn("86-13800000001", "abc12345");
        assertEquals(MainAty.class, main.getClass());
        ViewPager pager = main.findViewById(R.id.mVp);
        Class<?>[] pages = {HomeFrag.class, TreasureFrag.class, InformationFrag.class, AccountFragment.class};
        for (int i = pages.length - 1; i >= 0; i--) {
            pager.setCurrentItem(i);
            // Idling lets the page switch and its fragment transaction finish before the fragment
            // is checked to be added.
            Host.idle();
            Fragment shown = ((MainPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(pages[i], shown.getClass());
            assertTrue(shown.isAdded());
        }
    }
}

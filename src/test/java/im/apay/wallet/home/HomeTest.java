/*
 * Robolectric tests of the home page and the screens it opens: notices, the app grid, banner
 * articles and the notice tabs. Each test signs in through Host to MainAty's first page and checks
 * text that comes from the local test server's data. It then follows the screens a tap starts and,
 * where an edit is saved, reads the server's state directly. The text search helpers come from
 * InformationTest.
 */
package im.apay.wallet.home;

import static im.apay.wallet.information.InformationTest.clickText;
import static im.apay.wallet.information.InformationTest.dump;
import static im.apay.wallet.information.InformationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.home.aty.AnnouncementAty;
import im.apay.wallet.home.aty.AppListMoreAty;
import im.apay.wallet.home.aty.NoticeAty;
import im.apay.wallet.home.aty.SingleNoticeAty;
import im.apay.wallet.home.aty.WebDetailsAty;
import im.apay.wallet.home.frag.HomeFrag;
import im.apay.wallet.home.frag.NoticeFrag;
import walletserver.State;

/** The home page (J54), notices (J55), the app grid (J56) and web pages (J61). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Two sign-in accounts; BOB's saved grid includes "Wealth", which one test removes.
     */
    static final String ALICE = "86-13800000001";
    static final String BOB = "86-13800000002";

    /** Signs in and shows MainAty's first page; returns MainAty. */
    static Activity home(String account) throws Exception {
        // Page 0 of MainAty holds HomeFrag.
        return Host.tab(Host.signIn(account, "abc12345"), 0);
    }

    /** Each test starts from a fresh install: SPUtils' cached preferences outlive Robolectric's reset. */
    @Before
    public void freshInstall() {
        // Empties both the named user preference file and the default one, so no sign-in or
        // settings carry over from an earlier test.
        SPUtils.getInstance("spFile_user").clear();
        SPUtils.getInstance().clear();
    }

    static State state() {
        // The server's state, for reading saved user data directly.
        return Host.server().getState();
    }

    @Test
    public void j54_theHomePageShowsNoticesTheAppGridAndNews() throws Exception {
        Activity main = home(ALICE);
        View page = Host.fragment(main, HomeFrag.class).getView();
        assertEquals("The service pauses Sunday 02:00-03:00.",
                ((TextView) page.findViewById(R.id.tv_message_top)).getText().toString());
        ViewGroup marquee = page.findViewById(R.id.mInform_);
        // The marquee's first child shows the first notice title.
        assertEquals("System maintenance", ((TextView) marquee.getChildAt(0)).getText().toString());
        assertNotNull(text(page.findViewById(R.id.mAppListRv), "Quick buy"));
        assertNotNull(text(page.findViewById(R.id.mInformation), "Wallet 2.1 released"));
    }

    @Test
    public void j55_theNoticeBlockAndTheMarqueeOpenTheNotices() throws Exception {
        Activity main = home(ALICE);
        Host.click(main.findViewById(R.id.mNotice));
        Activity notices = Host.followStarted(main);
        assertEquals(SingleNoticeAty.class, notices.getClass());
        assertNotNull(text(notices.getWindow().getDecorView(), "System maintenance"));
        notices.finish();

        Host.click(main.findViewById(R.id.mInform_));
        Activity announcements = Host.followStarted(main);
        assertEquals(AnnouncementAty.class, announcements.getClass());
        assertNotNull(text(announcements.getWindow().getDecorView(), "System maintenance"));
    }

    @Test
    public void j56_removingAnAppFromTheGridIsSaved() throws Exception {
        Activity main = home(BOB);
        long bob = state().userIdOf(BOB);
        // Checked first, so its absence at the end proves the edit removed it.
        assertTrue(state().homeApps(bob).contains("Wealth"));
        // The grid's "more" entry opens the full app list.
        clickText(main.findViewById(R.id.mAppListRv), main.getString(R.string.home_applist_more));
        Activity more = Host.followStarted(main);
        assertEquals(AppListMoreAty.class, more.getClass());

        View games = text(more.findViewById(R.id.mRvTab), "Wealth");
        // On failure, the message is a dump of the screen's view tree.
        assertNotNull(dump(more.getWindow().getDecorView(), ""), games);
        while (!games.isLongClickable()) games = (View) games.getParent();
        // Long-pressing the nearest long-clickable ancestor of the label switches the list into
        // edit mode.
        games.performLongClick();                       // edit mode
        Host.idle();
        // Searched again, since edit mode may rebind the rows.
        games = text(more.findViewById(R.id.mRvTab), "Wealth");
        while (!games.hasOnClickListeners()) games = (View) games.getParent();
        Host.click(games);                              // remove Wealth
        // Tapping the "complete" text in the toolbar saves the grid, which the server state then
        // reflects.
        clickText(more.findViewById(R.id.toolbar), more.getString(R.string.app_complete_applist));
        assertFalse(state().homeApps(bob).contains("Wealth"));
        // Only the removed app goes; the others stay in the saved grid.
        assertTrue(state().homeApps(bob).contains("Quick buy"));
    }

    @Test
    public void j61_aBannerOpensItsArticlePage() throws Exception {
        Activity main = home(ALICE);
        ViewGroup banner = main.findViewById(R.id.mBanner);
        ViewPager pages = null;
        // Takes the first ViewPager child of the banner, which holds its pages.
        for (int i = 0; pages == null && i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) pages = (ViewPager) banner.getChildAt(i);
        }
        Host.click(pages.getChildAt(0));                // a page of the banner (it turns by itself)
        Activity web = Host.followStarted(main);
        assertEquals(WebDetailsAty.class, web.getClass());
        com.tencent.smtt.sdk.WebView view = web.findViewById(R.id.mWb);
        // Any of pages 1 to 3 is accepted because the banner may have turned before the tap.
        assertTrue(view.getUrl(), view.getUrl().matches(".*/info/apparticle\\.html\\?pageId=[123]"));
    }

    @Test
    public void j55_theTwoTabNoticeScreenOpensWithAListOnEachTab() throws Exception {
        Host.launch();
        // The notice screen must hold two pages, each a NoticeFrag with an adapter on its list.
        assertEquals(2, Host.pagesWithAList(NoticeAty.class, NoticeFrag.class));
    }
}

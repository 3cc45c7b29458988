/*
 * Drives the news section through MainAty. news signs in and picks a tab, and row finds an
 * article's list item. The tests then click votes, comments, favourites and sharing, and check the
 * server state and the screen. text, dump and clickText search only the visible view tree. dump
 * writes that tree into failure messages, so a missing view shows what was on screen. The @Before
 * step clears preferences cached by SPUtils, so each test starts without stored values.
 */
package im.apay.wallet.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ycbjie.webviewlib.X5WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.account.frag.AccountFragment;
import im.apay.wallet.common.utils.Path;
import im.apay.wallet.information.aty.CollectAty;
import im.apay.wallet.information.aty.InformationDetailsActivity;
import im.apay.wallet.information.aty.ShareImgAty;
import im.apay.wallet.information.dialogfragment.InformationCommentsDialog;
import im.apay.wallet.information.frag.InformationFrag;
import im.apay.wallet.utils.ShareDialog;
import walletserver.State;

/** News by category with votes (J57), an article (J58), favourites (J59), sharing an image (J60). */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {
    static final String ALICE = "86-13800000001";
    static final String BOB = "86-13800000002";

    /** Signs in, shows MainAty's news page and picks the news tab with the given title; returns MainAty. */
    static Activity news(String account, String tab) throws Exception {
        // Tab 2 of the main pager is the news page; its tab strip is searched for the title, which
        // is then clicked.
        Activity main = Host.tab(Host.signIn(account, "abc12345"), 2);
        clickText(Host.fragment(main, InformationFrag.class).getView().findViewById(R.id.mTab), tab);
        return main;
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    public static TextView text(View root, String s) {
        // A hidden view hides its whole branch, so text on a gone page or collapsed view is never
        // matched.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Matches by substring, so a search for "weekly" finds "BTC weekly review".
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(s)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The shown views under root with their texts, one a line (for failure messages). */
    public static String dump(View v, String indent) {
        // Hidden branches are left out entirely, matching what text searches.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v instanceof TextView) out.append(" \"").append(((TextView) v).getText()).append('"');
        out.append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView.Adapter<?> a = ((androidx.recyclerview.widget.RecyclerView) v).getAdapter();
            // -1 marks a RecyclerView with no adapter, distinct from an empty one at 0.
            out.append(" items=").append(a == null ? -1 : a.getItemCount());
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(dump(((ViewGroup) v).getChildAt(i), indent + "  "));
        }
        return out.toString();
    }

    /** Clicks the nearest clickable view holding the given text, as a finger on it would. */
    public static void clickText(View root, String s) {
        View v = text(root, s);
        // The failure message carries the latest toast and the whole tree, so an error toast or a
        // wrong screen shows in the report.
        assertNotNull("no \"" + s + "\" shown; last toast " + lastToast() + " in\n" + dump(root, ""), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        Host.click(v);
    }

    /** The shown row of the current news tab that holds the given title. */
    static View row(Activity main, String title) {
        ViewPager tabs = Host.fragment(main, InformationFrag.class).getView().findViewById(R.id.mVp);
        View v = text(tabs, title);
        assertNotNull("no \"" + title + "\" shown; last toast " + lastToast() + " in\n" + dump(main.getWindow().getDecorView(), ""), v);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The article page's web view reports the page as loaded, as the browser engine does. */
    static void pageLoaded(Activity details) {
        X5WebView web = details.findViewById(R.id.mWb);
        // Calls the client's onPageFinished directly with the view's current URL, then idles so
        // the details screen handles the finished page.
        web.getX5WebViewClient().onPageFinished(web, web.getUrl());
        Host.idle();
    }

    /** Each test starts from a fresh install: SPUtils' cached preferences outlive Robolectric's reset. */
    @Before
    public void freshInstall() {
        // Both the named user store and the default store are cleared.
        SPUtils.getInstance("spFile_user").clear();
        SPUtils.getInstance().clear();
    }

    /** The text of the last toast shown (ToastUtils shows its text in a view of its own). */
    static String lastToast() {
        return Host.toast();
    }

    static State state() {
        return Host.server().getState();
    }

    @Test
    public void j57_aFlashNewsLikeIsCountedAndShown() throws Exception {
        Activity main = news(BOB, "Guide");
        View row = row(main, "Acceptors wanted");
        assertEquals(main.getString(R.string.information_positive) + "0",
                ((TextView) row.findViewById(R.id.tvPositive)).getText().toString());
        Host.click(row.findViewById(R.id.ck_ll_good));
        // After a single click, the server's vote count for Bob under key 5 must be 1.
        assertEquals(1, state().vote(state().userIdOf(BOB), 5));
        // The row is looked up again after the click, since the list may have rebound its views;
        // its label must read the positive text followed by 1.
        assertEquals(main.getString(R.string.information_positive) + "1",
                ((TextView) row(main, "Acceptors wanted").findViewById(R.id.tvPositive)).getText().toString());
    }

    @Test
    public void j58_aReaderCommentsOnAnArticleAndKeepsIt() throws Exception {
        Activity main = news(ALICE, "News");
        Host.click(row(main, "Wallet 2.1 released"));
        Activity details = Host.followStarted(main);
        assertEquals(InformationDetailsActivity.class, details.getClass());
        // The page is reported loaded before any click, so the details screen is in its loaded
        // state.
        pageLoaded(details);

        Host.click(details.findViewById(R.id.mTvComment));
        View dialog = Host.fragment(details, InformationCommentsDialog.class).getView();
        ((TextView) dialog.findViewById(R.id.mEtComment)).setText("Quick OTC at last");
        Host.click(dialog.findViewById(R.id.mTvSend));
        // The comment is checked both in the server's state and in the details list, so it must be
        // stored and shown.
        assertTrue(state().comments(1).contains("Quick OTC at last"));
        assertNotNull(text(details.findViewById(R.id.mRlv), "Quick OTC at last"));

        Host.click(details.findViewById(R.id.mCkIvCollection));
        assertTrue(state().favourites(state().userIdOf(ALICE)).contains("Wallet 2.1 released"));

        Host.click(details.findViewById(R.id.mCkIvShare));
        Host.click(Host.fragment(details, ShareDialog.class).getView().findViewById(R.id.mWechatMoments));
        // Sharing to WeChat Moments is judged only by the "succeed" toast.
        assertEquals("succeed", lastToast());
    }

    @Test
    public void j58_anEmptyCommentIsNotSent() throws Exception {
        Activity main = news(ALICE, "Market");
        Host.click(row(main, "What is pledge mining"));
        Activity details = Host.followStarted(main);
        Host.click(details.findViewById(R.id.mTvComment));
        View dialog = Host.fragment(details, InformationCommentsDialog.class).getView();
        ((TextView) dialog.findViewById(R.id.mEtComment)).setText("   ");
        // A whitespace-only comment must disable send; the click below is made anyway, and the
        // server must still hold no comment.
        assertFalse(dialog.findViewById(R.id.mTvSend).isEnabled());
        dialog.findViewById(R.id.mTvSend).performClick();
        Host.idle();
        assertEquals(0, state().comments(4).size());
    }

    @Test
    public void j58_anArticleTheServerDoesNotKnowIsReported() throws Exception {
        Activity main = Host.signIn(ALICE, "abc12345");
        // 999 is an id the server has no article for; the details screen still opens and reports
        // this by toast.
        ARouter.getInstance().build(Path.INFORMATIONCONTENT).withInt("mId", 999).navigation(main);
        Activity details = Host.followStarted(main);
        assertEquals(InformationDetailsActivity.class, details.getClass());
        assertEquals("Article not found", lastToast());
    }

    @Test
    public void j59_aFavouriteArticleIsListedUnderMyFavourites() throws Exception {
        Activity main = news(BOB, "Market");
        Host.click(row(main, "BTC weekly review"));
        Activity details = Host.followStarted(main);
        Host.click(details.findViewById(R.id.mCkIvCollection));
        // The details screen is closed and the looper drained, so the next steps act on MainAty
        // again.
        details.finish();
        Host.idle();

        // Tab 3 holds the account fragment with the favourites entry.
        Host.tab(main, 3);
        Host.click(Host.fragment(main, AccountFragment.class).getView().findViewById(R.id.mCollect));
        Activity favourites = Host.followStarted(main);
        assertEquals(CollectAty.class, favourites.getClass());
        assertNotNull(text(favourites.findViewById(R.id.mRlvList), "BTC weekly review"));
    }

    @Test
    public void j60_aFlashNewsImageIsSharedToWeChat() throws Exception {
        // Both storage permissions are granted before the image share flow starts.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = news(ALICE, "Guide");
        Host.click(row(main, "Acceptors wanted").findViewById(R.id.ck_ll_share));
        Activity share = Host.followStarted(main);
        assertEquals(ShareImgAty.class, share.getClass());
        // The WeChat option is found by its localized label in the share list and clicked through
        // its clickable ancestor.
        clickText(share.findViewById(R.id.mRv), share.getString(R.string.Information_WeChat));
        assertEquals("succeed", lastToast());
    }
}

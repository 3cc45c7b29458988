/*
 * Robolectric tests for the Me tab's settings: payment QR binding, language, update offers,
 * customer service and appeals, sharing, and the bill list with its filters. They also define the
 * shared steps that SecurityJobsTest imports: signing in, following the screen a tap opens,
 * typing, reading visible texts, tapping a view by its text, reaching popups, dialog fragments and
 * toasts, and placing pictures where the picker looks. A test reads results either from the
 * screens or from the test server's State reached through Host. Every test starts with stored
 * sessions cleared, and tests that change the server's advertised version put it back in a finally
 * block.
 */
package im.apay.wallet.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.account.aty.BillOrderAty;
import im.apay.wallet.account.aty.BindingSweepCodeAty;
import im.apay.wallet.account.aty.CustomerServiceAty;
import im.apay.wallet.account.aty.DownloadRecommendedAty;
import im.apay.wallet.account.aty.SetDownPaymentAty;
import im.apay.wallet.account.aty.SetLanguageAty;
import im.apay.wallet.account.aty.SettingAty;
import im.apay.wallet.account.frag.AccountFragment;
import im.apay.wallet.common.adapter.BillOrderAdapter;
import im.apay.wallet.common.bean.TradeRecordListVo;
import im.apay.wallet.core.utils.LocaleUtils;
import im.apay.wallet.otc.aty.AppealContentAty;
import walletserver.State;

/** J18-J23: the Me tab's payment methods, language, update, customer service and bill. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Fixed test accounts; BOB is also imported by SecurityJobsTest, and several tests there and
     * here rely on him being certified.
     */
    static final String ALICE = "86-13800000001";
    static final String BOB = "86-13800000002";

    // ---- steps this area's tests share

    /** Signs in and shows the Me tab; returns the main screen. */
    static Activity me(String account) throws Exception {
        // Tab index 3 is the Me tab; every account here signs in with the same password.
        return Host.tab(Host.signIn(account, "abc12345"), 3);
    }

    /** Taps a row of the Me tab and returns the screen it opens. */
    static Activity fromMe(Activity main, int row) throws Exception {
        Host.click(Host.fragment(main, AccountFragment.class).getView().findViewById(row));
        // The row starts a new activity, and Host.followStarted returns that started screen so the
        // test can drive it.
        return Host.followStarted(main);
    }

    /** Taps a view of a screen and returns the screen it opens. */
    static Activity tap(Activity screen, int id) throws Exception {
        Host.click(screen.findViewById(id));
        return Host.followStarted(screen);
    }

    /** Routes the way the app does and returns the screen opened. */
    static Activity route(Activity from, String path) throws Exception {
        // Navigating through ARouter with the current activity as context means the path is
        // resolved as the app resolves it, without naming the target class.
        ARouter.getInstance().build(path).navigation(from);
        return Host.followStarted(from);
    }

    /**
     * The test server's live state; tests both seed it (users, credits, versions) and read results
     * back from it.
     */
    static State state() {
        return Host.server().getState();
    }

    static String text(int id) {
        return Host.app().getString(id);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        // Idling after setText lets text watchers and any enabling logic run before the caller
        // checks or clicks.
        Host.idle();
    }

    /** The visible texts under a view, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A non-visible view is skipped with its whole subtree, so hidden dialogs or GONE rows add
        // no text.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditTexts and Buttons are TextViews too, so their texts are collected alongside labels.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            // Children are visited in order, so texts come out top-down in the view tree's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps the view showing exactly this text (laying a popup's content out first). */
    static void clickText(View root, String text) {
        // Popup content has not been laid out under Robolectric, so its width is still 0; it is
        // measured 1080 wide and at most 1920 tall and then laid out, so list rows inside it exist
        // before the search.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
        }
        View found = find(root, text);
        // On failure the message lists every visible text under the root, to show what was on
        // screen instead.
        assertNotNull("no view shows " + text + " in\n" + texts(root), found);
        Host.click(found);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // A label often has no listener itself, so the search climbs to the nearest ancestor
            // that has one, such as a row; if none has, the label itself is clicked.
            View v = view;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            // Only the first match in depth-first order is returned, so duplicate texts resolve to
            // the earliest in the tree.
            return v.hasOnClickListeners() ? v : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static View popup() {
        // Only the most recent popup is returned, so callers must fetch it again after opening
        // another, as j23 does for each filter.
        PopupWindow window = shadowOf(Host.app()).getLatestPopupWindow();
        assertNotNull("no popup shown", window);
        return window.getContentView();
    }

    static View dialogFragment(Activity activity, String tag) {
        // Idles first so a dialog shown by the preceding click has been added to the fragment
        // manager before it is looked up by tag.
        Host.idle();
        DialogFragment f = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, f);
        // The dialog's content view is returned so callers can find and type into its fields.
        return f.getView();
    }

    static String toast() {
        // Trimmed so messages with padding still compare equal to the string resource.
        return Host.toast().trim();
    }

    /** Puts a picture in the device's Pictures folder, where the picker finds it. */
    public static File picture(String name, Bitmap bitmap) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stamping the current time makes this file the newest in the folder, so the picker
        // chooses it over pictures left by earlier tests.
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    // ---- jobs

    /** A fresh start: the session an earlier test stored is gone. */
    @Before
    public void forgetStoredUser() {
        // Clears both the named "spFile_user" store and the default one, so no signed-in session
        // or setting carries over between tests.
        SPUtils.getInstance("spFile_user").clear();
        SPUtils.getInstance().clear();
    }


    @Test
    public void j18BindsAlipayFromAQrPictureAfterThePaymentPassword() throws Exception {
        // A nanoTime suffix makes the encoded value unique per run, so the equality check below
        // cannot pass on a value stored by an earlier run.
        String qr = "https://qr.alipay.example/alice-" + System.nanoTime();
        // The QR bitmap is saved as the newest picture, so tapping mIvCode picks it and the app
        // decodes the value from it.
        picture("alipay.png", QRCodeEncoder.syncEncodeQRCode(qr, 600));
        Activity main = me(ALICE);
        Activity payments = fromMe(main, R.id.mCkAlPaymentSet);
        assertEquals(SetDownPaymentAty.class, payments.getClass());
        Activity bind = tap(payments, R.id.mAlipay);
        assertEquals(BindingSweepCodeAty.class, bind.getClass());

        Host.click(bind.findViewById(R.id.mIvCode));
        type(bind.getWindow().getDecorView(), R.id.mEdName, "Alice");
        type(bind.getWindow().getDecorView(), R.id.mEdAccount, "alice@alipay.example");
        Host.click(bind.findViewById(R.id.mBtOk));
        // The payment password dialog submits once its field is filled, with no separate confirm
        // click, and the binding screen then finishes.
        type(dialogFragment(bind, "initPayPasswordDialog"), R.id.mPwd, "123456");

        assertTrue(bind.isFinishing());
        // The server must hold exactly the value encoded in the picture, which shows the QR was
        // decoded and uploaded.
        assertEquals(qr, state().payQrCode(state().userIdOf(ALICE), "0001"));

        // opened again, each field shows its own stored value
        Activity again = tap(fromMe(main, R.id.mCkAlPaymentSet), R.id.mAlipay);
        assertEquals("Alice", ((TextView) again.findViewById(R.id.mEdName)).getText().toString());
        assertEquals("alice@alipay.example", ((TextView) again.findViewById(R.id.mEdAccount)).getText().toString());
    }

    @Test
    public void j19ChoosingChineseTicksItAndSettingsShowsIt() throws Exception {
        Activity main = me(BOB);
        Activity language = tap(fromMe(main, R.id.mCkAlSet), R.id.mLanguage);
        assertEquals(SetLanguageAty.class, language.getClass());

        // Choosing Chinese moves the tick from mEnglish to mChinese and stores "zh" as the user
        // locale.
        Host.click(language.findViewById(R.id.mConstraint_zh));
        assertEquals(View.VISIBLE, language.findViewById(R.id.mChinese).getVisibility());
        assertEquals(View.GONE, language.findViewById(R.id.mEnglish).getVisibility());
        assertEquals("zh", LocaleUtils.getUserLocale(Host.app()).getLanguage());

        // The reopened Settings screen must show the language name in Chinese.
        assertTrue(screen(fromMe(main, R.id.mCkAlSet)).contains("简体中文"));
    }

    @Test
    public void j20ANewerVersionIsOfferedAndADownloadNotSignedAsThisAppIsRefused() throws Exception {
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = me(BOB);
        assertEquals("no update, no mark", View.GONE, fromMe(main, R.id.mCkAlSet).findViewById(R.id.mNew).getVisibility());
        // Raising the server's latest version to 2 makes an update available; false marks it
        // optional.
        state().setLatestVersion(2, false, "Faster start.");
        try {
            Activity settings = fromMe(main, R.id.mCkAlSet);
            assertEquals(SettingAty.class, settings.getClass());
            assertEquals(View.VISIBLE, settings.findViewById(R.id.mNew).getVisibility());

            // The offer dialog must show the server's release note, and its download button starts
            // the download.
            Host.click(settings.findViewById(R.id.mVersions));
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(texts(offer.getWindow().getDecorView()).contains("Faster start."));
            Host.click(offer.findViewById(R.id.tv_download));
            Host.idle();

            // The download is refused: the latest dialog shows the failure text and no installer
            // screen is started.
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text(R.string.version_download_failed)));
            assertNull(shadowOf(Host.app()).getNextStartedActivity());
            // No file starting with "APaySaas" may be left in Downloads; a null listing (folder
            // absent) also passes.
            File[] left = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles((d, n) -> n.startsWith("APaySaas"));
            assertTrue(left == null || left.length == 0);
        } finally {
            // Version 1 is restored even if an assertion fails, so other tests see no update and
            // no "new" mark.
            state().setLatestVersion(1, false, "Bug fixes.");
        }
    }

    @Test
    public void j20AForcedUpdateOffersNeitherIgnoreNorLater() throws Exception {
        Activity main = me(BOB);
        state().setLatestVersion(2, true, "Required fix.");
        try {
            Host.click(fromMe(main, R.id.mCkAlSet).findViewById(R.id.mVersions));
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(texts(offer.getWindow().getDecorView()).contains("Required fix."));
            // A forced update hides both the ignore and later buttons, so the dialog can only lead
            // to the update.
            assertEquals(View.GONE, offer.findViewById(R.id.tv_Ignore).getVisibility());
            assertEquals(View.GONE, offer.findViewById(R.id.tv_later).getVisibility());
        } finally {
            state().setLatestVersion(1, false, "Bug fixes.");
        }
    }

    @Test
    public void j21AMessageToCustomerServiceIsSent() throws Exception {
        Activity service = fromMe(me(BOB), R.id.mCkAlCallMe);
        assertEquals(CustomerServiceAty.class, service.getClass());
        // Whitespace alone keeps the send button disabled, so the content must be trimmed before
        // it counts.
        type(service.getWindow().getDecorView(), R.id.mEdContent, "   ");
        assertFalse(service.findViewById(R.id.mBtOk).isEnabled());

        type(service.getWindow().getDecorView(), R.id.mEdContent, "My deposit has not arrived.");
        // The counter shows characters typed over the limit: "My deposit has not arrived." is 27
        // characters, so it reads "27/300".
        assertEquals("27/300", ((TextView) service.findViewById(R.id.mTvNum)).getText().toString());
        Host.click(service.findViewById(R.id.mBtOk));

        assertEquals(text(R.string.account_submit_successfully), toast());
        assertTrue(service.isFinishing());
    }

    @Test
    public void j21TheRightButtonOpensTheAppealFormForTheServiceWithTwoPictures() throws Exception {
        Activity service = fromMe(me(BOB), R.id.mCkAlCallMe);
        // The title bar's right text opens the appeal form for customer service.
        Host.click(((CustomerServiceAty) service).getRightText());
        Activity appeal = Host.followStarted(service);
        assertEquals(AppealContentAty.class, appeal.getClass());

        type(appeal.getWindow().getDecorView(), R.id.mMessage, "Please call me back.");
        Bitmap receipt = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        receipt.eraseColor(Color.GRAY);
        picture("receipt.png", receipt);
        picture("screen.png", QRCodeEncoder.syncEncodeQRCode("order 2021", 120));
        // Tapping the add-picture cell at adapter position 0 picks from the Pictures folder; the
        // two pictures saved just before become the form's two entries, as the next check
        // requires.
        Host.click(((RecyclerView) appeal.findViewById(R.id.mRv)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_pic));
        // mData holds the picked pictures; the form can be committed with the message and two
        // pictures.
        assertEquals(2, ((AppealContentAty) appeal).getMData().size());
        Host.click(appeal.findViewById(R.id.mCommit));
        assertTrue(appeal.isFinishing());
    }

    @Test
    public void j22TheRecommendationPictureIsSharedToWeChat() throws Exception {
        Activity recommend = fromMe(me(BOB), R.id.mDownloadRecommended);
        assertEquals(DownloadRecommendedAty.class, recommend.getClass());
        // The shared button opens a dialog fragment tagged "share", whose mWechat entry shares the
        // picture.
        Host.click(recommend.findViewById(R.id.shared));
        Host.click(dialogFragment(recommend, "share").findViewById(R.id.mWechat));
        assertEquals("succeed", toast());
    }

    @Test
    public void j23TheBillListsADepositAndTheStateFilterNarrowsIt() throws Exception {
        // Credits in two coins give Bob rows in both, which the coin filter below must keep.
        state().credit(state().userIdOf(BOB), "USDT", "7");
        state().credit(state().userIdOf(BOB), "ETH", "0.1");
        Activity bill = fromMe(me(BOB), R.id.mCkAlBill);
        assertEquals(BillOrderAty.class, bill.getClass());
        // the rows the list holds (under Robolectric the list is not laid out, so they are read from its adapter)
        List<TradeRecordListVo.DataBean.RecordsBean> rows =
                ((BillOrderAdapter) ((RecyclerView) bill.findViewById(R.id.mRlvList)).getAdapter()).getData();
        // A deposit row with bill status 3 must be among the rows, whatever other rows earlier
        // tests left.
        assertTrue(rows.stream().anyMatch(r -> "Deposit".equals(r.getTransactionModeName()) && r.getBillStatus() == 3));

        // two coins: the rows of both
        Host.click(bill.findViewById(R.id.mLlState));
        View filter = popup();
        // Opening the assets section first shows the coin options, so USDT and ETH can be tapped;
        // tv_ok applies the selection.
        clickText(filter, text(R.string.common_assets));
        clickText(filter, "USDT");
        clickText(filter, "ETH");
        Host.click(filter.findViewById(R.id.tv_ok));
        rows = ((BillOrderAdapter) ((RecyclerView) bill.findViewById(R.id.mRlvList)).getAdapter()).getData();
        assertTrue(rows.stream().anyMatch(r -> "USDT".equals(r.getCoinName())) && rows.stream().anyMatch(r -> "ETH".equals(r.getCoinName())));
        assertTrue(rows.stream().allMatch(r -> "USDT".equals(r.getCoinName()) || "ETH".equals(r.getCoinName())));

        // two states, neither of them the deposits' one
        Host.click(bill.findViewById(R.id.mLlState));
        filter = popup();
        clickText(filter, text(R.string.common_state));
        // Two states, Pending and Failed, are selected together; the filter is expected to keep
        // only rows with status 1 or 4.
        clickText(filter, "Pending");
        clickText(filter, "Failed");
        Host.click(filter.findViewById(R.id.tv_ok));
        // Idling lets the filtered list reload before its adapter data is read again.
        Host.idle();
        rows = ((BillOrderAdapter) ((RecyclerView) bill.findViewById(R.id.mRlvList)).getAdapter()).getData();
        // Every remaining row must carry one of the two chosen statuses, so the deposits with
        // status 3 are excluded.
        assertTrue(rows.stream().allMatch(r -> r.getBillStatus() == 1 || r.getBillStatus() == 4));
    }
}

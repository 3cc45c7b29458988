package im.apay.wallet.asset;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.Duration;


import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.common.pop.PayPasswordDialog;
import im.apay.wallet.common.utils.scan.ScanAty;

/** The steps the asset tests share: opening the wallet, finding rows, typing the payment password. */
final class Steps {
    /**
     * Accounts carry the "86-" prefix. The transfer tests type only the part after it.
     */
    static final String ALICE = "86-13800000001";
    static final String BOB = "86-13800000002";
    static final String PASSWORD = "abc12345";

    private Steps() {
    }

    /** Signs in and opens Me › My wallet (MyWalletAty with HomeAssetsFrag). */
    static Activity wallet(String account) throws Exception {
        Activity main = Host.signIn(account, PASSWORD);
        ViewPager pager = main.findViewById(R.id.mVp);
        // The fourth page of the main pager must hold mMyWallet. Idling lets the pager settle
        // before the click.
        pager.setCurrentItem(3);
        Host.idle();
        Host.click(main.findViewById(R.id.mMyWallet));
        return Host.followStarted(main);
    }

    static long uid(String account) {
        // Reads the server's state directly, not through the app, so the tests check balances at
        // the source.
        return Host.server().getState().userIdOf(account);
    }

    static BigDecimal balance(String account, String symbol) {
        return Host.server().getState().balance(uid(account), symbol);
    }

    /** The first view under root (in a visible branch) whose text equals or starts with text. */
    static TextView text(View root, String text) {
        // Only visible branches are searched, so a hidden parent hides all its descendants. The
        // match is a prefix: "+25" also finds "+25.00". The first hit in depth-first order wins.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = text(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** The row of a list (the list's direct child) that shows the given text, scrolling the list to it. */
    static View row(ViewGroup list, String text) {
        // A RecyclerView holds only the rows in view, so each position is scrolled to before its
        // attached children are searched.
        for (int p = 0; p < positions(list); p++) {
            scrollTo(list, p);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), text) != null) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + listed(list));
    }

    /** The texts of every row of a list, scrolling through it. */
    static String listed(ViewGroup list) {
        StringBuilder out = new StringBuilder();
        for (int p = 0; p < positions(list); p++) {
            scrollTo(list, p);
            // A row attached at several positions appears several times. The result is only for
            // messages and contains checks.
            for (int i = 0; i < list.getChildCount(); i++) texts(list.getChildAt(i), out);
        }
        return out.toString();
    }

    private static int positions(ViewGroup list) {
        // An empty RecyclerView still gets one pass. Any other ViewGroup is searched as it stands,
        // in one pass.
        return list instanceof RecyclerView ? Math.max(1, ((RecyclerView) list).getAdapter().getItemCount()) : 1;
    }

    private static void scrollTo(ViewGroup list, int position) {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
            // The scroll takes effect on the main looper. Idling 100 ms lets the rows for the new
            // position attach.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void assertAmount(String expected, BigDecimal actual) {
        // compareTo ignores scale, so "85" matches 85.000, which BigDecimal.equals would reject.
        if (new BigDecimal(expected).compareTo(actual) != 0) throw new AssertionError("expected " + expected + " but was " + actual);
    }

    static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text a QR or bar code image view shows, decoded. */
    static String decoded(ImageView view) {
        // The view must hold a BitmapDrawable, or the cast throws.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return QRCodeDecoder.syncDecodeQRCode(bitmap);
    }

    /** Types the payment password into the dialog the screen shows. */
    static void payPassword(Activity activity, String password) {
        PayPasswordDialog dialog = Host.fragment(activity, PayPasswordDialog.class);
        if (dialog == null) throw new AssertionError("no payment password dialog: " + Host.screen(activity));
        ((TextView) dialog.getView().findViewById(R.id.mPwd)).setText(password);
        // Idling lets the dialog act on the typed password before the caller checks the outcome.
        Host.idle();
    }

    static String payPasswordShown(Activity activity) {
        PayPasswordDialog dialog = Host.fragment(activity, PayPasswordDialog.class);
        // Used after a wrong password, to see whether the field was cleared.
        return ((TextView) dialog.getView().findViewById(R.id.mPwd)).getText().toString();
    }

    static View popup(int id) {
        // Only the most recent popup is searched.
        PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** Puts a picture of a QR code holding text in the phone's Pictures folder (the only picture there). */
    static void qrPicture(String text) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Every file is deleted so that code.png is the only picture the scanner can pick.
        for (File f : dir.listFiles()) f.delete();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "code.png"))) {
            // A 400-pixel code saved as PNG. PNG is lossless, so the quality of 100 does not
            // change the image.
            QRCodeEncoder.syncEncodeQRCode(text, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Home › Scan, then the gallery button: the scanner decodes the picture in the Pictures folder. */
    static Activity scanPicture(Activity main) throws Exception {
        // The camera permission is granted first, so no permission request stands between the
        // click and the scan screen.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
        Host.click(main.findViewById(R.id.ll_scan));
        Activity scan = Host.followStarted(main);
        if (!(scan instanceof ScanAty)) throw new AssertionError(Host.screen(scan));
        // The screen the decoded code starts is left for the caller to follow.
        Host.click(scan.findViewById(R.id.mPic));
        return scan;
    }

    /** Hands the result the finished screen set back to the screen that opened it. */
    static void returnResult(Activity from, Activity to) {
        // Robolectric finds the request by matching this intent against the one "to" started, so
        // it names the class of "from".
        shadowOf(to).receiveResult(new Intent(Host.app(), from.getClass()), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
        Host.idle();
    }

    /** The text of the latest toast (plain or with a custom view). */
    static String toast() {
        return Host.toast();
    }
}

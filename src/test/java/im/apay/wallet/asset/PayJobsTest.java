/*
 * Robolectric tests of paying and collecting, run in native graphics mode so that QR and bar code
 * bitmaps can be decoded. The tests cover the payment code screen, the collection code with an
 * amount set on a second screen, and scanned merchant links. A scanned link passes from the
 * manifest's intent filter through WebViewPayAty to TransferAccountsAty, and balances on the local
 * test server move by the order amount. payLink builds the intent WebViewPayAty receives from a
 * scan, and nextPaidOrder reads back which order the pay screen handed on.
 */
package im.apay.wallet.asset;

import static im.apay.wallet.asset.Steps.ALICE;
import static im.apay.wallet.asset.Steps.PASSWORD;
import static im.apay.wallet.asset.Steps.assertAmount;
import static im.apay.wallet.asset.Steps.balance;
import static im.apay.wallet.asset.Steps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.asset.aty.CollectionActivity;
import im.apay.wallet.asset.aty.CollectionSetAmountAty;
import im.apay.wallet.asset.aty.PaymentAty;
import im.apay.wallet.asset.aty.TransferAccountsAty;
import im.apay.wallet.common.bean.MiniProGramVo;
import im.apay.wallet.common.external.WebViewPayAty;
import im.apay.wallet.common.utils.Path;
import im.apay.wallet.home.frag.HomeFrag;

/** J32-J34: my payment code, a collection code with an amount, paying a merchant. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayJobsTest {

    @Test
    public void j32_thePaymentCodeShowsAsQrAndBarCode() throws Exception {
        Activity main = Host.signIn(ALICE, PASSWORD);
        // The payment entry on the home page starts PaymentAty, and followStarted builds it.
        Host.click(main.findViewById(R.id.ll_payment));
        Activity payment = Host.followStarted(main);
        assertEquals(PaymentAty.class, payment.getClass());
        String qr = Steps.decoded((ImageView) payment.findViewById(R.id.mQrCode));
        // The payment code is 18 digits: "28" followed by sixteen more.
        assertTrue(qr, qr.matches("28\\d{16}"));
        // The bar code must encode the same value as the QR code.
        assertEquals(qr, Steps.decoded((ImageView) payment.findViewById(R.id.mBarCode)));
    }

    @Test
    public void j33_theCollectionCodeTakesAnAmount() throws Exception {
        Activity main = Host.signIn(ALICE, PASSWORD);
        // Passes the home fragment's default coin as the "mCoin" parcelable; navigation(main) only
        // queues the start, and followStarted builds the screen.
        ARouter.getInstance().build(Path.COLLECTION)
                .withParcelable("mCoin", Host.fragment(main, HomeFrag.class).getMDefaultCoin()).navigation(main);
        Activity collection = Host.followStarted(main);
        assertEquals(CollectionActivity.class, collection.getClass());
        // Before any amount is set, the QR code holds exactly this string.
        assertEquals("121212121212121212321312312312312312312", Steps.decoded((ImageView) collection.findViewById(R.id.mIvQrcode)));
        Host.click(collection.findViewById(R.id.mCkTvSettingAmaunt));
        Activity amount = Host.followStarted(collection);
        assertEquals(CollectionSetAmountAty.class, amount.getClass());
        ((TextView) amount.findViewById(R.id.mEdAmount)).setText("12.5");
        Host.click(amount.findViewById(R.id.mTvSure));
        // Hands the amount screen's result back to the collection screen, which must then show the
        // entered text unchanged.
        Steps.returnResult(amount, collection);
        assertEquals("12.5", shown(collection, R.id.mTvAmount));
    }

    @Test
    public void j34_aScannedMerchantLinkIsPaidInUsdt() throws Exception {
        // Both balances are read first so the check is relative; for example, 100 and 5 before the
        // payment must become 80 and 25 after.
        BigDecimal alice = balance(ALICE, "USDT"), merchant = balance("86-13900000001", "USDT");
        // orderAmount=20 in this link is the 20 checked against both balances at the end.
        Steps.qrPicture("apay:coinpay?merchantId=M10001&merchantOrderCode=ORDER-34&coinName=usdt&orderAmount=20&merchantSign=s1");
        Activity main = Host.signIn(ALICE, PASSWORD);
        Steps.scanPicture(main);
        Host.idle();
        Intent link = shadowOf(Host.app()).getNextStartedActivity();
        // The started intent's data is only scheme, host and path; the order fields travel outside
        // the data string.
        assertEquals("apay://start.apay/coinpay", link.getDataString());
        // Resolving through the package manager checks that the manifest's filter routes the link
        // to WebViewPayAty; the component is then set because Host.start needs one.
        ResolveInfo handler = Host.app().getPackageManager().resolveActivity(link, 0);
        assertEquals(WebViewPayAty.class.getName(), handler.activityInfo.name);
        link.setComponent(new ComponentName(Host.app(), handler.activityInfo.name));
        // The pay screen verifies the order and opens the transfer screen, which followStarted
        // returns.
        Activity pay = Host.followStarted(Host.start(link));
        assertEquals(TransferAccountsAty.class, pay.getClass());
        Host.click(pay.findViewById(R.id.confirm_the_transfer));
        Steps.payPassword(pay, "123456");
        Host.followStarted(pay);
        // Alice's balance drops by the order amount and the merchant's rises by the same.
        assertAmount(alice.subtract(new BigDecimal("20")).toPlainString(), balance(ALICE, "USDT"));
        assertAmount(merchant.add(new BigDecimal("20")).toPlainString(), balance("86-13900000001", "USDT"));
    }

    @Test
    public void j34_aLinkWithoutAnOrderSaysThereIsNoData() throws Exception {
        Host.signIn(ALICE, PASSWORD);
        // A /pay link with no "mBundle" extra carries no order, so the pay screen only toasts that
        // there is no data.
        Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("apay://start.apay/pay")).setClass(Host.app(), WebViewPayAty.class));
        Host.idle();
        assertEquals(Host.app().getString(R.string.common_nodata), Host.toast());
    }

    @Test
    public void j34_aSecondLinkToTheOpenPayScreenVerifiesItsOwnOrder() throws Exception {
        Host.signIn(ALICE, PASSWORD);
        // Built directly rather than through Host.start so the controller is kept for newIntent
        // below.
        ActivityController<WebViewPayAty> pay = Robolectric.buildActivity(WebViewPayAty.class, payLink("ORDER-A")).setup();
        Host.idle();
        assertEquals("ORDER-A", nextPaidOrder());
        // The second link reaches the same instance; it must verify ORDER-B, not reuse ORDER-A.
        pay.newIntent(payLink("ORDER-B"));
        Host.idle();
        assertEquals("ORDER-B", nextPaidOrder());
    }

    /** A scanned coin-pay link to the test merchant, as ScanAty hands it on. */
    private static Intent payLink(String order) {
        // Mirrors the fields of the scanned link's query, with orderAmount as a double.
        Bundle bundle = new Bundle();
        bundle.putString("coinName", "usdt");
        bundle.putDouble("orderAmount", 20);
        bundle.putBoolean("isFromScan", true);
        bundle.putString("merchantOrderCode", order);
        bundle.putString("merchantId", "M10001");
        bundle.putString("merchantSign", "s1");
        // The fields ride in one bundle under "mBundle", not in the link's data.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("apay://start.apay/coinpay"))
                .setClass(Host.app(), WebViewPayAty.class).putExtra("mBundle", bundle);
    }

    /** The order of the verified payment that the pay screen hands to the transfer screen next. */
    private static String nextPaidOrder() {
        Intent transfer = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(TransferAccountsAty.class.getName(), transfer.getComponent().getClassName());
        // The transfer screen gets the verified order as a MiniProGramVo.DataBean under
        // "mMiniData".
        return transfer.<MiniProGramVo.DataBean>getParcelableExtra("mMiniData").getMerchantOrderCode();
    }
}

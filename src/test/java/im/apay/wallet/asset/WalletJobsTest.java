/*
 * Robolectric tests, run in native graphics mode so QR codes can be decoded, of the wallet
 * screens: the total and the coin rows, hiding a coin and adding it back, a deposit in a coin's
 * history and details, and the deposit address. Balances and credits come from the local test
 * server's state, so the expected values follow the server's data. Rows are found by their text
 * with Steps helpers, and results passed between screens go back through Steps.returnResult.
 */
package im.apay.wallet.asset;

import static im.apay.wallet.asset.Steps.ALICE;
import static im.apay.wallet.asset.Steps.BOB;
import static im.apay.wallet.asset.Steps.balance;
import static im.apay.wallet.asset.Steps.row;
import static im.apay.wallet.asset.Steps.shown;
import static im.apay.wallet.asset.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.asset.aty.AmendCoinListAty;
import im.apay.wallet.asset.aty.AssetsManagementAty;
import im.apay.wallet.asset.aty.CoinTransactionDetailsAty;
import im.apay.wallet.asset.aty.CoinTransactionListAty;
import im.apay.wallet.asset.aty.MyWalletAty;
import im.apay.wallet.asset.aty.RechargeCoinAty;
import im.apay.wallet.asset.aty.SelectOtherCoinActivity;
import im.apay.wallet.asset.frag.AssetsFrag;

/** J24-J27: the wallet, its coin list, a coin's history and its deposit address. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletJobsTest {

    @Test
    public void j24_myWalletShowsTheTotalAndEachCoin() throws Exception {
        Activity wallet = Steps.wallet(ALICE);
        assertEquals(MyWalletAty.class, wallet.getClass());
        // Expected total in yuan: USDT×7 + BTC×300000 + ETH×15000, truncated to two places; for
        // example 10 USDT, 0 BTC and 0.001 ETH give 70 + 0 + 15 = 85.00.
        BigDecimal rmb = balance(ALICE, "USDT").multiply(new BigDecimal("7"))
                .add(balance(ALICE, "BTC").multiply(new BigDecimal("300000")))
                .add(balance(ALICE, "ETH").multiply(new BigDecimal("15000"))).setScale(2, RoundingMode.DOWN);
        // A contains check lets the shown text add a symbol or label around the number.
        assertTrue(shown(wallet, R.id.mAssessCNY), shown(wallet, R.id.mAssessCNY).contains(rmb.toPlainString()));
        ViewGroup coins = wallet.findViewById(R.id.mRv);
        for (String coin : new String[]{"USDT", "BTC", "ETH"}) {
            assertNotNull(row(coins, coin));
        }
    }

    @Test
    public void j25_aHiddenCoinLeavesTheListAndCanBeAddedBack() throws Exception {
        Activity wallet = Steps.wallet(BOB);
        Host.click(wallet.findViewById(R.id.mCoinSetting));
        Activity amend = Host.followStarted(wallet);
        assertEquals(AmendCoinListAty.class, amend.getClass());
        ViewGroup list = amend.findViewById(R.id.mRlv);
        // Tapping the BTC row's framelayout selects it; mTvHidden then hides whatever is selected.
        Host.click(row(list, "BTC").findViewById(R.id.framelayout));
        Host.click(amend.findViewById(R.id.mTvHidden));
        assertFalse(Steps.listed(list).contains("BTC"));
        // The wallet screen below, still alive, must also drop the coin.
        assertFalse(Steps.listed(wallet.findViewById(R.id.mRv)).contains("BTC"));

        // The toolbar's right icon opens the list of coins not shown.
        Host.click(amend.findViewById(R.id.tv_RightImg1));
        Activity others = Host.followStarted(amend);
        assertEquals(SelectOtherCoinActivity.class, others.getClass());
        Host.click(row(others.findViewById(R.id.mRvCoinList), "BTC"));
        // After the result comes back, BTC must reappear on both the edit list and the wallet.
        Steps.returnResult(others, amend);
        assertNotNull(row(list, "BTC"));
        assertNotNull(row(wallet.findViewById(R.id.mRv), "BTC"));
    }

    @Test
    public void j26_aDepositShowsInTheCoinHistoryAndItsDetails() throws Exception {
        // Credits 25 USDT on the server before the wallet opens, so the history holds a "+25" row.
        Host.server().getState().credit(Steps.uid(ALICE), "USDT", "25");
        Activity wallet = Steps.wallet(ALICE);
        Host.click(row(wallet.findViewById(R.id.mRv), "USDT"));
        Activity history = Host.followStarted(wallet);
        assertEquals(CoinTransactionListAty.class, history.getClass());
        // The deposit row is found by its "+25" text and opens the details screen.
        Host.click(row(history.findViewById(R.id.mRv), "+25"));
        Activity details = Host.followStarted(history);
        assertEquals(CoinTransactionDetailsAty.class, details.getClass());
        assertNotNull(text(details, "+25"));
    }

    @Test
    public void j27_theDepositScreenShowsTheAddressAndItsQrCode() throws Exception {
        Activity wallet = Steps.wallet(ALICE);
        Host.click(row(wallet.findViewById(R.id.mRv), "USDT"));
        Activity history = Host.followStarted(wallet);
        Host.click(history.findViewById(R.id.mRechargeCoin));
        Activity deposit = Host.followStarted(history);
        assertEquals(RechargeCoinAty.class, deposit.getClass());
        String address = Steps.decoded((ImageView) deposit.findViewById(R.id.mIvQrcode));
        // The length check only rules out an empty or placeholder code.
        assertTrue(address, address.length() > 20);
        // The label starts with the encoded address and may carry more text after it.
        assertTrue(shown(deposit, R.id.mTvAddress).startsWith(address));
    }

    @Test
    public void j24_theThreeTabAssetsScreenOpensWithAListOnEachTab() throws Exception {
        Host.launch();
        // Each of the three pages must be an AssetsFrag with an adapter on its mRv list.
        assertEquals(3, Host.pagesWithAList(AssetsManagementAty.class, AssetsFrag.class));
    }
}

/*
 * Drives the transfer flows on Robolectric. Each test signs in, opens Home › Transfer, enters a
 * recipient and an amount, and confirms with the payment password. It then checks balances in the
 * server's state rather than on screen. transferTo and amount are the shared entry steps. Each
 * started screen is reached with Host.followStarted after the click that opens it, so
 * click-then-follow order matters. Balances are read before the action and compared after, so the
 * tests hold whatever the starting balances are.
 */
package im.apay.wallet.asset;

import static im.apay.wallet.asset.Steps.ALICE;
import static im.apay.wallet.asset.Steps.BOB;
import static im.apay.wallet.asset.Steps.PASSWORD;
import static im.apay.wallet.asset.Steps.assertAmount;
import static im.apay.wallet.asset.Steps.balance;
import static im.apay.wallet.asset.Steps.row;
import static im.apay.wallet.asset.Steps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.asset.aty.AddAddressAty;
import im.apay.wallet.asset.aty.AddressManageAty;
import im.apay.wallet.asset.aty.CoinTransactionDetailsAty;
import im.apay.wallet.asset.aty.TransferAccountsAty;
import im.apay.wallet.asset.aty.TransferAty;

/** J28-J31: transfer to a user, withdraw to an address, scan a code, the address book. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferJobsTest {

    /**
     * A recipient that is not a phone number: typing it takes the withdrawal path, where the tests
     * first confirm a popup through confirm_ascertain before the pay screen opens.
     */
    private static final String ETH_ADDRESS = "0x52908400098527886E0F7030069857D2E4169EE7";
    /**
     * Used only inside a scanned bitcoin URI, where the pay screen must show it unchanged as the
     * recipient.
     */
    private static final String BTC_ADDRESS = "1AppTestAddress1111111111111111111";

    /** Home › Transfer, the recipient typed, Next: the transfer screen for that recipient. */
    private static Activity transferTo(String from, String to) throws Exception {
        Activity main = Host.signIn(from, PASSWORD);
        Host.click(main.findViewById(R.id.ll_transfer));
        Activity transfer = Host.followStarted(main);
        // Fails early if the transfer button opened some other screen, before the recipient is
        // typed into a field that would not exist.
        assertEquals(TransferAty.class, transfer.getClass());
        ((TextView) transfer.findViewById(R.id.mEdAddress)).setText(to);
        Host.click(transfer.findViewById(R.id.next_step));
        // Returns the transfer screen, not the next one: a phone recipient leads straight to the
        // pay screen, which the caller follows, while an address first raises a popup the caller
        // must confirm.
        return transfer;
    }

    private static Activity amount(Activity pay, String amount) {
        ((TextView) pay.findViewById(R.id.mEdNum)).setText(amount);
        // Idles so the screen reacts to the new text, enabling or disabling confirm_the_transfer,
        // before the caller reads or clicks it.
        Host.idle();
        return pay;
    }

    @Test
    public void j28_aliceSendsBobUsdt() throws Exception {
        // Balances are captured first so the check is relative: if Alice starts at 100 USDT and
        // Bob at 20, they must end at 85 and 35.
        BigDecimal alice = balance(ALICE, "USDT"), bob = balance(BOB, "USDT");
        Activity pay = Host.followStarted(transferTo(ALICE, "13800000002"));
        assertEquals(TransferAccountsAty.class, pay.getClass());
        Host.click(amount(pay, "15").findViewById(R.id.confirm_the_transfer));
        // 123456 is the payment password, separate from the sign-in PASSWORD.
        Steps.payPassword(pay, "123456");
        Activity details = Host.followStarted(pay);
        assertEquals(CoinTransactionDetailsAty.class, details.getClass());
        assertAmount(alice.subtract(new BigDecimal("15")).toPlainString(), balance(ALICE, "USDT"));
        assertAmount(bob.add(new BigDecimal("15")).toPlainString(), balance(BOB, "USDT"));
    }

    @Test
    public void j29_aliceWithdrawsEthToAnOutsideAddressPayingTheFee() throws Exception {
        BigDecimal eth = balance(ALICE, "ETH");
        Activity transfer = transferTo(ALICE, ETH_ADDRESS);
        Host.click(Steps.popup(R.id.confirm_ascertain));
        Activity pay = Host.followStarted(transfer);
        assertEquals(TransferAccountsAty.class, pay.getClass());
        assertEquals(ETH_ADDRESS, shown(pay, R.id.tv_account_reallyname));
        Host.click(amount(pay, "0.5").findViewById(R.id.confirm_the_transfer));
        Steps.payPassword(pay, "123456");
        assertEquals(CoinTransactionDetailsAty.class, Host.followStarted(pay).getClass());
        // A 0.5 withdrawal must lower the balance by 0.505, so the test expects a 0.005 ETH fee
        // taken from the same balance.
        assertAmount(eth.subtract(new BigDecimal("0.505")).toPlainString(), balance(ALICE, "ETH"));
    }

    @Test
    public void aWithdrawalBelowTheQuotaIsRefusedOnTheScreen() throws Exception {
        BigDecimal eth = balance(ALICE, "ETH");
        Activity transfer = transferTo(ALICE, ETH_ADDRESS);
        Host.click(Steps.popup(R.id.confirm_ascertain));
        Activity pay = Host.followStarted(transfer);
        Host.click(amount(pay, "0.001").findViewById(R.id.confirm_the_transfer));
        // 0.001 is refused on the screen before any password is asked, so the balance must stay
        // exactly as read.
        assertEquals(pay.getString(R.string.asset_transfer_min), Steps.toast());
        assertAmount(eth.toPlainString(), balance(ALICE, "ETH"));
    }

    @Test
    public void theTransferNeedsAnAmountAndTheRightPaymentPassword() throws Exception {
        BigDecimal alice = balance(ALICE, "USDT");
        Activity pay = Host.followStarted(transferTo(ALICE, "13800000002"));
        assertTrue(amount(pay, "5").findViewById(R.id.confirm_the_transfer).isEnabled());
        // Clearing the amount must disable the button again, so enabling is checked both ways on
        // the same screen.
        assertFalse(amount(pay, "").findViewById(R.id.confirm_the_transfer).isEnabled());
        Host.click(amount(pay, "5").findViewById(R.id.confirm_the_transfer));
        Steps.payPassword(pay, "111111");
        // A wrong password leaves the dialog with its field emptied, and nothing is debited.
        assertEquals("", Steps.payPasswordShown(pay));
        assertAmount(alice.toPlainString(), balance(ALICE, "USDT"));
    }

    @Test
    public void aBalanceSpentElsewhereMeetsInsufficientBalance() throws Exception {
        Activity pay = Host.followStarted(transferTo(BOB, "13800000001"));
        amount(pay, "100");
        long bob = Steps.uid(BOB);
        // Leaves Bob exactly 50: with a balance of 1000, left is 950, and crediting -950 brings
        // him to 50, below the 100 already typed.
        BigDecimal left = balance(BOB, "USDT").subtract(new BigDecimal("50"));
        Host.server().getState().credit(bob, "USDT", left.negate().toPlainString());
        try {
            Host.click(pay.findViewById(R.id.confirm_the_transfer));
            Steps.payPassword(pay, "123456");
            assertEquals("Insufficient balance", Steps.toast());
            assertAmount("50", balance(BOB, "USDT"));
        } finally {
            // Credits the same amount back whether or not an assertion failed, so Bob's balance is
            // restored to what it was.
            Host.server().getState().credit(bob, "USDT", left.toPlainString());
        }
    }

    @Test
    public void j30_aScannedTransferCodeOrAddressOpensTheTransferWithItsAmount() throws Exception {
        // The first code is the app's own transfer link naming coin, recipient account and amount;
        // the pay screen must show 5 and Bob's name.
        Steps.qrPicture("apay:transfer?coinName=USDT&account=13800000002&operateAmount=5");
        Activity main = Host.signIn(ALICE, PASSWORD);
        Activity pay = Host.followStarted(Steps.scanPicture(main));
        assertEquals(TransferAccountsAty.class, pay.getClass());
        assertTrue(shown(pay, R.id.mEdNum), shown(pay, R.id.mEdNum).startsWith("5"));
        assertTrue(shown(pay, R.id.tv_account_reallyname).contains("Bob"));

        // qrPicture empties the Pictures folder first, so the second scan decodes only this
        // bitcoin URI, whose address and amount must both carry over.
        Steps.qrPicture("bitcoin:" + BTC_ADDRESS + "?amount=0.01");
        pay = Host.followStarted(Steps.scanPicture(main));
        assertEquals(TransferAccountsAty.class, pay.getClass());
        assertEquals(BTC_ADDRESS, shown(pay, R.id.tv_account_reallyname));
        assertTrue(shown(pay, R.id.mEdNum), shown(pay, R.id.mEdNum).startsWith("0.01"));
    }

    @Test
    public void j31_anAddressSavedInTheBookFillsTheTransfer() throws Exception {
        Activity main = Host.signIn(ALICE, PASSWORD);
        Host.click(main.findViewById(R.id.ll_transfer));
        Activity transfer = Host.followStarted(main);
        Host.click(transfer.findViewById(R.id.mIvSelectAddress));
        Activity book = Host.followStarted(transfer);
        assertEquals(AddressManageAty.class, book.getClass());
        Host.click(book.findViewById(R.id.tv_RightImg1));
        Activity add = Host.followStarted(book);
        assertEquals(AddAddressAty.class, add.getClass());
        // Save stays disabled until both the name and the address are filled.
        assertFalse(add.findViewById(R.id.mSure).isEnabled());
        ((TextView) add.findViewById(R.id.mAddressName)).setText("Bob");
        ((TextView) add.findViewById(R.id.mAddress)).setText("13800000002");
        assertTrue(add.findViewById(R.id.mSure).isEnabled());
        Host.click(add.findViewById(R.id.mSure));
        // Saving closes the add screen; the book is reopened below to pick the new entry.
        assertTrue(add.isFinishing());

        Host.click(transfer.findViewById(R.id.mIvSelectAddress));
        book = Host.followStarted(transfer);
        Host.click(row(book.findViewById(R.id.mRv), "Bob"));
        // Passes the book's result to the transfer screen, which must then fill its address field
        // with the picked entry's number.
        Steps.returnResult(book, transfer);
        assertEquals("13800000002", shown(transfer, R.id.mEdAddress));
    }
}

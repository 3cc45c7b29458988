/*
 * Robolectric UI tests of becoming a USDT acceptor, leaving that status and viewing one's
 * invitees, built on the helpers in WealthJobsTest. Each test taps views with Host.click and uses
 * Host.followStarted to pick up the activity that the tap starts. It then checks both the text on
 * that screen and the USDT balance in the shared server State. Tests that change a balance first
 * create their own user with a distinct mobile number; the read-only invitee test signs in as an
 * existing account. newUser must run before signIn, and acceptance needs the main activity that
 * signIn returns.
 */
package im.apay.wallet.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import im.apay.wallet.Host;
import im.apay.wallet.R;
import im.apay.wallet.account.aty.AcceptanceActivity;
import im.apay.wallet.account.aty.AcceptanceTypeActivity;
import im.apay.wallet.account.aty.CancelAcceptanceStatusAty;
import im.apay.wallet.account.aty.CommissionAty;

import static im.apay.wallet.wealth.WealthJobsTest.confirm;
import static im.apay.wallet.wealth.WealthJobsTest.inviteCodeOf;
import static im.apay.wallet.wealth.WealthJobsTest.newUser;
import static im.apay.wallet.wealth.WealthJobsTest.payPassword;
import static im.apay.wallet.wealth.WealthJobsTest.setText;
import static im.apay.wallet.wealth.WealthJobsTest.signIn;
import static im.apay.wallet.Host.tab;
import static im.apay.wallet.wealth.WealthJobsTest.text;

/** Becoming a USDT acceptor, leaving it, and the invitees (J42-J44). */
@RunWith(RobolectricTestRunner.class)
public class AcceptorJobsTest {

    /**
     * Its invitation code is looked up by account in the server state and is not created in this
     * file, so this account must already exist there before acceptance() runs.
     */
    static final String MERCHANT = "86-13900000001";

    /** Home > USDT acceptor > the merchant's invitation code. */
    static Activity acceptance(Activity main) throws Exception {
        // Tab 0 of the main activity holds the USDT acceptor entry; the screen that the tap starts
        // must be AcceptanceActivity.
        Host.click(tab(main, 0).findViewById(R.id.iv_usdt));
        Activity apply = Host.followStarted(main);
        assertEquals(AcceptanceActivity.class, apply.getClass());
        // The code is filled in before returning, so a caller only has to pick a level (tv_primary
        // or tv_senior).
        setText(apply, R.id.et_edittext, inviteCodeOf(MERCHANT));
        return apply;
    }

    @Test
    public void j42ApplyingAsAPrimaryAcceptor() throws Exception {
        // With null no USDT is credited: the primary level asks for no pledge and no payment
        // password, and the tap goes straight to the result screen.
        newUser("86-13700000042", null);
        Activity apply = acceptance(signIn("86-13700000042"));
        Host.click(apply.findViewById(R.id.tv_primary));
        Activity result = Host.followStarted(apply);
        assertEquals(AcceptanceTypeActivity.class, result.getClass());
        // The level label is passed as the format argument of become_acceptor, so the expected
        // text follows the app's own string resource.
        assertEquals(result.getString(R.string.become_acceptor, "初级"), text(result, R.id.tv_text));
        assertEquals(inviteCodeOf("86-13700000042"), text(result, R.id.tv_mycode));
    }

    @Test
    public void j42TheSeniorLevelWithoutTheUsdtPledgeSaysTheBalanceIsShort() throws Exception {
        // 100 USDT is too little for the senior pledge; j43 shows that the pledge takes the whole
        // of a 1000 balance.
        long uid = newUser("86-13700000052", "100");
        Activity apply = acceptance(signIn("86-13700000052"));
        Host.click(apply.findViewById(R.id.tv_senior));
        payPassword(apply);
        // The refusal is a dialog, not a new activity, so the test reads the latest dialog's
        // standard android.R.id.message view.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(apply.getString(R.string.account_acceptance_insufficient_msg),
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        // compareTo ignores scale, so 100 and 100.00 both pass; an unchanged 100 shows that
        // nothing was frozen.
        assertEquals(0, new BigDecimal("100").compareTo(Host.server().getState().balance(uid, "USDT")));
    }

    @Test
    public void j43CancellingTheAcceptorStatusRefundsThePledge() throws Exception {
        long uid = newUser("86-13700000043", "1000");
        Activity main = signIn("86-13700000043");
        Activity apply = acceptance(main);
        Host.click(apply.findViewById(R.id.tv_senior));
        payPassword(apply);
        // Following the started result screen completes the flow; 1000 credited minus the senior
        // pledge leaves 0.
        Host.followStarted(apply);
        assertEquals(0, BigDecimal.ZERO.compareTo(Host.server().getState().balance(uid, "USDT")));

        // Tab 3 leads to settings (mCkAlSet), and there mMerchant opens the screen that cancels
        // the acceptor status.
        Host.click(tab(main, 3).findViewById(R.id.mCkAlSet));
        Activity settings = Host.followStarted(main);
        Host.click(settings.findViewById(R.id.mMerchant));
        Activity cancel = Host.followStarted(settings);
        assertEquals(CancelAcceptanceStatusAty.class, cancel.getClass());
        Host.click(cancel.findViewById(R.id.sure));
        // The sure tap shows a confirmation AlertDialog, and the cancellation only goes ahead once
        // its positive button is tapped.
        confirm();
        assertTrue(cancel.isFinishing());
        // The full 1000 is back, so the cancellation refunded the whole pledge.
        assertEquals(0, new BigDecimal("1000").compareTo(Host.server().getState().balance(uid, "USDT")));
    }

    @Test
    public void j44TheInviteesScreenShowsMyInvitationCode() throws Exception {
        Activity main = signIn("86-13800000002");
        Host.click(tab(main, 3).findViewById(R.id.mCkAlInvitation));
        Activity invitees = Host.followStarted(main);
        assertEquals(CommissionAty.class, invitees.getClass());
        assertEquals(invitees.getString(R.string.account_copy_invitation_code, inviteCodeOf("86-13800000002")),
                text(invitees, R.id.mTvOk));
        // The invitee count is formatted from the string "0": this account has no invitees in the
        // server state.
        assertEquals(invitees.getString(R.string.account_people, "0"), text(invitees, R.id.mTvpeopleNum));
    }
}

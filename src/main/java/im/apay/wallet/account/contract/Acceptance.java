/*
 * The presenter is empty; the view reports a type and supplies two inputs.
 */
package im.apay.wallet.account.contract;

public interface Acceptance {
    interface Presenter {

    }

    interface View {
        void  acceptanceType(int type);
        String  getInvitationCode();
        int  getIsMortgage();

    }
}

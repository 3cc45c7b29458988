/*
 * Minimal contract: a presenter getData and a view showData, with no parameters passed.
 */
package im.apay.wallet.account.contract;

public interface CommissionContract {
    interface Presenter {
        void getData();
    }

    interface View {
        void showData();
    }
}

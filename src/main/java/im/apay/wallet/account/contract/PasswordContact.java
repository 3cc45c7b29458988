/*
 * Declares empty presenter and view interfaces with no methods.
 */
package im.apay.wallet.account.contract;

public interface PasswordContact {

    interface Presenter {

    }

    interface View {

    }
}

/*
 * The presenter binds a payment method from five String fields and fetches transfers; the view has
 * matching callbacks.
 */
package im.apay.wallet.account.contract;

public interface BindPayWayContact {
    interface Presenter {
        void bind(String account, String bankBranch, String methodCode, String qrCode, String reallyName);

        void fetchTransfer();
    }

    interface View {
        void bindSuccess();

        void fetchTransfer();
    }
}

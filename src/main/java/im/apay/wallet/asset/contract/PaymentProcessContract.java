/*
 * The presenter sets a note and loads data; the view's showData defaults to doing nothing.
 */
package im.apay.wallet.asset.contract;

public interface PaymentProcessContract {
    interface View{
        void setNote(String note);
        default void showData(){};
    }

    interface Presenter{
        void setNote();
        void getData();
    }
}

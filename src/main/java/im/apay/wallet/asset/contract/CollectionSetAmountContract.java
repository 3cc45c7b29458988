/*
 * Groups a view that takes a note string with an empty presenter interface.
 */
package im.apay.wallet.asset.contract;

public class CollectionSetAmountContract {
    public interface View {
        void setNote(String address);
    }

    public interface Presenter {

    }
}

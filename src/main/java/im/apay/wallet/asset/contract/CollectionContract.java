/*
 * The view's showData has an empty default body, so implementers need not override it.
 */
package im.apay.wallet.asset.contract;

public interface CollectionContract {

    interface View {
        default void showData() {
        }

    }

    interface Presenter {
        void getData();
    }
}

/*
 * The presenter takes a name and url, and the view's optional showData receives an address string.
 */
package im.apay.wallet.asset.contract;

public interface RechargeCoinContract {
    interface View{
        default void showData(String address){};
    }

    interface Presenter{
        void getData(String name,String url);
    }
}

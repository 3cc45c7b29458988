/*
 * Pairs view and presenter callbacks for editing a coin list: the presenter loads, sorts and hides
 * coins and toggles a delete control, and the view hears each outcome.
 */
package im.apay.wallet.asset.contract;

public interface AmendCoinListContract {
    interface View{
        void showData();
        void sortSuccess();
        void hiddenSuccess();
    }

    interface Presenter{
        void getData();
        void showDelete(android.view.View view, int position);
        void hiddenDelete(android.view.View view);
        void currencySort(String sortType);
        public void hiddenCurrent(String currency);
    }
}

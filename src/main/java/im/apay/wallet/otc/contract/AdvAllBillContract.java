package im.apay.wallet.otc.contract;

import java.util.ArrayList;

/**
 * Pairs a view that shows tab titles with a presenter that loads them.
 */
public interface AdvAllBillContract {
    interface View {
        void showTab(ArrayList<String> tabItems);
    }
    interface Presenter {
        void getTabData();
    }
}

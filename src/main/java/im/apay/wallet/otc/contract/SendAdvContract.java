package im.apay.wallet.otc.contract;

import java.util.ArrayList;

/**
 * A view that shows tab titles; the presenter declares no methods.
 */
public interface SendAdvContract {

    interface View {
        void showTab(ArrayList<String> tabItems);
    }

    interface Presenter {

    }
}

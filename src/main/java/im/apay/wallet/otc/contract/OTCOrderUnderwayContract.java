/*
 * The view takes a refreshed order record list, merchant payment data and a cancel signal; the
 * presenter is empty.
 */
package im.apay.wallet.otc.contract;

import im.apay.wallet.common.bean.MerchantVo;
import im.apay.wallet.common.bean.UnderwayOrderVo;

import java.util.ArrayList;

public interface OTCOrderUnderwayContract {

    interface View {
        void refreshData(ArrayList<UnderwayOrderVo.RecordsBean> bean);
        void fetchPay(MerchantVo bean);
        void cancelSuccess();
    }

    interface Presenter {
    }
}

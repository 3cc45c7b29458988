/*
 * The view gets one refresh call carrying the payment response; the presenter declares nothing.
 */
package im.apay.wallet.otc.contract;

import im.apay.wallet.common.bean.TakePayRespBean;

public interface QuickOtcPaymentDetailsContract {
    interface View {
        void refreshData(TakePayRespBean bean);
    }

    interface Presenter {
    }
}

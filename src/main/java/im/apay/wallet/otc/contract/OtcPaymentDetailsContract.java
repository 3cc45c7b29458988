/*
 * Every view method has an empty default, so an implementer overrides only the callbacks it needs.
 */
package im.apay.wallet.otc.contract;

import im.apay.wallet.otc.bean.AddTakePaymentVo;

public interface OtcPaymentDetailsContract {

    interface View {
        default void goWechat(boolean isAlipay) {
        }

        default void orderSuccess() {
        }

        default void addTaskPayment(AddTakePaymentVo.DataBean data) {
        }
    }

    interface Presenter {
    }
}

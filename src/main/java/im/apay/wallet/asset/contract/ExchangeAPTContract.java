/*
 * Covers an investment flow: the presenter fetches merchant nodes, investment details and
 * invitation lists, checks an invitation code, submits an investment and verifies a payment key,
 * and the view receives each result.
 */
package im.apay.wallet.asset.contract;

import im.apay.wallet.asset.bean.APTTinvitationVo;
import im.apay.wallet.asset.bean.ActiveInvestmentDetailsVo;
import im.apay.wallet.asset.bean.AptMerchantNodeVo;

import java.util.List;

public interface ExchangeAPTContract {
    /**
     * Each callback here has an empty default body, so a view overrides only the steps it uses.
     */
    interface View {
        default void fetchAptMerchantNode(List<AptMerchantNodeVo.ListBean> data) {
        }

        default void fetchDetails(ActiveInvestmentDetailsVo.DataBean data) {
        }

        default void showSubmitData() {
        }

        default void fetchAPTinvitationList(List<APTTinvitationVo.ListBean>  APTinvitationList) {
        }
        default void showVerifyInvitation(boolean isMember, String invitationPhone) {
        }
        default void fetchTransfer() {
        }
    }

    interface Presenter {
        default void getAptMerchantNode() {
        }

        default void getActiveInvestmentDetails(String contractId, String investmentAmount) {
        }

        /**
         * The password is sent together with the investment id, amount and order id.
         */
        default void getActiveInvestment(String investId, String amount, String orderId, String password) {
        }
        default void getAPTinvitationList(String phone) {
        }
        default void getVerificationInvitationCode(String invitationCode) {
        }
        /**
         * The only abstract member of either interface, so every presenter must implement it.
         */
        void VerifyPayKeyVM(String currency, double amount,String items);
    }
}

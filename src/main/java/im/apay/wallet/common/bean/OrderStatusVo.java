/*
 * Wraps the bill filter lists in the shared BaseVo envelope. DataBean holds one list per filter
 * kind, and every entry, whatever its list, is a Choice. The three entry classes declare no
 * members, so each keeps just title and code.
 */
package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

import java.util.List;

/**
 * Envelope of order/v1.0/getOrderStatus: the bill filter choices, each a title to show and the
 * code to send back (transactionMode, assets, status of order/v1.0/getOrderList).
 */
public class OrderStatusVo extends BaseVo<OrderStatusVo.DataBean> {

    public static class DataBean {
        /**
         * Each list is null when its key is absent from the answer; an empty list offers no
         * choices of that kind.
         */
        private List<TransactionModeBean> transactionMode;
        private List<AssetsBean> assets;
        private List<StatusBean> status;

        public List<TransactionModeBean> getTransactionMode() {
            return transactionMode;
        }

        public void setTransactionMode(List<TransactionModeBean> transactionMode) {
            this.transactionMode = transactionMode;
        }

        public List<AssetsBean> getAssets() {
            return assets;
        }

        public void setAssets(List<AssetsBean> assets) {
            this.assets = assets;
        }

        public List<StatusBean> getStatus() {
            return status;
        }

        public void setStatus(List<StatusBean> status) {
            this.status = status;
        }

        /**
         * Distinct empty subclasses keep each list's element type apart; a field added to one of
         * them appears only in that list's entries.
         */
        public static class TransactionModeBean extends Choice {
        }

        public static class AssetsBean extends Choice {
        }

        public static class StatusBean extends Choice {
        }
    }

    /**
     * A filter choice: title and code.
     */
    public static class Choice {
        private String title;
        private String code;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}

package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

import java.util.List;

/**
 * Envelope of order/v1.0/getOrderList: one page of the user's bills.
 */
public class TradeRecordListVo extends BaseVo<TradeRecordListVo.DataBean> {

    public static class DataBean {
        private List<RecordsBean> records;
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One bill. billCode opens its details (order/v1.0/getOrderDetails).
         */
        public static class RecordsBean {
            private String billCode;
            private String coinName;
            private String icon;
            /** Signed or plain amount as the server formats it. */
            private String amount;
            /** Kind of bill (transactionMode code) and its title. */
            private String transactionMode;
            private String title;
            /** 1 = in, otherwise out. */
            private int tradingDirection;
            private String billStatus;
            private String createTime;

            public String getBillCode() {
                return billCode;
            }

            public void setBillCode(String billCode) {
                this.billCode = billCode;
            }

            public String getCoinName() {
                return coinName;
            }

            public void setCoinName(String coinName) {
                this.coinName = coinName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getTransactionMode() {
                return transactionMode;
            }

            public void setTransactionMode(String transactionMode) {
                this.transactionMode = transactionMode;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTradingDirection() {
                return tradingDirection;
            }

            public void setTradingDirection(int tradingDirection) {
                this.tradingDirection = tradingDirection;
            }

            public String getBillStatus() {
                return billStatus;
            }

            public void setBillStatus(String billStatus) {
                this.billStatus = billStatus;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}

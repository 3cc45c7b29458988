/*
 * Wraps one page of bills in the shared BaseVo envelope. DataBean holds the RecordsBean rows and a
 * total, and each row is a flat bill whose codes come paired with display names. Unlike the other
 * page types it has no current, size or pages, so a caller that pages through bills keeps its own
 * page number.
 */
package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

import java.util.List;

/**
 * Envelope of order/v1.0/getOrderList: one page of the user's bills.
 */
public class TradeRecordListVo extends BaseVo<TradeRecordListVo.DataBean> {

    public static class DataBean {
        /**
         * Null when the key is absent; an empty list is a page without bills.
         */
        private List<RecordsBean> records;
        /**
         * The only counter kept; it is stored as sent and not checked against the number of
         * records.
         */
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
         * One bill, as order/v1.0/getOrderList sends it. billCode opens its details
         * (order/v1.0/getOrderDetails); accountType 2 is a wealth account bill, 1 a wallet one.
         */
        public static class RecordsBean {
            private String billCode;
            private int accountType;
            /**
             * coinName and icon are display values stored as sent.
             */
            private String coinName;
            private String icon;
            /** Unsigned amount; tradingDirection gives the sign. */
            private double amount;
            /** Kind of bill (transactionMode code) and its title. */
            private String transactionMode;
            /**
             * Code and name come together in each bill, so showing a bill's kind needs no lookup
             * of the code.
             */
            private String transactionModeName;
            /** 1 = in, otherwise out. */
            private int tradingDirection;
            /** 1 pending, 3 success, 4 failed, and its title. */
            private int billStatus;
            /**
             * Sent with billStatus, so a label can be shown even for a status code outside 1, 3
             * and 4.
             */
            private String billStatusName;
            /** Milliseconds. */
            private long createTime;

            public String getBillCode() {
                return billCode;
            }

            public void setBillCode(String billCode) {
                this.billCode = billCode;
            }

            public int getAccountType() {
                return accountType;
            }

            public void setAccountType(int accountType) {
                this.accountType = accountType;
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

            /**
             * Example: amount 12.5 with tradingDirection 1 reads as +12.5, and with any other
             * direction as -12.5. As a double, a value such as 0.1 is held as the nearest binary
             * fraction, so show it with a fixed number of digits.
             */
            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getTransactionMode() {
                return transactionMode;
            }

            public void setTransactionMode(String transactionMode) {
                this.transactionMode = transactionMode;
            }

            public String getTransactionModeName() {
                return transactionModeName;
            }

            public void setTransactionModeName(String transactionModeName) {
                this.transactionModeName = transactionModeName;
            }

            public int getTradingDirection() {
                return tradingDirection;
            }

            public void setTradingDirection(int tradingDirection) {
                this.tradingDirection = tradingDirection;
            }

            public int getBillStatus() {
                return billStatus;
            }

            public void setBillStatus(int billStatus) {
                this.billStatus = billStatus;
            }

            public String getBillStatusName() {
                return billStatusName;
            }

            public void setBillStatusName(String billStatusName) {
                this.billStatusName = billStatusName;
            }

            /**
             * Being milliseconds, 90000 is 90 seconds; a value treated as seconds would come out
             * 1000 times too large.
             */
            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}

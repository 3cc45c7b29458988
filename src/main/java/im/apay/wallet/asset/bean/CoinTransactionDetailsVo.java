package im.apay.wallet.asset.bean;

import java.util.ArrayList;

/**
 * Details of one bill (order/v1.0/getOrderDetails).
 */
public class CoinTransactionDetailsVo {

    /**
     * tradingDirection 1 is money in, 2 money out; billStatus 3 is success, 4 failure, anything
     * else pending. targetAddress lists the counterpart (account or address, then e.g. the txid).
     * createTime is epoch milliseconds; fee is sent as a plain decimal string.
     */
    public static class DataBean {
        private String code;
        private String coinName;
        /**
         * A double while fee is text. Read amount and fee differently.
         */
        private double amount;
        private String fee;
        private String feeCoinName;
        private int tradingDirection;
        private int billStatus;
        private long createTime;
        /**
         * Null when the key is absent, so check it before indexing.
         */
        private ArrayList<String> targetAddress;
        /**
         * The field name is the key "isInterior". Renaming it to "interior" would leave it false.
         */
        private boolean isInterior;
        private String reallyName;
        private String avatar;

        public String getCode() {
            return code;
        }

        public String getCoinName() {
            return coinName;
        }

        public double getAmount() {
            return amount;
        }

        public String getFee() {
            return fee;
        }

        public String getFeeCoinName() {
            return feeCoinName;
        }

        public int getTradingDirection() {
            return tradingDirection;
        }

        public int getBillStatus() {
            return billStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public ArrayList<String> getTargetAddress() {
            return targetAddress;
        }

        public boolean isInterior() {
            return isInterior;
        }

        public String getReallyName() {
            return reallyName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}

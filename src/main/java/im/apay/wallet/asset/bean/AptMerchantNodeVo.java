package im.apay.wallet.asset.bean;

import java.util.List;

/**
 * One page of the merchant nodes (rpc/activity/v1.0/getAptMerchantNode); only records is read.
 */
public class AptMerchantNodeVo {

    /**
     * Null when the key is absent, so check it before iterating.
     */
    private List<ListBean> records;

    public List<ListBean> getRecords() {
        return records;
    }

    /**
     * One merchant node grant: when (epoch milliseconds), how many nodes and the merchant gift fee.
     */
    public static class ListBean {
        /**
         * Epoch milliseconds; 0 if the key is absent.
         */
        private long insertTime;
        private String nodeNum;
        /**
         * The underscores match the server keys. Renaming these fields leaves them null.
         */
        private String node_name;
        private String merchantGiftFee;
        private String merchantGiftFee_name;

        public long getInsertTime() {
            return insertTime;
        }

        public String getNodeNum() {
            return nodeNum;
        }

        public String getNode_name() {
            return node_name;
        }

        public String getMerchantGiftFee() {
            return merchantGiftFee;
        }

        public String getMerchantGiftFee_name() {
            return merchantGiftFee_name;
        }
    }
}

package im.apay.wallet.asset.bean;

import java.util.List;

/**
 * The wealth products the user holds (wealth/v1.0/fortuneProductList), one page of them.
 */
public class WealthRecordsVo {

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * One product. status 0 is running, 1 ended, anything else not started yet; times are
         * epoch milliseconds, 0 when not set. icon is relative to urlPrefix.
         */
        public static class RecordsBean {
            private long holdProductId;
            private String title;
            private String icon;
            private String urlPrefix;
            private double awardAmount;
            private String awardCoinSymbol;
            private int status;
            private long startTime;
            private long endTime;
            private List<String> tags;

            public long getHoldProductId() {
                return holdProductId;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrlPrefix() {
                return urlPrefix;
            }

            public double getAwardAmount() {
                return awardAmount;
            }

            public String getAwardCoinSymbol() {
                return awardCoinSymbol;
            }

            public int getStatus() {
                return status;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public List<String> getTags() {
                return tags;
            }
        }
    }
}

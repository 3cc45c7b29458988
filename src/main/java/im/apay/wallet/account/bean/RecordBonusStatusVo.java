/*
 * Holds the release-status reply. The envelope's data is a DataBean that pairs a summary (level,
 * node counts, amounts and a table of ReleaseRateBean rows) with a ListBean page whose records are
 * ListData entries. Everything is plain fields read and written through accessors; no value is
 * derived, checked or defaulted here, so any reading of the table or paging is left to the caller.
 */
package im.apay.wallet.account.bean;

import im.apay.wallet.net.network.BaseVo;

import java.util.List;

/**
 * Envelope of rpc/activity/v1.0/getRecordBonusStatus.
 */
public class RecordBonusStatusVo extends BaseVo<RecordBonusStatusVo.DataBean> {

    /**
     * The user's release summary and one page of records (release or share, after recordStatus).
     */
    public static class DataBean {

        /**
         * One row per level, kept in whatever order the server sends; null if the key is absent.
         */
        private List<ReleaseRateBean> releaseRate;
        private int releaseLevel;
        /**
         * Node counts are doubles, so fractional counts are kept as sent.
         */
        private double apsNodeNum;
        private double merchantNodeNum;
        /**
         * The total and the already released amount are stored side by side; nothing here computes
         * one from the other or checks that the second stays within the first.
         */
        private double releaseAmountSum;
        private double alreadyReleaseAmount;
        private double merchantGiftFee;
        private ListBean list;

        public List<ReleaseRateBean> getReleaseRate() {
            return releaseRate;
        }

        public void setReleaseRate(List<ReleaseRateBean> releaseRate) {
            this.releaseRate = releaseRate;
        }

        public int getReleaseLevel() {
            return releaseLevel;
        }

        public void setReleaseLevel(int releaseLevel) {
            this.releaseLevel = releaseLevel;
        }

        public double getApsNodeNum() {
            return apsNodeNum;
        }

        public void setApsNodeNum(double apsNodeNum) {
            this.apsNodeNum = apsNodeNum;
        }

        public double getMerchantNodeNum() {
            return merchantNodeNum;
        }

        public void setMerchantNodeNum(double merchantNodeNum) {
            this.merchantNodeNum = merchantNodeNum;
        }

        public double getReleaseAmountSum() {
            return releaseAmountSum;
        }

        public void setReleaseAmountSum(double releaseAmountSum) {
            this.releaseAmountSum = releaseAmountSum;
        }

        public double getAlreadyReleaseAmount() {
            return alreadyReleaseAmount;
        }

        public void setAlreadyReleaseAmount(double alreadyReleaseAmount) {
            this.alreadyReleaseAmount = alreadyReleaseAmount;
        }

        public double getMerchantGiftFee() {
            return merchantGiftFee;
        }

        public void setMerchantGiftFee(double merchantGiftFee) {
            this.merchantGiftFee = merchantGiftFee;
        }

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        /**
         * Daily release rate (percent) of one level, for node counts from minNum to maxNum.
         */
        public static class ReleaseRateBean {

            /**
             * Kept as leve to match the reply key; renaming the field can leave it unfilled and
             * reading 0.
             */
            private int leve;
            /**
             * The bean only stores the bounds; whether a count equal to maxNum belongs to this row
             * or the next is not decided here.
             */
            private double minNum;
            private double maxNum;
            /**
             * As a percent, 0.5 means half of one hundredth, so an amount of 1000 at 0.5 releases
             * 5 per day.
             */
            private double releaseRate;

            public int getLeve() {
                return leve;
            }

            public void setLeve(int leve) {
                this.leve = leve;
            }

            public double getMinNum() {
                return minNum;
            }

            public void setMinNum(double minNum) {
                this.minNum = minNum;
            }

            public double getMaxNum() {
                return maxNum;
            }

            public void setMaxNum(double maxNum) {
                this.maxNum = maxNum;
            }

            public double getReleaseRate() {
                return releaseRate;
            }

            public void setReleaseRate(double releaseRate) {
                this.releaseRate = releaseRate;
            }
        }

        /**
         * One page of records.
         */
        public static class ListBean {

            /**
             * Null until set; check it before iterating.
             */
            private List<ListData> records;
            /**
             * The paging counters are ints kept as given. pages is not recomputed from total and
             * size: total 45 with size 10 would need pages 5, but whatever arrives is kept.
             */
            private int total;
            private int current;
            private int size;
            private int pages;

            public List<ListData> getRecords() {
                return records;
            }

            public void setRecords(List<ListData> records) {
                this.records = records;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getCurrent() {
                return current;
            }

            public void setCurrent(int current) {
                this.current = current;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getPages() {
                return pages;
            }

            public void setPages(int pages) {
                this.pages = pages;
            }

            /**
             * One release or share record; insertTime in milliseconds.
             */
            public static class ListData {

                private String baCoinName;
                /**
                 * Unlike the doubles above, the amount stays a string, so the server's decimal
                 * text is kept exactly and must be parsed before any arithmetic.
                 */
                private String amount;
                /**
                 * A long, as for any epoch-millisecond value: the figure exceeds the int range of
                 * 2147483647.
                 */
                private long insertTime;

                public String getBaCoinName() {
                    return baCoinName;
                }

                public void setBaCoinName(String baCoinName) {
                    this.baCoinName = baCoinName;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public long getInsertTime() {
                    return insertTime;
                }

                public void setInsertTime(long insertTime) {
                    this.insertTime = insertTime;
                }
            }
        }
    }
}

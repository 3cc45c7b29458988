package im.apay.wallet.chat.bean;

import java.util.List;

/**
 * Reply of otc getTakeList as the chat screen reads it: one page of the OTC orders between the
 * current user and the chat peer.
 */
public class WeOrdersVo {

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
         * One order. takeStatus indexes the status texts of the order cards.
         */
        public static class RecordsBean {
            private String takeCode;
            private double orderMoney;
            private int takeStatus;
            private String makeUserId;

            public String getTakeCode() {
                return takeCode;
            }

            public void setTakeCode(String takeCode) {
                this.takeCode = takeCode;
            }

            public double getOrderMoney() {
                return orderMoney;
            }

            public void setOrderMoney(double orderMoney) {
                this.orderMoney = orderMoney;
            }

            public int getTakeStatus() {
                return takeStatus;
            }

            public void setTakeStatus(int takeStatus) {
                this.takeStatus = takeStatus;
            }

            public String getMakeUserId() {
                return makeUserId;
            }

            public void setMakeUserId(String makeUserId) {
                this.makeUserId = makeUserId;
            }

            /**
             * Two records are equal when every field is, so a polled copy of an unchanged order
             * counts as the same order.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof RecordsBean)) return false;
                RecordsBean that = (RecordsBean) o;
                return Double.compare(that.orderMoney, orderMoney) == 0
                        && takeStatus == that.takeStatus
                        && (takeCode == null ? that.takeCode == null : takeCode.equals(that.takeCode))
                        && (makeUserId == null ? that.makeUserId == null : makeUserId.equals(that.makeUserId));
            }

            @Override
            public int hashCode() {
                int result = takeCode != null ? takeCode.hashCode() : 0;
                long temp = Double.doubleToLongBits(orderMoney);
                result = 31 * result + (int) (temp ^ (temp >>> 32));
                result = 31 * result + takeStatus;
                result = 31 * result + (makeUserId != null ? makeUserId.hashCode() : 0);
                return result;
            }
        }
    }
}

package im.apay.wallet.otc.bean;

import im.apay.wallet.net.network.BaseVo;

import java.util.List;
import java.util.Objects;

/**
 * Envelope of otc/v2.0/getTakeList: one page of the user's OTC order history.
 */
public class BillsTaskListVo extends BaseVo<BillsTaskListVo.DataBean> {

    /**
     * One page of records; current is the page number the server answered,
     * which the presenter uses to tell a refresh (1) from a load-more.
     */
    public static class DataBean {
        private List<RecordsBean> records;
        private int current;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        /**
         * One order seen from this user's side: tradingDirection 1 = bought, 2 = sold; takeStatus
         * 1 wait-pay, 2 wait-release, 3 cancelled, 4 done; nickName/avatar are the other party's.
         * userId is the viewer, takeUserId/makeUserId the two parties. equals compares every
         * field, so the list diff sees any change.
         */
        public static class RecordsBean {
            private String takeCode;
            private int takeStatus;
            private String nickName;
            private String avatar;
            private boolean appeal;
            private long userId;
            private long takeUserId;
            private long makeUserId;
            private String coinName;
            private double amount;
            private double payMoney;
            private int tradingDirection;
            /** Milliseconds. */
            private long createTime;

            public String getTakeCode() {
                return takeCode;
            }

            public void setTakeCode(String takeCode) {
                this.takeCode = takeCode;
            }

            public int getTakeStatus() {
                return takeStatus;
            }

            public void setTakeStatus(int takeStatus) {
                this.takeStatus = takeStatus;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public boolean isAppeal() {
                return appeal;
            }

            public void setAppeal(boolean appeal) {
                this.appeal = appeal;
            }

            public long getUserId() {
                return userId;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }

            public long getTakeUserId() {
                return takeUserId;
            }

            public void setTakeUserId(long takeUserId) {
                this.takeUserId = takeUserId;
            }

            public long getMakeUserId() {
                return makeUserId;
            }

            public void setMakeUserId(long makeUserId) {
                this.makeUserId = makeUserId;
            }

            public String getCoinName() {
                return coinName;
            }

            public void setCoinName(String coinName) {
                this.coinName = coinName;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(double payMoney) {
                this.payMoney = payMoney;
            }

            public int getTradingDirection() {
                return tradingDirection;
            }

            public void setTradingDirection(int tradingDirection) {
                this.tradingDirection = tradingDirection;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof RecordsBean)) {
                    return false;
                }
                RecordsBean r = (RecordsBean) o;
                return takeStatus == r.takeStatus && appeal == r.appeal && userId == r.userId
                        && takeUserId == r.takeUserId && makeUserId == r.makeUserId
                        && Double.compare(amount, r.amount) == 0 && Double.compare(payMoney, r.payMoney) == 0
                        && tradingDirection == r.tradingDirection && createTime == r.createTime
                        && Objects.equals(takeCode, r.takeCode) && Objects.equals(nickName, r.nickName)
                        && Objects.equals(avatar, r.avatar) && Objects.equals(coinName, r.coinName);
            }

            @Override
            public int hashCode() {
                return Objects.hash(takeCode, takeStatus, nickName, avatar, appeal, userId, takeUserId, makeUserId,
                        coinName, amount, payMoney, tradingDirection, createTime);
            }
        }
    }
}

/*
 * Lists the user's open OTC orders as RecordsBean rows with a total; each row holds the order's
 * code, its amounts as strings and two countdowns. Only RecordsBean is Serializable, so a single
 * order can be passed on by itself, for example as an Intent extra.
 */
package im.apay.wallet.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of otc/v1.0/getTakeByStatus: the user's OTC orders still waiting for payment or for the
 * coins.
 */
public class UnderwayOrderVo {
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
     * One order. countdown is the seconds left to pay, coinCountdown the seconds left to release
     * the coins; createTime is in milliseconds.
     */
    public static class RecordsBean implements Serializable {
        private String takeCode;
        /**
         * amount and orderMoney are strings, so the digits stay exactly as sent with no
         * floating-point rounding; parse them, for example with BigDecimal, before doing
         * arithmetic.
         */
        private String amount;
        private String coinName;
        private String orderMoney;
        /**
         * Both countdowns are fixed at the moment of the answer, and nothing here lowers them. A
         * countdown of 125 is 2 minutes 5 seconds, and a live timer subtracts the time passed
         * since the answer.
         */
        private long countdown;
        private long coinCountdown;
        private long createTime;

        public String getTakeCode() {
            return takeCode;
        }

        public void setTakeCode(String takeCode) {
            this.takeCode = takeCode;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCoinName() {
            return coinName;
        }

        public void setCoinName(String coinName) {
            this.coinName = coinName;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public void setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
        }

        public long getCountdown() {
            return countdown;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }

        public long getCoinCountdown() {
            return coinCountdown;
        }

        public void setCoinCountdown(long coinCountdown) {
            this.coinCountdown = coinCountdown;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}

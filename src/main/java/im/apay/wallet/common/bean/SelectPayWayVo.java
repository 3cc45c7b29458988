/*
 * Holds the quick-trade answer as plain fields with getters and setters, nesting a list of
 * PaymentBean entries that each carry a full OtcMakeRespVo. The advert behind a payment method
 * therefore arrives inside that method's entry. Values are stored as sent: nothing is computed,
 * ordered or checked here.
 */
package im.apay.wallet.common.bean;

import java.util.List;

/**
 * Payload of otc/v2.0/getMake: for a quick OTC buy/sell, the offered payment methods (each with
 * its best matching advert) plus the coin and currency of the trade. hasInProgress tells that the
 * user already has an unfinished order (inProgressTakeCode).
 */
public class SelectPayWayVo {
    /**
     * Raw integers kept as sent; nothing in this class maps them to named cases.
     */
    private int tradingDirection;
    private int tradeType;
    private String coinCode;
    private String coinName;
    private String coinSymbol;
    /**
     * Currency, like coin, comes as three separate strings (code, name and symbol), and none is
     * derived from another.
     */
    private String currencyCode;
    private String currencyName;
    private String currencySymbol;
    /**
     * False when the key is absent. inProgressTakeCode is set on its own and is not cleared when
     * this is false.
     */
    private boolean hasInProgress;
    private String inProgressTakeCode;
    /**
     * Null when the key is absent; nothing here sorts the list or checks that exactly one entry
     * has bestPrice set.
     */
    private List<PaymentBean> payment;

    public int getTradingDirection() {
        return tradingDirection;
    }

    public void setTradingDirection(int tradingDirection) {
        this.tradingDirection = tradingDirection;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getCoinCode() {
        return coinCode;
    }

    public void setCoinCode(String coinCode) {
        this.coinCode = coinCode;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getCoinSymbol() {
        return coinSymbol;
    }

    public void setCoinSymbol(String coinSymbol) {
        this.coinSymbol = coinSymbol;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public boolean getHasInProgress() {
        return hasInProgress;
    }

    public void setHasInProgress(boolean hasInProgress) {
        this.hasInProgress = hasInProgress;
    }

    public String getInProgressTakeCode() {
        return inProgressTakeCode;
    }

    public void setInProgressTakeCode(String inProgressTakeCode) {
        this.inProgressTakeCode = inProgressTakeCode;
    }

    public List<PaymentBean> getPayment() {
        return payment;
    }

    public void setPayment(List<PaymentBean> payment) {
        this.payment = payment;
    }

    /**
     * One payment method (methodCode 0001 Alipay, 0002 WeChat, 0003 bank) and the advert that
     * would serve the order with it.
     */
    public static class PaymentBean {
        /**
         * Kept as a string, so a code such as "0001" keeps its leading zeros and must be compared
         * as text; read as a number it would become 1.
         */
        private String methodCode;
        /**
         * methodTitle and methodIcon are display values stored as sent.
         */
        private String methodTitle;
        private String methodIcon;
        /** This method gets the best price of all offered. */
        private boolean bestPrice;
        /**
         * Null when the entry carries no advert, so check it before reading from it.
         */
        private OtcMakeRespVo otcMakeResp;

        public String getMethodCode() {
            return methodCode;
        }

        public void setMethodCode(String methodCode) {
            this.methodCode = methodCode;
        }

        public String getMethodTitle() {
            return methodTitle;
        }

        public void setMethodTitle(String methodTitle) {
            this.methodTitle = methodTitle;
        }

        public String getMethodIcon() {
            return methodIcon;
        }

        public void setMethodIcon(String methodIcon) {
            this.methodIcon = methodIcon;
        }

        public boolean isBestPrice() {
            return bestPrice;
        }

        public void setBestPrice(boolean bestPrice) {
            this.bestPrice = bestPrice;
        }

        public OtcMakeRespVo getOtcMakeResp() {
            return otcMakeResp;
        }

        public void setOtcMakeResp(OtcMakeRespVo otcMakeResp) {
            this.otcMakeResp = otcMakeResp;
        }
    }
}

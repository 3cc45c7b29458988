/*
 * Holds the OTC advert list answer as plain fields with getters and setters. The top level names
 * the coin and the currency, and makePage nests one page of OtcMakeRespVo adverts with its paging
 * counters. A caller goes through getMakePage() and then getRecords() for the rows. Nothing is
 * computed or checked here; each value is kept as it arrives.
 */
package im.apay.wallet.common.bean;

import java.util.List;

/**
 * Payload of otc/v2.0/getMakeList: the coin and currency of the trade asked for, and one page of
 * the matching adverts (makePage), each read as an OtcMakeRespVo.
 */
public class AcceptanceSelectVo {
    /**
     * Raw integers kept as sent; nothing in this class maps them to named cases.
     */
    private int tradingDirection;
    private int tradeType;
    /**
     * Coin and currency each come as three separate strings: code, name and symbol. None is
     * derived from another, so they disagree only if the answer does.
     */
    private String coinCode;
    private String coinName;
    private String coinSymbol;
    private String currencyCode;
    private String currencyName;
    private String currencySymbol;
    /**
     * Stays null when the answer has no makePage key, so check it before calling getRecords.
     */
    private DataBean makePage;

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

    public DataBean getMakePage() {
        return makePage;
    }

    public void setMakePage(DataBean makePage) {
        this.makePage = makePage;
    }

    /**
     * One page of adverts.
     */
    public static class DataBean {
        /**
         * Null when the key is absent; an empty list is a page without adverts.
         */
        private List<OtcMakeRespVo> records;
        /**
         * The four counters are stored as sent. Nothing here checks that records.size() stays
         * within size or that current stays within pages, and a missing key leaves a counter at 0.
         */
        private int total;
        private int current;
        private int size;
        private int pages;

        public List<OtcMakeRespVo> getRecords() {
            return records;
        }

        public void setRecords(List<OtcMakeRespVo> records) {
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
    }
}

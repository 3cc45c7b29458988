package im.apay.wallet.asset.bean;

/**
 * Reply of currency/v1.0/getNotShownCurrency: the coins the user has hidden or not yet added.
 */
public class OtherCoinVo {

    public static class DataBean {
        /**
         * All three are text. A missing key leaves its field null.
         */
        private String code;
        private String coinName;
        private String symbol;

        public String getCode() {
            return code;
        }

        public String getCoinName() {
            return coinName;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}

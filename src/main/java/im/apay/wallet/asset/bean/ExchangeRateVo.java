package im.apay.wallet.asset.bean;

/**
 * Reply of transaction/v1.0/getExchangeRate: the price of one unit of the coin.
 */
public class ExchangeRateVo {

    public static class DataBean {
        /**
         * Kept as text, so it must be parsed before any arithmetic.
         */
        private String exchangeRate;

        public String getExchangeRate() {
            return exchangeRate;
        }
    }
}

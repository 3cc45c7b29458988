package im.apay.wallet.asset.bean;

/**
 * Reply of account/v1.0/getValueCalculation: the value of a balance in CNY.
 */
public class ValueCalculationVo {

    public static class DataBean {
        /**
         * Reads 0 when the key is absent, the same as a zero balance.
         */
        private double rmbSum;

        public double getRmbSum() {
            return rmbSum;
        }
    }
}

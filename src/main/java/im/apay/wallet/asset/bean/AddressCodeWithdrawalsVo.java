package im.apay.wallet.asset.bean;

/**
 * Reply of a transfer or withdrawal: the bill code of the order it made.
 */
public class AddressCodeWithdrawalsVo {

    public static class DataBean {
        /**
         * Null when the reply lacks the key.
         */
        private String billCode;

        public String getBillCode() {
            return billCode;
        }
    }
}

package im.apay.wallet.asset.bean;

/**
 * Reply of transaction/v1.0/getAddress: the deposit address of an account on the asked chain.
 */
public class WalletAddressVo {

    public static class DataBean {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}

package im.apay.wallet.asset.bean;

/**
 * Reply of rpc/wallet/v1.0/getWalletRMB. No caller reads its fields, so the data bean has none.
 */
public class WalletRMBVo {

    public static class DataBean {
    }
}

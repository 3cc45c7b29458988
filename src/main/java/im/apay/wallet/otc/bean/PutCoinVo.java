package im.apay.wallet.otc.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of otc/v1.0/coinRelease (the seller releases the coins of an order); callers only wait
 * for the answer and read nothing from its data.
 */
public class PutCoinVo extends BaseVo<PutCoinVo.DataBean> {

    public static class DataBean {
    }
}

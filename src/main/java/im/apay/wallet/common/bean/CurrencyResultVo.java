package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of account/v1.0/initializeAccount. Callers only check that the call succeeded; the payload carries nothing
 * they read.
 */
public class CurrencyResultVo extends BaseVo<CurrencyResultVo.DataBean> {

    /**
     * Has no fields, so whatever the payload holds is not kept.
     */
    public static class DataBean {
    }
}

package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of msg/v1.0/sendVerifyCode. Callers only check that the call succeeded; the payload carries nothing
 * they read.
 */
public class SendVerifyCodeVo extends BaseVo<SendVerifyCodeVo.DataBean> {

    /**
     * Has no fields, so whatever the payload holds is not kept.
     */
    public static class DataBean {
    }
}

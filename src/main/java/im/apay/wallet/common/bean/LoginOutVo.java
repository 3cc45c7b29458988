package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of user/v1.0/signOut. Callers only check that the call succeeded; the payload carries nothing
 * they read.
 */
public class LoginOutVo extends BaseVo<LoginOutVo.DataBean> {

    /**
     * Has no fields, so whatever the payload holds is not kept.
     */
    public static class DataBean {
    }
}

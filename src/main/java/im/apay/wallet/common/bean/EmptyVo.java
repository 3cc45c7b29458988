package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of a call whose answer only tells success (for example wealth/v1.0/miningByMortgage):
 * callers read nothing from its data.
 */
public class EmptyVo extends BaseVo<EmptyVo.DataBean> {

    /**
     * Has no fields, so whatever the payload holds is not kept.
     */
    public static class DataBean {
    }
}

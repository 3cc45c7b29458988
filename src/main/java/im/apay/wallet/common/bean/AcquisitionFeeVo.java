package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of account/v1.0/getServiceFee (the fee of a fee template for a price); callers read
 * nothing from its data yet.
 */
public class AcquisitionFeeVo extends BaseVo<AcquisitionFeeVo.DataBean> {

    /**
     * Has no fields, so whatever the payload holds is not kept.
     */
    public static class DataBean {
    }
}

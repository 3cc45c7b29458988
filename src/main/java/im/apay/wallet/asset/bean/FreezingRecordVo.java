package im.apay.wallet.asset.bean;

import java.util.List;

/**
 * One group of wealth/v1.0/freezingRecord: a product title and its frozen holdings.
 */
public class FreezingRecordVo {

    private String title;
    /**
     * Null when the key is absent, so check it before iterating.
     */
    private List<FiHoldPendingRespDtosBean> fiHoldPendingRespDtos;

    public String getTitle() {
        return title;
    }

    public List<FiHoldPendingRespDtosBean> getFiHoldPendingRespDtos() {
        return fiHoldPendingRespDtos;
    }
}

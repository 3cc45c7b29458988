package im.apay.wallet.asset.bean;

import java.util.List;

/**
 * One page of pledges (wealth/v1.0/mortgageRecord or fortuneProductNodeList); only records is
 * read.
 */
public class MortgageRecordVo {

    /**
     * Both endpoints return this same page shape. The list is null when the key is absent.
     */
    private List<MortgageVo> records;

    public List<MortgageVo> getRecords() {
        return records;
    }
}

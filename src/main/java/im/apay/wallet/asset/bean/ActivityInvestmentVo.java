package im.apay.wallet.asset.bean;

/**
 * Reply of rpc/activity/activeInvestment. Callers only need its arrival, so the data bean reads no
 * fields.
 */
public class ActivityInvestmentVo {

    /**
     * No fields, so a field-mapping parser ignores every key of the data.
     */
    public static class DataBean {
    }
}

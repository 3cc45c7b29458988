package im.apay.wallet.asset.bean;

/**
 * Reply of rpc/order/v1.0/addAmountByUid. Callers only need its arrival, so the data bean reads no
 * fields.
 */
public class AddAmountByUidVo {

    /**
     * No fields, so a field-mapping parser ignores every key of the data.
     */
    public static class DataBean {
    }
}

package im.apay.wallet.asset.bean;

/**
 * Reply of currency/v1.0/currencySort. Callers only need its arrival, so the data bean reads no
 * fields.
 */
public class CurrencySortVo {

    /**
     * No fields, so a field-mapping parser ignores every key of the data.
     */
    public static class DataBean {
    }
}

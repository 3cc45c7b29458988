package im.apay.wallet.asset.bean;

/**
 * Reply of account/v1.0/fetchPaymentCode: the current payment code.
 */
public class PaymentVo {

    /**
     * Null when the reply lacks the key.
     */
    private String paymentCode;

    public String getPaymentCode() {
        return paymentCode;
    }
}

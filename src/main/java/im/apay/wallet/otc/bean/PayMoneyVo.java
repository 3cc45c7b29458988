/*
 * Gathers the values for one payment step: take-payment id, amount, method and detail codes, QR
 * code and holder name.
 */
package im.apay.wallet.otc.bean;

/**
 * 支付金币
 */
public class PayMoneyVo {

    private String detailCode;
    private String methodCode;
    /**
     * A double keeps the amount in binary floating point, so 0.1 is stored as the nearest binary
     * fraction. Format the amount before showing it.
     */
    private double payMoney;
    private String qrCode;
    private String reallyName;
    /**
     * An unset id reads 0.
     */
    private int takePaymentId;

    public int getTakePaymentId() {
        return takePaymentId;
    }

    public void setTakePaymentId(int takePaymentId) {
        this.takePaymentId = takePaymentId;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public String getDetailCode() {
        return detailCode;
    }

    public void setDetailCode(String detailCode) {
        this.detailCode = detailCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getReallyName() {
        return reallyName;
    }

    public void setReallyName(String reallyName) {
        this.reallyName = reallyName;
    }
}

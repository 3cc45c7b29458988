/*
 * Holds two integers, a code and a merchant review status, with plain getters and setters; both
 * stay 0 until set.
 */
package im.apay.wallet.account.bean;

public class AcceptanceVo {

    private int code;
    private int merchantReviewStatus;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getMerchantReviewStatus() {
        return merchantReviewStatus;
    }

    public void setMerchantReviewStatus(int merchantReviewStatus) {
        this.merchantReviewStatus = merchantReviewStatus;
    }


}

/*
 * Describes one stored payment method of a user. An outer object wraps a DataBean under data. The
 * bean holds the account, bank branch, holder name, QR code, method and detail codes, a default
 * flag, and the user and payment ids. Unlike the take-payment bean, every text field here is a
 * String, so no casting is needed.
 */
package im.apay.wallet.otc.bean;

/**
 * 支付方式实体
 */
public class PatternOfPaymentVo {

    /**
     * Null until setData runs, so read it before touching the bean's fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String account;
        private String bankBranch;
        private String detailCode;
        /**
         * Stored as an int, so a flag that was never set reads 0; the code sets no allowed range.
         */
        private int isDefault;
        private String methodCode;
        private String qrCode;
        private String reallyName;
        private int userId;
        /**
         * Both ids are primitive ints, so an unset id reads as 0 rather than null.
         */
        private int userPaymentId;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getBankBranch() {
            return bankBranch;
        }

        public void setBankBranch(String bankBranch) {
            this.bankBranch = bankBranch;
        }

        public String getDetailCode() {
            return detailCode;
        }

        public void setDetailCode(String detailCode) {
            this.detailCode = detailCode;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getMethodCode() {
            return methodCode;
        }

        public void setMethodCode(String methodCode) {
            this.methodCode = methodCode;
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

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserPaymentId() {
            return userPaymentId;
        }

        public void setUserPaymentId(int userPaymentId) {
            this.userPaymentId = userPaymentId;
        }
    }
}

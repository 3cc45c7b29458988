/*
 * Reply type for binding a payment method. BaseVo supplies the envelope and DataBean the fields of
 * the bound method. DataBean is a getter and setter holder with no checks, so any field the parser
 * leaves unset stays 0 or null.
 */
package im.apay.wallet.account.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of pay/v2.0/bindPayMent: the payment method as now bound.
 */
public class BindPayWayVo extends BaseVo<BindPayWayVo.DataBean> {

    /**
     * The "data" object of the reply; field names follow the server's JSON keys.
     */
    public static class DataBean {

        /**
         * The ids are int, so a value in the reply outside the int range cannot be held here.
         */
        private int paymentId;
        private int userId;
        /**
         * Kept as the raw text from the reply; nothing here checks it against known methods.
         */
        private String methodCode;
        private String account;
        /**
         * Like account, qrCode and reallyName, this field may be null when the reply leaves it
         * out.
         */
        private String bankBranch;
        private String qrCode;
        private String reallyName;

        public int getPaymentId() {
            return paymentId;
        }

        public void setPaymentId(int paymentId) {
            this.paymentId = paymentId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getMethodCode() {
            return methodCode;
        }

        public void setMethodCode(String methodCode) {
            this.methodCode = methodCode;
        }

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
}

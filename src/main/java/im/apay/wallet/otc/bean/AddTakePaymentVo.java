/*
 * Holds the reply to creating a take-payment record. An outer object wraps one DataBean under
 * data. The bean holds the payee account, holder name, QR code, payment method and detail codes,
 * take code and numeric id. It has no logic, so callers read getData() and then the bean's
 * getters.
 */
package im.apay.wallet.otc.bean;

/**
 * 创建订单请求获取订单详情
 */
public class AddTakePaymentVo {

    /**
     * Null until setData runs, so check it before reading any nested field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built on its own without an outer instance.
     */
    public static class DataBean {

        private String account;
        /**
         * Four fields are typed Object: bankBranch here, and extraData, orderCode and payMoney
         * below. They keep whatever value was assigned with no conversion, so a reader must check
         * the runtime type before casting.
         */
        private Object bankBranch;
        private Object extraData;
        /**
         * An int, so it reads 0 when never set; the shown code puts no range on it.
         */
        private int isDefault;
        private Object orderCode;
        private Object payMoney;
        private String paymentDetailCode;
        private String paymentMethodCode;
        private String qrCode;
        private String reallyName;
        private String takeCode;
        /**
         * A primitive, so an id that was never set reads as 0, not null.
         */
        private int takePaymentId;

        public int getTakePaymentId() {
            return takePaymentId;
        }

        public void setTakePaymentId(int takePaymentId) {
            this.takePaymentId = takePaymentId;
        }

        public String getTakeCode() {
            return takeCode;
        }

        public void setTakeCode(String takeCode) {
            this.takeCode = takeCode;
        }

        public String getPaymentMethodCode() {
            return paymentMethodCode;
        }

        public void setPaymentMethodCode(String paymentMethodCode) {
            this.paymentMethodCode = paymentMethodCode;
        }

        public String getPaymentDetailCode() {
            return paymentDetailCode;
        }

        public void setPaymentDetailCode(String paymentDetailCode) {
            this.paymentDetailCode = paymentDetailCode;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getReallyName() {
            return reallyName;
        }

        public void setReallyName(String reallyName) {
            this.reallyName = reallyName;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public Object getBankBranch() {
            return bankBranch;
        }

        public void setBankBranch(Object bankBranch) {
            this.bankBranch = bankBranch;
        }

        public Object getExtraData() {
            return extraData;
        }

        public void setExtraData(Object extraData) {
            this.extraData = extraData;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public Object getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(Object orderCode) {
            this.orderCode = orderCode;
        }

        public Object getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(Object payMoney) {
            this.payMoney = payMoney;
        }
    }
}

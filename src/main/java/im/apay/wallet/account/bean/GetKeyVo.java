package im.apay.wallet.account.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of the password calls (set/reset login password, set payment password).
 */
public class GetKeyVo extends BaseVo<GetKeyVo.DataBean> {

    /**
     * The "data" object of the reply; field names follow the server's JSON keys.
     */
    public static class DataBean {

        /**
         * Both flags read false when their key is absent. That is the same value as "not set", so
         * a missing key looks like an unset password.
         */
        private String userId;
        private boolean hasSetLoginPassword;
        private boolean hasSetPaymentPassword;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public boolean isHasSetLoginPassword() {
            return hasSetLoginPassword;
        }

        public void setHasSetLoginPassword(boolean hasSetLoginPassword) {
            this.hasSetLoginPassword = hasSetLoginPassword;
        }

        public boolean isHasSetPaymentPassword() {
            return hasSetPaymentPassword;
        }

        public void setHasSetPaymentPassword(boolean hasSetPaymentPassword) {
            this.hasSetPaymentPassword = hasSetPaymentPassword;
        }
    }
}

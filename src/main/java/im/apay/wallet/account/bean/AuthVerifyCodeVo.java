package im.apay.wallet.account.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of msg/v1.0/checkVerifyCode: the checked account and code type.
 */
public class AuthVerifyCodeVo extends BaseVo<AuthVerifyCodeVo.DataBean> {

    /**
     * The "data" object of the reply; field names follow the server's JSON keys.
     */
    public static class DataBean {

        /**
         * The field names are the JSON keys, so renaming a field breaks reading it.
         */
        private String account;
        private String verifyCodeType;
        /**
         * A primitive, so it reads false until set.
         */
        private boolean pass;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getVerifyCodeType() {
            return verifyCodeType;
        }

        public void setVerifyCodeType(String verifyCodeType) {
            this.verifyCodeType = verifyCodeType;
        }

        public boolean isPass() {
            return pass;
        }

        public void setPass(boolean pass) {
            this.pass = pass;
        }
    }
}

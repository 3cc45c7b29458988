package im.apay.wallet.account.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of the user/v1.0 binding calls (bind, unbind, modify): the login ways now bound.
 */
public class BindVo extends BaseVo<BindVo.DataBean> {

    /**
     * The "data" object of the reply; field names follow the server's JSON keys.
     */
    public static class DataBean {

        /**
         * A key missing from the reply leaves its field null. The country code comes as its own
         * field here, while LoginVo packs it into mobile.
         */
        private String userId;
        private String mobile;
        private String email;
        /**
         * Named after the server key; renaming the field stops it being filled.
         */
        private String iddCode;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIddCode() {
            return iddCode;
        }

        public void setIddCode(String iddCode) {
            this.iddCode = iddCode;
        }
    }
}

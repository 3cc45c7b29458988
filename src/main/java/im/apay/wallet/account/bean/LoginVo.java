/*
 * Holds the user record from the login and register replies as a plain bean with no logic of its
 * own. DataBean is the type argument passed to BaseVo, so the envelope's data part is typed as
 * this class. Values go in through the setters and come out through the getters unchanged, with no
 * checks, trimming or defaults beyond Java's own.
 */
package im.apay.wallet.account.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of login and register: the logged-in user. mobile is written "iddCode-number".
 */
public class LoginVo extends BaseVo<LoginVo.DataBean> {

    /**
     * The "data" object of the reply; field names follow the server's JSON keys.
     */
    public static class DataBean {

        private String userId;
        /**
         * Stored and returned as given; this class never checks, parses or clears the token.
         */
        private String accessToken;
        private String nickName;
        private String avatar;
        private String mobile;
        private String email;
        /**
         * A free string, not an enum: any value the server sends is kept, and nothing here limits
         * it to known types.
         */
        private String loginType;
        /**
         * The three flags are primitive booleans, so each reads false until something assigns it;
         * a reply that leaves a key out looks the same as one that sends false.
         */
        private boolean hasSetPaymentPassword;
        private boolean hasSetLoginPassword;
        private boolean hasSetGoogleAuth;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public boolean isHasSetPaymentPassword() {
            return hasSetPaymentPassword;
        }

        public void setHasSetPaymentPassword(boolean hasSetPaymentPassword) {
            this.hasSetPaymentPassword = hasSetPaymentPassword;
        }

        public boolean isHasSetLoginPassword() {
            return hasSetLoginPassword;
        }

        public void setHasSetLoginPassword(boolean hasSetLoginPassword) {
            this.hasSetLoginPassword = hasSetLoginPassword;
        }

        public boolean isHasSetGoogleAuth() {
            return hasSetGoogleAuth;
        }

        public void setHasSetGoogleAuth(boolean hasSetGoogleAuth) {
            this.hasSetGoogleAuth = hasSetGoogleAuth;
        }
    }
}

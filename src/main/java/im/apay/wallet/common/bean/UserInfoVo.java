/*
 * Types the payload of the user-info response as BaseVo parameterised with the nested DataBean.
 * The envelope code handles the wrapper, and callers read profile fields and account-setup flags
 * from DataBean. Each field has one plain getter and setter pair with no checks or conversion.
 */
package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of user/v1.0/getUserInfo.
 */
public class UserInfoVo extends BaseVo<UserInfoVo.DataBean> {

    public static class DataBean {
        /**
         * Strings start as empty, so a DataBean built by its no-arg constructor and never given a
         * value returns "" from each string getter instead of null. A null passed to a setter is
         * still stored as null.
         */
        private String nickName = "";
        private String avatar = "";
        /** "iddCode-number", e.g. "86-13800000000"; empty when no phone is bound. */
        private String mobile = "";
        private String email = "";
        /**
         * Each setup flag defaults to false, so a flag that is never set reads as not done.
         */
        private boolean hasSetPaymentPassword;
        private boolean hasSetLoginPassword;
        private boolean hasSetGoogleAuth;
        private boolean hasSetCert;
        /** Identity check state: 0..3, read only when hasSetCert. */
        private int hasCertStatus;
        private boolean hasPaymentMethod;
        /** 1 when the user is an acceptor (merchant). */
        private int isMerchant;

        /**
         * Explicit no-arg constructor; an instance created through it gets the field defaults
         * above.
         */
        public DataBean() {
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

        /**
         * Returns the combined iddCode-number form as stored; nothing here splits it, so a caller
         * that wants the bare number must split at the '-'.
         */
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

        public boolean isHasSetCert() {
            return hasSetCert;
        }

        public void setHasSetCert(boolean hasSetCert) {
            this.hasSetCert = hasSetCert;
        }

        /**
         * Only meaningful when isHasSetCert() is true; otherwise it returns whatever was last set,
         * or 0 if nothing was.
         */
        public int getHasCertStatus() {
            return hasCertStatus;
        }

        public void setHasCertStatus(int hasCertStatus) {
            this.hasCertStatus = hasCertStatus;
        }

        public boolean isHasPaymentMethod() {
            return hasPaymentMethod;
        }

        public void setHasPaymentMethod(boolean hasPaymentMethod) {
            this.hasPaymentMethod = hasPaymentMethod;
        }

        /**
         * Returns the raw int rather than a boolean, so a merchant test has to compare against 1.
         */
        public int getIsMerchant() {
            return isMerchant;
        }

        public void setIsMerchant(int isMerchant) {
            this.isMerchant = isMerchant;
        }
    }
}

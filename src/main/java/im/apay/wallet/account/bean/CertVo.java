package im.apay.wallet.account.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of cert/v1.0/getCertByMobileAndMail: whether an account is certified, and under which name.
 */
public class CertVo extends BaseVo<CertVo.DataBean> {

    /**
     * The "data" object of the reply; field names follow the server's JSON keys.
     */
    public static class DataBean {

        /**
         * A key missing from the reply leaves account and reallyName null.
         */
        private String account;
        /**
         * Reads false when the key is absent, which cannot be told apart from an uncertified
         * account.
         */
        private boolean hasCert;
        /**
         * Reads 0 when the key is absent.
         */
        private int certType;
        private String reallyName;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public boolean isHasCert() {
            return hasCert;
        }

        public void setHasCert(boolean hasCert) {
            this.hasCert = hasCert;
        }

        public int getCertType() {
            return certType;
        }

        public void setCertType(int certType) {
            this.certType = certType;
        }

        public String getReallyName() {
            return reallyName;
        }

        public void setReallyName(String reallyName) {
            this.reallyName = reallyName;
        }
    }
}

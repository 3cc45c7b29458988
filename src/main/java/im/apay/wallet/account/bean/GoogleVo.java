package im.apay.wallet.account.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of the Google authenticator calls: the key, the picture of it (Base64 in url) and the state.
 */
public class GoogleVo extends BaseVo<GoogleVo.DataBean> {

    /**
     * The "data" object of the reply; field names follow the server's JSON keys.
     */
    public static class DataBean {

        /**
         * A key missing from the reply leaves secret, nickName and url null.
         */
        private String secret;
        private String nickName;
        /**
         * Reads 0 when the key is absent.
         */
        private int ucGoogleId;
        private String url;
        /**
         * Reads false when the key is absent, the same as switched off.
         */
        private boolean open;

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getUcGoogleId() {
            return ucGoogleId;
        }

        public void setUcGoogleId(int ucGoogleId) {
            this.ucGoogleId = ucGoogleId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}

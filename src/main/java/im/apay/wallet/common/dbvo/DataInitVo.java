package im.apay.wallet.common.dbvo;

/**
 * Response of the device init call; its payload carries the server's public key and the device
 * token, which are stored in LocalData.
 */
public class DataInitVo {

    /**
     * Null when the response has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The underscored name matches the JSON key; renaming the field stops it being filled
         * unless the parser maps names.
         */
        private String public_key;
        private String token;

        public String getPublic_key() {
            return public_key;
        }

        public void setPublic_key(String public_key) {
            this.public_key = public_key;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}

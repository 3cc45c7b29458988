package im.apay.wallet.common.dbvo;

/**
 * Response of the remote config call (fetchNewestConfig); its payload names the API host to use and
 * the config version, both kept in LocalData.
 */
public class ConfigDataVo {

    /**
     * Null when the response has no data object; check it before reading host or configVersion.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both fields stay null when they are missing from the payload.
     */
    public static class DataBean {
        private String host;
        private String configVersion;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getConfigVersion() {
            return configVersion;
        }

        public void setConfigVersion(String configVersion) {
            this.configVersion = configVersion;
        }
    }
}

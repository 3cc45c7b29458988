/*
 * Holds a parsed app-version response: an outer envelope with a result code and message, plus a
 * nested DataBean carrying the version details. Both classes are plain holders with no logic, so
 * every value stays at its Java default (0, false or null) until its setter is called. getData
 * returns null whenever no DataBean has been set, so callers must check it before reading any
 * version field.
 */
package im.apay.wallet.bean;

public class ApkVersionVo {

    private DataBean data;
    /**
     * Result code and message of the envelope sit beside data, so they can be read even when data
     * was never filled in.
     */
    private int invokeResultCode;
    private String invokeResultMessage;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getInvokeResultCode() {
        return invokeResultCode;
    }

    public void setInvokeResultCode(int invokeResultCode) {
        this.invokeResultCode = invokeResultCode;
    }

    public String getInvokeResultMessage() {
        return invokeResultMessage;
    }

    public void setInvokeResultMessage(String invokeResultMessage) {
        this.invokeResultMessage = invokeResultMessage;
    }

    /**
     * Version details inside the envelope; static, so it can be created without an ApkVersionVo
     * instance.
     */
    public static class DataBean {
        /**
         * The field is called isUpData, but its accessors are isUpData and setUpData, so the bean
         * property those accessors define is upData.
         */
        private boolean isUpData;
        private int appVersionId;
        private int appType;
        private String downloadUrl;
        private String description;
        private boolean forceFlag;
        private int versionTag;
        /**
         * versionCode is kept as text, while versionTag holds an int beside it.
         */
        private String versionCode;
        private int serverState;
        private String serverMessage;

        public boolean isUpData() {
            return isUpData;
        }

        public void setUpData(boolean upData) {
            isUpData = upData;
        }

        public int getAppVersionId() {
            return appVersionId;
        }

        public void setAppVersionId(int appVersionId) {
            this.appVersionId = appVersionId;
        }

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isForceFlag() {
            return forceFlag;
        }

        public void setForceFlag(boolean forceFlag) {
            this.forceFlag = forceFlag;
        }

        public int getVersionTag() {
            return versionTag;
        }

        public void setVersionTag(int versionTag) {
            this.versionTag = versionTag;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public int getServerState() {
            return serverState;
        }

        public void setServerState(int serverState) {
            this.serverState = serverState;
        }

        public String getServerMessage() {
            return serverMessage;
        }

        public void setServerMessage(String serverMessage) {
            this.serverMessage = serverMessage;
        }
    }
}

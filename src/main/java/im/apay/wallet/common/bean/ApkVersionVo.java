package im.apay.wallet.common.bean;

/**
 * The update manifest (update.json): {"data": {"android": {...}}}. Read as a plain body, not as
 * a BaseVo envelope.
 */
public class ApkVersionVo {
    /**
     * Null when the manifest has no "data" object, and android is null without an "android"
     * object; check both before reading.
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
         * Only the "android" entry is read; any other key under data is ignored.
         */
        private AndroidBean android;

        public AndroidBean getAndroid() {
            return android;
        }

        public void setAndroid(AndroidBean android) {
            this.android = android;
        }

        /**
         * One platform's entry: the offered build, whether installing it is mandatory, and an
         * optional server notice.
         */
        public static class AndroidBean {
            /** Version code of the offered build; newer than the installed one means an update. */
            private int versionTag;
            private String downloadUrl;
            private String description;
            /** Update is mandatory. */
            private boolean forceFlag;
            /** 1 with a non-empty serverMessage: show the message as a notice. */
            private int serverState;
            /**
             * Starts empty rather than null, so a manifest that omits it reads as no message.
             */
            private String serverMessage = "";
            /** Set on the device: whether this build is newer than the installed one. */
            private boolean isUpData;

            public int getVersionTag() {
                return versionTag;
            }

            public void setVersionTag(int versionTag) {
                this.versionTag = versionTag;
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

            public boolean isUpData() {
                return isUpData;
            }

            public void setUpData(boolean upData) {
                isUpData = upData;
            }
        }
    }
}

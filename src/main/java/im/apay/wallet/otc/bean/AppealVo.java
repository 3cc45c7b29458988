package im.apay.wallet.otc.bean;

import im.apay.wallet.net.network.BaseVo;

import java.util.List;

/**
 * Envelope of otc/v2.0/getAppeal: the appeals filed on one order, by either party.
 */
public class AppealVo extends BaseVo<List<AppealVo.DataBean>> {

    /**
     * One appeal: who filed it (userId, compared with CommonConstants.uid to tell one's own appeal
     * from the other party's), its text and image URLs, and the platform's answer (processReason,
     * empty until it replies).
     */
    public static class DataBean {
        private String userId;
        private String appealContent;
        private List<String> images;
        private String processReason;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAppealContent() {
            return appealContent;
        }

        public void setAppealContent(String appealContent) {
            this.appealContent = appealContent;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getProcessReason() {
            return processReason;
        }

        public void setProcessReason(String processReason) {
            this.processReason = processReason;
        }
    }
}

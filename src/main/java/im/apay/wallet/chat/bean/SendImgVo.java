package im.apay.wallet.chat.bean;

/**
 * Reply of personal/v1.0/uploadImages: the address of the first uploaded picture.
 */
public class SendImgVo {

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

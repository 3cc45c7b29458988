package im.apay.wallet.home.bean;

/**
 * One notice or announcement row of the home notice lists: title, summary, the text body and the
 * creation time in epoch milliseconds.
 */
public class AnnounceVo {

    /**
     * Null when the server leaves it out, as are summary and content.
     */
    private String title;
    private String summary;
    /**
     * Null when the answer has no content object, so check it before calling getText().
     */
    private ContentBean content;
    /**
     * Left at 0 when the field is missing.
     */
    private long createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 公告内容
     */
    public static class ContentBean {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}

/*
 * Holds one advert entry: an integer content ID, read and written through the
 * getInArticleContentId and setInArticleContentId pair, and a head-image link string.
 */
package im.apay.wallet.home.bean;

public class AdvertVo {

    /**
     * 配置内容ID
     */
    private int inArticleId;

    /**
     * 头图访问链接
     */
    private String topicImg;

    public int getInArticleContentId() {
        return inArticleId;
    }

    public void setInArticleContentId(int inArticleContentId) {
        this.inArticleId = inArticleContentId;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }
}

/*
 * Holds an article id and a topic image string. The accessors named for an article content id read
 * and write the inArticleId field.
 */
package im.apay.wallet.asset.bean;

public class AdvertVo {
    private int inArticleId;
    private String topicImg;

    public int getInArticleContentId() {
        return inArticleId;
    }

    public void setInArticleContentId(int inArticleId) {
        this.inArticleId = inArticleId;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }
}

package im.apay.wallet.common.bean;

/**
 * One news category of article/v1.0/getArticleType: its tab title, the typeCode its articles are
 * asked for with, and how the tab shows them (method).
 */
public class ArticleTypeVo {
    /**
     * code is sent back as typeCode when the tab asks for its articles; title only labels the tab.
     */
    private String code;
    private String title;
    private int method;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }
}

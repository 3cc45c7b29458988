package im.apay.wallet.bean;

/**
 * A tab of the more-apps screen: the group title and the list position of its section header.
 */
public class MoreRvTitleVo {

    private String title;
    private int pos;

    public MoreRvTitleVo(String title, int pos) {
        this.title = title;
        this.pos = pos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}

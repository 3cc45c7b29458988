package im.apay.wallet.bean;

import java.util.List;

/**
 * One group of the app grid (diamond areas): its title and its apps.
 */
public class AppAllVo {

    private String title;
    private List<AppVo> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AppVo> getItems() {
        return items;
    }

    public void setItems(List<AppVo> items) {
        this.items = items;
    }
}

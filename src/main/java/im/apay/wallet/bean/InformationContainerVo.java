/*
 * Models one row of a multi-type list adapter: getItemType returns one of the four constants,
 * which the adapter uses to choose a layout. The row also holds a title, an icon string, a text
 * field named neirong and a list of URL strings.
 */
package im.apay.wallet.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class InformationContainerVo implements MultiItemEntity {
    /**
     * Layout codes for getItemType; the constructor and setter accept any int without checking it
     * against these.
     */
    public static final int DEFAULT_TEXT = 0;
    public static final int DEFAULT_MORE_IMG = 1;
    public static final int DEFAULT_IMG = 2;
    public static final int ALERTS = 3;
    /**
     * Starts as an empty list, so it is not null unless someone assigns null to the public field.
     */
    public List<String> urlList = new ArrayList<>();

    @Override
    public String toString() {
        // Prints every field, including urlList and itemType, for logging.
        return "InformationContainerVo{" +
                "urlList=" + urlList +
                ", itemType=" + itemType +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", neirong='" + neirong + '\'' +
                '}';
    }

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public InformationContainerVo(int itemType) {
        this.itemType = itemType;
    }


    private String title;
    private String icon;
    private String neirong;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNeirong() {
        return neirong;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }
}

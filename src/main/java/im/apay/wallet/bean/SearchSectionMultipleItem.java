/*
 * Builds entries that are both sectioned and multi-type: the header constructor sets a title and
 * an isMore flag, and the content constructor wraps a SearchAllVo with an item type such as
 * TypeServes or TypeChat. Header rows keep itemType 0, which matches neither constant, and content
 * rows keep isMore false.
 */
package im.apay.wallet.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class SearchSectionMultipleItem extends SectionMultiEntity<SearchAllVo> implements MultiItemEntity {
    public static final int TypeServes = 1;
    public static final int TypeChat = 2;

    private SearchAllVo bean;
    private int itemType;
    private boolean isMore;

    public SearchSectionMultipleItem(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public SearchSectionMultipleItem(int itemType, SearchAllVo bean) {
        // Passes the bean to the superclass and keeps it locally; setSearchAllVo later updates
        // only the local field.
        super(bean);
        this.bean = bean;
        this.itemType = itemType;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        this.isMore = more;
    }

    public SearchAllVo getSearchAllVo() {
        return bean;
    }

    public void setSearchAllVo(SearchAllVo bean) {
        this.bean = bean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

/*
 * Wraps an AppVo for a sectioned list: the first constructor builds a header row with a title, an
 * isMore flag and a headPos, and the second builds a content row holding an AppVo. Header rows
 * keep a null bean, and content rows keep isMore false.
 */
package im.apay.wallet.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MoreSectionItem extends SectionEntity<AppVo> {
    private AppVo bean;
    private int headPos;
    private boolean isMore;

    public MoreSectionItem(boolean isHeader, String header, boolean isMore, int headPos) {
        super(isHeader, header);
        this.isMore = isMore;
        this.headPos = headPos;
    }

    public MoreSectionItem(AppVo bean, int headPos) {
        // The bean goes both to SectionEntity and to the local field; setSearchAllVo changes only
        // the local copy.
        super(bean);
        this.bean = bean;
        this.headPos = headPos;
    }

    public int getHeadPos() {
        return headPos;
    }

    public void setHeadPos(int headPos) {
        this.headPos = headPos;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        this.isMore = more;
    }

    /**
     * Returns the wrapped AppVo, or null for a header row.
     */
    public AppVo getSearchAllVo() {
        return bean;
    }

    public void setSearchAllVo(AppVo bean) {
        this.bean = bean;
    }
}

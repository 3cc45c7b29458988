/*
 * Wraps either a pending-holding record or a section header for a sectioned list built on the
 * adapter library's SectionEntity. The first constructor makes an item row that keeps the record,
 * and the second makes a header row with a title, a more flag and a header position.
 */
package im.apay.wallet.asset.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Description:冻结记录
 */
public class FreezeRecordItem extends SectionEntity<FiHoldPendingRespDtosBean> {

    private FiHoldPendingRespDtosBean bean;

    private boolean isMore;
    private int headPos;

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
        isMore = more;
    }

    public FreezeRecordItem(FiHoldPendingRespDtosBean bean, int headPos) {
        super(bean);
        this.bean = bean;
        this.headPos = headPos;
    }

    public FreezeRecordItem(boolean isHeader, String header, boolean more, int headPos) {
        super(isHeader, header);
        isMore = more;
        this.headPos = headPos;
    }

    /**
     * Null for header rows, since only the item constructor sets the record.
     */
    public FiHoldPendingRespDtosBean getSearchAllVo() {
        return bean;
    }

    public void setSearchAllVo(FiHoldPendingRespDtosBean bean) {
        this.bean = bean;
    }
}

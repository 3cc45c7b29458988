/*
 * Wraps either a header row with its text or one AnnounceVo entry as a section item for the
 * sectioned list adapter library.
 */
package im.apay.wallet.home.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class NoticeSection extends SectionEntity<AnnounceVo> {
    public NoticeSection(boolean isHeader, String header) {
        super(isHeader,header);
    }

    public NoticeSection(AnnounceVo s) {
        super(s);
    }


}

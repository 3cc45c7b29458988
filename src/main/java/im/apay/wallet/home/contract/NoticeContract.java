/*
 * Pairs presenter refresh and load-more requests with view callbacks that carry NoticeSection
 * rows, which mix headers and announcement entries.
 */
package im.apay.wallet.home.contract;

import im.apay.wallet.home.bean.NoticeSection;

import java.util.List;

public class NoticeContract {
    public interface View {
        void LoadMoreList(List<NoticeSection> list);

        void RefreshList(List<NoticeSection> list);
    }

    public interface Presenter {
        void RefreshData();

        void LoadMoreData();
    }


}

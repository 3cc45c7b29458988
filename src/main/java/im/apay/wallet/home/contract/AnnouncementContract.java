/*
 * Pairs the presenter's refresh and load-more requests with view callbacks that each receive one
 * page of AnnounceVo entries.
 */
package im.apay.wallet.home.contract;

import im.apay.wallet.home.bean.AnnounceVo;

import java.util.ArrayList;

public class AnnouncementContract {
    public interface View {
        void LoadMoreData(ArrayList<AnnounceVo> list);

        void RefreshData(ArrayList<AnnounceVo> list);
    }

    public interface Presenter {
        void LoadMoreData();
        void RefreshData();
    }
}

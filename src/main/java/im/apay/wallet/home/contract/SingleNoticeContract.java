/*
 * Has the same refresh and load-more pairing as AnnouncementContract, with view callbacks that
 * take whole pages of AnnounceVo entries as ArrayLists.
 */
package im.apay.wallet.home.contract;

import im.apay.wallet.home.bean.AnnounceVo;

import java.util.ArrayList;

public class SingleNoticeContract {

    public interface View {
        void LoadMoreData(ArrayList<AnnounceVo> list);

        void RefreshData(ArrayList<AnnounceVo> list);
    }

    public interface Presenter {
        void LoadMoreData();

        void RefreshData();
    }


}

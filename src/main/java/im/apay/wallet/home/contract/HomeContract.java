/*
 * Declares the callbacks through which a home view receives apps, adverts, information items, an
 * acceptor query result, a default coin and two announcement lists. The presenter side declares
 * only fetchInformation.
 */
package im.apay.wallet.home.contract;

import im.apay.wallet.bean.AppVo;
import im.apay.wallet.common.bean.CoinBean;
import im.apay.wallet.common.bean.InformationItemVo;
import im.apay.wallet.common.bean.QueryAcceptorVo;
import im.apay.wallet.home.bean.AdvertVo;
import im.apay.wallet.home.bean.AnnounceVo;

import java.util.ArrayList;
import java.util.List;

public class HomeContract {
    public interface View {
        void fetchAppList(List<AppVo> appArrayList);

        void fetchAdvert(ArrayList<AdvertVo> data);

        void fetchInformation(ArrayList<InformationItemVo> informationVoList);

        void queryAcceptor(QueryAcceptorVo queryAcceptorVo);

        void fetchDefaultCoin(CoinBean bean);

        /**
         * Announcements and notices both arrive as AnnounceVo lists, but each comes through its
         * own callback.
         */
        void fetchAccessAnnouncement(ArrayList<AnnounceVo> announces);

        void fetchNotice(ArrayList<AnnounceVo> notices);
    }

    public interface Presenter {
        void fetchInformation();
    }
}

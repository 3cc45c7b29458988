/*
 * Declares the callbacks a view gets from AppListMorePresenter and the presenter's three load
 * requests. The callbacks carry section data, common apps and recommendations, and also cover a
 * fragment swap and save success.
 */
package im.apay.wallet.home.contract;

import im.apay.wallet.bean.AppVo;
import im.apay.wallet.bean.MoreRvTitleVo;
import im.apay.wallet.bean.MoreSectionItem;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

public class AppListMoreContract {

    public interface View {
        /**
         * endCount is the number of items in the last input group, as counted by the presenter; it
         * is 0 when that group is empty.
         */
        void fetchRvTabData(ArrayList<MoreSectionItem> appList,ArrayList<MoreRvTitleVo> mRvTitle,int endCount);

        void fetchCommonAppList(ArrayList<AppVo> data);

        void fetchRecommend(List<String> mRecommendSelect);

        void changeFragment(ISupportFragment showFragment, ISupportFragment hidFragment);

        void changeSucceess();
    }

    public interface Presenter {
        void getRvTabData();
        void getCommonAppList();
        void getRecommend();
    }
}

/*
 * Defines the two sides of a paged list screen: the presenter exposes refresh and load-more
 * triggers, and the view receives each page either as a replacement list or as items to append.
 */
package im.apay.wallet.information.contract;

import im.apay.wallet.common.bean.InformationItemVo;

import java.util.List;

public interface CollectContract {
    interface View {
        /**
         * 下拉刷新
         *
         * @param beanList
         */
        void RefreshData(List<InformationItemVo> beanList);

        /**
         * 加载更多
         *
         * @param beanList
         */
        void LoadMoreData(List<InformationItemVo> beanList);
    }

    interface Presenter {
        /**
         * 表格刷新
         *
         */
        void RefreshList();


        /**
         * 加载更多
         *
         */
        void LoadMoreList();

    }
}

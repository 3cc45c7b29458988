/*
 * Paged article-list contract like the collected-list one, plus an action path: the presenter's
 * addAction sends a typed operation on one article, and the view receives the server's result bean
 * through actionResult.
 */
package im.apay.wallet.information.contract;

import im.apay.wallet.common.bean.InformationItemVo;
import im.apay.wallet.information.bean.AddActionVo;

import java.util.List;

public interface InformationContainerContract {
    interface View {
        /**
         * 下拉刷新
         *
         * @param list
         */
        void RefreshData(List<InformationItemVo> list);

        /**
         * 加载更多
         *
         * @param list
         */
        void LoadMoreData(List<InformationItemVo> list);

        /**
         * 数据刷新
         *
         * @param bean
         */
        void actionResult(AddActionVo.DataBean bean);
    }

    /**
     * All three presenter calls return nothing; results arrive later through the View callbacks,
     * so callers get no data back from the call itself.
     */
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

        /**
         * 添加点赞，喜欢，评论之类的动作接口
         *
         * @param type
         * @param articleId
         * @param operate
         */
        void addAction(int type, int articleId, int operate);
    }
}

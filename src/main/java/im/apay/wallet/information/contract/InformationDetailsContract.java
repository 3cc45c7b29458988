package im.apay.wallet.information.contract;

import im.apay.wallet.information.bean.NewsReplyVo;

/**
 * Contract for the article detail screen: comments, adding a comment, and favorite state.
 */
public interface InformationDetailsContract {

    /**
     * addFavoriteSuccess is called both after a favorite is added and when a lookup shows the
     * article is already collected.
     */
    interface View {

        /**
         * 返回评论数据
         *
         * @param bean
         */
        void fetchComments(NewsReplyVo.DataBean bean);

        /**
         * 评论添加
         */
        void AddSuccess();

        /**
         * 收藏
         */
        void addFavoriteSuccess();
    }

    /**
     * Comment paging is driven by the caller's page number; the presenter keeps no page counter
     * for comments.
     */
    interface Presenter {

        /**
         * 拉取评论列表
         *
         * @param articleId
         * @param page
         */
        void GetInInformationComments(int articleId, int page);

        /**
         * 用户文章评论
         *
         * @param articleId
         * @param remarkType
         * @param content
         */
        void AddComment(int articleId, String remarkType, String content);

        /**
         * 文章收藏
         *
         * @param articleId
         */
        void addArticleFavorite(int articleId);

        /**
         * 获取文章收藏信息
         *
         * @param articleId
         */
        void getFavorite(int articleId);
    }

}

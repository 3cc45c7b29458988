package im.apay.wallet.information.bean;

/**
 * Answer of getArticleFavoriteById: whether the reader has the article among the favourites.
 */
public class GetArticleFavoriteByIdVo {

    public static class DataBean {
        private int articleId;
        /**
         * Same meaning as in AddArticleFavoriteVo; a missing field reads as false, not a
         * favourite.
         */
        private boolean collect;

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }
    }
}

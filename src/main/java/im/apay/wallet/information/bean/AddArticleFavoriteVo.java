package im.apay.wallet.information.bean;

/**
 * Answer of the favourite switch (addArticleFavorite): the article and whether it is now a
 * favourite.
 */
public class AddArticleFavoriteVo {

    public static class DataBean {
        private int articleId;
        /**
         * The state after the switch; false when the field is missing.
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

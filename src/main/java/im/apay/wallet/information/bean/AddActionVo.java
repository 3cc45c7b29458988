package im.apay.wallet.information.bean;

/**
 * Answer of a vote on a flash news article (addArticleOperate): the article's new vote counts and
 * the reader's own vote, plus the list position the vote was made from (set by the app).
 */
public class AddActionVo {

    public static class DataBean {
        private int articleId;
        /**
         * Totals after this vote. InformationContainerFrag.actionResult copies them onto the row.
         */
        private int positives;
        private int negatives;
        /**
         * The reader's own vote, kept as the server's int and copied onto the list item unchanged.
         */
        private int isPositives;
        private int isNegatives;
        /**
         * Adapter position of the voted row; not sent by the server.
         */
        private int pos;

        /**
         * Checked against the row at pos before anything is applied, so a stale position changes
         * nothing.
         */
        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public int getPositives() {
            return positives;
        }

        public void setPositives(int positives) {
            this.positives = positives;
        }

        public int getNegatives() {
            return negatives;
        }

        public void setNegatives(int negatives) {
            this.negatives = negatives;
        }

        public int getIsPositives() {
            return isPositives;
        }

        public void setIsPositives(int isPositives) {
            this.isPositives = isPositives;
        }

        public int getIsNegatives() {
            return isNegatives;
        }

        public void setIsNegatives(int isNegatives) {
            this.isNegatives = isNegatives;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }
    }
}

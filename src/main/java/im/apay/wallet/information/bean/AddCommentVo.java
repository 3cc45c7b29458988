/*
 * Holds the server's answer to adding a comment: the nested DataBean keeps the stored comment's
 * id, its article's id, the text and the creation time, each behind a getter and setter.
 */
package im.apay.wallet.information.bean;

/**
 * Answer of addUserArticleComment: the comment as stored.
 */
public class AddCommentVo {

    public static class DataBean {
        /**
         * Kept as a long, unlike the int article id; change the getter and setter together with
         * the field.
         */
        private long commentId;
        private int articleId;
        private String content;
        private long createTime;

        public long getCommentId() {
            return commentId;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}

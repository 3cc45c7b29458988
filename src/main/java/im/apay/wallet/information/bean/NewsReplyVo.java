/*
 * Holds one page of comments: the nested DataBean pairs the page's RecordsBean rows with the total
 * number of comments, and each RecordsBean carries one comment's author nickname, avatar, text and
 * creation time.
 */
package im.apay.wallet.information.bean;

import java.util.List;

/**
 * One page of an article's comments (getUserArticleComment), newest first, with the total count.
 */
public class NewsReplyVo {

    public static class DataBean {
        /**
         * Only this page's rows: if a page holds ten and total is 25, records has at most ten
         * entries while total stays 25, so comparing the rows shown so far with total tells
         * whether more pages remain.
         */
        private List<RecordsBean> records;
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Unlike AddCommentVo's DataBean, this row has no comment or article id, only what a list
         * row shows.
         */
        public static class RecordsBean {
            private String nickName;
            private String avatar;
            private String content;
            private long createTime;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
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
}

/*
 * Wraps one page of articles in the shared BaseVo envelope. The page itself is DataBean, which
 * holds the articles as InformationItemVo records with four counters beside them. The counters are
 * kept as sent and are not checked against the list; a missing key leaves a counter at 0 and
 * records null.
 */
package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

import java.util.List;

/**
 * Envelope of article/v1.0/getArticle and article/v1.0/getArticleFavorite: one page of articles.
 */
public class InformationVo extends BaseVo<InformationVo.DataBean> {

    public static class DataBean {
        /**
         * An empty list is a page with no articles.
         */
        private List<InformationItemVo> records;
        private int total;
        private int current;
        private int size;
        private int pages;

        public List<InformationItemVo> getRecords() {
            return records;
        }

        public void setRecords(List<InformationItemVo> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }
}

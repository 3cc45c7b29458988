package im.apay.wallet.net.network;

import java.util.List;

/**
 * One page of a list response: the page's records and the total number of records.
 */
public class BaseListVo<T> {
    /**
     * Null when the server omits records. total counts all pages, not just this one.
     */
    private List<T> records;
    private int total;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

// Stand-in for IndexableRecyclerView 1.3.0 (me.yokeyword.indexablerv, not served by any registry):
// a block of items shown above the indexed groups of an IndexableLayout, under the title
// indexTitle and reached from the index bar by index. Its rows are drawn by the main adapter's
// title and content view holders, and clicks go to that adapter's listener.
package me.yokeyword.indexablerv;

import java.util.ArrayList;
import java.util.List;

public class SimpleHeaderAdapter<T extends IndexableEntity> {

    private final IndexableAdapter<T> mAdapter;
    private final String mIndex;
    private final String mIndexTitle;
    private final List<T> mDatas;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        mAdapter = adapter;
        mIndex = index;
        mIndexTitle = indexTitle;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    IndexableAdapter<T> getAdapter() {
        return mAdapter;
    }

    String getIndex() {
        return mIndex;
    }

    String getIndexTitle() {
        return mIndexTitle;
    }

    List<T> getDatas() {
        return mDatas;
    }
}

// Stand-in for IndexableRecyclerView 1.3.0 (me.yokeyword.indexablerv, not served by any registry):
// supplies the rows of an IndexableLayout. Its items are grouped by the first letter of
// getFieldIndexBy(); the layout shows a title row (onCreate/onBindTitleViewHolder) before each
// group and a content row (onCreate/onBindContentViewHolder) per item.
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    private List<T> mDatas = new ArrayList<>();
    private OnItemContentClickListener<T> mContentClickListener;
    private IndexableLayout mLayout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * Replaces the items; the layout regroups and redraws them.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        if (mLayout != null) {
            mLayout.rebuild();
        }
    }

    List<T> getItems() {
        return mDatas;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return mContentClickListener;
    }

    void attach(IndexableLayout layout) {
        mLayout = layout;
    }

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition index in the list given to setDatas, -1 for a header item
         * @param currentPosition  row in the shown list
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): the footer row that
// BaseQuickAdapter shows while load-more is on. A subclass names its layout and the ids of its
// "loading", "load failed" and "no more data" views; the one matching the state is shown.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    /**
     * Shows the child for the given STATUS_* value and hides the others.
     */
    public void convert(BaseViewHolder holder, int status) {
        show(holder, getLoadingViewId(), status == STATUS_LOADING);
        show(holder, getLoadFailViewId(), status == STATUS_FAIL);
        show(holder, getLoadEndViewId(), status == STATUS_END);
    }

    /**
     * With no "no more data" view the footer is removed once the adapter reaches the end.
     */
    public boolean isLoadEndGone() {
        // The library also hides the footer after setLoadMoreEndGone(true). This stub has no such
        // flag, so only a zero end-view id hides it.
        return getLoadEndViewId() == 0;
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        if (id == 0) {
            return;
        }
        View view = holder.itemView.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();

    /**
     * The footer's view, inflated from getLayoutId().
     */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }
}

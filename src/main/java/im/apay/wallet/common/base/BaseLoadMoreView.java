package im.apay.wallet.common.base;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import im.apay.wallet.common.R;

/**
 * The footer the app's list adapters show while more items load, when loading failed, and when
 * there is nothing more.
 */
public class BaseLoadMoreView extends LoadMoreView {
    @Override
    protected int getLayoutId() {
        // Each id below must name a view inside view_load_more; the adapter switches between these
        // three for loading, failure and end.
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

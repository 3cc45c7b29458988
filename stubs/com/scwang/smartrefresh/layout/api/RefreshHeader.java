// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the header shown above the
// content while it is pulled down and while a refresh runs. The layout places getView() above its
// content, moves both down by the pull, and reports each state change.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    /**
     * The header's view; its measured height is the pull distance that starts a refresh.
     */
    @NonNull
    View getView();

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}

// Stand-in for SmartRefreshLayout 1.x (not served by any registry): what a refresh listener and the
// app see of the layout.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorInt;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /**
     * Shows the header and starts a refresh, as a pull would; false if one is already running.
     */
    boolean autoRefresh();

    /**
     * Ends the running refresh and hides the header.
     */
    RefreshLayout finishRefresh();

    /**
     * colors[0] becomes the header's background.
     */
    RefreshLayout setPrimaryColors(@ColorInt int... primaryColors);
}

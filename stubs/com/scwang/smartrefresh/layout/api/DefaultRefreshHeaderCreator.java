// Stand-in for SmartRefreshLayout 1.x (not served by any registry): makes the header of every
// SmartRefreshLayout created after SmartRefreshLayout.setDefaultRefreshHeaderCreator.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): an item load
// animation for BaseQuickAdapter.openLoadAnimation; returns the animators to run on an item view.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}

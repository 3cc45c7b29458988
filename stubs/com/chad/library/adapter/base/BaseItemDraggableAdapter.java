// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): a BaseQuickAdapter
// whose rows can be dragged to a new place through an ItemTouchHelper built on
// ItemDragAndSwipeCallback. A drag starts on long press of the row, or from the toggle view given
// to enableDragItem; each step moves the item in mData and tells the OnItemDragListener.
package com.chad.library.adapter.base;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected int mToggleViewId = 0;
    protected ItemTouchHelper mItemTouchHelper;
    protected boolean itemDragEnabled = false;
    protected OnItemDragListener mOnItemDragListener;
    protected boolean mDragOnLongPress = true;

    public BaseItemDraggableAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Rows are dragged after a long press.
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        enableDragItem(itemTouchHelper, 0, true);
    }

    /**
     * Rows are dragged by their toggleViewId view: after a long press on it, or as soon as it is
     * touched when dragOnLongPress is false. A toggleViewId of 0 means the whole row, on long press.
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper, @IdRes int toggleViewId, boolean dragOnLongPress) {
        itemDragEnabled = true;
        mItemTouchHelper = itemTouchHelper;
        mToggleViewId = toggleViewId;
        mDragOnLongPress = dragOnLongPress;
        notifyDataSetChanged();
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        mOnItemDragListener = onItemDragListener;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled;
    }

    public boolean hasToggleView() {
        return mToggleViewId != 0;
    }

    /**
     * Only data rows can be dragged (not the header, footer, empty view or extra rows).
     */
    public boolean isDraggableHolder(RecyclerView.ViewHolder holder) {
        int position = getViewHolderPosition(holder);
        return position >= 0 && position < mData.size();
    }

    public int getViewHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (mItemTouchHelper == null || !itemDragEnabled || mToggleViewId == 0 || !isDraggableHolder(holder)) {
            return;
        }
        View toggleView = holder.getView(mToggleViewId);
        if (toggleView == null) {
            return;
        }
        if (mDragOnLongPress) {
            toggleView.setOnTouchListener(null);
            toggleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemDragEnabled) {
                        mItemTouchHelper.startDrag(holder);
                    }
                    return true;
                }
            });
        } else {
            toggleView.setOnLongClickListener(null);
            toggleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN && itemDragEnabled) {
                        mItemTouchHelper.startDrag(holder);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragStart(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        if (from >= 0 && from < mData.size() && to >= 0 && to < mData.size()) {
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mData, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(mData, i, i - 1);
                }
            }
            notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragEnd(viewHolder, getViewHolderPosition(viewHolder));
        }
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): an item of a
// multi-type adapter; getItemType selects the layout registered with addItemType.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

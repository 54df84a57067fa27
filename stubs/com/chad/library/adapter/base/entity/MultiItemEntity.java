// Stand-in for BaseRecyclerViewAdapterHelper 2's MultiItemEntity (com.chad.library.adapter.base.entity), not served by any registry.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type of this item; BaseMultiItemQuickAdapter picks the layout registered for it. */
    int getItemType();
}

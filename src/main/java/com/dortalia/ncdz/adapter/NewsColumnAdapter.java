/*
 * Draggable adapter for the news column chips. An edit flag, read on every bind, shows a close
 * icon on each chip except two fixed column ids. setEdit sends no change notice, so the chips
 * change only when they are bound again.
 */
package com.dortalia.ncdz.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.ColumnItem;

import java.util.List;

public class NewsColumnAdapter extends BaseItemDraggableAdapter<ColumnItem, BaseViewHolder> {

    //是否显示图标
    private boolean isEdit = false;

    public NewsColumnAdapter(int layoutResId, @Nullable List<ColumnItem> data) {
        super(layoutResId, data);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnItem item) {

        // Columns "17" and "61" never show the close icon, even in edit mode. INVISIBLE keeps the
        // icon's space, so chip sizes stay the same in both modes.
        if (isEdit && !item.getId().equals("17") && !item.getId().equals("61")) {
            helper.getView(R.id.news_column_close).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.news_column_close).setVisibility(View.INVISIBLE);
        }
        // The second text view gets the same name but is always hidden; only news_column_text is
        // shown and clickable.
        helper.getView(R.id.news_column_text1).setVisibility(View.INVISIBLE);
        helper.getView(R.id.news_column_text).setVisibility(View.VISIBLE);
        helper.setTextColor(R.id.news_column_text, mContext.getResources().getColor(R.color.comment_top_title));

        helper.setText(R.id.news_column_text, item.getCol_name());
        helper.setText(R.id.news_column_text1, item.getCol_name());
        // Clicks on the name go to the adapter's item-child click listener rather than the item
        // click listener.
        helper.addOnClickListener(R.id.news_column_text);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 0, so all chips share one holder type.
        return 0;
    }
}

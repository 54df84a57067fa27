/*
 * Renders the left-hand column list and marks at most one row, the one at selectPos, with the
 * v_symbol indicator.
 */
package com.dortalia.ncdz.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.SubscribeColumnModel;

import java.util.List;

public class SubscribeLeftAdapter  extends BaseQuickAdapter<SubscribeColumnModel, BaseViewHolder> {
    /**
     * Starts at -1, which matches no adapter position, so no row is marked until setSelectPos is
     * called.
     */
    private int selectPos=-1;

    public SubscribeLeftAdapter(int layoutResId, @Nullable List<SubscribeColumnModel> data) {
        super(layoutResId, data);
    }
    /**
     * This does not notify the adapter, so the caller must refresh the rows before the new mark
     * shows.
     */
    public void setSelectPos(int pos) {
        this.selectPos = pos;
    }
    @Override
    protected void convert(BaseViewHolder helper, SubscribeColumnModel item) {

        if (selectPos==helper.getAdapterPosition()){
            helper.getView(R.id.v_symbol).setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the indicator's space, so the column text stays in
            // place.
            helper.getView(R.id.v_symbol).setVisibility(View.INVISIBLE);
        }

        helper
                .setText(R.id.tv_column, item.getColumnName());
    }
}

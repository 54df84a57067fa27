/*
 * Row holder for the quick-adapter library that passes its view to the base holder; setActive and
 * deactivate have empty bodies.
 */
package com.dortalia.ncdz.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class NewsListViewHolder extends BaseViewHolder{
    public NewsListViewHolder(View view) {
        super(view);
    }

    public void setActive(View newFocus, int nextFocusDownId) {
    }

    public void deactivate(View currentFocus, int position) {
    }
}

/*
 * Shows a post's picture urls as rows of circle_news_item_pic, loading each url into the row's
 * iv_pic ImageView with Glide.
 */
package com.dortalia.ncdz.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;

import java.util.List;

/**
 * The picture grid of a circle post; each item is a picture url.
 */
public class CircleNewsItemPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CircleNewsItemPicAdapter(@Nullable List<String> data) {
        super(R.layout.circle_news_item_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Glide cancels an earlier load into the same ImageView, so a recycled row ends up showing
        // only its current picture.
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_pic));
    }
}

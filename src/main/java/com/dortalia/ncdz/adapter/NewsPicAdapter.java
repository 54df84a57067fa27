/*
 * Shows each image URL string as one picture in a news_pic_item row, loaded with Glide.
 */
package com.dortalia.ncdz.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;

import java.util.List;

public class NewsPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public NewsPicAdapter(@Nullable List<String> data) {
        super(R.layout.news_pic_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Logs every URL as its row is bound.
        Log.e("dev", "url = " + item);
        // mContext is the base adapter's context, available once rows are created.
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_news_pic));
    }
}

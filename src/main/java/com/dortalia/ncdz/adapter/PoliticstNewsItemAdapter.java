/*
 * Binds each NewsItem to the news_list_item_normal row of a BaseQuickAdapter list: title,
 * formatted publish time, an optional column label, an optional thumbnail and an audio icon.
 * Tapping the row or the shown label reaches the host's item-child listener. Every optional view
 * gets its visibility set on each bind, so a recycled row never keeps the state of the item it
 * showed before.
 */
package com.dortalia.ncdz.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.utils.TimeUtils;

import java.util.List;

public class PoliticstNewsItemAdapter extends BaseQuickAdapter<NewsItem, BaseViewHolder> {

    public PoliticstNewsItemAdapter(@Nullable List<NewsItem> data) {
        super(R.layout.news_list_item_normal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsItem item) {
        // The row is always clickable, but the label (tv_source) is registered only when it is
        // shown.
        helper.addOnClickListener(R.id.rl_news);
        if (TextUtils.isEmpty(item.getColName())) {
            helper.getView(R.id.tv_source).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_source).setVisibility(View.VISIBLE);
            helper
                    .setText(R.id.tv_source, item.getColName());
            // Only is_common equal to "0" clears the label background; null or any other value
            // gets the shape background, so both cases reset a reused view.
            if (item.getIs_common()!=null&&item.getIs_common().equals("0")) {
                helper.getView(R.id.tv_source).setBackground(null);
            }else
            ((TextView) helper.getView(R.id.tv_source)).setBackgroundResource(R.drawable.shape_news_item_bg);
            helper.addOnClickListener(R.id.tv_source);
        }
        helper
                .setText(R.id.tv_title, item.getTitle());
        helper
                .setText(R.id.tv_news_time, TimeUtils.getNewsItemTime(item.getPublishtime()));

        // The thumbnail is shown only when getPicSmall() is non-empty, and the audio icon only
        // when getContent_mp3() is non-empty.
        if (TextUtils.isEmpty(item.getPicSmall()))
            helper.getView(R.id.iv_news_pic).setVisibility(View.GONE);
        else
            helper.getView(R.id.iv_news_pic).setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(item.getContent_mp3()))
            helper.getView(R.id.iv_audio).setVisibility(View.GONE);
        else
            helper.getView(R.id.iv_audio).setVisibility(View.VISIBLE);
        Glide.with(mContext).load(item.getPicSmall()).into((ImageView) helper.getView(R.id.iv_news_pic));
    }
}

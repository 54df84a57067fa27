/*
 * Binds each home-page video entry to a row with its title and a rounded, center-cropped cover
 * picture loaded through Glide.
 */
package com.dortalia.ncdz.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.NewsVideoModel;
import com.dortalia.ncdz.utils.StringUtils;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.GlideRoundedCornersTransform;

import java.util.List;

/**
 * @Description  首页新闻 视频列表
 */

public class NewsVerticalScrollAdapter extends BaseQuickAdapter<NewsVideoModel, BaseViewHolder> {
    public NewsVerticalScrollAdapter(@Nullable List<NewsVideoModel> data) {
        super(R.layout.news_main_video_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsVideoModel item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // StringUtils.getPicUrl takes the URL from the whole model. The picture is center-cropped,
        // then every corner is rounded by 4 dp, converted to pixels for this screen.
        Glide.with(mContext).load(StringUtils.getPicUrl(item)).apply(new RequestOptions()
                .centerCrop().transform(new GlideRoundedCornersTransform(Utils.dip2px(mContext, 4), GlideRoundedCornersTransform.CornerType.ALL))
        ).into((ImageView) helper.getView(R.id.iv_news_pic));
    }
}

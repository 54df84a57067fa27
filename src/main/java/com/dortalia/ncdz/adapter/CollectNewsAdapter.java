/*
 * Binds collected news in two layouts, one with a thumbnail and one without, chosen by the item's
 * view type. Every item is cast to CollectNewsModel, so both types must come from that model. Both
 * layouts show the source, the title and a publish time formatted by TimeUtils.getNewsItemTime.
 * The picture layout also loads a thumbnail with 4dp rounded corners and hides the divider on the
 * final row.
 */
package com.dortalia.ncdz.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.CollectNewsModel;
import com.dortalia.ncdz.utils.TimeUtils;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.GlideRoundedCornersTransform;

import java.util.List;

public class CollectNewsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These type codes must match the item type CollectNewsModel reports; the constructor maps
     * each one to its layout.
     */
    public static final int NEWS_NORMAL = 10000;
    public static final int NEWS_NO_PIC = 10001;

    public CollectNewsAdapter(@Nullable List<MultiItemEntity> data) {
        super(data);
        addItemType(NEWS_NORMAL, R.layout.news_list_item_normal);
        addItemType(NEWS_NO_PIC, R.layout.news_list_item_no_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity itm) {
        Log.e("andy", "Type = " + helper.getItemViewType());
        CollectNewsModel item = (CollectNewsModel) itm;
        switch (helper.getItemViewType()) {
            case NEWS_NORMAL:
                // The source label is hidden when null or empty and shown again otherwise, because
                // a recycled row may keep the previous item's visibility.
                if (TextUtils.isEmpty(item.getSource())) {
                    helper.getView(R.id.tv_source).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_source).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_source, item.getSource());
                }
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_news_time, TimeUtils.getNewsItemTime(item.getPublishtime()));
                Glide.with(mContext).load(item.getPic()).apply(new RequestOptions().centerCrop().transform(new GlideRoundedCornersTransform(Utils.dip2px(mContext, 4), GlideRoundedCornersTransform.CornerType.ALL))).into((ImageView) helper.getView(R.id.iv_news_pic));
                // The last row has no divider below it: with 8 rows, only the holder at adapter
                // position 7 hides v_line.
                if (helper.getAdapterPosition() == getItemCount() - 1) {
                    helper.getView(R.id.v_line).setVisibility(View.GONE);
                    Log.e("andy", "hide line-" + helper.getAdapterPosition());
                }
                break;
            case NEWS_NO_PIC:
                if (TextUtils.isEmpty(item.getSource())) {
                    helper.getView(R.id.tv_source).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_source).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_source, item.getSource());
                }
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_news_time, TimeUtils.getNewsItemTime(item.getPublishtime()));
                break;
        }
    }
}

/*
 * Binds each activity the user signed up for to one mine_made_active_item row: a formatted start
 * time, a Glide-loaded picture, a title and a status label. The label's text comes from the status
 * name, or from the activity status when that name is empty. Three known status names each get
 * their own text color and background. Data is held by the base adapter, and the Context passed in
 * is used for image loading and color lookup.
 */
package com.dortalia.ncdz.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.MadeActiveModel;
import com.dortalia.ncdz.utils.TimeUtils;
import com.dortalia.ncdz.view.CornersGifView;

import java.util.List;

/**
 * @Description 我报的活动
 */

public class MadeActiveListAdapter extends BaseQuickAdapter<MadeActiveModel, BaseViewHolder> {

    /**
     * Context from the constructor, used by convert for Glide requests and ContextCompat color
     * lookups.
     */
    private Context mContext;

    public MadeActiveListAdapter(Context mContext, @Nullable List<MadeActiveModel> data) {
        super(R.layout.mine_made_active_item, data);

        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MadeActiveModel item) {
        helper.setText(R.id.tv_time, TimeUtils.getNewsItemTime(item.getStartTime()));
        Glide.with(mContext).load(item.getImageUrl()).into((CornersGifView) helper.getView(R.id.iv_news_pic));
        //移除最后一个分割线
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            // Only the row whose adapter position equals getItemCount() - 1 loses its divider;
            // with 5 items that is position 4.
            helper.getView(R.id.v_line).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        // The status name is written first, so an empty name is then replaced below by the
        // activity status with no extra styling.
        helper.setText(R.id.tv_source, item.getStatus_name());
        if (TextUtils.isEmpty(item.getStatus_name())) {
            helper.setText(R.id.tv_source, item.getActivityStatus());
        } else {
            // Each known status name picks a matching color and background pair. Any other name
            // keeps whatever color and background the view already shows.
            if (item.getStatus_name().equals("审核通过")) {
                ((TextView)helper.getView(R.id.tv_source)).setTextColor(ContextCompat.getColor(mContext, R.color.active_shtg));
                helper.getView(R.id.tv_source).setBackgroundResource(R.drawable.shape_mine_activity_status_shtg_bg);

            } else if (item.getStatus_name().equals("未审核")) {
                ((TextView)helper.getView(R.id.tv_source)).setTextColor(ContextCompat.getColor(mContext, R.color.active_shz));
                helper.getView(R.id.tv_source).setBackgroundResource(R.drawable.shape_mine_activity_status_shz_bg);

            } else if (item.getStatus_name().equals("审核拒绝")) {
                ((TextView)helper.getView(R.id.tv_source)).setTextColor(ContextCompat.getColor(mContext, R.color.active_yjj));
                helper.getView(R.id.tv_source).setBackgroundResource(R.drawable.shape_mine_activity_status_ybh_bg);

            }
        }
    }

}

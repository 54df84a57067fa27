/*
 * Binds circle influence ranking rows: a rounded avatar, the name, and an influence label made of
 * the "影响力" prefix followed by the value formatted by Utils.getEffect.
 */
package com.dortalia.ncdz.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.CircleEffectModel;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.GlideRoundedCornersTransform;

import java.util.List;

public class CircleTopAdapter extends BaseQuickAdapter<CircleEffectModel.EffectItem, BaseViewHolder> {
    public CircleTopAdapter(@Nullable List<CircleEffectModel.EffectItem> data) {
        super(R.layout.circle_top_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleEffectModel.EffectItem item) {
        Glide.with(mContext)
                .load(item.getHead())
                .apply(new RequestOptions().centerCrop().error(R.drawable.column_bg_icon).transform(new GlideRoundedCornersTransform(Utils.dip2px(mContext, 25), GlideRoundedCornersTransform.CornerType.ALL)))
                .into((ImageView) helper.getView(R.id.iv_head_icon));
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_effect, "影响力" + Utils.getEffect(item.getCircle_effect()));
    }
}

/*
 * Binds each circle comment to a row: a Glide-loaded avatar, center-cropped and rounded 25dp on
 * all corners, then the commenter's name, a VIP badge and the comment text. The context passed to
 * the constructor is kept for the Glide request and the dp conversion.
 */
package com.dortalia.ncdz.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.CircleCommentModel;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.GlideRoundedCornersTransform;

import java.util.List;

public class CircleCommentAdapter extends BaseQuickAdapter<CircleCommentModel, BaseViewHolder> {
    private Context mContext;

    public CircleCommentAdapter(Context context, @Nullable List<CircleCommentModel> data) {
        super(R.layout.circle_comment_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleCommentModel item) {
        Glide.with(mContext)
                .load(item.getHead())
                .apply(new RequestOptions().centerCrop().transform(new GlideRoundedCornersTransform(Utils.dip2px(mContext, 25), GlideRoundedCornersTransform.CornerType.ALL)))
                .into((ImageView) helper.getView(R.id.iv_head_icon));
        helper.setText(R.id.tv_name, item.getName());
        // The badge shows only when the flag string equals "1"; any other value hides it. Both
        // branches set visibility because rows are recycled. The value must not be null, since
        // equals is called on it.
        if (item.getIs_circle_vip().equals("1")) {
            helper.getView(R.id.iv_user_v).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_user_v).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_comment, item.getDiscuss_content());
    }
}

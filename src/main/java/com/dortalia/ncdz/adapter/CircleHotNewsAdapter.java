/*
 * Binds hot topic cards that pair two opposing questions: the left side comes from question 0 and
 * the right from question 1, so each item needs at least two questions and one attachment. Taps on
 * either side go to the adapter's child-click listener. Each side's background shows which side,
 * if any, the user has already backed.
 */
package com.dortalia.ncdz.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.CircleModel;
import com.dortalia.ncdz.utils.Utils;

import java.util.List;

public class CircleHotNewsAdapter extends BaseQuickAdapter<CircleModel.CircleItem, BaseViewHolder> {
    public CircleHotNewsAdapter(@Nullable List<CircleModel.CircleItem> data) {
        super(R.layout.circle_topic_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleModel.CircleItem item) {
        Glide.with(mContext).load(item.getAttach().get(0)).into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_left_intro, item.getQuestion().get(0).getName());
        helper.setText(R.id.tv_right_intro, item.getQuestion().get(1).getName());
        helper.addOnClickListener(R.id.fl_right);
        helper.addOnClickListener(R.id.fl_left);

        // Focus counts pass through Utils.getEffect, the same formatting CircleTopAdapter applies
        // to influence values.
        helper.setText(R.id.tv_left_up, Utils.getEffect(item.getQuestion().get(0).getFocus_num()));
        helper.setText(R.id.tv_right_up, Utils.getEffect(item.getQuestion().get(1).getFocus_num()));

        // There are three states. With neither side focused, the sides get the blue and red
        // defaults. With question 0 focused, the left is marked chosen and the right greyed. In
        // any other case, such as question 1 focused, the right is marked chosen and the left
        // greyed.
        if (item.getQuestion().get(0).getQuestion_is_focus() == 0 && item.getQuestion().get(1).getQuestion_is_focus() == 0) {
            helper.getView(R.id.fl_left).setBackgroundResource(R.drawable.up_blue);
            helper.getView(R.id.fl_right).setBackgroundResource(R.drawable.up_red);
        } else {
            if (item.getQuestion().get(0).getQuestion_is_focus() == 1) {
                helper.getView(R.id.fl_left).setBackgroundResource(R.drawable.up_choose);
                helper.getView(R.id.fl_right).setBackgroundResource(R.drawable.up_right_grey);
            } else {
                helper.getView(R.id.fl_left).setBackgroundResource(R.drawable.up_left_grey);
                helper.getView(R.id.fl_right).setBackgroundResource(R.drawable.up_choose);
            }
        }
    }
}

/*
 * Binds activity rows showing a cover image in a CornersGifView, the title, the publish time, a
 * participant count and a sign-up button. The type field decides whether the button appears: the
 * default of 0 shows it, and setType(1) hides it on every row. Taps on the button and on the row
 * body go to the child-click listener.
 */
package com.dortalia.ncdz.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.MadeActiveModel;
import com.dortalia.ncdz.view.CornersGifView;

import java.util.List;

public class MadeActiveAdapter extends BaseQuickAdapter<MadeActiveModel, BaseViewHolder> {
    private Context mContext;
    private int type;
    public MadeActiveAdapter(Context context, @Nullable List<MadeActiveModel> data) {
        super(R.layout.news_made_active_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MadeActiveModel item) {
        // An empty or null count is replaced with "0" in the model itself, so the label reads
        // "0人参加" and later binds also see "0".
        if (TextUtils.isEmpty(item.getCount())) {
            item.setCount("0");
        }
        Glide.with(mContext).load(item.getImageUrl()).into((CornersGifView) helper.getView(R.id.cv_pic));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_day, item.getPublishtime());
        helper.setText(R.id.tv_counts, item.getCount() + "人参加");
        helper.addOnClickListener(R.id.tv_action);
        helper.addOnClickListener(R.id.rl_news);
        TextView textView = helper.getView(R.id.tv_action);
        if (type == 1) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // A sign-up flag of 1 shows the signed-up text; any other value offers sign-up.
            if (item.getIs_sign() == 1) {
                textView.setText("已报名");
            } else {
                textView.setText("我要报名");
            }
        }
    }

    /**
     * Takes effect at the next bind, so rows already on screen change only after they are rebound,
     * for example by notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
    }

}

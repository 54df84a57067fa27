/*
 * Feeds a multi-type circle list whose rows are dispatched on view type; only CIRCLE_NEWS rows are
 * filled, by casting the item to CircleModel.CircleItem. A news row shows the author's avatar,
 * name and identity, the post text, and a three-column grid of attached pictures. It also shows
 * like and comment counts and a follow button, and it forwards taps on its sub-views through the
 * child-click listener. Tapping a picture opens PicListActivity with the post's picture list.
 */
package com.dortalia.ncdz.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.activity.PicListActivity;
import com.dortalia.ncdz.adapter.viewholder.NewsListViewHolder;
import com.dortalia.ncdz.model.CircleModel;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class CircleListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, NewsListViewHolder> {
    /**
     * These type codes must match what the list items return from getItemType; the constructor
     * ties each one to its layout.
     */
    public static final int CIRCLE_TOPIC = 10000;
    public static final int CIRCLE_EFFECT_TOP = 10001;
    public static final int CIRCLE_NEWS = 10002;

    public CircleListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(CIRCLE_TOPIC, R.layout.circle_topic_top);
        addItemType(CIRCLE_EFFECT_TOP, R.layout.circle_news_effect_layout);
        addItemType(CIRCLE_NEWS, R.layout.circle_news_item);
    }

    @Override
    protected void convert(final NewsListViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case CIRCLE_NEWS:
                // The cast relies on every CIRCLE_NEWS row being a CircleModel.CircleItem.
                final CircleModel.CircleItem circleItem = (CircleModel.CircleItem) item;
                Glide.with(mContext)
                        .load(circleItem.getUser().getHead())
                        .apply(new RequestOptions().centerCrop().transform(new GlideRoundedCornersTransform(Utils.dip2px(mContext, 25), GlideRoundedCornersTransform.CornerType.ALL)))
                        .into((ImageView) helper.getView(R.id.iv_head_icon));
                helper.setText(R.id.tv_name, circleItem.getUser().getName());
                helper.setText(R.id.tv_intro, circleItem.getUser().getUser_identity());
                helper.setText(R.id.tv_content, circleItem.getContent());
                // The picture grid is built only when there are attachments. A null or empty list
                // empties it, since a recycled row may still hold another post's pictures.
                if (circleItem.getAttach() != null && circleItem.getAttach().size() != 0) {
                    RecyclerView recyclerView = helper.getView(R.id.rv_pic);
                    // A new picture adapter and grid layout manager are created on each bind, so a
                    // recycled grid always shows this post's pictures.
                    CircleNewsItemPicAdapter adapter = new CircleNewsItemPicAdapter(circleItem.getAttach());
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(mContext, PicListActivity.class);
                            // The cast requires getAttach to return an ArrayList, since
                            // putStringArrayListExtra accepts only that type. The whole list is
                            // sent; the tapped position is not used.
                            intent.putStringArrayListExtra("pic_list", (ArrayList<String>) circleItem.getAttach());
                            mContext.startActivity(intent);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                } else {
                    ((RecyclerView) helper.getView(R.id.rv_pic)).setAdapter(null);
                }
                // A value of 1 shows the filled like icon; any other value shows the empty one.
                if (circleItem.getContent_is_focus() == 1) {
                    ((ImageView) helper.getView(R.id.iv_up)).setImageResource(R.drawable.up_news_y);
                } else {
                    ((ImageView) helper.getView(R.id.iv_up)).setImageResource(R.drawable.up_news_un);
                }
                // Text, color and background change together so a recycled row never mixes states.
                // A value of 1 means already followed (grey); anything else shows the add label in
                // the main color.
                if (circleItem.getIs_focus() == 1) {
                    helper.setText(R.id.tv_follow, "已关注");
                    ((TextView) helper.getView(R.id.tv_follow)).setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    helper.getView(R.id.tv_follow).setBackgroundResource(R.drawable.circle_follow_shape_g);
                } else {
                    helper.setText(R.id.tv_follow, "+关注");
                    ((TextView) helper.getView(R.id.tv_follow)).setTextColor(ContextCompat.getColor(mContext, R.color.news_main_color));
                    helper.getView(R.id.tv_follow).setBackgroundResource(R.drawable.circle_follow_shape);
                }
                helper.setText(R.id.tv_up, circleItem.getFocus_num());
                helper.setText(R.id.tv_comment, circleItem.getDiscuss_num());
                // Listeners set on this adapter tell these taps apart by view id.
                helper.addOnClickListener(R.id.tv_follow);
                helper.addOnClickListener(R.id.tv_name);
                helper.addOnClickListener(R.id.tv_all_content);
                helper.addOnClickListener(R.id.ll_up);
                helper.addOnClickListener(R.id.ll_comment);
                helper.addOnClickListener(R.id.rl_head);
                helper.addOnClickListener(R.id.tv_content);
                final TextView tvContent = helper.getView(R.id.tv_content);
                // The line count is known only after the TextView is laid out, so the check is
                // posted to run after layout. With 7 lines the full-content view appears; with 5
                // or fewer it is hidden.
                tvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tvContent.getLineCount() > 5) {
                            helper.getView(R.id.tv_all_content).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.tv_all_content).setVisibility(View.GONE);
                        }
                    }
                });
                break;
        }
    }
}

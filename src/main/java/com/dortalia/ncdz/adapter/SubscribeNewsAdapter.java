/*
 * Each row shows one followed column: its name and icon come from the first entry of getColumn().
 * A nested RecyclerView, backed by the inner SubscribeNewsItemAdapter, lists that column's
 * articles from getList(). Taps on the name area (ll_name) go to the host's child listener. Taps
 * inside the nested list are handled here: the row body opens the article through NavUtil, and the
 * source label routes to the column detail screen.
 */
package com.dortalia.ncdz.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.NewsFollowModel;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.StringUtils;
import com.dortalia.ncdz.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SubscribeNewsAdapter extends BaseQuickAdapter<NewsFollowModel, BaseViewHolder> {
   /**
    * Keeps the constructor's context for the nested layout managers and for navigation from nested
    * clicks.
    */
   private Context mContext;
    public SubscribeNewsAdapter(Context context,@Nullable List<NewsFollowModel> data) {
        super(R.layout.news_subscribe_item, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsFollowModel item) {
        // Only getColumn().get(0) is read, so an empty column list throws
        // IndexOutOfBoundsException here.
        helper
                .setText(R.id.tv_column_name, item.getColumn().get(0).getColumnName());

        SimpleDraweeView simpleDraweeView=helper.getView(R.id.sv_icon);
        helper.addOnClickListener(R.id.ll_name);
        simpleDraweeView.setImageURI(Uri.parse(item.getColumn().get(0).getPhoneIcon()));
        // A fresh nested adapter and layout manager are built on every bind, so a reused row fully
        // replaces the previous column's articles.
        SubscribeNewsItemAdapter subscribeNewsItemAdapter = new SubscribeNewsItemAdapter(item.getList());
        RecyclerView recyclerView = helper.getView(R.id.rv_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(subscribeNewsItemAdapter);
        subscribeNewsItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_news:
                        // position indexes the nested list, so it selects from item.getList() of
                        // the row captured when this listener was created.
                        NavUtil.navItem(mContext, item.getList().get(position));

                        break;
                    case R.id.tv_source:

                        // The article's column id is passed as the string extra column_detail_id.
                        ARouter.getInstance().build("/column/detail")
                                .withString("column_detail_id", "" + item.getList().get(position).getColID())
                                .navigation(mContext);
                        break;
                }
                Log.e("devlog", "--Click");

            }
        });
    }



    /**
     * Shares the normal news row layout; both the row body and the source label are registered, so
     * either tap reaches the listener set in convert.
     */
    public class SubscribeNewsItemAdapter extends BaseQuickAdapter<NewsItem, BaseViewHolder> {

        public SubscribeNewsItemAdapter(@Nullable List<NewsItem> data) {
            super(R.layout.news_list_item_normal, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsItem item) {
            helper.addOnClickListener(R.id.rl_news);
            helper.addOnClickListener(R.id.tv_source);
            // Visibility depends on getSource(), but the text shown is getColName().
            if (TextUtils.isEmpty(item.getSource())) {
                helper.getView(R.id.tv_source).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_source).setVisibility(View.VISIBLE);
                helper
                        .setText(R.id.tv_source, item.getColName());
            }
            helper
                    .setText(R.id.tv_title, item.getTitle());
            helper
                    .setText(R.id.tv_news_time, TimeUtils.getNewsItemTime(item.getPublishtime()));
            // The image URL comes from StringUtils.getNewsPicUrl(item), and the picture view is
            // never hidden here.
            Glide.with(mContext).load(StringUtils.getNewsPicUrl(item)).into((ImageView) helper.getView(R.id.iv_news_pic));
        }
    }
}

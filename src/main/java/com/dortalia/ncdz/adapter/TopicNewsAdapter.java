/*
 * Each row is one topic section: a column title, a "more" link and a nested list of articles from
 * getArticle(), shown by the inner TopicNewsItemAdapter. Taps inside the nested list are handled
 * here. The tapped article's file id is stored through SqlUtils, then the tap is routed by article
 * type and child view. For most taps the article is then marked read and its row refreshed, and
 * the nested adapter's convert draws it in the read colour.
 */
package com.dortalia.ncdz.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.TopicNewsModel;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.route.interceptor.LoginNavigationCallbackImpl;
import com.dortalia.ncdz.utils.SqlUtils;
import com.dortalia.ncdz.utils.StringUtils;
import com.dortalia.ncdz.utils.TimeUtils;

import java.util.List;

public class TopicNewsAdapter extends BaseQuickAdapter<TopicNewsModel.Data, BaseViewHolder> {
   /**
    * Keeps the constructor's context for layout managers, navigation and colour lookups.
    */
   private Context mContext;

    public TopicNewsAdapter(Context ctx, @Nullable List<TopicNewsModel.Data> data) {
        super(R.layout.news_topic_item, data);
        this.mContext=ctx;

    }

    @Override
    protected void convert(BaseViewHolder helper, TopicNewsModel.Data item) {
        helper
                .setText(R.id.tv_column, item.getColumnName());

         // The "more" link is registered so the host's child listener receives it for this
         // section.
         helper.addOnClickListener(R.id.tv_more);
        TopicNewsItemAdapter topicNewsItemAdapter = new TopicNewsItemAdapter(item.getArticle());
        RecyclerView recyclerView = helper.getView(R.id.rv_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
           // Runs on every bind, so SqlUtils.setTopicNewsList is called again each time a section
           // scrolls back into view.
           SqlUtils.setTopicNewsList(item.getArticle());
        recyclerView.setAdapter(topicNewsItemAdapter);
        topicNewsItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before any routing, so it happens for every article type and every
                // tapped child.
                SqlUtils.putClickNewsId(item.getArticle().get(position).getFileId()+"");
                  // Types "3" and "4" open their own screen whichever child was tapped. They
                  // return early, so they never get the read marking below.
                  if("3".equals(item.getArticle().get(position).getArticleType())){
                //专题条目
                    ARouter.getInstance().build("/news/topic")
                            .withString("activity_topic_id_extra", item.getArticle().get(position).getLinkID()+"")
                            .withString("activity_news_title",item.getArticle().get(position).getTitle())
                            .navigation(mContext);
                    return;
                }else if("4".equals(item.getArticle().get(position).getArticleType())){
                    // The content URL is passed as both shareUrl and url, and this navigation is
                    // made without a context.
                    ARouter.getInstance().build("/news/web")
                            .withString("shareUrl",item.getArticle().get(position).getContentUrl())
                            .withString("title",item.getArticle().get(position).getTitle())
                            .withString("imageUrl",item.getArticle().get(position).getPicSmall())
                            .withString("url",item.getArticle().get(position).getContentUrl())
                            .navigation();
                    return;
                }
                // Only types other than "3" and "4" reach here, and they are routed by which child
                // view was tapped.
                switch (view.getId()) {
                    case R.id.rl_news:

                        //普通样式条目
                        if("1".equals(item.getArticle().get(position).getArticleType())) {
                            // Type "1" opens through NavUtil.navItem. Any other remaining type
                            // goes to /news/content with a bundle.
                            NavUtil.navItem(mContext, item.getArticle().get(position));

                        }else {
                            // The bundle carries the content URL, the article type and the share
                            // URL; the route runs with LoginNavigationCallbackImpl as its
                            // callback.
                            Bundle extrasContent = new Bundle();
                            extrasContent.putString("activity_content_extra", item.getArticle().get(position).getContentUrl());
                            extrasContent.putString("articleType", item.getArticle().get(position).getArticleType());
                            extrasContent.putString("url", item.getArticle().get(position).getShareUrl());

                            ARouter.getInstance()
                                    .build("/news/content")
                                    .with(extrasContent)
                                    .navigation(mContext,new LoginNavigationCallbackImpl());
                        }
                        break;
                    case R.id.tv_source:
                        // The source label opens that article's column detail through NavUtil.
                        NavUtil.navColumnDetail(mContext,item.getArticle().get(position));
                        break;
                }
                // This runs after the switch even when the tapped child matched neither case.
                // notifyItemChanged rebinds just that nested row, so its title switches to the
                // read colour.
                item.getArticle().get(position).setRead(("1"));
                adapter.notifyItemChanged(position);
            }
        });
    }


    /**
     * Binds the articles inside a topic section. The title colour reflects read state, so rows
     * marked read by the outer listener turn grey after the refresh.
     */
    public class TopicNewsItemAdapter extends BaseQuickAdapter<NewsItem, BaseViewHolder> {

        public TopicNewsItemAdapter(@Nullable List<NewsItem> data) {
            super(R.layout.news_list_item_normal, data);
        }



        @Override
        protected void convert(BaseViewHolder helper, NewsItem item) {
            helper.addOnClickListener(R.id.rl_news);
            helper.addOnClickListener(R.id.tv_source);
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
               // Visibility depends on StringUtils.getNewsPicUrl(item), while the image loaded
               // below comes from getPicSmall().
               if(TextUtils.isEmpty(StringUtils.getNewsPicUrl(item)))
                helper.getView(R.id.iv_news_pic).setVisibility(View.GONE);
               else
                helper.getView(R.id.iv_news_pic).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getPicSmall()).into((ImageView) helper.getView(R.id.iv_news_pic));
            // A row counts as read when isRead() is non-empty and not "0": for example "1" gives
            // the read colour, while null, "" or "0" give black.
            if (!TextUtils.isEmpty(item.isRead()) &&! item.isRead().equals("0")) {
                helper.setTextColor(R.id.tv_title,ContextCompat.getColor(mContext,R.color.news_list_item_isread));
            } else {
                helper.setTextColor(R.id.tv_title,ContextCompat.getColor(mContext,R.color.black));
            }
        }
    }
}

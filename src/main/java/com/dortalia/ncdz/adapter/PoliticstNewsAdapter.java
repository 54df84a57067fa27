/*
 * Shows the party-affairs page as rows of two types. Type 1000000 is a column card with an icon,
 * intro, six action buttons and a nested list of the first child column's articles. Type 1000001
 * holds one shared nested news list with a header view. Taps in a card's nested list open the
 * column detail page or the article page through ARouter. The shared NewsListAdapter and its
 * header are fields created on first use and reused for later type 1000001 rows.
 */
package com.dortalia.ncdz.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.PoliticstNewsModel;
import com.dortalia.ncdz.model.PoliticstQlModel;
import com.dortalia.ncdz.route.interceptor.LoginNavigationCallbackImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 党务时政
 */

public class PoliticstNewsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Context mContext;
    private NewsListAdapter mNewListAdapter;
    /**
     * Backs the shared nested news adapter; notifyDataSetChanged in convert redraws whatever it
     * holds.
     */
    ArrayList<MultiItemEntity> list = new ArrayList<>();
    private View mHeadView;

    public PoliticstNewsAdapter(Context context, @Nullable List<MultiItemEntity> data) {
        super(data);
        // Each item's getItemType must return one of these two keys to get a layout.
        addItemType(1000000, R.layout.news_politicst_item);
        addItemType(1000001, R.layout.content_qlzq);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        if (item.getItemType() == 1000000) {
            // Items of type 1000000 must be PoliticstNewsModel.Data.
            final PoliticstNewsModel.Data data = (PoliticstNewsModel.Data) item;
            helper.setText(R.id.tv_name, data.getColumnName());
            // Reads article 0, so each card needs at least one article or this throws.
            helper.setText(R.id.tv_intro, data.getArticle().get(0).getTag());
            // These six buttons report to this adapter's item-child click listener.
            helper.addOnClickListener(R.id.tv_meeting);
            helper.addOnClickListener(R.id.tv_qt);
            helper.addOnClickListener(R.id.tv_article);
            helper.addOnClickListener(R.id.tv_verify);
            helper.addOnClickListener(R.id.tv_check_info);
            helper.addOnClickListener(R.id.tv_more);
            Glide.with(mContext).load(data.getArticle().get(0).getPicSmall()).into((ImageView) helper.getView(R.id.iv_head_icon));
            // The nested list is filled only when there is a child column, using the articles of
            // child 0.
            if (data.getChild().size() > 0) {
                // A new nested adapter is built on every bind of the card.
                PoliticstNewsItemAdapter mAdapter = new PoliticstNewsItemAdapter(data.getChild().get(0).getArticle());
                RecyclerView mRvView = helper.getView(R.id.rv_news);
                mRvView.setLayoutManager(new LinearLayoutManager(mContext));
                mRvView.setAdapter(mAdapter);

                mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes the same article list the nested adapter shows.
                        NewsItem article = data.getChild().get(0).getArticle().get(position);
                        switch (view.getId()) {
                            case R.id.tv_source:
                                // 二级栏目
                                ARouter.getInstance().build("/column/detail").withString("column_detail_id", "" + article.getColID()).navigation(mContext);
                                break;
                            case R.id.rl_news:
                                //文章跳转
                                Bundle extras = new Bundle();
                                // Article content URL, article type and share URL go to the
                                // content page. The login callback handles the outcome of this
                                // route.
                                extras.putString("activity_content_extra", article.getContentUrl());
                                extras.putString("articleType", article.getArticleType());
                                extras.putString("url", article.getShareUrl());
                                ARouter.getInstance()
                                        .build("/news/content")
                                        .with(extras)
                                        .navigation(mContext, new LoginNavigationCallbackImpl());
                                break;
                        }
                    }
                });
            }
        } else if (item.getItemType() == 1000001) {
            Log.e("dev", "---------LOAD QIZQ");
            // Items of type 1000001 must be PoliticstQlModel.
            PoliticstQlModel qiModel = (PoliticstQlModel) item;
            RecyclerView mRvView = helper.getView(R.id.lv_news);
            // A new vertical layout manager is set on every bind.
            mRvView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // The nested adapter and its header are created once and bound to the first
            // RecyclerView seen. A row's RecyclerView that does not show it yet is given it too.
            if (mNewListAdapter == null) {
                mNewListAdapter = new NewsListAdapter(list);
                mNewListAdapter.bindToRecyclerView(mRvView);
            } else if (mRvView.getAdapter() != mNewListAdapter) {
                mRvView.setAdapter(mNewListAdapter);
            }
            if (mHeadView == null) {
                mHeadView = LayoutInflater.from(mContext).inflate(R.layout.ql_news_header, null);
                // The header is added once, to the shared adapter, so it appears in every list
                // that shows that adapter.
                mNewListAdapter.addHeaderView(mHeadView);
            }

            // Redraws the shared list from its current contents on each bind.
            mNewListAdapter.notifyDataSetChanged();
        }

    }

}

/*
 * Binds a mixed news feed to a RecyclerView: each MultiItemEntity reports an item type, the base
 * adapter inflates the layout registered for that type, and convert fills it after casting the
 * entity to NewsItem, VideoItem.Data or PoliticstNewsModel.Data as that type requires. Images are
 * loaded through Glide with URLs picked by getPicUrl or getBigPicUrl. Several title views go
 * through setSearchColor, which reads the key stored by setSearchKey. Taps are either registered
 * as child clicks for the host's listener or, in the grouped rows, handled by nested adapters that
 * navigate with ARouter. playNextVideo finds the player view of an already bound row and starts
 * it.
 */
package com.dortalia.ncdz.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.viewholder.NewsListViewHolder;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.NewsVideoModel;
import com.dortalia.ncdz.model.PoliticstNewsModel;
import com.dortalia.ncdz.model.VideoItem;
import com.dortalia.ncdz.route.interceptor.LoginNavigationCallbackImpl;
import com.dortalia.ncdz.utils.SwitchUtil;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.TimeUtils;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.video.XrVideoPlayer;
import com.dortalia.ncdz.view.CornersGifView;
import com.dortalia.ncdz.view.GlideRoundedCornersTransform;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

/**
 * Holders are NewsListViewHolder instances; the base class creates one per row from the layout
 * mapped to the row's item type and then calls convert on every bind, including rebinds of
 * recycled views.
 */
public class NewsListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, NewsListViewHolder> {
    /**
     * Item type codes: each entity's getItemType must return one of them, the constructor maps
     * each to a layout, and convert switches on them. MAIN_QL_BANNER has a layout but no case in
     * convert, so its rows are inflated and nothing in them is bound.
     */
    public static final int NEWS_NORMAL = 10000;
    public static final int NEWS_NO_PIC = 10001;
    public static final int NEWS_B_TOPIC = 10002;
    public static final int NEWS_VIDEO = 10003;
    public static final int NEWS_B_PIC = 10004;
    public static final int NEWS_GROUP_PIC = 10005;
    public static final int MAIN_NEWS_VIDEO = 10006;
    public static final int MAIN_NEWS_RECOMMEND_TOPIC = 10007;
    public static final int MAIN_NEWS_GROUP_VIDEO = 10008;
    public static final int MAIN_NEWS_GROUP_TOPIC = 10009;
    public static final int MAIN_QL_NEWS = 10010;
    public static final int MAIN_QL_BANNER = 10011;
    public static final int MAIN_NEWS_SMALL_TOPIC = 10012;

    Boolean isCommon = false;
    boolean ismShowDiv = false;
    /**
     * Search text from setSearchKey; when it is non-empty, setSearchColor tints title characters
     * that also occur in it, and when it is null or empty titles are shown unstyled.
     */
    private String mSearchKey;
    private boolean mShowDiv;

    /**
     * All thirteen type codes are registered here. MAIN_NEWS_GROUP_VIDEO and MAIN_NEWS_GROUP_TOPIC
     * share one layout and differ only in what convert writes into it and where their item clicks
     * navigate.
     */
    public NewsListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(NEWS_NORMAL, R.layout.news_list_item_normal);
        addItemType(NEWS_NO_PIC, R.layout.news_list_item_no_pic);
        addItemType(NEWS_B_TOPIC, R.layout.news_list_item_topic);
        addItemType(MAIN_NEWS_RECOMMEND_TOPIC, R.layout.news_list_big_topic);
        addItemType(MAIN_NEWS_SMALL_TOPIC, R.layout.news_list_item_s_topic);
        addItemType(NEWS_VIDEO, R.layout.news_list_item_video);
        addItemType(NEWS_B_PIC, R.layout.news_list_item_b_pic);
        addItemType(NEWS_GROUP_PIC, R.layout.news_item_group_pic);
        addItemType(MAIN_NEWS_VIDEO, R.layout.main_news_list_item_video);
        addItemType(MAIN_NEWS_GROUP_VIDEO, R.layout.news_item_group_video);
        addItemType(MAIN_NEWS_GROUP_TOPIC, R.layout.news_item_group_video);
        addItemType(MAIN_QL_NEWS, R.layout.news_politicst_item);
        addItemType(MAIN_QL_BANNER, R.layout.content_qlzq);
    }

    @Override
    protected void convert(NewsListViewHolder helper, MultiItemEntity item) {
        // The case is chosen by the holder's view type, not by the entity class, and each case
        // casts the entity without checking, so an entity whose getItemType disagrees with its
        // class throws ClassCastException here.
        switch (helper.getItemViewType()) {
            case NEWS_NORMAL:
                NewsItem news = (NewsItem) item;
                // The title is written by setSearchColor, which sets tv_title itself, so
                // highlighting applies to this row type.
                setSearchColor(helper, news.getTitle());
                if (TextUtils.isEmpty(news.getColName())) {
                    helper.getView(R.id.tv_source).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_source).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_source, news.getColName());
                    // A non-null is_common other than "0" gives the source label the shaped
                    // background, and null or "0" clears it. The RECOMMEND_TOPIC, B_PIC and
                    // GROUP_PIC cases test only equals("0"), so there a null is_common gets the
                    // background.
                    if (news.getIs_common() != null && !news.getIs_common().equals("0")) {
                        ((TextView) helper.getView(R.id.tv_source)).setBackgroundResource(R.drawable.shape_news_item_bg);
                    } else {
                        helper.getView(R.id.tv_source).setBackground(null);
                    }
                }
                helper.setText(R.id.tv_news_time, TimeUtils.getNewsItemTime(news.getPublishtime()));
                // The picture URL comes from getPicUrl, which honours the item's bigPic flag
                // before falling back across the small, middle and big fields.
                Glide.with(mContext)
                        .load(getPicUrl(news))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean
                                    b) {
                                // Returning false lets Glide carry on with its normal failure
                                // handling; the view's background is not touched on this path.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource
                                    dataSource, boolean b) {
                                // Clearing the background only once a drawable is ready keeps
                                // whatever background the view had visible while loading or after
                                // a failure. Returning false still lets Glide put the drawable
                                // into the ImageView.
                                helper.getView(R.id.iv_news_pic).setBackgroundResource(0);
                                return false;
                            }
                        })
                        .into((ImageView) helper.getView(R.id.iv_news_pic));
                if (TextUtils.isEmpty(news.getContent_mp3())) {
                    helper.getView(R.id.iv_audio).setVisibility(View.GONE);
                } else {
                    // The audio icon becomes visible only when an mp3 exists and
                    // SwitchUtil.IS_CIRCLE_VERSION is set; with the flag off this branch leaves
                    // the view's visibility unchanged.
                    if (SwitchUtil.IS_CIRCLE_VERSION) {
                        helper.getView(R.id.iv_audio).setVisibility(View.VISIBLE);
                    }
                }
                // An isPlayAudio value of exactly 1 shows the playing drawable loaded through
                // Glide; any other value sets the static voice icon directly.
                if (news.getIsPlayAudio() == 1) {
                    Glide.with(mContext).load(R.drawable.audio_playing).into((ImageView) helper.getView(R.id.iv_audio));
                } else {
                    ((ImageView) helper.getView(R.id.iv_audio)).setImageResource(R.drawable.list_item_voice);
                }

                // isRead is a string: null, empty or "0" means unread and gives a black title, and
                // any other value gives the read colour. For example "1" or "true" both count as
                // read.
                if (!TextUtils.isEmpty(news.isRead()) && !news.isRead().equals("0")) {
                    helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.news_list_item_isread));
                } else {
                    helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.black));
                }
                // Child clicks on the source label and the audio icon go to the host's
                // OnItemChildClickListener with this row's adapter position, so the host tells
                // them apart by view id.
                helper.addOnClickListener(R.id.tv_source);
                helper.addOnClickListener(R.id.iv_audio);
                break;
            // The binding is the same as NEWS_NORMAL without the picture and the playing-state
            // icon swap.
            case NEWS_NO_PIC:
                NewsItem newsItem1 = (NewsItem) item;
                setSearchColor(helper, newsItem1.getTitle());
                if (TextUtils.isEmpty(newsItem1.getColName())) {
                    helper.getView(R.id.tv_source).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_source).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_source, newsItem1.getColName());
                    if (newsItem1.getIs_common() != null && !newsItem1.getIs_common().equals("0")) {
                        helper.getView(R.id.tv_source).setBackgroundResource(R.drawable.shape_news_item_bg);
                    } else {
                        helper.getView(R.id.tv_source).setBackground(null);
                    }
                }
                if (TextUtils.isEmpty(newsItem1.getContent_mp3())) {
                    helper.getView(R.id.iv_audio).setVisibility(View.GONE);
                } else {
                    if (SwitchUtil.IS_CIRCLE_VERSION) {
                        helper.getView(R.id.iv_audio).setVisibility(View.VISIBLE);
                    }
                }
                if (!TextUtils.isEmpty(newsItem1.isRead()) && !newsItem1.isRead().equals("0")) {
                    helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.news_list_item_isread));
                } else {
                    helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.black));
                }
                helper.setText(R.id.tv_news_time, TimeUtils.getNewsItemTime(newsItem1.getPublishtime()));
                helper.addOnClickListener(R.id.tv_source);
                helper.addOnClickListener(R.id.iv_audio);
                break;
            // Both topic types bind only the time and a centre-cropped picture with all four
            // corners rounded by 4dp converted to pixels. The error drawable replaces the picture
            // if the load fails.
            case NEWS_B_TOPIC:
            case MAIN_NEWS_SMALL_TOPIC:
                NewsItem newsItem2 = (NewsItem) item;
                helper.setText(R.id.tv_news_time, TimeUtils.getNewsItemTime(newsItem2.getPublishtime()));
                Glide.with(mContext).load(getPicUrl(newsItem2))
                        .apply(new RequestOptions()
                                .centerCrop()
                                .error(R.drawable.news_list_item_bg)
                                .transform(new GlideRoundedCornersTransform(Utils.dip2px(mContext, 4), GlideRoundedCornersTransform
                                        .CornerType.ALL)))
                        .into((ImageView) helper.getView(R.id.jz_news_item));
                break;
            case MAIN_NEWS_VIDEO:
                // The title view is kept in a local because it is also handed to the player below.
                VideoItem.Data news1 = (VideoItem.Data) item;
                TextView tvTitle = helper.getView(R.id.tv_news_title);
                tvTitle.setText(news1.getTitle());
                helper.setText(R.id.tv_time, TimeUtils.getNewsItemTime(news1.getPublishtime()));
                // Prefixing "" turns the praise count into text, so setText receives a
                // CharSequence instead of an int that would be read as a string resource id.
                helper.setText(R.id.tv_up, "" + news1.getCountPraise());
                helper.setText(R.id.tv_source, "" + news1.getColName());
                // Every step of player setup is inside this try, and any exception is swallowed.
                // The row then still shows its title, time and counts, and its click listeners are
                // still registered after the block.
                try {
                    XrVideoPlayer jzVideo = helper.getView(R.id.jz_news_item);
                    // The player receives this adapter and the row's position. playNextVideo below
                    // is this adapter's way to start a player at a given position.
                    jzVideo.setAdapter(this, helper.getAdapterPosition());
                    jzVideo.setTitle(tvTitle);
                    Glide.with(mContext).load(news1.getPicSmall())
                            .into(jzVideo.thumbImageView);
                    // The title argument given to the player is the literal text "null"; the
                    // visible title is the tvTitle view passed through setTitle.
                    jzVideo.setUp(news1.getVideo(), "null", JzvdStd.NORMAL_ORIENTATION);
                    // Places the player at x 0 and y 0 within its parent; dp2px of 0 is 0 pixels.
                    jzVideo.setX(QMUIDisplayHelper.dp2px(mContext, 0));
                    jzVideo.setY(QMUIDisplayHelper.dp2px(mContext, 0));
                    // Autoplay happens only for the row at position 0 and only while Wi-Fi is
                    // available. For example, the first row on Wi-Fi starts at once, while the
                    // same row on mobile data, or any row below it, waits for a tap.
                    if (SystemUtil.isWifiAvailable(mContext) && helper.getAdapterPosition() == 0) {
                        jzVideo.startVideo();
                    }
                } catch (Exception e) {

                }
                // The send button, the title and the bottom bar report clicks to the host
                // listener; the player handles its own touches.
                helper.addOnClickListener(R.id.tv_send);
                helper.addOnClickListener(R.id.tv_news_title);
                helper.addOnClickListener(R.id.rl_bottom);
                break;
            case NEWS_VIDEO:
                // Only the title, the time and a thumbnail are bound. jz_news_item is cast to
                // ImageView here, while MAIN_NEWS_VIDEO treats the same id as an XrVideoPlayer.
                NewsItem newsItem = (NewsItem) item;
                helper.setText(R.id.tv_news_title, newsItem.getTitle());
                helper.setText(R.id.tv_news_time, TimeUtils.getNewsItemTime(newsItem.getPublishtime()));
                Glide.with(mContext)
                        .load(getPicUrl(newsItem))
                        .into((ImageView) helper.getView(R.id.jz_news_item));
                break;
            case MAIN_NEWS_RECOMMEND_TOPIC:
                NewsItem newsItem3 = (NewsItem) item;
                if (TextUtils.isEmpty(newsItem3.getColName())) {
                    helper.getView(R.id.tv_source).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_source).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_source, newsItem3.getColName());
                    // Only a non-null "0" clears the background; null and every other value get
                    // the shaped background. The click listener is registered only when the label
                    // is shown.
                    if (newsItem3.getIs_common() != null && newsItem3.getIs_common().equals("0")) {
                        helper.getView(R.id.tv_source).setBackground(null);
                    } else {
                        ((TextView) helper.getView(R.id.tv_source)).setBackgroundResource(R.drawable.shape_news_item_bg);
                    }
                    helper.addOnClickListener(R.id.tv_source);
                }
                helper.setText(R.id.tv_title, newsItem3.getTitle());
                helper.setText(R.id.tv_intro, newsItem3.getColumn_description());
                helper.setText(R.id.tv_news_time, TimeUtils.getNewsItemTime(newsItem3.getPublishtime()));
                // The picture goes into a CornersGifView through Glide's view target, with no
                // request options applied.
                Glide.with(mContext).load(
                        getPicUrl(newsItem3))
                        .into((CornersGifView) helper.getView(R.id.sv_topic_pic));
                break;
            case MAIN_NEWS_GROUP_VIDEO:
                // Every bind creates a new horizontal layout manager and a new
                // NewsVerticalScrollAdapter, so a recycled row always rebuilds its carousel from
                // this item's article list.
                NewsItem data = (NewsItem) item;
                RecyclerView recyclerView = helper.getView(R.id.rl_carousel);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                NewsVerticalScrollAdapter adapter = new NewsVerticalScrollAdapter(data.getArticleList());
                // Child clicks inside the carousel go to this adapter's own child click listener.
                // The position passed on is the index in the inner article list, not the outer
                // feed position.
                adapter.setOnItemChildClickListener(getOnItemChildClickListener());
                adapter.bindToRecyclerView(recyclerView);
                // The listener captures this bind's item, so position indexes the same article
                // list the inner adapter displays.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Log.e("NewsList", "Click = " + position);
                        NewsVideoModel articleListBean = data.getArticleList().get(position);
                        // The content screen receives the article's content URL, its article type
                        // and its share URL under the keys it reads; LoginNavigationCallbackImpl
                        // is passed as the navigation callback.
                        Bundle bundle = new Bundle();
                        bundle.putString("activity_content_extra", articleListBean.getContentUrl());
                        bundle.putString("articleType", articleListBean.getArticleType());
                        bundle.putString("url", articleListBean.getShareUrl());
                        ARouter.getInstance().build("/news/content")
                                .with(bundle)
                                .navigation(mContext, new LoginNavigationCallbackImpl());
                    }
                });
                break;
            case MAIN_NEWS_GROUP_TOPIC: //专题
                NewsItem topic = (NewsItem) item;
                RecyclerView topicView = helper.getView(R.id.rl_carousel);
                // This case shares its layout with MAIN_NEWS_GROUP_VIDEO, so the heading text and
                // the icon background are set here to tell the two apart.
                helper.setText(R.id.tv_name, "专题");
                topicView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                NewsVerticalScrollAdapter adapter1 = new NewsVerticalScrollAdapter(topic.getArticleList());
                adapter1.setOnItemChildClickListener(getOnItemChildClickListener());
                adapter1.bindToRecyclerView(topicView);
                helper.getView(R.id.iv_video).setBackgroundResource(R.drawable.main_news_topic);
                adapter1.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The topic screen gets the article's link id, turned into a string by
                        // concatenation, and its title. No navigation callback is passed here.
                        ARouter.getInstance().build("/news/topic")
                                .withString("activity_topic_id_extra", "" + topic.getArticleList().get(position).getLinkID())
                                .withString("activity_news_title", topic.getArticleList().get(position).getTitle())
                                .navigation(mContext);
                    }
                });
                break;
            case MAIN_QL_NEWS:
                PoliticstNewsModel.Data newsData = (PoliticstNewsModel.Data) item;
                helper.setText(R.id.tv_name, newsData.getColumnName());
                // The intro text and the head picture both come from the first article, so
                // getArticle() must hold at least one entry or get(0) throws.
                helper.setText(R.id.tv_intro, newsData.getArticle().get(0).getTag());
                // Six header views report clicks to the host listener, distinguished by view id.
                helper.addOnClickListener(R.id.tv_meeting);
                helper.addOnClickListener(R.id.tv_qt);
                helper.addOnClickListener(R.id.tv_article);
                helper.addOnClickListener(R.id.tv_verify);
                helper.addOnClickListener(R.id.tv_check_info);
                helper.addOnClickListener(R.id.tv_more);
                Glide.with(mContext).load(newsData.getArticle().get(0).getPicSmall())
                        .into((ImageView) helper.getView(R.id.iv_head_icon));
                //新闻列表
                if (newsData.getChild().size() > 0) {
                    // The nested list shows only the first child's articles. When there are no
                    // children, rv_news is left with whatever adapter and items it already had.
                    PoliticstNewsItemAdapter newsItemAdapter = new PoliticstNewsItemAdapter(newsData.getChild().get(0)
                            .getArticle());
                    RecyclerView listView = helper.getView(R.id.rv_news);
                    // The nested list uses a vertical LinearLayoutManager.
                    listView.setLayoutManager(new LinearLayoutManager(mContext));
                    listView.setAdapter(newsItemAdapter);
                    newsItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // Only the source label and the row container are handled; child
                            // clicks from any other view are ignored.
                            switch (view.getId()) {
                                // Opens the column detail for the clicked article, passing its
                                // column id as a string.
                                case R.id.tv_source://跳转子刊
                                    ARouter.getInstance().build("/column/detail")
                                            .withString("column_detail_id", "" + newsData.getChild().get(0).getArticle()
                                                    .get(position).getColID())
                                            .navigation(mContext);
                                    break;
                                case R.id.rl_news:
                                    // The same three bundle entries as the carousel path are read
                                    // from the first child's article at the clicked position.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("activity_content_extra", newsData.getChild().get(0)
                                            .getArticle
                                                    ().get(position).getContentUrl());
                                    bundle.putString("articleType", newsData.getChild().get(0).getArticle()
                                            .get(position).getArticleType());
                                    bundle.putString("url", newsData.getChild().get(0).getArticle()
                                            .get(position).getShareUrl());
                                    ARouter.getInstance().build("/news/content")
                                            .with(bundle)
                                            .navigation(mContext, new LoginNavigationCallbackImpl());
                                    break;
                            }
                        }
                    });
                }
                break;
            // The picture URL comes from getBigPicUrl, ignoring the bigPic flag. A placeholder
            // shows while loading, and the image is centre-cropped with 4dp rounded corners.
            case NEWS_B_PIC:
                helper.addOnClickListener(R.id.tv_source);
                NewsItem newsItem4 = (NewsItem) item;
                setSearchColor(helper, newsItem4.getTitle());
                ImageView imageView = helper.getView(R.id.jz_news_item);
                Glide.with(mContext)
                        .load(getBigPicUrl(newsItem4))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.news_list_item_banner_bg)
                                .centerCrop()
                                .transform(new GlideRoundedCornersTransform(Utils.dip2px(mContext, 4), GlideRoundedCornersTransform
                                        .CornerType.ALL))
                        )
                        .into(imageView);

                // This plain setText runs after setSearchColor and replaces any highlighted title
                // with the unstyled text.
                helper.setText(R.id.tv_title, newsItem4.getTitle());
                helper.setText(R.id.tv_news_time, TimeUtils.getNewsItemTime(newsItem4.getPublishtime()));
                if (TextUtils.isEmpty(newsItem4.getColName())) {
                    helper.getView(R.id.tv_source).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_source).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_source, newsItem4.getColName());
                    if (newsItem4.getIs_common() != null && newsItem4.getIs_common().equals("0")) {
                        helper.getView(R.id.tv_source).setBackground(null);
                    } else {
                        ((TextView) helper.getView(R.id.tv_source)).setBackgroundResource(R.drawable.shape_news_item_bg);
                    }
                }
                break;
            case NEWS_GROUP_PIC:
                NewsItem groupItem = (NewsItem) item;
                // The label text is written before the empty check and written again in the
                // visible branch. When colName is empty the label is hidden regardless.
                helper.setText(R.id.tv_source, groupItem.getColName());
                helper.addOnClickListener(R.id.tv_source);
                setSearchColor(helper, groupItem.getTitle());
                helper.setText(R.id.tv_news_time, TimeUtils.getNewsItemTime(groupItem.getPublishtime()));
                // The three thumbnails are taken from pic0, pic1 and pic2 with no fallback between
                // them.
                Glide.with(mContext).load(groupItem.getPic0()).into((CornersGifView) helper.getView(R.id.sv_01));
                Glide.with(mContext).load(groupItem.getPic1()).into((CornersGifView) helper.getView(R.id.sv_02));
                Glide.with(mContext).load(groupItem.getPic2()).into((CornersGifView) helper.getView(R.id.sv_03));
                if (TextUtils.isEmpty(groupItem.getColName())) {
                    helper.getView(R.id.tv_source).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_source).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_source, groupItem.getColName());
                    if (groupItem.getIs_common() != null && groupItem.getIs_common().equals("0")) {
                        helper.getView(R.id.tv_source).setBackground(null);
                    } else {
                        ((TextView) helper.getView(R.id.tv_source)).setBackgroundResource(R.drawable.shape_news_item_bg);
                    }
                }
                break;
        }
    }

    /**
     * Takes effect only when rows are next bound; already visible rows keep their old styling
     * until the adapter is notified of a change.
     */
    public void setSearchKey(String mSearchKey) {
        this.mSearchKey = mSearchKey;
    }

    public void isShowDiv(boolean showDiv) {
        this.mShowDiv = showDiv;
    }

    /**
     * 标题中与搜索词相同的字符高亮显示
     */
    private void setSearchColor(NewsListViewHolder helper, String newsTitle) {
        // Matching is per character, not per substring: every title character equal to any
        // character of the key gets its own colour span. For example, key "ab" with title "cab
        // bay" colours indices 1, 2, 4 and 5. The cost is title length times key length.
        if (!TextUtils.isEmpty(mSearchKey)) {
            // With an active key and a null title, the method returns before writing tv_title, so
            // the view keeps whatever text it already had.
            if (newsTitle == null) {
                return;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(newsTitle);
            int index = -1;
            for (int i = 0; i < newsTitle.length(); i++) {
                for (int location = 0; location < mSearchKey.length(); location++) {
                    if (newsTitle.charAt(i) == mSearchKey.charAt(location)) {
                        index = i;
                        if (index != -1) {
                            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.news_main_color)), index,
                                    index + 1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }

            // The builder carries the spans, so setText shows the coloured characters.
            helper.setText(R.id.tv_title, style);
        } else {
            // With no key the plain title is set, including a null title.
            helper.setText(R.id.tv_title, newsTitle);
        }
    }

    /**
     * 播放下一个视频
     */
    public void playNextVideo(int position) {
        // getViewByPosition finds a view only for a row that is currently laid out, and otherwise
        // returns null, which is checked below. The cast requires jz_news_item at that position to
        // be an XrVideoPlayer, as in MAIN_NEWS_VIDEO rows.
        XrVideoPlayer jzvd = (XrVideoPlayer) getViewByPosition(getRecyclerView(), position,
                R.id.jz_news_item);
        if (jzvd != null) {
            jzvd.startVideo();
        }
    }

    /**
     * With bigPic equal to 1 the large-picture order is used. Otherwise the order is small, then
     * middle, then big. For example, with bigPic 0, an empty small URL and a middle URL of
     * "m.jpg", the result is "m.jpg". If all three are empty, the big value is returned unchecked.
     */
    private String getPicUrl(NewsItem item) {
        if (item.getBigPic() == 1) {
            return getBigPicUrl(item);
        } else {
            if (!TextUtils.isEmpty(item.getPicSmall())) {
                return item.getPicSmall();
            } else if (!TextUtils.isEmpty(item.getPicMiddle())) {
                return item.getPicMiddle();
            } else {
                return item.getPicBig();
            }
        }
    }

    /**
     * Prefers the middle URL, then the big one, then the small one. The small value is returned
     * unchecked, so it may be empty or null.
     */
    private String getBigPicUrl(NewsItem item) {
        if (!TextUtils.isEmpty(item.getPicMiddle())) {
            return item.getPicMiddle();
        } else if (!TextUtils.isEmpty(item.getPicBig())) {
            return item.getPicBig();
        } else {
            return item.getPicSmall();
        }
    }
}

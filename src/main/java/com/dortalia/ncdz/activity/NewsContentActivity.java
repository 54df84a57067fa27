/*
 * Shows one news article. The activity fetches the article JSON by its content URL and renders it
 * through a bundled HTML page in a DSBridge web view by calling that page's JavaScript handlers.
 * Suggested articles are listed below the page. The page calls back into the activity's
 * @JavascriptInterface methods to open images, overlay native video and audio views at positions
 * it reports, download pictures and toggle the column subscription. initEventAndData must inject
 * the routed extras before initWebView and getJson, because both choose the page and handlers from
 * articleType, is_resume and is_digital. The parsed newsContent is shared state that most buttons
 * and bridge calls read.
 */
package com.dortalia.ncdz.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.DzNewsApplication;
import com.dortalia.ncdz.MainActivity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.NewsListAdapter;
import com.dortalia.ncdz.audio.NewsContentAudioView;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.model.NewsContent;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.Status;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.RxAsyncTask;
import com.dortalia.ncdz.utils.SendComment;
import com.dortalia.ncdz.utils.ShareUtils;
import com.dortalia.ncdz.utils.SqlUtils;
import com.dortalia.ncdz.utils.SwitchUtil;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.video.XrVideoPlayer;
import com.dortalia.ncdz.view.BadgeView;
import com.dortalia.ncdz.view.LoadStateView;
import com.dzwww.audioplay.model.Music;
import com.dzwww.audioplay.service.AudioPlayer;
import com.dzwww.audioplay.service.PlayService;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.mob.MobSDK;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Description :新闻详情
 */
@Route(path = "/news/content")
public class NewsContentActivity extends BaseActivity implements SendComment.CommentAct {
    private static final String TAG = "NewsContentActivity";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_tj)
    LinearLayout llTj;
    @BindView(R.id.rv_rl_news)
    RecyclerView rvRlNews;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.news_content_webview)
    DWebView mNewsContentWebview;
    @BindView(R.id.fav)
    ImageView mFav;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.go_comment)
    ImageView mGoComment;
    /**
     * Holds the picture-download subscriptions created by downLoadPic so that onDestroy can
     * dispose them. The field is set to null afterwards.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private SendComment sendComment;
    @BindView(R.id.news_content_cmt_num)
    BadgeView newsContentCmtNum;
    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;
    @BindView(R.id.iv_audio)
    ImageView mIvAudio;
    /**
     * Favourite state as last known. getJson sets it from article_click, and after that it changes
     * only in the success callback of a favourite request.
     */
    private boolean isFav;
    /**
     * Whether the toolbar audio icon is in the playing state. In onClick it decides whether a tap
     * pauses playback or starts the article's mp3.
     */
    private boolean mIsPlayAudio;
    /**
     * Native video players keyed by the index the page passes to addVideoNative. A repeat call for
     * the same index moves the stored player instead of adding another.
     */
    private SparseArray<XrVideoPlayer> videoPlayerStandardSparseArray = new SparseArray<>();
    /**
     * Native audio views keyed by the page's index, reused by addAudioNative in the same way as
     * the video players.
     */
    private SparseArray<NewsContentAudioView> audioViewSparseArray = new SparseArray<>();
    /**
     * Request path for getNewsContent, filled by ARouter from "activity_content_extra". When it is
     * empty, getJson falls back to the "contentUrl" extra.
     */
    @Autowired(name = "activity_content_extra")
    String mContentUrl;
    /**
     * Null until the first successful content response. share, more and go_comment check for null
     * before using it.
     */
    private NewsContent newsContent;
    /**
     * Raw response JSON, passed unchanged to the image viewer by clickimg.
     */
    private String newsContentStr;
    @BindView(R.id.tv_rl)
    TextView tvRl;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.send_comment)
    QMUIRoundFrameLayout mSendComment;
    @BindView(R.id.tv_more)
    ImageView mShareMore;
    /**
     * When this equals "4", the web view loads url directly instead of the bundled page, and
     * loadInfo is never called.
     */
    @Autowired
    String articleType;
    /**
     * Page address loaded only when articleType is "4".
     */
    @Autowired
    String url;
    private ArrayList<MultiItemEntity> mNewsList = new ArrayList<>();
    private NewsListAdapter mNewsListAdapter;
    /**
     * Font size sent as a string argument to loadInfo; setFontSize may replace it together with
     * mLineHight.
     */
    private String mFontsize;
    /**
     * Line height sent with loadInfo. It stays "9" unless the saved font level is 2 or 3.
     */
    private String mLineHight = "9";
    /**
     * Set to true once the loaded content carries an audio list.
     */
    boolean isFm;
    /**
     * Its pending callbacks and messages are cleared in onDestroy.
     */
    private Handler mHandler = new Handler();

    /**
     * Résumé mode. It hides the suggestion list, the bottom bar and the page's UI and column
     * block, and titles the screen as a personal résumé.
     */
    @Autowired
    boolean is_resume;
    /**
     * Digital mode. It loads the newsdtl_d page, sends a_layout as loadInfo's fifth argument,
     * hides the column block and the suggestions, and files favourites with type "9".
     */
    @Autowired
    boolean is_digital;

    @Override
    protected int getLayout() {
        return R.layout.activity_news_content;
    }

    @Override
    protected void initEventAndData() {
        // Injection must come first, because initWebView and getJson below read articleType, url,
        // is_resume, is_digital and mContentUrl.
        ARouter.getInstance().inject(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setSwipeBackground();
        // Default font size from resources, kept as a string because the page receives it as text.
        // initWebView may overwrite it from the saved font_size.
        mFontsize = getResources().getInteger(R.integer.content_font_size) + "";
        //初始化音频
        try {
            // Starts the audio playback service up front. A failure to start it is swallowed so
            // the article still opens.
            startService(new Intent(this, PlayService.class));
        } catch (Exception ignored) {
        }

        Log.e("andy", is_resume + "----" + isFav);
        sendComment = new SendComment(this);
        sendComment.setCommentAct(this);
        // The web view is configured and its page requested before the content request starts,
        // because the response handler calls into that page.
        initWebView();
        getJson();
        // The loading overlay stays visible until the web view reports 100% progress.
        lsLoadView.setVisibility(View.VISIBLE);
        mNewsListAdapter = new NewsListAdapter(mNewsList);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvRlNews.setLayoutManager(manager);
        rvRlNews.setAdapter(mNewsListAdapter);
        // Only a tap on an item's source label is handled; it opens that item's column. Other
        // child views fall through to the empty default.
        mNewsListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NewsItem newsItem = (NewsItem) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_source:
                    NavUtil.navColumnDetail(MobSDK.getContext(), newsItem);
                    break;
                default:
            }
        });
        mNewsListAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewsItem item = (NewsItem) adapter.getData().get(position);
            NavUtil.navItem(NewsContentActivity.this, item);
            // Marks the item as read locally and redraws only that row so its read styling
            // updates.
            item.setRead("1");
            mNewsListAdapter.notifyItemChanged(position);
        });
        // Résumé and digital articles never show suggestions, and getJson also skips filling the
        // list in these modes.
        if (is_resume || is_digital) {
            llTj.setVisibility(View.GONE);
            rvRlNews.setVisibility(View.GONE);
        }
        // Hidden until getJson learns a non-zero comment count.
        newsContentCmtNum.setVisibility(View.GONE);

        // mIsSysFont is true only when an app_font value is saved and differs from "1"; with
        // nothing saved it is false. The response callback in getJson runs later on the main
        // thread, so it sees this value when sending loadInfo for non-digital articles.
        if (Hawk.contains("app_font") && !Hawk.get("app_font").equals("1")) {
            mIsSysFont = true;
        } else {
            mIsSysFont = false;
        }
    }

    /**
     * Requests the article JSON with the device id and applies the result. It sets the audio and
     * favourite icons, the comment badge and the subscription state. It also calls the page's
     * loadInfo, records view analytics and fills the suggestion list.
     */
    private void getJson() {
        // With no network available, shows a connectivity toast and finishes the activity.
        if (!RxNetTool.isAvailable(MobSDK.getContext())) {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            finish();
        }
        HttpParams params = new HttpParams();
        params.put("device", Utils.getSystemImei(DzNewsApplication.getInstance()));
        // Fallback for callers that pass the URL under "contentUrl" instead of the routed extra
        // name.
        if (TextUtils.isEmpty(mContentUrl) && getIntent() != null) {
            mContentUrl = getIntent().getStringExtra("contentUrl");
            Log.e("andy", "--ContentUrl--" + mContentUrl);
        }
        Log.e("andy", "--ContentUrl---" + mContentUrl);
        // An empty URL after the fallback shows a no-data toast and finishes the activity.
        if (TextUtils.isEmpty(mContentUrl)) {
            RxToast.showToast("暂无数据");
            finish();
        }
        // The result is observed on the main thread because the callback touches views and the web
        // view bridge.
        ServerApi.getNewsContent(params, mContentUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        newsContentStr = s;
                        newsContent = new Gson().fromJson(s, NewsContent.class);
                        // The audio icon is hidden when there is no mp3. It is shown only when
                        // SwitchUtil.IS_CIRCLE_VERSION is set; otherwise its layout visibility is
                        // left as it is.
                        if (TextUtils.isEmpty(newsContent.getContent_mp3())) {
                            mIvAudio.setVisibility(View.GONE);
                        } else if (SwitchUtil.IS_CIRCLE_VERSION) {
                            mIvAudio.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(newsContent.getArticle_click()) && !"0".equals(newsContent.getArticle_click())) {
                            if ("1".equals(newsContent.getArticle_click())) {
                                isFav = true;
                            }
                        } else {
                            isFav = false;
                        }

                        // A non-zero count is shown as text on the badge, for example 12 becomes
                        // "12". Zero hides the badge.
                        if (newsContent.getCountDiscuss() != 0) {
                            newsContentCmtNum.setVisibility(View.VISIBLE);
                            newsContentCmtNum.setText(newsContent.getCountDiscuss() + "");
                        } else {
                            newsContentCmtNum.setVisibility(View.GONE);
                        }
                        // isSub is false only when col_click is exactly "0"; null or any other
                        // value counts as subscribed. goSub and subscribe read this flag.
                        if ("0".equals(newsContent.getCol_click())) {
                            isSub = false;
                        } else {
                            isSub = true;
                        }

                        // If the player is already playing this article's mp3, the icon switches
                        // to the animated playing state.
                        setAudioMusic();

                        // isFav is settled here: it is true only when article_click is exactly
                        // "1". For example, null, "0" or "2" all give false, and the favourite
                        // icon follows it.
                        if (newsContent.getArticle_click() != null && newsContent.getArticle_click().equals("1")) {
                            isFav = true;
                        } else {
                            isFav = false;
                        }
                        if (isFav) {
                            mFav.setImageResource(R.drawable.news_content_fav_selected_icon);
                        } else {
                            mFav.setImageResource(R.drawable.news_content_fav_icon);
                        }
                        if (newsContent.getAudios() != null) {
                            isFm = true;
                        }
                        // For articleType "4" the web view shows url directly, so none of the page
                        // handlers are called.
                        if (!"4".equals(articleType)) {
                            if (is_digital) {
                                // loadInfo receives the raw JSON, the subscription flag, the font
                                // size and the line height. Its fifth value is the layout string
                                // for digital articles (empty when missing) and mIsSysFont
                                // otherwise.
                                if (TextUtils.isEmpty(newsContent.getA_layout())) {
                                    mNewsContentWebview.callHandler("loadInfo", new Object[]{s, isSub, mFontsize, mLineHight, ""});
                                } else {
                                    mNewsContentWebview.callHandler("loadInfo", new Object[]{s, isSub, mFontsize, mLineHight, newsContent.getA_layout()});
                                }
                            } else {
                                mNewsContentWebview.callHandler("loadInfo", new Object[]{s, isSub, mFontsize, mLineHight, mIsSysFont});
                            }
                            // Résumé mode hides the page's UI and column block, hides the bottom
                            // bar and shows a fixed résumé title.
                            if (is_resume) {
                                mNewsContentWebview.callHandler("hideUi", new Object[0]);
                                llContent.setVisibility(View.GONE);
                                tvTitle.setText("个人简历");
                                mNewsContentWebview.callHandler("hideColumn", new Object[0]);
                                tvTitle.setVisibility(View.VISIBLE);
                            }
                            if (is_digital) {
                                mNewsContentWebview.callHandler("hideColumn", new Object[0]);
                            }
                        }
                        // Records an article-view analytics event keyed by column name and file
                        // id; finish sends the matching return event.
                        Map<String, String> map = new HashMap<>();
                        map.put("columnName", newsContent.getColumnName());
                        map.put("fileId", newsContent.getFileId() + "");
                        DzNewsApplication.getInstance().getUserEvent().articleviewDateAnaly(map);
                        if (!is_resume && !is_digital) {
                            // Suggestions are copied into mNewsList, the adapter's backing list,
                            // and are also handed to SqlUtils. A missing or empty list hides the
                            // section.
                            if (newsContent == null || newsContent.getSuggest_list() == null || newsContent.getSuggest_list().size() == 0) {
                                llTj.setVisibility(View.GONE);
                            } else {
                                mNewsList.clear();
                                mNewsList.addAll(newsContent.getSuggest_list());
                                llTj.setVisibility(View.VISIBLE);
                                SqlUtils.setNewsList(mNewsList);
                                mNewsListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are reported through SystemUtil and logged; nothing on screen
                        // is changed here.
                        SystemUtil.showException(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Matches by path: the player's current track must have content_mp3 as its path, and the
     * player must be playing. Otherwise mIsPlayAudio and the icon are left as they are.
     */
    private void setAudioMusic() {
        if (!TextUtils.isEmpty(newsContent.getContent_mp3())
                && AudioPlayer.get().getPlayMusic() != null && newsContent.getContent_mp3()
                .equals(AudioPlayer.get().getPlayMusic().getPath())
                && AudioPlayer.get().isPlaying()) {
            mIsPlayAudio = true;
            Glide.with(this)
                    .load(R.drawable.audio_playing)
                    .into(mIvAudio);
        }
    }

    private void initWebView() {
        // JavaScript must be enabled for the bundled page and the DSBridge handlers; database and
        // DOM storage are enabled for the page as well.
        mNewsContentWebview.getSettings().setDatabaseEnabled(true);
        mNewsContentWebview.getSettings().setDomStorageEnabled(true);
        mNewsContentWebview.getSettings().setJavaScriptEnabled(true);
        mNewsContentWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //任意比例缩放
        mNewsContentWebview.getSettings().setUseWideViewPort(true);
        //缩放至屏幕的大小
        mNewsContentWebview.getSettings().setLoadWithOverviewMode(true);
        mNewsContentWebview.getSettings().setLoadWithOverviewMode(true);
        mNewsContentWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, lets http resources load inside pages served over a secure scheme.
            mNewsContentWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 本地文件页面中的脚本不可跨域访问：
        mNewsContentWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        //设置可以访问文件，但本地文件页面中的脚本不可读取其他文件
        mNewsContentWebview.getSettings().setAllowFileAccess(true);
        mNewsContentWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        //设置支持播放插件
        mNewsContentWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        mNewsContentWebview.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mNewsContentWebview.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        // Registers this activity under the default (null) namespace, so the page calls clickimg,
        // addVideoNative and the other @JavascriptInterface methods by their bare names.
        mNewsContentWebview.addJavascriptObject(this, null);
        // The saved level (0 to 3) is applied before any loadInfo call. It must be stored as an
        // Integer, or the cast throws.
        if (Hawk.get("font_size") != null) {
            setFontSize((Integer) Hawk.get("font_size"));
        }
        // Articles other than type "4" load one of two bundled asset pages, the _d page for
        // digital ones. Type "4" loads the routed url with file-URL access kept off.
        if (!"4".equals(articleType)) {
            if (is_digital) {
                mNewsContentWebview.loadUrl("file:///android_asset/newsdtl_d/index.html");
            } else {
                mNewsContentWebview.loadUrl("file:///android_asset/newsdtl/index.html");
            }
        } else {
            mNewsContentWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mNewsContentWebview.getSettings().setAllowFileAccessFromFileURLs(false);
            mNewsContentWebview.loadUrl(url);
        }
        Log.e("andy", "contentUrl = " + url);
        // Hides the loading overlay once page progress reaches 100. This is independent of when
        // the content response arrives.
        mNewsContentWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    lsLoadView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Maps the stored level to a font size string. Levels 2 and 3 also raise the line height; for
     * example, 3 gives "26" and "13". Levels 0 and 1 keep the current line height, and any other
     * value changes nothing.
     */
    private void setFontSize(int websize) {
        Log.e("andy", "WebSize ====" + websize);
        switch (websize) {
            case 0:
                mFontsize = "12";
                break;
            case 1:
                mFontsize = "16";
                break;
            case 2:
                mFontsize = "20";
                mLineHight = "11";
                break;
            case 3:
                mFontsize = "26";
                mLineHight = "13";
                break;
        }
    }

    /**
     * Sends the article-return analytics event only when content has loaded. The back button and
     * getJson's early exits both come through here.
     */
    @Override
    public void finish() {
        if (newsContent != null) {
            Map<String, String> map = new HashMap<>();
            map.put("columnName", newsContent.getColumnName());
            map.put("fileId", newsContent.getFileId() + "");
            DzNewsApplication.getInstance().getUserEvent().articlereturnDateAnaly(map);
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("andy", "on Pause");
        // Stops any playing native video when the screen leaves the foreground.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view and disposes pending picture downloads. mDisposables is then
        // nulled, so a later pass skips it.
        if (mNewsContentWebview != null) {
            mNewsContentWebview.destroy();
        }
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.dispose();
            mDisposables = null;
        }
        super.onDestroy();
        JzvdStd.releaseAllVideos();
        // Drops anything still queued on mHandler so nothing runs after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick({R.id.fav, R.id.share, R.id.go_comment, R.id.iv_back, R.id.send_comment, R.id.iv_audio, R.id.tv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            // The dialog reports the typed text through send(); this activity is set as its
            // callback again on each show.
            case R.id.send_comment:
                sendComment.show();
                sendComment.setCommentAct(this);
                break;
            // The share and more buttons build the same share map from title, share URL, image and
            // column name. Nothing happens until content has loaded.
            case R.id.share:
                if (newsContent != null) {
                    Map<String, String> connectMap = new HashMap<>();
                    connectMap.put("title", newsContent.getTitle());
                    connectMap.put("share_content", newsContent.getTitle());
                    connectMap.put("url", newsContent.getShareUrl());
                    connectMap.put("imageUrl", newsContent.getImageUrl());
                    connectMap.put("COLUMN_NAME", newsContent.getColumnName());
                    ShareUtils.showShare(this, connectMap);
                }
                break;
            case R.id.go_comment:
                if (newsContent == null) {
                    return;
                }
                // Opens the comment list for this article's file id.
                ARouter.getInstance()
                        .build("/news/comment_list")
                        .withString("id", newsContent.getFileId() + "")
                        .navigation();
                break;
            case R.id.fav:
                if (newsContent == null) {
                    return;
                }
                HttpParams params;
                // Login is optional. Anonymous favourite requests carry no user fields but still
                // send the device id.
                LoginInfoModel.Member member = Hawk.get("login_info");
                params = new HttpParams();
                if (member != null) {
                    params.put("userId", member.getId());
                    params.put("userName", member.getName());
                }
                // The icon flips before the request is sent. opType "1" is sent when the article
                // is already a favourite and "0" otherwise. Only the "0" branch records the
                // favourite analytics event.
                if (isFav) {
                    params.put("opType", "1");
                    mFav.setImageResource(R.drawable.news_content_fav_icon);
                } else {
                    params.put("opType", "0");
                    mFav.setImageResource(R.drawable.news_content_fav_selected_icon);

                    Map<String, String> map = new HashMap<>();
                    map.put("columnName", newsContent.getColumnName());
                    map.put("fileId", newsContent.getFileId() + "");
                    DzNewsApplication.getInstance().getUserEvent().articlefavoriteDateAnaly(map);
                }
                params.put("deviceType", "1");
                // The type value depends only on is_digital: "9" for digital articles, "5" for all
                // others.
                if (is_digital) {
                    params.put("type", "9");
                } else {
                    params.put("type", "5");
                }
                params.put("fileId", newsContent.getFileId());
                params.put("device", Utils.getSystemImei(DzNewsApplication.getInstance()));
                ServerApi.newsFav(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // On success, other screens are told through EventBus and isFav flips to
                        // match the icon.
                        EventBus.getDefault().post(new PaperEvent(EventCode.CLICK_COLLECT, ""));
                        isFav = !isFav;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
                break;
            case R.id.iv_back:
                // Starts MainActivity first when it is not alive, so that closing this screen
                // returns the user to the main screen.
                if (!DzNewsApplication.getInstance().isMainExist()) {
                    NavUtil.startAction(this, MainActivity.class);
                }
                finish();
                break;
            case R.id.iv_audio:
                // A tap while playing pauses through playPause and restores the idle icon.
                // Otherwise the player's list is cleared, replaced by a single track built from
                // this article's mp3, and started.
                if (mIsPlayAudio) {
                    mIsPlayAudio = false;
                    mIvAudio.setImageResource(R.drawable.news_detail_voice);
                    AudioPlayer.get().playPause();
                } else {
                    if (!TextUtils.isEmpty(newsContent.getContent_mp3())) {
                        Music music = new Music();
                        music.setTitle(newsContent.getTitle());
                        music.setPath(newsContent.getContent_mp3());
                        if (AudioPlayer.get().getPlayMusic() != null) {
                            if (AudioPlayer.get().getPlayMusic() == music) {
                                return;
                            }
                        }
                        AudioPlayer.get().getMusicList().clear();
                        AudioPlayer.get().addAndPlay(music);
                        mIsPlayAudio = true;
                        Glide.with(this)
                                .load(R.drawable.audio_playing)
                                .into(mIvAudio);
                    }
                }
                break;
            case R.id.tv_more:
                if (newsContent != null) {
                    Map<String, String> connectMap = new HashMap<>();
                    connectMap.put("title", newsContent.getTitle());
                    connectMap.put("share_content", newsContent.getTitle());
                    connectMap.put("url", newsContent.getShareUrl());
                    connectMap.put("imageUrl", newsContent.getImageUrl());
                    connectMap.put("COLUMN_NAME", newsContent.getColumnName());
                    ShareUtils.showShare(this, connectMap);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the page with the tapped image's index, which must arrive as an Integer for the
     * cast. It opens the image viewer with the raw article JSON, that index and comments switched
     * off.
     */
    @JavascriptInterface
    public void clickimg(Object point) {
        ARouter.getInstance().build("/news/imageview")
                .withString("data", newsContentStr)
                .withInt("index", (int) point)
                .withInt("is_show_comment", 0)
                .navigation();
    }

    /**
     * Set in initEventAndData from the app_font preference and sent with loadInfo for non-digital
     * articles.
     */
    boolean mIsSysFont = false;

    @JavascriptInterface
    public void addVideoNative(Object o) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = (JSONObject) o;
                try {
                    int index = jsonObject.getInt("index");
                    int left = jsonObject.getInt("left");
                    int top = jsonObject.getInt("top");
                    int width = jsonObject.getInt("width");
                    int height = jsonObject.getInt("height");
                    Log.e("andy", left + "ADD VIDEO NATIVE---------" + top);
                    String play = jsonObject.getString("play");
                    XrVideoPlayer videoPlayerStandard = null;
                    // A known index only moves the existing player, for example after the page
                    // reflows. Width and height from a repeat call are ignored.
                    if (videoPlayerStandardSparseArray.get(index) != null) {
                        videoPlayerStandard = videoPlayerStandardSparseArray.get(index);
                        videoPlayerStandard.setX(QMUIDisplayHelper.dp2px(NewsContentActivity.this, left));
                        videoPlayerStandard.setY(QMUIDisplayHelper.dp2px(NewsContentActivity.this, top));
                    } else {
                        videoPlayerStandard = new XrVideoPlayer(NewsContentActivity.this);
                        // The index selects an entry in the first video group's videoarray, which
                        // supplies both the stream URL and the thumbnail.
                        videoPlayerStandard.setUp(newsContent.getVideos().get(0).getVideoarray().get(index).getVideoUrl(), "", JzvdStd.NORMAL_ORIENTATION);
                        Glide.with(NewsContentActivity.this)
                                .load(newsContent.getVideos().get(0).getVideoarray().get(index).getImageUrl())
                                .into(videoPlayerStandard.thumbImageView);
                        // dp values are converted to pixels. For example, left 16 on a screen with
                        // density 3.0 places the player at x = 48.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(QMUIDisplayHelper.dp2px(NewsContentActivity.this, width), QMUIDisplayHelper.dp2px(NewsContentActivity.this, height));
                        videoPlayerStandard.setX(QMUIDisplayHelper.dp2px(NewsContentActivity.this, left));
                        videoPlayerStandard.setY(QMUIDisplayHelper.dp2px(NewsContentActivity.this, top));

                        // is_width 0 locks full-screen playback to sensor portrait, and any other
                        // value locks it to sensor landscape. This is a static field, so the last
                        // player added sets it for all of them.
                        if (newsContent.getVideos().get(0).getVideoarray().get(index).getIs_width() == 0) {
                            XrVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                        } else {
                            XrVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                        }
                        // Players are added inside the web view at the reported position and
                        // remembered under their index.
                        mNewsContentWebview.addView(videoPlayerStandard, new ViewGroup.LayoutParams(params));
                        videoPlayerStandardSparseArray.put(index, videoPlayerStandard);
                    }
                    // A play value of "1" starts playback right away, whether the player is new or
                    // reused.
                    if ("1".equals(play)) {
                        Log.e("andy", "-------start video");
                        videoPlayerStandard.startVideo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Uses the same placement scheme as addVideoNative, but for audio. Each index gets one
     * NewsContentAudioView holding a Music built from the article title and the matching entry of
     * the first audio group's videoarray.
     */
    @JavascriptInterface
    public void addAudioNative(Object o) {
        Log.e("andy", "ADD AUDIO NATIVE---------");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = (JSONObject) o;
                try {
                    int index = jsonObject.getInt("index");
                    int left = jsonObject.getInt("left");
                    int top = jsonObject.getInt("top");
                    int width = jsonObject.getInt("width");
                    int height = jsonObject.getInt("height");

                    Log.e("andy", "left = " + left + "-" + top);

                    // getString throws when "play" is missing, so this call still requires the key
                    // to be present.
                    jsonObject.getString("play");
                    NewsContentAudioView audioView;
                    if (audioViewSparseArray.get(index) != null) {
                        audioView = audioViewSparseArray.get(index);
                        audioView.setX(QMUIDisplayHelper.dp2px(NewsContentActivity.this, left));
                        audioView.setY(QMUIDisplayHelper.dp2px(NewsContentActivity.this, top));
                    } else {
                        audioView = new NewsContentAudioView(NewsContentActivity.this);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(QMUIDisplayHelper.dp2px(NewsContentActivity.this, width), QMUIDisplayHelper.dp2px(NewsContentActivity.this, height));
                        audioView.setX(QMUIDisplayHelper.dp2px(NewsContentActivity.this, left));
                        audioView.setY(QMUIDisplayHelper.dp2px(NewsContentActivity.this, top));
                        Music music = new Music();
                        music.setTitle(newsContent.getTitle());
                        music.setPath(newsContent.getAudios().get(0).getVideoarray().get(index).getVideoUrl());
                        audioView.setMusic(music);
                        mNewsContentWebview.addView(audioView, new ViewGroup.LayoutParams(params));
                        audioViewSparseArray.put(index, audioView);
                    }

                } catch (Exception e) {
                    // Failures are shown through SystemUtil as well as logged.
                    SystemUtil.showException(e);
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Downloads the picture at url through Glide at its original size on a background task. It
     * hands the local file path back to the page through handler. The subscription is kept in
     * mDisposables so onDestroy can cancel it.
     */
    @JavascriptInterface
    public void downLoadPic(Object url, final CompletionHandler<String> handler) {
        mDisposables.add(RxAsyncTask.newAsyncTask(new RxAsyncTask.Task<File>() {
            @Override
            public File run() {
                File file = null;
                try {
                    file = Glide.with(MobSDK.getContext())
                            .load(url.toString())
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return file;
            }
        })
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        handler.complete(file.getPath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Subscription state for the article's column. It is set from col_click on load and flipped by
     * subscribe.
     */
    private boolean isSub;

    /**
     * Opens the column detail page with the column's id, name, description and icon, plus the
     * current subscription flag as "1" or "0".
     */
    @JavascriptInterface
    public void goSub(Object o) {
        ARouter.getInstance().build("/column/detail")
                .withString("column_detail_id", newsContent.getColumnID() + "")
                .withString("column_detail_name", newsContent.getColumnName())
                .withString("column_detail_intro", newsContent.getColumnDescription())
                .withString("column_detail_is_d", isSub ? "1" : "0")
                .withString("column_detail_icon", newsContent.getColumnIcon())
                .navigation(this);
    }

    /**
     * Toggles the column subscription. A subscribed column gets a cancel request and the page
     * receives "0"; otherwise a subscribe request is sent and the page receives "1". The page is
     * answered and isSub flipped at once, without waiting for the server. EventBus is notified
     * only when the request succeeds.
     */
    @JavascriptInterface
    public void subscribe(Object o, CompletionHandler<String> handler) {
        if (isSub) {
            //取消订阅
            HttpParams params = new HttpParams();
            // Login is optional; without it, userName and userId are sent as null.
            String phone = null;
            String userId = null;
            LoginInfoModel.Member status = Hawk.get("login_info");
            if (status != null) {
                phone = status.getMobile();
                userId = status.getId();
            }
            params.put("userName", phone);
            params.put("userId", userId);
            params.put("id", newsContent.getColumnID());
            params.put("type", 1);
            params.put("device", Utils.getSystemImei(NewsContentActivity.this));

            ServerApi.topicSubCancel(params).subscribe(new Consumer<String>() {
                @Override
                public void accept(String response) throws Exception {
                    EventBus.getDefault().post(new PaperEvent(EventCode.SUBSCRIBE_COLUMN, ""));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
            handler.complete("0");
        } else {
            //添加订阅
            HttpParams params = new HttpParams();
            String phone = null;
            String userId = null;
            LoginInfoModel.Member status = Hawk.get("login_info");
            if (status != null) {
                phone = status.getMobile();
                userId = status.getId();
            }
            params.put("userName", phone);
            params.put("userId", userId);
            params.put("id", newsContent.getColumnID());
            params.put("type", 1);
            params.put("device", Utils.getSystemImei(NewsContentActivity.this));

            ServerApi.topicSub(params).subscribe(new Consumer<String>() {
                @Override
                public void accept(String response) throws Exception {
                    EventBus.getDefault().post(new PaperEvent(EventCode.SUBSCRIBE_COLUMN, ""));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
            handler.complete("1");
        }
        isSub = !isSub;
    }

    /**
     * Opens the in-app web screen at a fixed address with sharing turned off.
     */
    @JavascriptInterface
    public void authorize(Object o) {
        ARouter.getInstance().build("/news/web")
                .withString("url", "https://YOUR_APP_ID.bqy.mobi")
                .withBoolean("isShare", false)
                .navigation();
    }

    /**
     * Callback from SendComment with the typed text. Before content loads the call is ignored, and
     * an empty or null string only shows a toast. The dialog closes only when the server replies
     * with code 1, and the server's message is toasted in either case.
     */
    @Override
    public void send(String s) {
        if (newsContent == null) {
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            HttpParams params = new HttpParams();
            LoginInfoModel.Member member = Hawk.get("login_info");
            params.put("siteID", DzNewsApplication.siteid + "");
            params.put("rootID", newsContent.getFileId());
            params.put("content", s);
            params.put("sourceType", "0");
            // Coordinates are read from Hawk and concatenated to strings. With none saved, they
            // are sent as the text "null".
            params.put("latitude", Hawk.get("latitude_str") + "");
            params.put("longitude", Hawk.get("longitude_str") + "");
            params.put("type", "0");
            // Without login, the phone, real name and user name fields are sent as empty strings.
            if (member != null) {
                params.put("phone", member.getMobile());
                params.put("realName", member.getName());
                params.put("userName", member.getNickname());
            } else {
                params.put("phone", "");
                params.put("realName", "");
                params.put("userName", "");
            }
            ServerApi.sendComment(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Status>() {
                        @Override
                        public void accept(Status statusModel) throws Exception {

                            if (statusModel.getCode() == 1) {
                                sendComment.dismiss();
                            }
                            Toast.makeText(NewsContentActivity.this, statusModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });

            // The comment analytics event is recorded as soon as the request is sent, not when it
            // succeeds.
            Map<String, String> map = new HashMap<>();
            map.put("columnName", newsContent.getColumnName());
            map.put("fileId", newsContent.getFileId() + "");
            DzNewsApplication.getInstance().getUserEvent().articlecommentDateAnaly(map);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Shows the pictures of one news article in a swipeable pager, with a title, a per-picture summary
 * and a page counter, and a bottom bar for commenting, favouriting, sharing and saving the current
 * picture. The article comes either as JSON passed in the launch extras or from the server by
 * content URL. Either way it is parsed into newsContent, which the comment, favourite, share and
 * send handlers check before acting. Page changes update index, which the save button reads.
 * Favourites go to the server for logged-in users and to the local News table otherwise, and
 * analytics events are sent on view, favourite, comment and leaving.
 */
package com.dortalia.ncdz.activity;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortalia.ncdz.DzNewsApplication;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.ImageViewPagerAdapter;
import com.dortalia.ncdz.database.Db;
import com.dortalia.ncdz.database.News;
import com.dortalia.ncdz.model.NewsContent;
import com.dortalia.ncdz.model.Status;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.FileUtils;
import com.dortalia.ncdz.utils.SendComment;
import com.dortalia.ncdz.utils.ShareUtils;
import com.dortalia.ncdz.utils.UserUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.zoomabledrawee.MultiTouchViewPager;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.mob.MobSDK;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.vondear.rxtool.RxNetTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/news/imageview")
public class ImageViewActivity extends BaseActivity implements SendComment.CommentAct {
    @BindView(R.id.page_header)
    TextView pageHeader;
    @BindView(R.id.show_bigimg_pager)
    MultiTouchViewPager showBigimgPager;
    @BindView(R.id.text_image_abstract_title)
    TextView textImageAbstractTitle;
    @BindView(R.id.text_image_abstract_content)
    TextView textImageAbstractContent;
    @BindView(R.id.linear_image_abstract)
    LinearLayout linearImageAbstract;
    @BindView(R.id.text_image_scrollview)
    ScrollView textImageScrollview;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.send_comment)
    QMUIRoundFrameLayout sendComment;
    @BindView(R.id.go_comment)
    ImageView goComment;
    @BindView(R.id.fav)
    ImageView fav;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.imageview_bottom)
    LinearLayout imageviewBottom;
    @BindView(R.id.btn_save)
    ImageButton btnSave;
    /**
     * Created in initEventAndData; it calls back into send with the typed text.
     */
    private SendComment sendCommentDialog;
    private Gson gson=new Gson();
    /**
     * Article JSON. When non-empty, the article is parsed from it and no request is made.
     */
    @Autowired
    String data;
    /**
     * Used to fetch the article when data is empty, and stored with a local favourite.
     */
    @Autowired(name = "activity_content_extra")
    String mContentUrl;
    /**
     * Page to show first when data is given; later holds the last selected page, which the save
     * button uses.
     */
    @Autowired
    int index=0;
    /**
     * A value of 0 hides the bottom bar; any other value, including the default 1, keeps it.
     */
    @Autowired
    int is_show_comment=1;
    /**
     * Whether the article is favourited. favData sets it on load, and each favourite tap flips it.
     */
    private boolean isFav;
    /**
     * Null until the article is parsed or when the request fails; the handlers return early or
     * skip in that case.
     */
    private NewsContent newsContent;
    /**
     * Null until pictures load; the save button checks for this.
     */
    private ImageViewPagerAdapter adapter;
    @SuppressLint("SetTextI18n")
    @Override
    protected void initEventAndData() {
        // Injection must come first: the next lines read is_show_comment, and getData reads data,
        // mContentUrl and index.
        ARouter.getInstance().inject(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        if(is_show_comment==0){
            imageviewBottom.setVisibility(View.GONE);
        }
        // Registering this activity as the CommentAct routes the dialog's submitted text to send.
        sendCommentDialog = new SendComment(this);
        sendCommentDialog.setCommentAct(this);
        showBigimgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                if(newsContent!=null){
                    textImageAbstractTitle.setText(newsContent.getTitle());
                    // The summary is set only when the first image group has an entry at this
                    // position.
                    if(newsContent.getImages().size()>0&& newsContent.getImages().get(0).getImagearray().size()>index) {
                        textImageAbstractContent.setText(newsContent.getImages().get(0).getImagearray().get(index).getSummary());
                    }
                    pageHeader.setText((index+1)+"/"+newsContent.getImages().get(0).getImagearray().size());
                    ImageViewActivity.this.index=index;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getData();
    }

    @SuppressLint("SetTextI18n")
    private void getData() {
        if(!RxNetTool.isAvailable(MobSDK.getContext())) {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Empty or null data means the article is fetched by mContentUrl, with the device
        // identifier as a parameter.
        if(TextUtils.isEmpty(data)) {
            HttpParams params = new HttpParams();
            params.put("device", Utils.getSystemImei(DzNewsApplication.getInstance()));
            ServerApi.getNewsContent(params, mContentUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            newsContent = gson.fromJson(s, NewsContent.class);
                            // favData reads newsContent, so it has to run after the parse.
                            favData();
                            if (newsContent.getImages().size() > 0) {
                                // Only the first image group feeds the pager.
                                adapter = new ImageViewPagerAdapter(newsContent.getImages().get(0).getImagearray());
                                showBigimgPager.setAdapter(adapter);
                                textImageAbstractTitle.setText(newsContent.getTitle());
                                if(newsContent.getImages().size()>0&&newsContent.getImages().get(0).getImagearray().size()>index) {
                                    textImageAbstractContent.setText(newsContent.getImages().get(0).getImagearray().get(index).getSummary());
                                }
                                // The pager starts on its first page here, so the counter starts
                                // at "1/N".
                                pageHeader.setText("1/"+newsContent.getImages().get(0).getImagearray().size());
                            }
                            // Records an article-view event with the column name and file id.
                            if (newsContent != null) {
                                Map<String,String> map=new HashMap<>();
                                map.put("columnName",newsContent.getColumnName());
                                map.put("fileId",newsContent.getFileId()+"");
                                DzNewsApplication.getInstance().getUserEvent().articleviewDateAnaly(map);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures are only printed. newsContent stays null, so the bottom-bar
                            // handlers do nothing.
                            throwable.printStackTrace();
                        }
                    });
        }else {
            // Same parse as the network path, but the pager also jumps to the passed index.
            newsContent = gson.fromJson(data, NewsContent.class);
            favData();
            if (newsContent.getImages().size() > 0) {
                adapter = new ImageViewPagerAdapter(newsContent.getImages().get(0).getImagearray());
                showBigimgPager.setAdapter(adapter);
                textImageAbstractTitle.setText(newsContent.getTitle());
                if(newsContent.getImages().size()>0&& newsContent.getImages().get(0).getImagearray().size()>index) {
                    textImageAbstractContent.setText(newsContent.getImages().get(0).getImagearray().get(index).getSummary());
                    // Example: index 2 with four pictures shows the third picture and "3/4". When
                    // index is out of range, the pager stays on its first page and the header
                    // keeps its layout text.
                    showBigimgPager.setCurrentItem(index);
                    pageHeader.setText((index+1)+"/"+newsContent.getImages().get(0).getImagearray().size());
                }
            }
        }
    }

    @Override
    public void finish() {
        // Records a leave event whenever the article was loaded; an early finish before loading
        // sends none.
        if(newsContent!=null) {
            Map<String, String> map = new HashMap<>();
            map.put("columnName", newsContent.getColumnName());
            map.put("fileId", newsContent.getFileId() + "");
            DzNewsApplication.getInstance().getUserEvent().articlereturnDateAnaly(map);
        }
        super.finish();
    }

    private void favData() {
        // Logged in: the server's article_click value "0" means not favourited, and any other
        // value, null included, means favourited. Logged out: a row in the local News table keyed
        // by fileId means favourited.
        if (UserUtil.isLogin()) {
            if ("0".equals(newsContent.getArticle_click())) {
                isFav = false;
            } else {
                isFav = true;
            }
        } else {
            News news = Db.getDaoSession().getNewsDao().load((long) newsContent.getFileId());
            if (news == null) {
                isFav = false;
            } else {
                isFav = true;
            }
        }
        // Syncs the icon with the state just derived.
        if (isFav) {
            fav.setImageResource(R.drawable.news_content_fav_selected_icon);
        } else {
            fav.setImageResource(R.drawable.news_content_fav_icon);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_image_view;
    }
    @OnClick({R.id.iv_back, R.id.send_comment, R.id.go_comment, R.id.fav, R.id.share,R.id.btn_save})
    public void onViewClicked(View view) {
        // A single handler for every bound button, dispatched by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_comment:
                sendCommentDialog.show();
                break;
            case R.id.go_comment:
                if (newsContent == null) {
                    return;
                }
                ARouter.getInstance().build("/news/comment_list")
                        .withString("id", newsContent.getFileId()+"").navigation();
                break;
            case R.id.fav:
                if (newsContent == null) {
                    return;
                }
                if (UserUtil.isLogin()) {
                    // opType "1" removes and "0" adds, chosen from the state before this tap. The
                    // icon is switched at once, and the reply body is not read.
                    HttpParams params = new HttpParams();
                    if (isFav) {
                        params.put("opType", "1");
                        fav.setImageResource(R.drawable.news_content_fav_icon);
                    } else {
                        params.put("opType", "0");
                        fav.setImageResource(R.drawable.news_content_fav_selected_icon);
                        if (newsContent != null) {
                            Map<String,String> map=new HashMap<>();
                            map.put("columnName",newsContent.getColumnName());
                            map.put("fileId",newsContent.getFileId()+"");
                            DzNewsApplication.getInstance().getUserEvent().articlefavoriteDateAnaly(map);
                        }
                    }
                    params.put("deviceType", "1");
                    params.put("type", "1");
                    params.put("fileId", newsContent.getFileId());
                    ServerApi.newsFav(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });
                } else {
                    // Logged-out favourites live only in the local News table: removing deletes by
                    // fileId, and adding inserts a row with the URL, title, type "1", publish time
                    // and source.
                    if (isFav) {
                        Db.getDaoSession().getNewsDao().deleteByKey((long) newsContent.getFileId());
                        fav.setImageResource(R.drawable.news_content_fav_icon);
                    } else {
                        fav.setImageResource(R.drawable.news_content_fav_selected_icon);
                        if (newsContent != null) {
                            News news = new News();
                            news.setFileId(newsContent.getFileId());
                            news.setContentUrl(mContentUrl);
                            news.setTitle(newsContent.getTitle());
                            news.setArticleType("1");
                            news.setPublishtime(newsContent.getPublishtime());
                            news.setSource(newsContent.getSource());
                            Db.getDaoSession().getNewsDao().insert(news);
                            Map<String,String> map=new HashMap<>();
                            map.put("columnName",newsContent.getColumnName());
                            map.put("fileId",newsContent.getFileId()+"");
                            DzNewsApplication.getInstance().getUserEvent().articlefavoriteDateAnaly(map);
                        }
                    }

                }

                // Flipped after either branch so the next tap does the opposite.
                isFav = !isFav;
                break;
            case R.id.share:
                if (newsContent != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", newsContent.getTitle());
                    map.put("share_content",newsContent.getTitle());
                    map.put("url", newsContent.getShareUrl());
                    // Image URLs containing "gif" are left out, so the share is sent without an
                    // image.
                    if(newsContent!=null&&!newsContent.getImageUrl().contains("gif"))
                        map.put("imageUrl", newsContent.getImageUrl());
                    map.put("COLUMN_NAME", newsContent.getColumnName());
                    ShareUtils.showShare(this, map);
                }
                break;
            case R.id.btn_save:
                // index is the last selected page. The size check keeps a stale index from reading
                // past the list; there is no adapter until the pictures have loaded.
                if(adapter!=null&&adapter.getPicList()!=null&&index<adapter.getPicList().size()){
                    FileUtils.saveImage(adapter.getPicList().get(index));
                }
                break;
        }
    }

    @Override
    public void send(String str) {
        if (newsContent == null) {
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            HttpParams params = new HttpParams();
            params.put("siteID", DzNewsApplication.siteid+"");
            params.put("rootID", newsContent.getFileId());
            params.put("content", str);
            params.put("sourceType", "0");
            params.put("type", "0");
            params.put("userID", "");
            params.put("phone", "");
            params.put("realName", "");
            params.put("userName", "");
            ServerApi.sendComment(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Status>() {
                        @Override
                        public void accept(Status status) throws Exception {
                            // The dialog closes only on code 1; the server message is shown either
                            // way.
                            if (status.getCode() == 1) {
                                sendCommentDialog.dismiss();
                            }
                            Toast.makeText(ImageViewActivity.this, status.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
            // The comment event is recorded as soon as the request is subscribed, before any reply
            // arrives.
            Map<String,String> map=new HashMap<>();
            map.put("columnName",newsContent.getColumnName());
            map.put("fileId",newsContent.getFileId()+"");
            DzNewsApplication.getInstance().getUserEvent().articlecommentDateAnaly(map);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}

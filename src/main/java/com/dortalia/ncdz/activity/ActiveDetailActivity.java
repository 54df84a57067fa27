/*
 * Shows the details of the item identified by fileId in a bridged web page, with a paged comment
 * list below it and a sign-up button. Setup first injects the route extras, then builds the web
 * view and the list, then fetches the detail and the first comment page. The detail JSON is handed
 * to the page's loadInfo handler. Comment pages are appended to the list that the adapter
 * displays, and the page counter is shared by the load-more listener and the comment request.
 * Through the bridge, the page can also call downLoadPic to get a local copy of an image.
 */
package com.dortalia.ncdz.activity;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dortalia.ncdz.DzNewsApplication;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.CommentListAdapter;
import com.dortalia.ncdz.model.CommentList;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.RxAsyncTask;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.UserUtil;
import com.dortalia.ncdz.view.LoadStateView;
import com.lzy.okgo.model.HttpParams;
import com.mob.MobSDK;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.view.CommonListView;
import com.vondear.rxtool.RxNetTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@Route(path = "/news/activeDetail")
public class ActiveDetailActivity extends BaseActivity {


    /**
     * Filled from the launch intent by the ARouter injection in initEventAndData, so these values
     * are valid only after that call.
     */
    @Autowired
    String fileId;
    @Autowired
    int is_sign;
    @Autowired
    int is_mine;  //是否为我发起的，1是，0不是

    @Autowired
    String status;   //判断是否已结束

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.active_webview)
    DWebView mActiveWebview;
    @BindView(R.id.active_commit)
    QMUIRoundButton mActiveCommit;

    @BindView(R.id.comment_list_view)
    CommonListView mCommentListView;

    @BindView(R.id.fl_bm)
    FrameLayout flBm;


    /**
     * Tracks the downloads started by downLoadPic so that onDestroy can dispose of them.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();


    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;

    /**
     * Zero-based page of comments; getCommentData requests 20 items starting at page * 20, so page
     * 2 starts at item 40.
     */
    int page = 0;
    /**
     * The backing list shared with commentListAdapter; it is cleared only when page 0 arrives and
     * is appended to otherwise.
     */
    private List<CommentList.ListBean> mList;

    private CommentListAdapter commentListAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_active_detail;
    }

    @Override
    protected void initEventAndData() {
        // Must run before initWebView, which reads is_mine, is_sign and status to set the button,
        // and before the requests, which send fileId.
        ARouter.getInstance().inject(ActiveDetailActivity.this);
        QMUIStatusBarHelper.translucent(this);  //沉浸式
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        initWebView();
        getData();
        getCommentData();
    }

    private void initWebView() {
        mActiveWebview.getSettings().setDatabaseEnabled(true);
        mActiveWebview.getSettings().setDomStorageEnabled(true);
        mActiveWebview.getSettings().setJavaScriptEnabled(true);
        mActiveWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);   //自适应屏幕
        mActiveWebview.getSettings().setUseWideViewPort(true);
        mActiveWebview.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActiveWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mActiveWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mActiveWebview.getSettings().setAllowFileAccess(true);
        mActiveWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        mActiveWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        mActiveWebview.setHorizontalScrollBarEnabled(false);
        mActiveWebview.setVerticalScrollBarEnabled(false);

        // Registers this activity as the bridge object with no namespace, so the page can call its
        // @JavascriptInterface methods such as downLoadPic.
        mActiveWebview.addJavascriptObject(this, null);
        // The page is a bundled asset, and its content arrives later through the loadInfo handler
        // called in getData.
        mActiveWebview.loadUrl("file:///android_asset/activedtl/index.html");


        // Pull-to-refresh is off, so the list only grows through load-more, which advances page
        // and fetches the next 20 items.
        mCommentListView.getRefreshLayout().setEnableRefresh(false);
        mCommentListView.getRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getCommentData();
            }
        });

        mList = new ArrayList<>();
        commentListAdapter = new CommentListAdapter(mList);
        // The adapter shares mList, so later changes to mList appear after notifyDataSetChanged.
        commentListAdapter.bindToRecyclerView(mCommentListView.getRecyclerView());

        // When the user started the item, the whole sign-up area is hidden. Otherwise the button
        // text reflects the sign-up state, and onClick checks that same text.
        if (is_mine == 1) {
            flBm.setVisibility(View.GONE);
        } else {
            if (is_sign == 1) {
                mActiveCommit.setText("已报名");
            } else {
                mActiveCommit.setText("我要报名");
            }

            // Checked after the sign-up text so that an ended item shows the ended label whatever
            // is_sign is; for example, is_sign 1 with status "已结束" ends with the button reading
            // "已结束".
            if (status != null && status.equals("已结束")) {
                mActiveCommit.setText("已结束");
            }

        }


        mActiveWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading overlay is hidden once the page reports full progress.
                if (newProgress == 100) {
                    lsLoadView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getData() {

        // Without a network connection, the error state is shown and no request is made.
        if (!RxNetTool.isAvailable(MobSDK.getContext())) {
            lsLoadView.showNetError();
            return;
        }

        HttpParams params = new HttpParams();
        params.put("fileId", fileId);
        params.put("siteID", DzNewsApplication.siteid);

        ServerApi.getActiveDetail(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String jstring) throws Exception {
                        // The raw JSON string is passed unparsed to the page's loadInfo handler.
                        mActiveWebview.callHandler("loadInfo", new Object[]{jstring});
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });


    }


    private void getCommentData() {

        if (!RxNetTool.isAvailable(MobSDK.getContext())) {
            lsLoadView.showNetError();
            return;
        }

        HttpParams params = new HttpParams();
        params.put("id", fileId);
        // With page 0 this asks for items 0 through 19.
        params.put("start", page * 20);
        params.put("count", 20);
        params.put("type", 4);

        ServerApi.getCommentList(params)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommentList>() {
            @Override
            public void accept(CommentList commentList) throws Exception {
                // Both loading indicators are stopped before the list changes, whichever gesture
                // started the load.
                mCommentListView.getRefreshLayout().finishLoadMore();
                mCommentListView.getRefreshLayout().finishRefresh();
                // Page 0 replaces the list contents, while later pages append to it.
                if (page == 0) {
                    mList.clear();
                }
                mList.addAll(commentList.getList());

                // Load-more stays enabled only while the server reports more items, so the
                // listener stops asking once the last page has arrived.
                if (commentList.isHasMore()) {
                    mCommentListView.getRefreshLayout().setEnableLoadMore(true);
                } else {
                    mCommentListView.getRefreshLayout().setEnableLoadMore(false);
                }
                commentListAdapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                SystemUtil.showException(throwable);
                throwable.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending image downloads so that their callbacks stop once the activity is
        // destroyed.
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.dispose();
            mDisposables = null;
        }
    }

    private boolean isShowComment;

    @OnClick({R.id.iv_back, R.id.active_commit})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.active_commit:   //报名

                // Acts only when the button reads "我要报名" (sign up); with "已报名" or "已结束" showing, a
                // tap does nothing.
                if (mActiveCommit.getText().toString().equals("我要报名")) {
                    // A logged-in user goes to the sign-up route with this item's id, and anyone
                    // else is sent to the login route instead.
                    if (UserUtil.isLogin()) {

                        ARouter.getInstance()
                                .build("/action/sign")
                                .withString("activity_sign_id", fileId)
                                .navigation();

                    } else {
                        NavUtil.nav(ActiveDetailActivity.this, "/my/login");
                    }
                }


                break;

        }
    }


    /**
     * Called from the page through the bridge; value is the image URL, and the handler receives
     * the local file path once the download finishes.
     */
    @JavascriptInterface
    public void downLoadPic(Object value, final CompletionHandler<String> handler) {

        // The download runs as an RxAsyncTask task, and its subscription is kept in mDisposables
        // for onDestroy.
        mDisposables.add(RxAsyncTask.newAsyncTask(new RxAsyncTask.Task<File>() {
            @Override
            public File run() {
                File file = null;
                try {
                    // downloadOnly at original size fetches the unmodified image into Glide's
                    // cache and get() returns that file; if this throws, the exception is printed
                    // and null is returned.
                    file = Glide.with(MobSDK.getContext())
                            .load(value.toString())
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return file;
            }
        }).subscribe(new Consumer<File>() {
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


}

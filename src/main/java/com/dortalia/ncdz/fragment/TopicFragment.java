/*
 * Shows a two-column, paged list of news items under a header that holds a banner image and a
 * search box, loading each page through ServerApi.getNewsList. init finds the views, builds the
 * adapter and listeners, adds the header and starts the first load. updateData builds the request
 * from the shared paging state in mPageIndex and mLastNewsId. It hands the result or error to
 * updateUi, which ends the pull gesture, switches the load-state view and merges the rows into
 * mListData. Every load carries one type code: 0 for a first load or retry, 1 for pull-to-refresh
 * and 2 for load-more.
 */
package com.dortalia.ncdz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.activity.SearchListActivity;
import com.dortalia.ncdz.adapter.viewholder.ThinkTankAdapter;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.NewsModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.view.LoadStateView;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shizhefei.fragment.LazyFragment;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicFragment extends LazyFragment {

    Unbinder unbinder;
    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;
    @BindView(R.id.lv_news)
    RecyclerView lvNews;
    @BindView(R.id.sf_refresh)
    SmartRefreshLayout sfRefresh;
    /**
     * Rows on screen; handed to ThinkTankAdapter in init, then cleared or extended by updateUi,
     * which calls notifyDataSetChanged after each change.
     */
    private ArrayList<NewsItem> mListData = new ArrayList<NewsItem>();
    private static TopicFragment mInstance;
    private ThinkTankAdapter mThinkAdapter;
    View mCommonHeaderView;
    EditText etSearchContent;
    ImageView topicBannerVIew;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * One-based page number sent as "page"; load-more raises it before the request and lowers it
     * again when the request cannot be sent or fails.
     */
    private int mPageIndex = 1;
    /**
     * File id of the last row received, sent as "lastFileId"; types 0 and 1 reset it to 0 together
     * with the page.
     */
    private long mLastNewsId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Because onEvent is sticky, a pending event can
        // arrive right at registration, before the header's search box exists, which is why
        // onEvent checks it for null.
        EventBus.getDefault().register(this);
    }

    /**
     * The instance is cached in a static field until it is destroyed, so every call in between
     * returns the same fragment.
     */
    public static TopicFragment newInstance() {
        if (mInstance == null) {
            mInstance = new TopicFragment();
        }
        return mInstance;
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_topic);
        init();
    }

    private void init() {
        lsLoadView = (LoadStateView) findViewById(R.id.ls_load_view);
        lvNews = (RecyclerView) findViewById(R.id.lv_news);
        sfRefresh = (SmartRefreshLayout) findViewById(R.id.sf_refresh);
        // The progress state stays until updateUi or the offline branch of updateData replaces it.
        lsLoadView.showProgress();

        //设置RecyclerView 布局
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // Two rows per line.
        lvNews.setLayoutManager(manager);
        //创建适配器，并且设置适配器模型
        mThinkAdapter = new ThinkTankAdapter(mListData);
        // 然后为RecyclerView设置适配器
        lvNews.setAdapter(mThinkAdapter);
        sfRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPageIndex++;
                // The page was already raised, so type 2 asks for the next page and appends it.
                updateData(2, false, null);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Type 1 resets the paging state inside updateData and replaces the whole list.
                updateData(1, false, null);
            }
        });
        mThinkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("andy", "link Id" + mListData.get(position).getLinkID());
                // The link id is turned into a String with + "" before it goes into the route
                // extras along with the title.
                ARouter.getInstance().build("/news/topic")
                        .withString("activity_topic_id_extra", mListData.get(position).getLinkID() + "")
                        .withString("activity_news_title", mListData.get(position).getTitle())
                        .navigation(getActivity());
            }

        });

        mCommonHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.think_tank_header, null);
        topicBannerVIew = (ImageView) mCommonHeaderView.findViewById(R.id.topic_banner);
        etSearchContent = (EditText) mCommonHeaderView.findViewById(R.id.et_search_content);

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(etSearchContent.getText().toString())) {
                        // An empty query does nothing, and returning true still consumes the
                        // action so the keyboard stays as it is.
                        return true;
                    }
                    // Moves focus off the search box before the search screen opens.
                    View focusView = v.focusSearch(View.FOCUS_DOWN);
                    if (focusView != null) {
                        focusView.requestFocus(View.FOCUS_DOWN);
                    }
                    // 搜索
                    Intent intent = new Intent(getActivity(), SearchListActivity.class);
                    intent.putExtra("search_key", etSearchContent.getText().toString());
                    intent.putExtra("search_type", "1");
                    startActivity(intent);
                }
                // Every editor action is consumed, including actions other than search and done.
                return true;
            }
        });
        // The header goes in at index 0, so it sits above all rows and is kept when mListData is
        // cleared.
        mThinkAdapter.addHeaderView(mCommonHeaderView, 0);
        // First load, type 0: resets paging and ends with finishLoadMore, not finishRefresh.
        updateData(0, false, null);
        lsLoadView.getRlNoWifi().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RxNetTool.isAvailable(getContext())) {
                    RxToast.showToast("请检查网络链接");
                    return;
                }
                mPageIndex = 1;
                mLastNewsId = 0;
                updateData(0, false, null);
            }
        });
        lsLoadView.getRlNoData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RxNetTool.isAvailable(getContext())) {
                    RxToast.showToast("请检查网络链接");
                    return;
                }
                updateData(0, false, null);
            }
        });
    }


    /**
     * type picks how the paging state is reset and which gesture finisthLoad ends; isSearch is
     * only passed through to finisthLoad.
     */
    public void updateData(final int type, boolean isSearch, String keyword) {

        // When offline, the network-error state is shown, the pull is ended and no request is
        // sent; a load-more gives its page back.
        if (!RxNetTool.isAvailable(getContext())) {
            if (type == 2) {
                mPageIndex--;
            }
            finisthLoad(type, isSearch);
            lsLoadView.showNetError();
            return;
        }

        // Fresh loads start over, e.g. a refresh after three load-mores sends page 1 and
        // lastFileId 0 instead of page 4 and the previous cursor.
        if (type == 0 || type == 1) {
            mPageIndex = 1;
            mLastNewsId = 0;
        }
        final boolean searchFlag = isSearch;
        HttpParams params = new HttpParams();
        params.put("columnId", "");
        params.put("page", mPageIndex);
        params.put("vs", "3");
        params.put("lastFileId", mLastNewsId);
        params.put("art_type", "1");
        // The request runs on the io scheduler and its callbacks on the main thread; keeping the
        // disposable in mCompositeDisposable lets onDestroy cancel it.
        mCompositeDisposable.add(ServerApi.getNewsList(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<NewsModel>() {
                    @Override
                    public void accept(@NonNull NewsModel newsList) throws Exception {
                        // mPageIndex is read when the response arrives. On page 1 the banner shows
                        // col_data's phone icon, or is hidden when there is none.
                        if (mPageIndex ==1) {
                            if (newsList != null && newsList.getCol_data() != null && !TextUtils.isEmpty(newsList.getCol_data().getPhoneIcon())) {
                                Glide.with(getActivity()).load(newsList.getCol_data().getPhoneIcon()).into(topicBannerVIew);
                                topicBannerVIew.setVisibility(View.VISIBLE);
                            } else {
                                topicBannerVIew.setVisibility(View.GONE);
                            }
                        }
                        // type and searchFlag are the values captured when this request was made.
                        updateUi(newsList.getList(), type, searchFlag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        SystemUtil.showException(throwable);
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (type == 2) {
                            mPageIndex--;
                        }
                        updateUi(null, type, searchFlag);
                    }
                }));


    }

    private void updateUi(List<NewsItem> list, int type, boolean isSearch) {
        // Returns without changing anything when the load-state view or its progress bar is gone.
        if (lsLoadView == null || lsLoadView.getProgressBar() == null) {
            return;
        }
        finisthLoad(type, isSearch);
        // The no-data state appears only when nothing is shown at all; an empty load-more on a
        // filled list keeps the rows and just ends the gesture.
        if ((list == null || list.size() == 0) && mListData.size() == 0) {
            lsLoadView.showNoData();
            return;
        }
        lsLoadView.setVisibility(View.GONE);
        if (list != null && list.size() != 0) {
            // The cursor moves to the last row's file id; an empty or failed page leaves it
            // unchanged for the next request.
            mLastNewsId = list.get(list.size() - 1).getFileId();
        }
        // Types 0 and 1 replace the rows and type 2 appends, e.g. 20 rows plus a load-more of 10
        // gives 30.
        if (type == 0 || type == 1) {
            mListData.clear();
        }
        if (list != null) {
            mListData.addAll(list);
        }
        mThinkAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("andy", "OnDestroy Think");
        EventBus.getDefault().unregister(this);
        // Clearing disposes pending requests so their callbacks don't touch views after
        // destruction; resetting mInstance makes the next newInstance build a new fragment.
        mCompositeDisposable.clear();
        mInstance = null;
    }


    private void finisthLoad(int type, boolean isSearch) {
        // Type 1 ends the refresh gesture; types 0 and 2 both end load-more.
        if (type == 1) {
            //普通刷新
            sfRefresh.finishRefresh();
        } else {
            //LoadMore
            sfRefresh.finishLoadMore();
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PaperEvent event) {
        // Only SEARCH_OK clears the search box; any other event type is ignored.
        if (event.eventType == EventCode.SEARCH_OK) {
            if (etSearchContent != null) {
                etSearchContent.setText("");
            }
        }

    }


}

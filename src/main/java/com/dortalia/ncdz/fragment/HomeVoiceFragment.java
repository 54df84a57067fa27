/*
 * Shows a paged news list with a banner header and a launch button, built only when the lazy
 * fragment first creates its content. Pull-to-refresh and load-more set mPageIndex and call
 * updateData with type 1 or 2. updateData requests that page on an IO thread and passes the
 * response to updateUi on the main thread. updateUi ends the pull, then replaces the list, appends
 * to it, or shows a no-data footer. mLastNewsId carries the file id of the last item received into
 * the next request. Pending requests are held in mCompositeDisposable, which onDestroy clears.
 */
package com.dortalia.ncdz.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.NewsListAdapter;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.NewsModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.UserUtil;
import com.dortalia.ncdz.view.LoadStateView;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shizhefei.fragment.LazyFragment;
import com.view.CommonListView;
import com.vondear.rxtool.RxNetTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class HomeVoiceFragment extends LazyFragment {

    private ImageView voiceBannerView;
    CommonListView mListView;
    private View mCommonHeaderView;
    private NewsListAdapter mNewsListAdapter;
    private ArrayList<MultiItemEntity> mNewsList = new ArrayList<>();
    /**
     * One-based page number sent as "page". It is raised before a load-more and lowered again when
     * that load fails.
     */
    private int mPageIndex = 1;
    /**
     * File id of the last item in the most recent non-empty response, sent as lastFileId. It
     * starts at 0, and a refresh does not reset it.
     */
    private long mLastNewsId;
    LoadStateView lsLoadView;
    View noDataView;
    private TextView mTvHomeVoiceTitle;
    private LinearLayout tvLaunch;
    /**
     * Position of the first fully visible row, stored each time scrolling stops; the header sits
     * at position 0.
     */
    private int firstVisibleItem;


    /**
     * Created lazily by the first updateData call, because the field has no initializer.
     */
    protected CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_home_voice);
        initView();
    }

    public static HomeVoiceFragment newInstance() {
        return new HomeVoiceFragment();
    }

    private void initView() {
        // Inflated without a parent; updateUi adds it as a footer when there is nothing to show.
        noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.list_no_data, null);
        mCommonHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.home_voice_header, null);

        voiceBannerView = (ImageView) mCommonHeaderView.findViewById(R.id.voice_banner);
        tvLaunch = (LinearLayout) mCommonHeaderView.findViewById(R.id.tv_launch);
        lsLoadView = (LoadStateView) findViewById(R.id.ls_load_view);
        mListView = (CommonListView) findViewById(R.id.lv_news);
        mTvHomeVoiceTitle = (TextView) findViewById(R.id.tv_title);
        tvLaunch.setOnClickListener(mOnClickListener);
        mNewsListAdapter = new NewsListAdapter(mNewsList);
        mNewsListAdapter.addHeaderView(mCommonHeaderView, 0);
        mListView.setAdapter(mNewsListAdapter);
        mListView.getRefreshLayout().setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request so that updateData sends the next page.
                mPageIndex++;
                updateData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh starts again from page 1, but lastFileId keeps its last value.
                mPageIndex = 1;
                updateData(1);
            }
        });
        mListView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The title changes only on Wi-Fi, and only once scrolling has come to rest.
                if (SystemUtil.isWifiAvailable(getContext())) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            if (mTvHomeVoiceTitle != null) {
                                firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                                Log.e("andy", "Voice First-----" + firstVisibleItem);
                                // For example, if row 3 is the first fully visible row, the header
                                // and first item are off screen and the title reads 公告. Rows 0 and
                                // 1, or -1 when no row is fully visible, give 乡音.
                                if (firstVisibleItem > 1) {
                                    mTvHomeVoiceTitle.setText("公告");
                                } else {
                                    mTvHomeVoiceTitle.setText("乡音");
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        setClick();
        updateData(1);
    }

    private void setClick() {
        mNewsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every tapped entry is cast to NewsItem, so the list must hold only NewsItem
                // entries.
                NewsItem item = (NewsItem) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_source:
                        NavUtil.navColumnDetail(getContext(), item);
                        break;
                }
            }
        });

        mNewsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsItem item = (NewsItem) adapter.getData().get(position);
                NavUtil.navItem(getContext(), item);
            }
        });
    }

    /**
     * 刷新列表数据
     *
     * @param type 0: initial load, 1: refresh, 2: load more
     */
    public void updateData(final int type) {
        Log.e("andy", "--GET NEWLIST");
        // Type 0 resets the page to 1 here; types 1 and 2 rely on the caller having set
        // mPageIndex.
        if (type == 0) {
            mPageIndex = 1;
        }

        // Without a network only the error state is shown, the pull is ended and no request is
        // made; a load-more gives its page back.
        if (!RxNetTool.isAvailable(getContext())) {
            if (type == 2)
                mPageIndex--;
            if (type != 0)
                finisthLoad(type);
            lsLoadView.showNetError();
            return;
        }
        // The progress state is shown before the request; updateUi hides lsLoadView once a
        // response arrives.
        lsLoadView.showProgress();
        HttpParams params = new HttpParams();
        params.put("page", mPageIndex);
        params.put("vs", "3");
        // With mLastNewsId still 0, the first request sends lastFileId 0.
        params.put("lastFileId", mLastNewsId);
        params.put("art_type", 4);
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The request runs on an IO thread, and both callbacks run on the main thread so they can
        // touch views.
        mCompositeDisposable.add(ServerApi.getNewsList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<NewsModel>() {
                    @Override
                    public void accept(NewsModel model) throws Exception {
                        // The banner loads only when the response has an icon and mPageIndex is 1
                        // at the moment the response arrives.
                        if (model != null && model.getCol_data() != null && !TextUtils.isEmpty(model.getCol_data().getPhoneIcon())&&mPageIndex ==1) {
                            Glide.with(getActivity())
                                    .load(model.getCol_data().getPhoneIcon())
                                    .into(voiceBannerView);
                        }
                        updateUi(model, type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SystemUtil.showException(throwable);
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (type == 2)
                            mPageIndex--;
                        if (type != 0)
                            finisthLoad(type);
                        if (null != lsLoadView) {
                            // Any failure shows the no-data state, after the pull indicator has
                            // been ended.
                            lsLoadView.showNoData();
                        }
                    }
                }));
    }

    private void updateUi(NewsModel model, final int type) {


        // A null lsLoadView means the view was never built, so nothing is updated.
        if (lsLoadView == null) {
            return;
        }
        // The pull indicator ends before the content check, so it stops even when the response is
        // empty.
        if (type != 0)
            finisthLoad(type);
        // Content is shown if the response has items or the list already has items. For example,
        // an empty load-more on a filled list takes this branch, removes any footer, and returns
        // with the list unchanged.
        if ((model != null && model.getList() != null && model.getList().size() != 0) || mNewsList.size() != 0) {
            mNewsListAdapter.removeAllFooterView();
            lsLoadView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // Only a non-empty response moves the lastFileId cursor and changes the list.
            if (model != null && model.getList() != null && model.getList().size() != 0)
                mLastNewsId = model.getList().get(model.getList().size() - 1).getFileId();
            else
                return;

            // An initial load or refresh replaces the list with the new page, while a load-more
            // appends the page to it.
            if (type == 1 || type == 0) {
                if (mNewsList == null) {
                    return;
                }
                mNewsList.clear();
                mNewsList.addAll(model.getList());
            } else if (type == 2) {
                mNewsList.addAll(model.getList());
            }
            mNewsListAdapter.notifyDataSetChanged();
        } else {
            // Both the response and the list are empty, so the list view stays visible with only
            // the header and the no-data footer.
            lsLoadView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mNewsListAdapter.removeAllFooterView();
            mNewsListAdapter.addFooterView(noDataView);
            mNewsListAdapter.notifyDataSetChanged();
        }
    }

    private void finisthLoad(int type) {
        // Type 1 ends a refresh; any other type, including 0, ends a load-more.
        if (type == 1)
            mListView.getRefreshLayout().finishRefresh();
        else
            mListView.getRefreshLayout().finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes any pending requests, so their callbacks do not run after the fragment
        // is destroyed.
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_launch:
                    // A logged-in user goes to the /made/action route, and anyone else goes to
                    // /my/login.
                    if (UserUtil.isLogin()) {
                        NavUtil.nav(getActivity(), "/made/action");
                    } else {
                        NavUtil.nav(getActivity(), "/my/login");
                    }
                    break;
            }
        }
    };

}

/*
 * Shows a paged, pull-to-refresh list of news items for one column, fetched from the server.
 * onCreateView inflates the layout once and reuses it. init then reads the column id and page
 * type, adds optional headers and asks updateData for the first page. updateData sends the request
 * through a CompositeDisposable and hands the reply to updateUi on the main thread. updateUi
 * replaces the list for type 0 (first load) or 1 (refresh) and appends to it for type 2 (load
 * more). mPageIndex and mLastNewsId hold the paging state between calls, and EventBus events
 * restart the focus video or scroll the list to the top.
 */
package com.dortalia.ncdz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.activity.ChooseCityActivity;
import com.dortalia.ncdz.adapter.NewsListAdapter;
import com.dortalia.ncdz.adapter.NewsListFocusAdapter;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.NewsModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.SqlUtils;
import com.dortalia.ncdz.utils.StringUtils;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.GlideRoundedCornersTransform;
import com.dortalia.ncdz.view.LoadStateView;
import com.dzwww.audioplay.model.Music;
import com.dzwww.audioplay.service.AudioPlayer;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shizhefei.view.indicator.BannerComponent;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.view.CommonListView;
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

public class NewsListFragment extends Fragment {

    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;

    /**
     * Set on each onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Kept across view re-creation, so inflation and EventBus registration happen only once per
     * fragment instance.
     */
    private View mRootView;
    CommonListView mListView;


    String id;


    private ArrayList<MultiItemEntity> mNewsList = new ArrayList<>();
    private NewsListAdapter mNewsListAdapter;
    private View mFocusHeaderView;
    private FixedIndicatorView indicatorView;
    private ViewPager mFocusViewPager;
    private TextView mFocusTitle;
    private List<MultiItemEntity> mFocusList;
    private NewsListFocusAdapter mFocusAdapter;
    /**
     * Header index passed to addHeaderView; it stays 0 in this code.
     */
    private int positon = 0;
    private int mPageType;
    private View mCommonHeaderView;
    /**
     * Index of the selected focus page, read by the focus click handler and reset to 0 by
     * updateUi.
     */
    private int mFocusPosition = 0;
    /**
     * Starts at 4 and is replaced by the value stored under "city_position" in Hawk, if one
     * exists.
     */
    private int mCityPosition = 4;
    /**
     * One-based page number sent as "page": set to 1 for a first load or refresh, raised for load
     * more and lowered again when that request fails.
     */
    private int mPageIndex = 1;
    protected CompositeDisposable mCompositeDisposable;
    /**
     * File id of the last item in the most recent non-empty reply, sent back as "lastFileId".
     */
    private long mLastNewsId;
    /**
     * Receives the same first three items as mFocusList on each first load or refresh of column
     * "489".
     */
    private List<MultiItemEntity> mBannerList = new ArrayList<>();
    private BannerComponent bannerComponent;
    /**
     * 0 until setArtType is called, then 2 or 3; sent as "art_type" and decides whether the banner
     * header is added.
     */
    private int mArtType;
    /**
     * Static, so the 1500 ms click debounce is shared by the item lists of every instance.
     */
    private static long mLastClickTime;
    private ImageView homeThinkBanner;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates and registers with EventBus. Later calls detach the kept view
        // from its old parent, because a view can have only one parent and adding it again would
        // throw.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_news_list, container, false);
            EventBus.getDefault().register(this);
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        // Binding is redone each time because onDestroyView unbinds, which nulls lsLoadView.
        unbinder = ButterKnife.bind(this, mRootView);
        mListView = mRootView.findViewById(R.id.lv_news);
        // init runs on every onCreateView, so the adapter, headers and listeners are rebuilt and
        // the first page is requested again.
        init();
        return mRootView;
    }


    /**
     * init reads both arguments, so the fragment must be created here and not through the bare
     * constructor.
     */
    public static NewsListFragment newInstance(String id, int pageType) {
        NewsListFragment newsListFragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("column_id", id);
        bundle.putInt("page_type", pageType);
        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }


    private void init() {
        id = getArguments().getString("column_id");
        mPageType = getArguments().getInt("page_type");
        mPageIndex = 1;

        if (Hawk.get("city_position") != null) {
            mCityPosition = Hawk.get("city_position");
        }
        mNewsListAdapter = new NewsListAdapter(mNewsList);
        mListView.setAdapter(mNewsListAdapter);
        // A refresh restarts at page 1 as type 1; load more asks for the next page as type 2.
        mListView.getRefreshLayout().setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mPageIndex += 1;
                updateData(id, 2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPageIndex = 1;
                updateData(id, 1);

            }
        });

        // Column "489" gets the focus pager header, which updateUi fills with the first three
        // items of each first page.
        if (id.equals("489")) {
            mFocusHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.news_list_focus, null);
            mNewsListAdapter.addHeaderView(mFocusHeaderView, positon);
            indicatorView = mFocusHeaderView.findViewById(R.id.focus_indicator);
            mFocusList = new ArrayList<>();
            mFocusTitle = mFocusHeaderView.findViewById(R.id.news_page_header_text);
            mFocusViewPager = mFocusHeaderView.findViewById(R.id.ultra_viewpager);
            // Keeps up to three pages on each side of the current one alive.
            mFocusViewPager.setOffscreenPageLimit(3);

            bannerComponent = new BannerComponent(indicatorView, mFocusViewPager, false);

            bannerComponent.stopAutoPlay();


            mFocusAdapter = new NewsListFocusAdapter(mFocusList, getContext());
            mFocusAdapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guards against a selected page beyond the items currently in the focus list.
                    if (mFocusPosition < mFocusList.size()) {
                        NewsItem item = (NewsItem) mFocusList.get(mFocusPosition);
                        NavUtil.navItem(getContext(), item);
                    }
                }
            });

            bannerComponent.setAdapter(mFocusAdapter);
            bannerComponent.stopAutoPlay();
            mFocusViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // The banner is filled with three items; any selected position above 2 jumps
                    // back to the first page and skips the title and video update.
                    if (position > 2) {
                        mFocusViewPager.setCurrentItem(0);
                        return;
                    }
                    Log.e("jordan", "focus position = " + position);
                    mFocusPosition = position;
                    mFocusAdapter.setPlayIndex(mFocusPosition);
                    // The title comes from the indicator's current item and the video starts at
                    // mFocusPosition, only when the list has that index.
                    if (mFocusList.size() > indicatorView.getCurrentItem() && mFocusList.size() > 0) {
                        mFocusTitle.setText(((NewsItem) mFocusList.get(indicatorView.getCurrentItem())).getTitle());
                        mFocusAdapter.startVideo(mFocusPosition);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {


                }
            });

        } else {
            // Page type 3 gets a location header whose city text opens ChooseCityActivity.
            if (mPageType == 3) {
                mCommonHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.news_location_header, null);
                mCommonHeaderView.findViewById(R.id.tv_city).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(getActivity(), ChooseCityActivity.class);
                        startActivity(it);
                    }
                });
                mNewsListAdapter.addHeaderView(mCommonHeaderView, positon);
            }
        }

        // True only if setArtType ran before the view was created. homeThinkBanner is then filled
        // by updateData when the reply carries a phone icon.
        if (mArtType == 2 || mArtType == 3) {
            View thinkView = LayoutInflater.from(getActivity()).inflate(R.layout.home_think_head_layout, null);
            homeThinkBanner = thinkView.findViewById(R.id.home_think_banner);
            mNewsListAdapter.addHeaderView(thinkView);
        }

        updateData(id, 0);
        setClick();
        // Touching the no-network view shows a toast while offline, or otherwise reloads the first
        // page. Returning true consumes the touch.
        lsLoadView.getRlNoWifi().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!RxNetTool.isAvailable(getContext())) {
                    RxToast.showToast("请检查网络链接");
                } else {
                    updateData(id, 0);
                }

                return true;
            }
        });
        lsLoadView.getRlNoData().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updateData(id, 0);
                return true;
            }
        });
        lsLoadView.setNoDataText("网络不稳定，请稍后再试");
    }

    /**
     * type 0 is the first load, 1 a pull-to-refresh and 2 a load more. Types 1 and 2 have a
     * refresh or load-more indicator running that must be stopped on every outcome.
     */
    public void updateData(String columnId, final int type) {
        Log.e("jordan", "--GET NEWLIST");
        if (type == 0) {
            mPageIndex = 1;
        }
        // Stored so that later refresh and load-more calls reuse this column.
        this.id = columnId;

        if (!RxNetTool.isAvailable(getContext())) {
            lsLoadView.showNetError();
            // Example offline load more: onLoadMore raised the page from 2 to 3, this lowers it
            // back to 2, and finisthLoad stops the footer. Type 0 has no indicator to stop.
            if (type == 2) {
                mPageIndex -= 1;
            }
            if (type != 0) {
                finisthLoad(type);
            }
            return;
        }
        lsLoadView.showProgress();

        HttpParams httpParams = new HttpParams();
        httpParams.put("columnId", columnId);
        httpParams.put("page", mPageIndex);
        httpParams.put("vs", "3");
        httpParams.put("lastFileId", mLastNewsId);
        httpParams.put("art_type", mArtType);
        // Created lazily because onDestroy clears and nulls it, so a later call gets a new one.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The request runs on an io thread and results arrive on the main thread, so updateUi and
        // the error handler can touch views.
        mCompositeDisposable.add(ServerApi.getNewsList(httpParams).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<NewsModel>() {
                    @Override
                    public void accept(NewsModel newsModel) throws Exception {
                        // The banner image loads only when the banner header exists and the reply
                        // has a non-empty phone icon.
                        if (newsModel!=null && newsModel.getCol_data()!=null && !TextUtils.isEmpty(newsModel.getCol_data().getPhoneIcon()) && homeThinkBanner!=null){
                            Glide.with(getActivity()).load(newsModel.getCol_data().getPhoneIcon()).into(homeThinkBanner);
                        }
                        updateUi(newsModel, type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SystemUtil.showException(throwable);
                        // The page that failed is asked for again by the next load-more.
                        if (type == 2) {
                            mPageIndex -= 1;
                        }
                        if (type != 0) {
                            finisthLoad(type);
                        }
                        // lsLoadView is null once the view is unbound. The no-data state appears
                        // only when nothing is listed, so a failed refresh keeps the items already
                        // shown.
                        if (lsLoadView != null) {
                            if (mNewsList.size() == 0) {
                                lsLoadView.showNoData();
                            }
                        }
                    }
                }));
    }

    /**
     * Applies a server reply to the list and the focus banner according to the request type.
     */
    private void updateUi(NewsModel newsModel, int type) {
        // A reply arriving after onDestroyView is dropped.
        if (lsLoadView == null) {
            return;
        }
        mFocusPosition = 0;

        if (type != 0) {
            finisthLoad(type);
        }
        // The list stays visible if either the reply or the current list has items. Example: a
        // load more that returns nothing while 20 items are shown keeps them on screen.
        if ((newsModel != null && newsModel.getList() != null && newsModel.getList().size() != 0) ||
                mNewsList.size() != 0) {
            lsLoadView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            lsLoadView.showNoData();
            return;
        }
        if ((newsModel != null && newsModel.getList() != null && newsModel.getList().size() != 0)) {
            // The last item's file id is sent as lastFileId on the next request.
            mLastNewsId = newsModel.getList().get(newsModel.getList().size() - 1).getFileId();
        }
        if (type == 0 || type == 1) {    //下拉刷新新闻/首次进入
            if (mNewsList == null) {
                return;
            }
            mNewsList.clear();

            // The first three items feed the banner and the rest the list; with 20 items, 3 go to
            // the banner and 17 to the list. subList needs at least three items here.
            if (id.equals("489")) {
                mFocusList.clear();
                mFocusList.addAll(newsModel.getList().subList(0, 3));
                mNewsList.addAll(newsModel.getList().subList(3, newsModel.getList().size()));
                mBannerList.clear();
                mBannerList.addAll(newsModel.getList().subList(0, 3));
            } else if (mPageType == 3) {
                // The header image comes from StringUtils.resId(id), centre-cropped with its top
                // corners rounded by 16 dp.
                ImageView iv = mCommonHeaderView.findViewById(R.id.sv_banner);
                mCommonHeaderView.findViewById(R.id.news_list_layout).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.news_main_color));
                Glide.with(getContext()).
                        load(StringUtils.resId(id)).
                        apply(new RequestOptions().centerCrop().transform(new GlideRoundedCornersTransform(Utils.dip2px(getContext(), 16), GlideRoundedCornersTransform.CornerType.TOP))).
                        into(iv);
                mNewsList.addAll(newsModel.getList());
            } else {
                mNewsList.addAll(newsModel.getList());
            }
        } else if (type == 2) {
            mNewsList.addAll(newsModel.getList());
        }

        // Only column "489" has a focus adapter. A refresh sets it on the banner again so the
        // pages are rebuilt; other types just notify it.
        if (mFocusAdapter != null) {
            if (type == 1) {
                bannerComponent.setAdapter(mFocusAdapter);
            } else {
                mFocusAdapter.notifyDataSetChanged();
            }
            if (mFocusTitle != null && mFocusList.size() != 0) {
                mFocusTitle.setText(((NewsItem) mFocusList.get(0)).getTitle());
            }
        }
        // The full current list, headers excluded, goes to SqlUtils before the adapter redraws.
        SqlUtils.setNewsList(mNewsList);
        mNewsListAdapter.notifyDataSetChanged();
    }

    /**
     * Callers pass only 1 or 2: 1 stops the refresh header and anything else stops the load-more
     * footer.
     */
    private void finisthLoad(int type) {
        if (type == 1) {
            mListView.getRefreshLayout().finishRefresh();
        } else {
            mListView.getRefreshLayout().finishLoadMore();
        }
    }

    /**
     * Releases videos and the EventBus registration made on the first onCreateView. Clearing the
     * disposables stops pending replies from reaching updateUi.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        if (mFocusAdapter != null) {
            mFocusAdapter.onDestroy();
        }
        mFocusAdapter = null;
        if (mFocusList != null) {
            mFocusList.clear();
        }
        mFocusList = null;
        mNewsListAdapter = null;
        mFocusHeaderView = null;
        mListView = null;
        if (mCompositeDisposable != null) {
            Log.e("jordan", "mCompositeDis--Size " + mCompositeDisposable.size());
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls lsLoadView, which the null checks in updateUi and the error handler
        // depend on.
        unbinder.unbind();
    }

    private void setClick() {
        // The audio icon queues the item's mp3 in AudioPlayer and plays it; the source label opens
        // the column detail.
        mNewsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter data, which excludes header views.
                NewsItem item = (NewsItem) adapter.getData().get(position);
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.iv_audio:
                        Music music = new Music();
                        music.setTitle(item.getTitle());
                        music.setPath(item.getContent_mp3());
                        AudioPlayer.get().addAndPlay(music);
                        break;
                    case R.id.tv_source:
                        NavUtil.navColumnDetail(getContext(), item);
                        break;
                }
            }
        });
        mNewsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks within 1500 ms of the previous one, in any list, are ignored.
                if (System.currentTimeMillis() - mLastClickTime < 1500){
                    return;
                }
                mLastClickTime = System.currentTimeMillis();
                NewsItem item = (NewsItem) adapter.getData().get(position);
                item.setRead("1");
                NavUtil.navItem(getContext(), item);
                // The adapter counts headers as rows, so the header count is added; with one
                // header, item 0 is row 1.
                mNewsListAdapter.notifyItemChanged(position + mNewsListAdapter.getHeaderLayoutCount());
            }
        });
        // Tapping the load view's text reloads the first page as a first load.
        lsLoadView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPageIndex = 1;
                updateData(id, 0);
            }
        });
    }


    /**
     * Flags only item p as playing audio and clears the flag on every other item.
     */
    private void setAudioStatus(int p) {
        for (int i = 0; i < mNewsList.size(); i++) {
            if (p == i) {
                ((NewsItem) mNewsList.get(i)).setIsPlayAudio(1);
            } else {
                ((NewsItem) mNewsList.get(i)).setIsPlayAudio(0);
            }
        }
        mNewsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mFocusAdapter exists only for column "489"; resuming returns the pager to page 0 and
        // starts its video.
        if (mFocusAdapter != null) {
            mFocusViewPager.setCurrentItem(0);
            mFocusAdapter.startVideo(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFocusAdapter != null) {
            mFocusAdapter.pauseVideo();
        }
    }

    /**
     * As a sticky subscriber it also receives the last posted PaperEvent when it registers, and it
     * runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PaperEvent event) {
        if (event.eventType == EventCode.PLAY_VIDEO) {
            if (mFocusAdapter != null) {
                // The pager moves to page 0 only when there are focus items, but video start is
                // requested either way.
                if (mFocusList != null && mFocusList.size() > 0) {
                    mFocusViewPager.setCurrentItem(0);
                }
                mFocusAdapter.startVideo(0);
            }
        } else if (event.eventType == EventCode.CLICK_TOP) {
            // mListView is nulled in onDestroy.
            if (mListView != null) {
                mListView.getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }


    /**
     * Maps 0 to 2 and any other value to 3, and returns this so it can chain after newInstance. It
     * must be called before the view is created for the banner header to appear.
     */
    public NewsListFragment setArtType(int artType) {
        this.mArtType = artType == 0 ? 2 : 3;
        return this;
    }
}

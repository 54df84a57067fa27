/*
 * Shows a news column whose rows start with a block of politics entries and continue with paged
 * news articles, below a focus header view. Setting up the view first fetches the politics
 * entries. On success they are kept in mPolData with a separator item appended, and the first news
 * page is requested. A first-load or refresh response resets the list to that kept prefix and then
 * appends the articles, while load-more only appends. mPoliticstList is the adapter's own data
 * list, so it is changed in place and followed by notifyDataSetChanged, and pending requests sit
 * in mCompositeDisposable until the view is destroyed.
 */
package com.dortalia.ncdz.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.NewsListAdapter;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.NewsModel;
import com.dortalia.ncdz.model.PoliticstNewsModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.route.interceptor.LoginNavigationCallbackImpl;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.view.LoadStateView;
import com.dzwww.audioplay.model.Music;
import com.dzwww.audioplay.service.AudioPlayer;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.view.CommonListView;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 时政列表Fragment
 */

public class PoliticstNewsListFragment extends Fragment{
    @BindView(R.id.lv_news)
    CommonListView mListView;
    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;
    Unbinder unbinder;

    private int positon=0;//头部焦点图所占位置
    private String id;
    private int mPageType;
    /**
     * Holds the same articles appended to mPoliticstList, without the politics prefix; it is
     * emptied on a first load or refresh.
     */
    private ArrayList<NewsItem> mNewsList=new ArrayList<>();
    private ArrayList<MultiItemEntity> mPoliticstList=new ArrayList<>();
    /**
     * Politics entries plus the separator item, kept so that a refresh can rebuild the list prefix
     * without fetching them again.
     */
    private ArrayList<MultiItemEntity> mPolData=new ArrayList<>();
    private View mFocusHeaderView;
    private NewsListAdapter mNewsAdapter;
    /**
     * Page number sent as "page"; refresh sets it to 1 and load-more raises it before the request.
     */
    private int mPageIndex=1;
    /**
     * File id of the last article received, sent as "lastFileId" and reset to 0 by refresh; for
     * example, a page ending with file id 900 makes the next load-more send 900.
     */
    private long mLastNewsId;
    /**
     * Collects every request subscription so that onDestroyView can cancel them; clear() leaves
     * the container usable if the view is created again.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_politics_news_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * The column id and type go into the arguments under the keys that init reads back, so they
     * survive the system recreating the fragment.
     */
    public static PoliticstNewsListFragment newInstance(String columnId,int type){
        PoliticstNewsListFragment fragment = new PoliticstNewsListFragment();
        Bundle args = new Bundle();
        args.putString("column_id", columnId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Must run after ButterKnife.bind, because it uses mListView and lsLoadView.
     */
    private void init(){
        id=getArguments().getString("column_id");
        mPageType=getArguments().getInt("type");
        ClassicsHeader header=new ClassicsHeader(getContext());
        header.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.news_main_color));
        header.setAccentColor(ContextCompat.getColor(getContext(), R.color.white));
        mListView.getRefreshLayout().setRefreshHeader(header);
        mListView.getRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request, and the error handler lowers it again.
                mPageIndex++;
                getNewsList(2);
            }
        });
        mListView.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts paging and the cursor but reuses mPolData, so the politics
                // block is not fetched again.
                mPageIndex=1;
                mLastNewsId=0;
                getNewsList(1);
            }
        });
        // The adapter is given mPoliticstList itself, so later changes to that list appear after a
        // notify call.
        mNewsAdapter=new NewsListAdapter(mPoliticstList);
        //创建头部焦点图
        mFocusHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.news_politicst_header, null);
        mNewsAdapter.addHeaderView(mFocusHeaderView,positon);
        mListView.setAdapter(mNewsAdapter);
        // Starts the chain: politics data first, then updateUi requests the first news page.
        updateData();
        setClick();
        //无网络
        lsLoadView.getRlNoWifi().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole load is retried only when a network is available.
                boolean available = RxNetTool.isAvailable(getContext());
                if (!available) {
                    RxToast.showToast("请检查网络链接");
                } else {
                    updateData();
                }
            }
        });
        lsLoadView.setNoDataText("网络不稳定，请稍后再试");
    }

    public void updateData() {
        // Without a network only the error state is shown and no request is made.
        boolean available = RxNetTool.isAvailable(getContext());
        if (!available) {
            lsLoadView.showNetError();
            return;
        }
        lsLoadView.showProgress();
        // The request runs on the IO scheduler and its results arrive on the main thread, where
        // the views may be touched.
        mCompositeDisposable.add(ServerApi.getPoliticst()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PoliticstNewsModel>() {
                    @Override
                    public void accept(PoliticstNewsModel newsModels) throws Exception {
                        updateUi(newsModels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // lsLoadView is null once the bindings are released, so the error can
                        // arrive after the view is gone.
                        if (lsLoadView != null) {
                            lsLoadView.showNoData();
                        }
                        SystemUtil.showException(throwable);
                    }
                }));
    }
    /**
     * type 0 is the first load after the politics data, 1 a pull-to-refresh and 2 a load-more; it
     * decides whether the list is reset and which indicator is stopped.
     */
    private void getNewsList(final int type){
        HttpParams params=new HttpParams();
        params.put("columnId","");
        params.put("page",mPageIndex);
        params.put("vs","3");
        params.put("lastFileId",mLastNewsId);
        params.put("art_type","3");
        mCompositeDisposable.add(ServerApi.getNewsList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<NewsModel>() {
                    @Override
                    public void accept(NewsModel newsModel) throws Exception {
                        updateNewsList(newsModel,type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SystemUtil.showException(throwable);
                        // The page that failed is asked for again by the next load-more.
                        if (type == 2)
                            mPageIndex--;
                        // Stops whichever indicator started this request, so the refresh layout
                        // does not stay in its loading state.
                        finishLoad(type);
                        // onDestroy sets the adapter to null.
                        if (mNewsAdapter != null) {
                            mNewsAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }
    private void updateNewsList(NewsModel newsModel, int type) {
        // The indicator is stopped even when the response has no articles, and then the list and
        // cursor stay unchanged.
        finishLoad(type);
        if (newsModel == null || newsModel.getList() == null || newsModel.getList().size() == 0) {
            return;
        }
        // The cursor comes from the last article of this page.
        mLastNewsId=newsModel.getList().get(newsModel.getList().size()-1).getFileId();
        // For example, 3 politics entries and a first page of 20 articles give 3 entries, the
        // separator, then 20 articles, 24 rows in all; a load-more page of 20 then makes 44.
        if (type == 0 || type == 1) {
            mNewsList.clear();
            mPoliticstList.clear();
            mPoliticstList.addAll(mPolData);
        }
        mNewsList.addAll(newsModel.getList());
        mPoliticstList.addAll(newsModel.getList());
        mNewsAdapter.notifyDataSetChanged();

    }
    private void updateUi(PoliticstNewsModel newsModels) {
        // The list is emptied even when the view has already been released.
        mPoliticstList.clear();
        if(lsLoadView==null)
            return;

        // A null model only shows the no-data state, and no news page is requested.
        if(newsModels==null)
            lsLoadView.showNoData();
        else {
            lsLoadView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mPolData.clear();
            mPolData.addAll(newsModels.getList());
            // 时政数据与新闻列表之间的分隔项
            MultiItemEntity post=new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return NewsListAdapter.MAIN_QL_BANNER;
                }
            };
            mPolData.add(post);
            mPoliticstList.addAll(newsModels.getList());
            mPoliticstList.add(post);
            // News loading starts only once the politics entries are in place, so the first page
            // lands after them.
            getNewsList(0);
        }
    }
    /**
     * Only type 1 stops the refresh header; types 0 and 2 stop the load-more footer.
     */
    private void finishLoad(int type) {
        if (type == 1)
            mListView.getRefreshLayout().finishRefresh();
        else {
            mListView.getRefreshLayout().finishLoadMore();
        }
    }


    @Override
    public void onDestroy() {
        Log.e("andy","onDestroy--");
        super.onDestroy();
        // Runs after onDestroyView, by which point the pending requests have already been cleared.
        mNewsAdapter=null;
        mNewsList.clear();
        mPoliticstList.clear();
        mPoliticstList=null;
        mNewsList=null;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled before unbinding, so no callback reaches views that
        // unbind sets to null.
        mCompositeDisposable.clear();
        unbinder.unbind();
    }

    private void setClick() {
        // Child clicks are told apart by view id, and i indexes the adapter's data, which is
        // mPoliticstList.
        mNewsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()){
                    //音频
                    case R.id.iv_audio:
                        // Plays the article's mp3 as a track titled with the article title.
                        NewsItem item = (NewsItem) adapter.getData().get(i);
                        Music music = new Music();
                        music.setTitle(item.getTitle());
                        music.setPath(item.getContent_mp3());
                        AudioPlayer.get().addAndPlay(music);
                        break;
                    case R.id.rl_news:
                        item = (NewsItem) adapter.getData().get(i);
                        // Opens the article's column page by its column id.
                        ARouter.getInstance()
                                .build("/column/detail")
                                .withString("column_detail_id", "" + item.getColID())
                                .navigation(getActivity());
                        break;
                    case R.id.tv_source:
                        item = (NewsItem) adapter.getData().get(i);
                        NavUtil.navColumnDetail(getContext(), item);
                        break;
                    case R.id.tv_meeting:
                        // The second argument picks an entry of the politics item's child list;
                        // see startAction.
                        startAction(i,1);
                        break;
                    case R.id.tv_verify:
                        startAction(i,2);
                        break;
                    case R.id.tv_qt:
                        startAction(i,4);
                        break;
                    case R.id.tv_article:
                        startAction(i,3);
                        break;
                    case R.id.tv_more:
                        startAction(i,0);
                        break;
                    case R.id.tv_check_info:
                        // Opens the first article of this politics entry as content, passing its
                        // content url, type and share url, with the login navigation callback; the
                        // entry needs at least one article.
                        PoliticstNewsModel.Data data=(PoliticstNewsModel.Data)mPoliticstList.get(i);
                        Bundle bundle= new Bundle();
                        bundle.putString("activity_content_extra",data.getArticle().get(0).getContentUrl());
                        bundle.putString("articleType",data.getArticle().get(0).getArticleType());
                        bundle.putString("url",data.getArticle().get(0).getShareUrl());
                        bundle.putBoolean("is_resume",true);
                        ARouter.getInstance()
                                .build("/news/content")
                                .with(bundle)
                                .navigation(getContext(), new LoginNavigationCallbackImpl());

                        break;
                }
            }
        });
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("andy","---"+position);
                // Politics entries and the separator are not NewsItem and are ignored here.
                if (!(adapter.getData().get(position) instanceof NewsItem)) {
                    return;
                }
                NewsItem item = (NewsItem) adapter.getData().get(position);
                // The article is marked read before navigating, and its row is then redrawn.
                item.setRead("1");

                NavUtil.navItem(getContext(), item);
                // position indexes the data list, so the header count is added to reach the
                // adapter row; with one header, data index 5 is row 6.
                mNewsAdapter.notifyItemChanged(position + mNewsAdapter.getHeaderLayoutCount());
            }
        });
    }
    /**
     * Opens the news list of one child column of the politics entry at i; type indexes its child
     * list, which must hold at least type + 1 entries, and a null child is skipped.
     */
    private void startAction(int i,int type){
        PoliticstNewsModel.Data data=(PoliticstNewsModel.Data)mPoliticstList.get(i);
        PoliticstNewsModel.Child child=data.getChild().get(type);
        if(child!=null){
            ARouter.getInstance()
                    .build("/news/list")
                    .withString("activity_topic_id_extra",child.getColumnId())
                    .withString("activity_news_title",child.getColumnName())
                    .navigation(getActivity());
        }
    }
}

/*
 * Shows the e-paper pages for one date in a vertical NewsViewPager. Each page is a MapAreaView
 * that draws the page image through Glide and holds the article areas. getData asks ServerApi for
 * a date's layout on an IO thread; the reply fills mLayoutList, and refreshView rebuilds
 * mMapViewList after a 300 ms delay, which ImagePager then serves as pages. A tap on an article
 * area reaches handler as message 2000 carrying an article id, and singleTouch opens that
 * article's URL. Over EventBus it takes NEWS_PAPER_CODE date requests, and posts CHANGE_TAB when a
 * page is selected and NEWS_PAPER_DATE when the reply's date differs from the one requested.
 */
package com.dortalia.ncdz.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortalia.ncdz.DzNewsApplication;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.PaperModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.interceptor.LoginNavigationCallbackImpl;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.TimeUtils;
import com.dortalia.ncdz.view.LoadStateView;
import com.dortalia.ncdz.view.paper.MapAreaView;
import com.dortalia.ncdz.view.paper.NewsViewPager;
import com.vondear.rxtool.RxNetTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewspaperLayoutFragment extends Fragment {
    ImagePager imagePager;
    @BindView(R.id.nvp_layout)
    NewsViewPager nvpLayout;
    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;
    Unbinder unbinder;
    ArrayList<PaperModel.Data> mLayoutList = new ArrayList<>();

    /**
     * Each MapAreaView receives this handler; message 2000 carries the tapped article id as a
     * String in obj, and it is handled on the looper of the thread that created the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2000) {
                singleTouch((String) msg.obj);
            }
        }
    };
    private NewsViewPager mNewsViewPaper;
    /**
     * ImagePager reads its count and its pages straight from this list, so every change to it must
     * be followed by notifyDataSetChanged.
     */
    private ArrayList<MapAreaView> mMapViewList = new ArrayList<>();//存放图片View
    private NewspaperFragment mNewsPaperFragment;
    /**
     * Updated on page selection; singleTouch uses it to choose which page's mappings to search,
     * starting with page 0.
     */
    private int layoutPosition;
    /**
     * Reused by the no-data retry button; when it is null, getData loads today.
     */
    private String mDate;//当前请求的日期
    /**
     * Assigned only here, so every rebuild returns the pager to the first page.
     */
    private int currentIndex = 0;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();//rxJava

    public static NewspaperLayoutFragment newInstance() {
        NewspaperLayoutFragment tabFragment = new NewspaperLayoutFragment();
        return tabFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("PaperLog","NewspaperLayoutFragment OnCreate--");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newspaper_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This is the same view as nvpLayout; the rest of the class works through mNewsViewPaper.
        mNewsViewPaper = view.findViewById(R.id.nvp_layout);
        // Turns off the pager's own saved state, so its position comes from the loaded data and
        // not from restored state.
        mNewsViewPaper.setSaveEnabled(false);
        Log.e("PaperLog","OnCreateView");
        mNewsViewPaper.setOrientation(NewsViewPager.VERTICAL);//切换布局方式
        mNewsViewPaper.setOnPageChangeListener(new PageChangeListener());
        // Today's load starts before registration; if a sticky NEWS_PAPER_CODE event is waiting,
        // registering delivers it and a second load follows for its date.
        initData();
        // Registration follows the view's lifecycle (unregistered in onDestroyView) and comes once
        // the views are bound, so events, a sticky one included, never arrive while they are null.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PaperEvent event) {
        if (event.eventType == EventCode.NEWS_PAPER_CODE) {
            // Remembered so that the retry button repeats this date.
            mDate = event.data;
            getData(event.data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Disposes pending requests so that their callbacks do not run against views that are
        // about to be unbound.
        mCompositeDisposable.clear();
        unbinder.unbind();
    }

    private void initData() {
        // The adapter wraps mMapViewList, which stays empty until the first reply is built.
        imagePager = new ImagePager(getContext());
        mNewsViewPaper.setAdapter(imagePager);
        lsLoadView.setNoDataText("暂无数据，请重试");
        getData(null);//首次加载当前日期的数据
        // A tap on the no-data area retries the last requested date, or today if none was
        // requested.
        lsLoadView.getRlNoData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(mDate);
            }
        });
    }

    private void getData(final String currentDate) {
        Log.e("PaperLog","---"+currentDate);
        lsLoadView.showProgress();
        // With no network the pager is hidden and no request is made; the retry button or a later
        // event can start another load.
        if (!RxNetTool.isAvailable(getContext())) {
            Toast.makeText(getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            lsLoadView.showNetError();
            mNewsViewPaper.setVisibility(View.GONE);
            return;
        }
        // If pages already exist, the pager jumps without animation to the last one before
        // reloading.
        if (mMapViewList.size() > 0) {
            mNewsViewPaper.setCurrentItem(mMapViewList.size() - 1, false);
        }
        lsLoadView.showProgress();
        // Null or empty means today, as given by TimeUtils.getStringDate(); requestDate keeps the
        // value that is compared against the reply's date.
        String date = TextUtils.isEmpty(currentDate) ? TimeUtils.getStringDate() : currentDate;
        final String requestDate = date;
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the views are touched.
        mCompositeDisposable.add(ServerApi.getPerEpaperLayout(date).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(
                        new Consumer<PaperModel>() {
                            @Override
                            public void accept(PaperModel mPaperModel) throws Exception {
                                // Only a reply that carries a date but has no pages counts as "no
                                // paper for this day"; every other reply takes the else branch.
                                if (mPaperModel != null && mPaperModel.getDate() != null &&
                                        (mPaperModel.getData() == null || mPaperModel.getData().size() == 0)) {
                                    if (lsLoadView != null) {
                                        lsLoadView.showNoData();
                                        lsLoadView.setNoDataText("暂无今日电子报纸，请您更换其他日期");
                                        lsLoadView.setNodataBg(R.drawable.load_no_data_n);
                                        lsLoadView.setTextHide();
                                    }
                                } else {
                                    // Cleared on the reply, so a second reply does not add its
                                    // pages to those of the first.
                                    mLayoutList.clear();
                                    mLayoutList.addAll(mPaperModel.getData());
                                    // When the server answers with a date other than the one
                                    // requested, NewspaperFragment gets that date so it can
                                    // relabel its header.
                                    if (!requestDate.equals(mPaperModel.getDate())) {
                                        PaperEvent event = new PaperEvent(EventCode.NEWS_PAPER_DATE);
                                        event.currentPaperDate = mPaperModel.getDate();
                                        EventBus.getDefault().post(event);
                                    }
                                    refreshView();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the no-data view is shown, with its retry area, and
                                // the pager keeps whatever it last had.
                                SystemUtil.showException(throwable);
                                if (lsLoadView != null) {
                                    lsLoadView.showNoData();
                                }
                                Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        }));
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // Shows the pager again, since the offline branch of getData may have hidden it.
        mNewsViewPaper.setVisibility(View.VISIBLE);
        if (mLayoutList.size() == 0) {
            if (lsLoadView != null) {
                lsLoadView.showNoData();
            }
            return;
        }
        // Emptying the list here makes the notifyDataSetChanged below clear the pager until the
        // delayed run fills it again.
        mMapViewList.clear();
        if (mLayoutList.size() > 0) {
            if (lsLoadView != null) {
                lsLoadView.setVisibility(View.GONE);
                if (imagePager != null) {
                    imagePager.notifyDataSetChanged();
                }
                // The pages are rebuilt 300 ms later on the pager's message queue, not
                // immediately.
                mNewsViewPaper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A second reply within the delay posts a second run; each builds the
                        // pages afresh, so they are not added twice.
                        mMapViewList.clear();
                        for (int i = 0; i < mLayoutList.size(); i++) {
                            // The views use the application context, so they do not hold this
                            // fragment's activity.
                            MapAreaView view = new MapAreaView(DzNewsApplication.getInstance());
                            view.viewPager = mNewsViewPaper;
                            if (mLayoutList.size() > 0) {
                                PaperModel.Data layoutPageLayout = mLayoutList.get(i);
                                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                view.getScrollBounds(mNewsViewPaper);
                                // The page's width-to-height ratio, computed from the layout
                                // data's real_width and real_height.
                                view.pageRate = layoutPageLayout.real_width / layoutPageLayout.real_height;
                                view.initMapArea(layoutPageLayout);
                                view.setHandler(handler);
                                RequestOptions options = RequestOptions.fitCenterTransform();
                                // If the fragment has no activity when this runs, the page is
                                // skipped and never added, so the pager may end up with fewer
                                // pages than mLayoutList.
                                if (getActivity() != null) {
                                    Glide.with(getActivity()).load(mLayoutList.get(i).getPicUrl()).
                                            apply(options).into(view);
                                    mMapViewList.add(view);
                                }
                            }
                        }
                        // Tells the pager the new count; getItemPosition's POSITION_NONE makes
                        // every old page be replaced.
                        imagePager.notifyDataSetChanged();
                        if (mNewsViewPaper != null && mMapViewList.size() > 0) {
                            // Selects page currentIndex without animation and gives the pager that
                            // page's MapAreaView as its active image.
                            mNewsViewPaper.setCurrentItem(currentIndex, false);
                            mNewsViewPaper.setImageView(mMapViewList.get(currentIndex));
                        }
                    }
                }, 300);
            }
        }
    }

    public class ImagePager extends PagerAdapter {
        private Context context;

        public ImagePager(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mMapViewList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            MapAreaView touchImageView = mMapViewList.get(position);
            container.addView(touchImageView);
            return touchImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // With POSITION_NONE, each notifyDataSetChanged destroys and re-instantiates every
            // page, so rebuilt MapAreaViews replace stale ones.
            return PagerAdapter.POSITION_NONE;//确保 notifyDataSetChanged生效
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * First clears the focus highlight on the selected page and redraws it, then searches that
     * page's mappings for articleId matching id, ignoring case; each match opens /news/content
     * with the mapping's url.
     */
    public void singleTouch(String id) {
        if (mMapViewList != null && mMapViewList.size() > layoutPosition) {
            mMapViewList.get(layoutPosition).mFocus.clear();
            mMapViewList.get(layoutPosition).invalidate();
        }
        if (mLayoutList.size() > layoutPosition) {//新闻热点
            PaperModel.Data data = mLayoutList.get(layoutPosition);
            if (data != null && data.getMapping() != null && data.getMapping().size() > 0) {
                List<PaperModel.Mapping> mapping = data.getMapping();
                for (PaperModel.Mapping relatedNewsModel : mapping) {
                    if (relatedNewsModel != null && id.equalsIgnoreCase(relatedNewsModel.articleId)) {
                        Log.e("PaperLog","ContentUrl--"+relatedNewsModel.url);
                        Bundle bundle = new Bundle();
                        bundle.putString("activity_content_extra", relatedNewsModel.url);
                        bundle.putString("url", relatedNewsModel.url);
                        bundle.putBoolean("is_digital", true);
                        // LoginNavigationCallbackImpl receives the navigation result, which
                        // suggests the route can depend on login.
                        ARouter.getInstance().build("/news/content").with(bundle).navigation
                                (getContext(), new LoginNavigationCallbackImpl());
                    }
                }
            }
        }
    }

    public void setRoot(NewspaperFragment newspaperFragment) {
        mNewsPaperFragment = newspaperFragment;
    }

    /**
     * Called by NewspaperFragment's page picker; before onCreateView has run the call does
     * nothing.
     */
    public void setViewPager(int i) {
        if (mNewsViewPaper != null)
            mNewsViewPaper.setCurrentItem(i);
    }

    /**
     * 页面滑动事件
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // When offline, layoutPosition and the header label stay on the previous page, so taps
            // keep searching that page's mappings.
            if (!RxNetTool.isAvailable(getContext())) {
                Toast.makeText(getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            layoutPosition = position;
            mNewsViewPaper.setImageView(mMapViewList.get(position));
            // NewspaperFragment answers this by showing the page name at this index through setUi.
            EventBus.getDefault().post(
                    new PaperEvent(EventCode.NEWS_PAPER_CODE_CHANGE_TAB, position));
        }
    }
}

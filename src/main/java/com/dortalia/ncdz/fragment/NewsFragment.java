/*
 * Main news screen: a tab strip over a pager of news columns fetched from the server, with header
 * buttons for the personal center, search, column editing and a top bar tap. onCreateViewLazy sets
 * the layout, initView finds the views and wires pager, tabs and listeners, and initData requests
 * the columns and applies the stored theme before EventBus registration. The column list is shared
 * with the pager adapter; updateUi replaces it in place and caches it in Hawk under columns_index,
 * which a CHANGE_TAB event reads back. Sticky events also swap the type-3 column and select a page
 * by index.
 */
package com.dortalia.ncdz.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortalia.ncdz.DzNewsApplication;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.activity.ColumnEditActivity;
import com.dortalia.ncdz.activity.PersonalCenterActivity;
import com.dortalia.ncdz.activity.SearchActivity;
import com.dortalia.ncdz.adapter.NewsViewPagerAdapter;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.ColumnItem;
import com.dortalia.ncdz.model.ColumnModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.AudioPlayerView;
import com.dortalia.ncdz.view.CustomViewPager;
import com.dortalia.ncdz.view.viewpager.PagerSlidingTabStrip;
import com.dzwww.audioplay.service.AudioPlayer;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.shizhefei.fragment.LazyFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends LazyFragment implements View.OnClickListener {

    ImageView tvMine;
    QMUIRoundLinearLayout ivSearch;
    LinearLayout llMainTop;
    CustomViewPager mVpPager;
    PagerSlidingTabStrip tabs;
    ImageView ivMainTitle;
    ImageView mAddNewsView;
    AudioPlayerView audioPlayerView;
    /**
     * Shared with NewsViewPagerAdapter, so updates clear and refill it rather than assigning a new
     * list.
     */
    ArrayList<ColumnItem> mColumnsList = new ArrayList<>();
    NewsViewPagerAdapter mNewsViewPagerAdapter;
    private ArrayList<Fragment> mNewsListFragment = new ArrayList<Fragment>();
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Read from Hawk under theme_type; it stays 0 when nothing is stored, and only the value 2
     * selects the alternate header images and tab colors.
     */
    private int mThemeType;
    /**
     * Index of the type-3 column found by the last NEWS_CHANGE_MAIN event; it keeps its old value
     * when no such column exists.
     */
    private int mCityPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private static NewsFragment mInstance;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must create the
        // adapter before the column request can reply into updateUi.
        setContentView(R.layout.fragment_news);
        initView();
        initData();
        // Registered once the lazily created views exist, and unregistered with them in
        // onDestroyViewLazy. Being sticky, the last event of each kind is redelivered on register.
        EventBus.getDefault().register(this);
    }

    /**
     * One shared instance is kept in a static field until onDestroy clears it, so every caller
     * meanwhile gets the same fragment and its state.
     */
    public static NewsFragment newInstance() {
        // One shared instance is kept in a static field until it is destroyed, so every caller
        // meanwhile gets the same fragment and its state.
        if (mInstance == null) {
            mInstance = new NewsFragment();
        }
        return mInstance;
    }

    private void initData() {
        // The column request is asynchronous; the theme below is applied at once, before the
        // columns arrive.
        getMainColumn();
        if (Hawk.contains("theme_type")) {
            mThemeType = (Integer) Hawk.get("theme_type");
        }
        // The alternate tab colors are set only for theme 2; otherwise the colors set in initView
        // stay.
        if (mThemeType == 2) {
            Log.e("andy", "theme = " + mThemeType);
            tvMine.setImageResource(R.drawable.top_mine_theme_2);
            ivMainTitle.setImageResource(R.drawable.top_main_title_theme_2);
            tabs.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.main_tab_theme_2));
            tabs.setCurrentTextColor(ContextCompat.getColor(getContext(), R.color.main_tab_theme_2));
        } else {
            tvMine.setImageResource(R.drawable.top_mine);
            ivMainTitle.setImageResource(R.drawable.top_main_title);
        }
    }

    /**
     * Refreshes the pager before the tab strip so the tabs read the new column titles, and stores
     * the list so a later CHANGE_TAB event can restore it without a request.
     */
    private void updateUi(List<ColumnItem> columnItemList) {
        mColumnsList.clear();
        mColumnsList.addAll(columnItemList);
        mNewsViewPagerAdapter.notifyDataSetChanged();
        Hawk.put("columns_index", columnItemList);
        tabs.notifyDataSetChanged();
    }


    /**
     * 通过接口网络获取当前列表
     */
    private void getMainColumn() {
        HttpParams params = new HttpParams();
        // The device parameter is the IMEI when one is available and 0 otherwise; type is always
        // sent as 0.
        if (Utils.getDeviceIdIMEI(getContext()) == null) {
            params.put("device", 0);
        } else {
            params.put("device", Utils.getDeviceIdIMEI(getContext()));
        }
        params.put("type", 0);
        mCompositeDisposable.add(ServerApi.getEditColumn(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ColumnModel>() {
                    @Override
                    public void accept(ColumnModel columnModel) throws Exception {
                        // Only code 1 updates the tabs; any other code leaves the current columns
                        // untouched, and failures are only passed to SystemUtil.
                        if (columnModel.getCode() == 1) {
                            updateUi(columnModel.getData().getCol_show());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SystemUtil.showException(throwable);
                    }
                }));
    }

    private void initView() {
        Log.e("andy", "init NewsFragment");
        tvMine = (ImageView) findViewById(R.id.tv_mine);
        ivSearch = (QMUIRoundLinearLayout) findViewById(R.id.iv_search);
        llMainTop = (LinearLayout) findViewById(R.id.ll_main_top);
        mVpPager = (CustomViewPager) findViewById(R.id.vp_pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mAddNewsView = (ImageView) findViewById(R.id.iv_news_add);
        audioPlayerView = (AudioPlayerView) findViewById(R.id.audio_controls);
        ivMainTitle = (ImageView) findViewById(R.id.iv_main_title);
        tvMine.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        llMainTop.setOnClickListener(this);
        mAddNewsView.setOnClickListener(this);
        // Registered here and removed in onDestroyViewLazy, so the player view only gets play
        // events while the views exist.
        AudioPlayer.get().addOnPlayEventListener(audioPlayerView);
        mNewsViewPagerAdapter = new NewsViewPagerAdapter(getChildFragmentManager(), mColumnsList);
        // Keeps one page on each side of the current one alive in the pager.
        mVpPager.setOffscreenPageLimit(1);
        mVpPager.setAdapter(mNewsViewPagerAdapter);
        // The strip is attached after the pager has its adapter, so it can read the pages and
        // titles.
        tabs.setViewPager(mVpPager);
        tabs.setTextColor(Color.parseColor("#5C5C5C"));
        tabs.setCurrentTextColor(ContextCompat.getColor(getActivity(), R.color.main_bottom_tab_text_select_color));
        mVpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page selection reports the selected column's name to the application's
                // user-event analytics.
                Map<String, String> map = new HashMap<>();
                map.put("columnName", mColumnsList.get(position).getCol_name());
                DzNewsApplication.getInstance().getUserEvent().columnclickDateAnaly(map);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static instance lets the next newInstance call create a fresh fragment
        // instead of returning this destroyed one.
        mInstance = null;
        mCompositeDisposable.clear();
        mNewsViewPagerAdapter = null;
        if (mNewsListFragment != null) {
            mNewsListFragment.clear();
        }
        mNewsListFragment = null;
    }

    @Override
    protected void onDestroyViewLazy() {
        // Mirrors the registrations made when the lazy view was created: the event subscription
        // and the player listener.
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
        AudioPlayer.get().removeOnPlayEventListener(audioPlayerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PaperEvent paperEvent) {
        // Every column of type 3 is replaced by one built from the event's name and id; for types
        // [1, 3, 1] index 1 is replaced and mCityPosition becomes 1. The tabs are then refreshed,
        // and the page at that position, if it is a NewsListFragment, reloads for the new id.
        if (paperEvent.eventType == EventCode.NEWS_CHANGE_MAIN) {
            Log.e("andy", "---Event");
            ColumnItem columnItem = new ColumnItem();
            columnItem.setCol_name(paperEvent.data);
            columnItem.setId(paperEvent.id);
            columnItem.setType(3);
            for (int i = 0; i < mColumnsList.size(); i++) {
                if (mColumnsList.get(i).getType() == 3) {
                    mCityPosition = i;
                    mColumnsList.set(i, columnItem);
                }
            }
            tabs.notifyDataSetChanged();
            Fragment fragment = mNewsViewPagerAdapter.getFragmentByPosition(mCityPosition, R.id.vp_pager);
            if (fragment != null && fragment instanceof NewsListFragment) {
                ((NewsListFragment) fragment).updateData(paperEvent.id, 0);
            }
        } else if (paperEvent.eventType == EventCode.CHANGE_TAB) {
            // Restores the columns cached by updateUi under columns_index, if present.
            if (Hawk.contains("columns_index")) {
                ArrayList<ColumnItem> columnItemArrayList = Hawk.get("columns_index");
                if (columnItemArrayList != null) {
                    updateUi(columnItemArrayList);
                }
            }
        } else if (paperEvent.eventType == EventCode.CLICK_COLUMN) {
            // data holds the page index as text, for example "2" selects the third page; text that
            // is not a number makes parseInt throw.
            int index = Integer.parseInt(paperEvent.data);
            mVpPager.setCurrentItem(index);
        }
    }


    @Override
    public void onClick(View view) {
        // Buttons open the personal center, search or column editing; a tap on the top bar only
        // posts CLICK_TOP with empty data.
        switch (view.getId()) {
            case R.id.tv_mine:
                NavUtil.startAction(getActivity(), PersonalCenterActivity.class);
                break;
            case R.id.iv_search:
                NavUtil.startAction(getActivity(), SearchActivity.class);
                break;
            case R.id.ll_main_top:
                EventBus.getDefault().post(new PaperEvent(EventCode.CLICK_TOP, ""));
                break;
            case R.id.iv_news_add:
                NavUtil.startAction(getActivity(), ColumnEditActivity.class);
                break;
            default:
                break;
        }
    }
}

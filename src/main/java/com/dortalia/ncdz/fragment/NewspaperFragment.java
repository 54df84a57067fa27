/*
 * Runs the e-paper screen: a two-page ViewPager holds the catalogue fragment and the page-layout
 * fragment, under header labels for the page name, the catalogue and the date. Taps on the header
 * switch pages, open a page-name picker or a date picker, or open the login screen. Data arrives
 * through PaperEvent messages on EventBus: lists of page names, page indices, login changes and
 * the date the server actually returned. In the other direction it posts NEWS_PAPER_CODE requests
 * carrying a chosen date, which NewspaperLayoutFragment loads.
 */
package com.dortalia.ncdz.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.activity.LoginActivity;
import com.dortalia.ncdz.adapter.ViewPagerFragmentAdapter;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.utils.TimeUtils;
import com.dortalia.ncdz.utils.UserUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.ViewPagerChangeListener;
import com.orhanobut.hawk.Hawk;
import com.shizhefei.fragment.LazyFragment;
import com.tuyenmonkey.mkloader.MKLoader;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewspaperFragment extends LazyFragment implements View.OnClickListener {

    ViewPager vpPager;
    Unbinder unbinder;
    TextView tvNewsPage;
    TextView tvCatalog;
    TextView tvDate;
    NewspaperLayoutFragment mNewspaperLayoutFragment;
    NewsCatalogueFragment mNewsCatalogueFragment;
    TextView tvCheckTime;
    /**
     * Shared by every newInstance call until the fragment is destroyed; the next call after that
     * makes a new one.
     */
    private static NewspaperFragment mInstance;
    private ArrayList<Fragment> mFragment = new ArrayList<>();
    /**
     * changeTab keeps this in step with the ViewPager, and onClick reads it to decide whether the
     * page-name label returns to the reading page or opens the picker.
     */
    private int mCurrentPosition = 1;// 0为目录界面，1为报纸阅读界面
    /**
     * Page names from the last COUNTS event; setUi reads it and the picker uses it as its options,
     * so a picker index is also a page index.
     */
    private ArrayList<String> mPaperCounts = new ArrayList<>();
    private MKLoader mLoadView;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();//rxJava
    /**
     * Set only by the date picker, in TimeUtils short form, and posted again after a login; while
     * it is still null the layout fragment loads today.
     */
    private String mCurrentDate;
    /**
     * True after a picked date was refused for lack of login, false after one was accepted.
     */
    private boolean mOutDate;
    /**
     * Read from the Hawk key "theme_type"; only the value 2 changes the header styling.
     */
    private int mThemeType;

    @Override
    public void onCreate(Bundle mSaveInstanceState) {
        super.onCreate(mSaveInstanceState);
        // Registration lasts until onDestroy; because the subscriber is sticky, the latest
        // PaperEvent posted with postSticky is delivered as soon as it registers.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_newspaper);
        initView();
    }

    /**
     * Returns the shared instance described on mInstance rather than always a fresh fragment.
     */
    public static NewspaperFragment newInstance() {
        if (mInstance == null) mInstance = new NewspaperFragment();
        return mInstance;
    }

    private void initView() {
        mLoadView = (MKLoader) findViewById(R.id.ls_load);
        vpPager = (ViewPager) findViewById(R.id.vp_pager);
        tvCatalog = (TextView) findViewById(R.id.tv_catalog);
        tvNewsPage = (TextView) findViewById(R.id.tv_news_page);
        tvCheckTime = (TextView) findViewById(R.id.tv_check_time);
        tvDate = (TextView) findViewById(R.id.tv_date);
        // The label starts at today's date, and later NEWS_PAPER_DATE events or a picked date
        // replace it.
        tvDate.setText(Utils.transLongToString(System.currentTimeMillis(), "yyyy-MM-dd"));
        // The child fragments are created only once per instance, so if initView runs again the
        // same ones are reused; setRoot gives the layout fragment a back-reference to this one.
        if (mNewsCatalogueFragment == null) {
            mNewsCatalogueFragment = NewsCatalogueFragment.newInstance();
        }
        if (mNewspaperLayoutFragment == null) {
            mNewspaperLayoutFragment = NewspaperLayoutFragment.newInstance();
            mNewspaperLayoutFragment.setRoot(this);
        }
        // Clearing first keeps a repeated initView from adding the children twice; adding in this
        // order puts the catalogue at index 0 and the layout at index 1, matching
        // mCurrentPosition.
        mFragment.clear();
        mFragment.add(mNewsCatalogueFragment);
        mFragment.add(mNewspaperLayoutFragment);
        vpPager.setAdapter(new ViewPagerFragmentAdapter(getChildFragmentManager(), mFragment));
        // The listener is added after this call, so the initial selection does not go through
        // changeTab; mCurrentPosition already starts at 1 to match.
        vpPager.setCurrentItem(1);
        vpPager.addOnPageChangeListener(new ViewPagerChangeListener() {
            @Override
            protected void pageSelected(int position) {
                changeTab(position);
            }
        });
        tvCheckTime.setOnClickListener(this);
        tvCatalog.setOnClickListener(this);
        tvNewsPage.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        mLoadView.setVisibility(View.GONE);
        if (Hawk.contains("theme_type")) {
            mThemeType = (Integer) Hawk.get("theme_type");
            if (mThemeType == 2) {
                tvNewsPage.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                // setCompoundDrawables draws only drawables whose bounds are set, so the bounds
                // are taken from the drawable's own minimum size.
                Drawable drawable = getResources().getDrawable(R.drawable.news_paper_go_3);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvDate.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared reference makes the next newInstance build a new fragment rather
        // than return this destroyed one.
        mInstance = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PaperEvent event) {
        if (event.eventType == EventCode.NEWS_PAPER_CODE_COUNTS) {
            mPaperCounts.clear();
            mPaperCounts.addAll(event.list);
        } else if (event.eventType == EventCode.NEWS_PAPER_CODE_CHANGE_TAB) {
            // sign is a page index. setUi reads it from mPaperCounts, so the label changes only
            // once a COUNTS event has supplied at least that many names.
            setUi(event.sign);
        } else if (event.eventType == EventCode.MAIN_LOGIN_CHANGE) {
            if (UserUtil.isLogin()) {
                // Repeats the last date request now that the user is logged in; if no date was
                // ever picked, mCurrentDate is null and the layout fragment falls back to today.
                EventBus.getDefault().post(new PaperEvent(
                        EventCode.NEWS_PAPER_CODE, mCurrentDate));
                if (tvCheckTime.getVisibility() == View.VISIBLE)
                    tvCheckTime.setVisibility(View.GONE);
            }
        } else if (event.eventType == EventCode.NEWS_PAPER_DATE) {
            String date = event.currentPaperDate;
            // Expects a compact year-month-day string of at least 8 characters and inserts dashes
            // after the fourth and sixth characters.
            tvDate.setText(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
        }
    }

    /**
     * 改变字体大小，颜色
     *
     * @param mPosition
     */
    private void changeTab(int mPosition) {
        // Only 0 selects the catalogue styling; every other position is treated as the reading
        // page.
        if (mPosition == 0) {
            mCurrentPosition = 0;
            tvNewsPage.setTextSize(18);
            tvCatalog.setTextSize(20);
            tvCatalog.setTextColor(ContextCompat.getColor(getContext(), R.color.news_main_color));
            tvNewsPage.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mCurrentPosition = 1;
            tvNewsPage.setTextSize(20);
            tvCatalog.setTextSize(18);
            tvNewsPage.setTextColor(ContextCompat.getColor(getContext(), R.color.news_main_color));
            tvCatalog.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
    }

    /**
     * Opens a wheel picker over mPaperCounts, always starting on the first entry; the chosen index
     * relabels the header and moves the layout fragment's pager to that page.
     */
    private void showChoose() {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {

            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                setUi(options1);
                if (mNewspaperLayoutFragment != null) {
                    mNewspaperLayoutFragment.setViewPager(options1);
                }
            }
        })
                .setTitleColor(getResources().getColor(R.color.base_bg_red_new))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.base_bg_red_new))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.base_bg_red_new))
                .setContentTextSize(20)
                .setTextColorCenter(getResources().getColor(R.color.base_bg_red_new))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.comm_text_gray_light))
                .setSelectOptions(0)
                .build();

        optionsPickerView.setPicker(mPaperCounts);//添加数据

        optionsPickerView.show();
    }

    private void showTimeDialog() {
        Calendar startTime = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument is one less than the calendar
        // month it sets; this is the earliest date the picker allows, and the latest is today.
        startTime.set(2018, 8, 23);
        //打开日历时，设置最新日期
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(new Date());
        TimePickerView timePickerView = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Stored even when the request below is refused, so that a later MAIN_LOGIN_CHANGE
                // requests this same date.
                mCurrentDate = TimeUtils.getStringDateShort(date);
                // A logged-in user may pick any date, while others get only dates that
                // TimeUtils.isLatestWeek accepts; a refused date posts no request and shows the
                // login prompt instead.
                if (UserUtil.isLogin() || TimeUtils.isLatestWeek(date, new Date())) {//判断当前是否登录
                    if (tvCheckTime.getVisibility() == View.VISIBLE)
                        tvCheckTime.setVisibility(View.GONE);
                    mOutDate = false;
                    EventBus.getDefault().post(new PaperEvent(
                            EventCode.NEWS_PAPER_CODE, mCurrentDate));
                } else {
                    mOutDate = true;
                    tvCheckTime.setVisibility(View.VISIBLE);
                }
                // The label changes in both branches, so a refused date is still shown as the
                // chosen one.
                tvDate.setText(TimeUtils.getStringDate(date));
            }
        })
                .setTextColorCenter(ContextCompat.getColor(getContext(), R.color.news_main_color))
                .setTextColorOut(ContextCompat.getColor(getContext(), R.color.gray))
                .setSubmitColor(ContextCompat.getColor(getContext(), R.color.news_main_color))
                .setCancelColor(ContextCompat.getColor(getContext(), R.color.news_main_color))
                .setRangDate(startTime, endTime)
                .setContentTextSize(18)
                .build();
        // The picker always opens on today, whatever date was picked last.
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * 显示当前版面名称
     *
     * @param position
     */
    public void setUi(int position) {
        // A position past the page names received so far, e.g. before any COUNTS event, leaves
        // the label as it is.
        if (position < mPaperCounts.size())
            tvNewsPage.setText(mPaperCounts.get(position));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_news_page://切图
            {
                // The page-name label does two jobs: from the catalogue it returns to the reading
                // page, and on the reading page it opens the page picker.
                if (mCurrentPosition == 0) {
                    vpPager.setCurrentItem(1);
                } else {
                    showChoose();
                }
            }
            break;
            case R.id.tv_catalog://显示目录
                vpPager.setCurrentItem(0);
                break;
            case R.id.tv_date:
                showTimeDialog();
                break;
            case R.id.tv_check_time:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }
}

/*
 * Hosts the app's main screen: five content fragments sit in a ViewPager behind a row of bottom
 * tabs, and each page change recolors the tabs for the stored theme. The pages are built only once
 * the network is available; while offline, a load-state view shows an error and retries on tap.
 * Startup follows a Hawk-flagged sequence. A first launch shows TipsActivity from
 * onWindowFocusChanged, while a returning user goes straight to the permission request. Its result
 * starts a short timer that then runs OpenInstall attribution and the update check. onDestroy
 * releases the subscriptions, location, audio and analytics state set up along this path.
 */
package com.dortalia.ncdz;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.dortalia.ncdz.activity.BaseMainActivity;
import com.dortalia.ncdz.activity.TipsActivity;
import com.dortalia.ncdz.adapter.ViewPagerFragmentAdapter;
import com.dortalia.ncdz.fragment.HomeThinkFragment;
import com.dortalia.ncdz.fragment.HomeVoiceFragment;
import com.dortalia.ncdz.fragment.NewsFragment;
import com.dortalia.ncdz.fragment.NewspaperFragment;
import com.dortalia.ncdz.fragment.TopicFragment;
import com.dortalia.ncdz.model.DownloadModel;
import com.dortalia.ncdz.model.Status;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.presenter.LocationClientManager;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.TimeUtils;
import com.dortalia.ncdz.view.BaseDialog;
import com.dortalia.ncdz.view.CustomViewPager;
import com.dortalia.ncdz.view.LoadStateView;
import com.dortalia.ncdz.view.ViewPagerChangeListener;
import com.dzwww.audioplay.service.AudioPlayer;
import com.dzwww.audioplay.service.PlayService;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxNetTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseMainActivity {

    @BindView(R.id.fragment_tabmain_viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.iv_bottom_news)
    ImageView ivBottomNews;
    @BindView(R.id.iv_bottom_news_text)
    TextView ivBottomNewsText;
    @BindView(R.id.iv_bottom_news_paper)
    ImageView ivBottomNewsPaper;
    @BindView(R.id.iv_bottom_news_paper_text)
    TextView ivBottomNewsPaperText;
    @BindView(R.id.iv_bottom_thinktank)
    ImageView ivBottomThinktank;
    @BindView(R.id.iv_bottom_thinktank_text)
    TextView ivBottomThinktankText;
    @BindView(R.id.iv_bottom_video)
    ImageView ivBottomVideo;
    @BindView(R.id.iv_bottom_video_text)
    TextView ivBottomVideoText;
    @BindView(R.id.iv_bottom_made)
    ImageView ivBottomMade;
    @BindView(R.id.iv_bottom_made_text)
    TextView ivBottomMadeText;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;
    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;
    /**
     * Holds the permission request and the timer it starts, so onDestroy can dispose them before
     * their callbacks touch a finished activity.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * List order fixes the page indices that onViewClicked and checkBottom rely on: 0 newspaper, 1
     * topic, 2 news, 3 think, 4 voice. A size of 0 means the pages have not been built yet because
     * the network was unavailable.
     */
    private ArrayList<Fragment> mMainFragment = new ArrayList<>(); //主体Fragment
    /**
     * Obtained only when no city has been chosen, so it may be null; onDestroy checks for that
     * before releasing it.
     */
    private LocationClientManager mLocClientManager;
    /**
     * Theme 2 selects the alternate selected-tab colors and icons. Any other value, including the
     * default 0 when no theme is stored, uses the standard ones.
     */
    private int mThemeType;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("andy", "create_main");
        DzNewsApplication.getInstance().setMainExist(true);
    }

    @Override
    protected void initEventAndData() {
        // Below Lollipop the status bar keeps its default look; from Lollipop on it is white with
        // dark icons.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            YCAppBar.setStatusBarColor(MainActivity.this, ContextCompat.getColor(this, R.color.white));
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        //定位
        if (Hawk.get("is_choose_city") == null) {
            mLocClientManager = LocationClientManager.getInstance(getApplicationContext()); //取得单例对象
        }
        //已看过引导页时申请权限
        if (Hawk.get("first_guide") != null) {
            initPermission();
        }
        // Reports an app open; onDestroy sends the matching close event.
        DzNewsApplication.getInstance().getUserEvent().appinitDateAnaly(null);       //用户打开APP统计
        initMain();
    }

    private void initMain() {
        // Starting the playback service can throw, for example when the app is not in the
        // foreground on newer Android releases. The exception is reported and startup continues
        // without the service.
        try {
            startService(new Intent(this, PlayService.class));
        } catch (Exception e) {
            SystemUtil.showException(e);
        }
        // Offline at launch: no fragments are built and the error view stays visible until a tap
        // finds a connection.
        if (!RxNetTool.isAvailable(this)) {
            lsLoadView.showNetError();
        } else {
            lsLoadView.setVisibility(View.GONE);
            setFragment();
        }
        // A successful tap hides the view, so it cannot be tapped again and setFragment runs once
        // through this path. Another call would append five more fragments to mMainFragment.
        lsLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RxNetTool.isAvailable(MainActivity.this)) {
                    lsLoadView.setVisibility(View.GONE);
                    setFragment();
                } else {
                    Toast.makeText(MainActivity.this, "请检查网络连接", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The contains check matters because unboxing a null Integer from Hawk into the int field
        // would throw.
        if (Hawk.contains("theme_type")) {
            mThemeType = Hawk.get("theme_type");
        }
        // Highlights the news tab directly because setFragment opens on page 2 before its
        // page-change listener is registered, so checkBottom is not called for the first page.
        if (mThemeType == 2) {
            this.ivBottomNewsText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_select_color_theme_2));
            this.ivBottomNews.setImageResource(R.drawable.bottom_news_c_2);
        } else {
            this.ivBottomNewsText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_select_color));
            this.ivBottomNews.setImageResource(R.drawable.bottom_news_c);
        }
    }

    /**
     * Fetches version info on the io scheduler and handles it on the main thread. A code of 0
     * means a download is offered. Any other code, or a null model, does nothing.
     */
    private void checkUpdate() {
        Observable<DownloadModel> downloadModelObservable = ServerApi.getDownLoadInfo(new HttpParams());
        downloadModelObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<DownloadModel>() {
                    @Override
                    public void accept(DownloadModel downloadModel) throws Exception {
                        if (downloadModel != null && downloadModel.getCode() == 0) {
                            // The model's msg field is passed as the download URL, and title and
                            // content fill the dialog text. With forceRedownload set, the file is
                            // fetched again even if a copy exists, and progress shows in a
                            // notification rather than a dialog.
                            DownloadBuilder builder = AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(
                                            crateUIData(downloadModel.getMsg(), downloadModel.getTitle(), downloadModel.getContent())
                                    )
                                    .setForceRedownload(true).setShowDownloadingDialog(false)
                                    .setShowNotification(true).setShowDownloadFailDialog(true);
                            // Replaces the library's default prompt with the app's own dialog
                            // layout.
                            builder.setCustomVersionDialogListener(createDownloadCustomDialog());
                            builder.executeMission(MainActivity.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is only reported and is not retried in this session.
                        SystemUtil.showException(throwable);
                    }
                });
    }

    private void setFragment() {
        // Adding order sets the page index, so a new page must be added in step with the tab
        // mapping in onViewClicked and the branches in checkBottom.
        mMainFragment.add(NewspaperFragment.newInstance());
        mMainFragment.add(TopicFragment.newInstance());
        mMainFragment.add(NewsFragment.newInstance());
        mMainFragment.add(HomeThinkFragment.newInstance());
        mMainFragment.add(HomeVoiceFragment.newInstance());
        mViewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), mMainFragment));
        // A limit of 4 keeps all five pages alive around the current one, so switching tabs does
        // not recreate fragments.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(2);
        mViewPager.setNoScroll(true);
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener() {
            @Override
            protected void pageSelected(int position) {
                // Every selection, from a tab click or otherwise, runs through checkBottom so the
                // tab row matches the visible page.
                checkBottom(position);
            }
        });
    }

    /**
     * Maps tabs to pages by layout id: news to 2, newspaper to 0, thinktank to 1, video to 3, made
     * to 4. For example, tapping the thinktank layout calls setCurrentItem(1), which fires
     * pageSelected(1), and checkBottom(1) then highlights the thinktank tab with the topic icon.
     */
    @OnClick({R.id.iv_bottom_news_layout, R.id.iv_bottom_news_paper_layout,
            R.id.iv_bottom_thinktank_layout, R.id.iv_bottom_video_layout, R.id.iv_bottom_made_layout})
    public void onViewClicked(View view) {
        // Tab clicks need both a connection and built pages. Without either, only a toast appears;
        // this also covers the case where pages exist but the network has dropped.
        if (RxNetTool.isAvailable(this) && mMainFragment.size() != 0) {
            switch (view.getId()) {
                case R.id.iv_bottom_news_layout:    //新闻
                    mViewPager.setCurrentItem(2);
                    break;
                case R.id.iv_bottom_news_paper_layout:    //报纸
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.iv_bottom_thinktank_layout:    //话题
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.iv_bottom_video_layout:
                    mViewPager.setCurrentItem(3);
                    break;
                case R.id.iv_bottom_made_layout:
                    mViewPager.setCurrentItem(4);
                    break;
            }
        } else {
            Toast.makeText(MainActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For positions 0 to 4, sets the selected tab to the theme's selected color and icon and
     * resets the other four to the default color and icon. Any other position leaves the tabs
     * unchanged.
     */
    private void checkBottom(int position) {
        // Position 0 is the newspaper page, shown on the paper tab.
        if (position == 0) {
            if (this.mThemeType == 2) {
                this.ivBottomNewsPaper.setImageResource(R.drawable.read_paper_c_theme_2);
                this.ivBottomNewsPaperText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_select_color_theme_2));
            } else {
                this.ivBottomNewsPaper.setImageResource(R.drawable.read_paper_c);
                this.ivBottomNewsPaperText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_select_color));
            }
            ivBottomNewsText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomThinktankText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomVideoText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomMadeText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));

            ivBottomNews.setImageResource(R.drawable.bottom_news);
            ivBottomThinktank.setImageResource(R.drawable.bottom_topic);
            // The video and made tabs use the think and voice icons because they drive pages 3 and
            // 4, HomeThink and HomeVoice.
            ivBottomVideo.setImageResource(R.drawable.home_think);
            ivBottomMade.setImageResource(R.drawable.home_voice);

        } else if (position == 1) {

            if (this.mThemeType == 2) {
                this.ivBottomThinktankText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_select_color_theme_2));
                this.ivBottomThinktank.setImageResource(R.drawable.bottom_topic_c_thme_2);
            } else {
                this.ivBottomThinktankText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_select_color));
                this.ivBottomThinktank.setImageResource(R.drawable.bottom_topic_c);
            }
            ivBottomNewsText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomNewsPaperText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomVideoText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomMadeText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));

            ivBottomNews.setImageResource(R.drawable.bottom_news);
            ivBottomNewsPaper.setImageResource(R.drawable.read_paper);
            ivBottomVideo.setImageResource(R.drawable.home_think);
            ivBottomMade.setImageResource(R.drawable.home_voice);
        } else if (position == 2) {
            if (this.mThemeType == 2) {
                this.ivBottomNewsText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_select_color_theme_2));
                this.ivBottomNews.setImageResource(R.drawable.bottom_news_c_2);
            } else {
                this.ivBottomNewsText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_select_color));
                this.ivBottomNews.setImageResource(R.drawable.bottom_news_c);
            }
            ivBottomThinktankText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomNewsPaperText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomVideoText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomMadeText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));

            ivBottomNewsPaper.setImageResource(R.drawable.read_paper);
            ivBottomThinktank.setImageResource(R.drawable.bottom_topic);
            ivBottomVideo.setImageResource(R.drawable.home_think);
            ivBottomMade.setImageResource(R.drawable.home_voice);
        } else if (position == 3) {
            if (this.mThemeType == 2) {
                this.ivBottomVideoText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_select_color_theme_2));
                this.ivBottomVideo.setImageResource(R.drawable.home_think_c_theme_2);
            } else {
                this.ivBottomVideoText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_select_color));
                this.ivBottomVideo.setImageResource(R.drawable.home_think_c);
            }

            ivBottomNewsText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomThinktankText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomNewsPaperText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomMadeText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));

            ivBottomNews.setImageResource(R.drawable.bottom_news);
            ivBottomNewsPaper.setImageResource(R.drawable.read_paper);
            ivBottomThinktank.setImageResource(R.drawable.bottom_topic);
            ivBottomMade.setImageResource(R.drawable.home_voice);
        } else if (position == 4) {
            if (this.mThemeType == 2) {
                this.ivBottomMadeText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_select_color_theme_2));
                this.ivBottomMade.setImageResource(R.drawable.home_voice_c_theme_2);
            } else {
                this.ivBottomMadeText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_select_color));
                this.ivBottomMade.setImageResource(R.drawable.home_voice_c);
            }

            ivBottomNewsText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomThinktankText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomNewsPaperText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));
            ivBottomVideoText.setTextColor(ContextCompat.getColor(this, R.color.main_bottom_tab_text_color));

            ivBottomNews.setImageResource(R.drawable.bottom_news);
            ivBottomNewsPaper.setImageResource(R.drawable.read_paper);
            ivBottomThinktank.setImageResource(R.drawable.bottom_topic);
            ivBottomVideo.setImageResource(R.drawable.home_think);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("andy", "Main Fragment Size = " + mMainFragment.size());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending timer from calling initInstall or checkUpdate on a
        // destroyed activity.
        disposables.clear();
        disposables = null;
        // Stores the exit time through TimeUtils for later use.
        TimeUtils.saveExitTime(this);
        if (mLocClientManager != null)
            mLocClientManager.onDestroy();
        wakeUpAdapter = null;
        // Stops playback and removes every play listener, so fragments of this activity are not
        // called back after it is gone.
        AudioPlayer.get().stopPlayer();
        AudioPlayer.get().removeAllOnPlayEventListener();
        DzNewsApplication.getInstance().getUserEvent().appcloseDateAnaly(null);       //用户APP关闭统计
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes a later wake-up intent to the same adapter, so links that reach the already
        // existing activity are also handled.
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    /**
     * startTips only proceeds while this is true.
     */
    boolean isShow = true;

    /**
     * Runs on every focus change. The first_guide flag is written before TipsActivity starts, so
     * the tips screen opens at most once per install, and later focus changes find the flag set.
     */
    private void startTips() {
        if (isShow) {
            Log.e("andy", "-Show Tips-" + Hawk.get("first_guide"));
            //首次启动：引导页后显示一次提示，关闭后（onActivityResult 0）申请权限
            if (Hawk.get("first_guide") == null) {
                Hawk.put("first_guide", true);
                // Request code 0 is the one onActivityResult answers with the permission request.
                startActivityForResult(new Intent(this, TipsActivity.class), 0);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("andy", "On Window Focus");
        // Focus changes happen often, for example when dialogs open or the tips screen returns, so
        // startTips guards itself with the stored flag.
        startTips();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Any result code, including a cancelled tips screen, leads to the permission
                // request.
                initPermission();
                break;
        }
    }

    /**
     * Shared by initInstall and onNewIntent; the wake-up data is only logged.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData data) {
            Log.d("OpenInstall", "===" + data.getData());
        }
    };

    /**
     * 初始化openinstall
     */
    private void initInstall() {
        // Handles a wake-up carried by the launch intent, then asks for install attribution data.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取自定义数据
                String bindData = appData.getData();
                Log.e("andy", "getInstall : bindData  = " + bindData);
                String installData, installCode;
                try {
                    // Takes the text after the first colon, then strips quotes and the closing
                    // brace. For example, {"code":"abc"} splits to "abc"}, drops the quotes to
                    // abc}, then drops the brace to abc. Null data or data without a colon throws,
                    // and the exception is caught, so no invite code is posted.
                    installData = bindData.split(":")[1].replace("\"", "");
                    installCode = installData.replace("}", "");
                    postInviteCode(installCode);
                    // The opening brace is stripped only for this log line.
                    Log.d("andy", "getInstall : installData = " + installData.replace("{", ""));
                } catch (Exception ex) {

                }

            }
        });
    }

    /**
     * Posts the invite code with the device IMEI. The IMEI lookup depends on the READ_PHONE_STATE
     * grant requested earlier. The response is only logged.
     */
    private void postInviteCode(String code) {
        HttpParams params = new HttpParams();
        params.put("code", code);
        params.put("device", RxDeviceTool.getDeviceIdIMEI(this));
        Log.e("OpenInstall", RxDeviceTool.getDeviceIdIMEI(this) + "=Code = " + code);
        ServerApi.postInviteCode(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        Log.e("OpenInstall", status.getMsg() + "--" + status.getCode());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SystemUtil.showException(throwable);
                    }
                });
    }

    private void initPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        //必须申请的权限
        disposables.add(rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Emits 0, 1 and 2 about one second apart, then completes. At 2, roughly
                        // three seconds after the permission answer, install attribution and the
                        // update check run exactly once.
                        disposables.add(Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .take(3)
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        Log.e("andy", "----Permissions -" + aLong);
                                        if (aLong == 2) {
                                            Log.e("andy", "----Permissions");
                                            initInstall();
                                            checkUpdate();
                                        }
                                    }
                                }));
                    }
                }));
    }

    /**
     * Bundles the update prompt's title, download URL and body text for the version checker.
     */
    private UIData crateUIData(String url, String title, String content) {
        UIData uiData = UIData.create();
        uiData.setTitle(title);
        uiData.setDownloadUrl(url);
        uiData.setContent(content);
        return uiData;
    }

    private CustomVersionDialogListener createDownloadCustomDialog() {
        CustomVersionDialogListener listener
                = (context, versionBundle) -> {
            // Title and message replace the layout text only when they are non-empty; otherwise
            // the text defined in download_ui_layout remains.
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDownloadDialog, R.layout.download_ui_layout);
            TextView contentTxt = baseDialog.findViewById(R.id.tv_msg);
            if (!TextUtils.isEmpty(versionBundle.getContent())) {
                contentTxt.setText(versionBundle.getContent());
            }
            TextView titleTxt = baseDialog.findViewById(R.id.tv_title);
            if (!TextUtils.isEmpty(versionBundle.getTitle())) {
                titleTxt.setText(versionBundle.getTitle());
            }
            return baseDialog;
        };
        return listener;
    }

    @Override
    public void onBackPressed() {
        // Uses the default back behavior, which finishes this activity and so runs the onDestroy
        // cleanup.
        super.onBackPressed();
    }
}

/*
 * Shows the logged-in member's collected items in a pull-to-refresh list with two tabs, which send
 * request type 5 or 12. initEventAndData sets up the list and its listeners and then loads the
 * first page. Tab clicks, refresh, load-more and a sticky CLICK_COLLECT event each set mNewsIndex
 * and mShowType and call updateData. updateData reads the stored login and requests up to 20 items
 * from that offset, then hands the reply (or null on error) to updateUi on the main thread.
 * updateUi stops the loading animation, shows either the no-data view or the list, and replaces or
 * appends rows in mNewsList.
 */
package com.dortalia.ncdz.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.DzNewsApplication;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.CollectNewsAdapter;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.CollectNewsModel;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.interceptor.LoginNavigationCallbackImpl;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.Utils;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.view.CommonListView;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineCollectionActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.lv_news)
    CommonListView mListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.fl_tips)
    FrameLayout flTips;
    @BindView(R.id.news_title)
    RelativeLayout newsTitle;
    private CollectNewsAdapter mNewsListAdapter;
    /**
     * The adapter is built on this list object, and each change to it below is followed by
     * notifyDataSetChanged so the rows match.
     */
    private ArrayList<MultiItemEntity> mNewsList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initEventAndData() {
        initView();
        // Type 0 is the first-load mode: it empties the list before the request, and the reply
        // then replaces the content.
        updateData(0);
    }

    /**
     * Each tab click restarts at offset 0 with type 0, so the other tab's rows are cleared before
     * the new ones arrive. It then moves the underline and the highlight colour to the chosen tab.
     */
    @OnClick({R.id.iv_back, R.id.ll_active_ing, R.id.ll_active_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_active_ing:
                // This value is sent as the request's type field and also decides, in the row
                // click handler, whether is_digital is added.
                mShowType = 5;
                mNewsIndex = 0;
                updateData(0);
                vEnd.setVisibility(View.GONE);
                vIng.setVisibility(View.VISIBLE);
                tvActiveIng.setTextColor(ContextCompat.getColor(this, R.color.news_main_color));
                tvActiveEnd.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            case R.id.ll_active_end:
                mShowType = 12;
                mNewsIndex = 0;
                updateData(0);
                vEnd.setVisibility(View.VISIBLE);
                vIng.setVisibility(View.GONE);
                tvActiveEnd.setTextColor(ContextCompat.getColor(this, R.color.news_main_color));
                tvActiveIng.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
        }
    }

    private int positon = 0;
    /**
     * Offset sent as start: 0 for a first load or refresh, and the current list size for
     * load-more. For example, after two full pages of 20 it is 40.
     */
    private int mNewsIndex = 0;
    /**
     * Starts at 5, the same value the ll_active_ing tab and a CLICK_COLLECT event set.
     */
    private int mShowType = 5;
    private void initView() {
        // Registered here and unregistered in onDestroy. Because onEvent subscribes as sticky, a
        // stored PaperEvent is also delivered when this registration happens.
        EventBus.getDefault().register(this);
        mNewsListAdapter = new CollectNewsAdapter(mNewsList);
        mListView.setAdapter(mNewsListAdapter);
        mListView.getRefreshLayout().setEnableLoadMore(true);
        mListView.getRefreshLayout().setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks from the current count, so the next page follows the rows already
                // shown, and type 2 makes updateUi append it.
                mNewsIndex = mNewsList.size();
                updateData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts at 0 without clearing first. Old rows stay visible until type 1
                // replaces them with the reply.
                mNewsIndex = 0;
                updateData(1);
            }
        });
        mNewsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because updateUi only ever adds CollectNewsModel lists to
                // mNewsList.
                CollectNewsModel model = (CollectNewsModel)mNewsList.get(position);
                Bundle bundle = new Bundle();
                // With type 5 only the content URL is passed; any other type also sets is_digital
                // to true. Both cases then add articleType as a string and the share URL under
                // url.
                if (mShowType == 5) {
                    bundle.putString("activity_content_extra", model.getTheContentUrl());
                    Log.e("devlog", "--" + model.getTheContentUrl());
                } else {
                    bundle.putBoolean("is_digital", true);
                    bundle.putString("activity_content_extra", model.getTheContentUrl());
                }
                bundle.putString("articleType", "" + model.getArticleType());
                bundle.putString("url", model.getTheShareUrl());
                ARouter.getInstance().build("/news/content")
                        .with(bundle)
                        .navigation(MineCollectionActivity.this, new LoginNavigationCallbackImpl());
            }
        });
    }

    /**
     * type selects the mode: 0 for a first load or tab switch, 1 for refresh, 2 for load-more.
     * updateUi and finisthLoad branch on it.
     */
    private void updateData(final int type) {
        if (type == 0) {
            // Type 0 empties the list before the login check and before any reply, so a failed
            // first load ends on the no-data view. The adapter learns of it at once, so no row of
            // the previous tab stays to be tapped while the reply is awaited or after an empty one.
            mNewsList.clear();
            mNewsListAdapter.notifyDataSetChanged();
        }
        HttpParams params = new HttpParams();
        // Reads the member stored under login_info. If there is none, a login toast is shown, the
        // screen closes and no request is sent.
        LoginInfoModel.Member member = Hawk.get("login_info");
        if (member == null) {
            RxToast.showToast("请先登录");
            finish();
            return;
        }
        params.put("id", member.getId());
        params.put("start", mNewsIndex);
        // The page size is 20, sent as a string, while start and type are sent as ints.
        params.put("count", "20");
        params.put("type", mShowType);
        params.put("device", Utils.getSystemImei(DzNewsApplication.getInstance()));
        ServerApi.getCollectNews(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CollectNewsModel>>() {
                    @Override
                    public void accept(List<CollectNewsModel> collectNewsModels) throws Exception {
                        updateUi(type, collectNewsModels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Because of the finally block, updateUi(type, null) still runs even if
                        // showing the exception throws twice, so the spinner and progress bar are
                        // cleared after any failure.
                        try {
                            SystemUtil.showException(throwable);
                        } catch (Exception e) {
                            SystemUtil.showException(e);
                        } finally {
                            updateUi(type, null);
                        }
                    }
                });
    }

    private void updateUi(int type, List<CollectNewsModel> data) {
        pbProgress.setVisibility(View.GONE);
        // The refresh or load-more animation is stopped before any early return, so it also ends
        // for a discarded reply.
        finisthLoad(type);
        // A load-more reply made of one item with a null id is discarded, leaving the list and the
        // adapter as they were.
        if (type == 2 && data != null &&
                data.size() == 1 && data.get(0).getId() == null)
            return;
        // The empty tips show only when nothing is listed and nothing came back. An empty page
        // after earlier pages leaves the list visible. This branch returns without notifying the
        // adapter, which already holds the empty list.
        if ((data == null || data.size() == 0) &&
                mNewsList.size() == 0) {
            flTips.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.VISIBLE);
            return;
        } else {
            flTips.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        // a failed request keeps the items already shown
        if (data != null) {
            // Types 0 and 1 replace the list and type 2 appends to it. For example, with 40 rows
            // shown and 20 returned, refresh leaves 20 and load-more leaves 60.
            switch (type) {
                case 0: // 首页初始化数据
                case 1:// 刷新
                    mNewsList.clear();
                    mNewsList.addAll(data);
                    break;
                case 2: // 加载更多
                    mNewsList.addAll(data);
                    break;
            }
        }
        mNewsListAdapter.notifyDataSetChanged();
    }

    private void finisthLoad(int type) {
        // Only type 1 ends the refresh animation; types 0 and 2 both call finishLoadMore.
        if (type == 1) {
            mListView.getRefreshLayout().finishRefresh();
        } else {
            mListView.getRefreshLayout().finishLoadMore();
        }
    }

    @BindView(R.id.v_ing)
    View vIng;
    @BindView(R.id.ll_active_ing)
    LinearLayout llActiveIng;
    @BindView(R.id.tv_active_ing)
    TextView tvActiveIng;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_active_end)
    LinearLayout llActiveEnd;
    @BindView(R.id.tv_active_end)
    TextView tvActiveEnd;
    @BindView(R.id.v_end)
    View vEnd;

    /**
     * Runs on the main thread. A CLICK_COLLECT event acts like tapping the ll_active_ing tab: type
     * 5, offset 0, a reload and the matching highlight. Any other eventType is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PaperEvent event) {
        if (event.eventType == EventCode.CLICK_COLLECT) {
            mShowType = 5;
            mNewsIndex = 0;
            updateData(0);
            vEnd.setVisibility(View.GONE);
            vIng.setVisibility(View.VISIBLE);
            tvActiveIng.setTextColor(ContextCompat.getColor(this, R.color.news_main_color));
            tvActiveEnd.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

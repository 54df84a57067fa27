/*
 * Lists the audit entries the logged-in user authored, loading them from
 * ServerApi.getModeActiveList into a pull-to-refresh list with a load-state view over it.
 * initEventAndData sets up the adapter and listeners, then shows the spinner and makes the first
 * request; pull-to-refresh repeats the same request. Each result replaces the contents of mList,
 * and the adapter, which shares that list, is told to redraw. Every subscription goes into
 * mCompositeDisposable, which onDestroy clears so no callback reaches the views afterwards.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.MadeActiveListAdapter;
import com.dortalia.ncdz.model.MadeActiveModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.view.LoadStateView;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.view.CommonListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities the user launched, each with its audit status (getModeActiveList). A tap opens
 * the activity.
 */
@Route(path = "/made/audit")
public class MadeAuditActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_news)
    CommonListView mListView;
    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;
    private MadeActiveListAdapter mAdapter;
    /**
     * Shared with mAdapter by reference, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MadeActiveModel> mList = new ArrayList<>();
    /**
     * Collects the request subscriptions so they can be cancelled together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected int getLayout() {
        return R.layout.activity_made_audit;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("活动审核");
        mAdapter = new MadeActiveListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // Only refresh is offered, since every request asks for the first page.
        mListView.getRefreshLayout().setEnableLoadMore(false);
        mListView.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                updateData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList directly, so the adapter must show no header row before
                // the items.
                MadeActiveModel model = mList.get(position);
                // The detail screen gets the entry's id and status plus two flags that are both
                // fixed at 1 here.
                ARouter.getInstance()
                        .build("/news/activeDetail")
                        .withString("fileId", model.getId())
                        .withString("status", model.getActivityStatus())
                        .withInt("is_sign", 1)
                        .withInt("is_mine", 1)
                        .navigation();
            }
        });
        // The progress state stays until the first response hides it or replaces it with the empty
        // or error state.
        lsLoadView.showProgress();
        updateData();
    }

    private void updateData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("start", 0);
        httpParams.put("count", 20);
        // The stored id is sent as text; with nothing stored under the key, concatenation gives
        // the text "null".
        httpParams.put("authorId", "" + Hawk.get("login_user_id"));
        httpParams.put("siteId", "1");
        // The request runs on the io scheduler and results arrive on the main thread, because both
        // callbacks update views.
        mCompositeDisposable.add(ServerApi.getModeActiveList(httpParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<MadeActiveModel>>() {
                    @Override
                    public void accept(List<MadeActiveModel> data) throws Exception {
                        // Ends the pull-to-refresh animation whether or not one was running.
                        mListView.getRefreshLayout().finishRefresh();
                        // Clearing before adding makes each response replace the list; a null body
                        // leaves it empty.
                        mList.clear();
                        if (data != null) mList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        // Example: three items hide the load view, zero items show the no-data
                        // state.
                        if (mList.isEmpty()) {
                            lsLoadView.showNoData();
                        } else {
                            lsLoadView.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the previous items stay in mList, but the error state covers
                        // them.
                        SystemUtil.showException(throwable);
                        mListView.getRefreshLayout().finishRefresh();
                        lsLoadView.showNetError();
                    }
                }));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending so their callbacks never touch the destroyed views.
        mCompositeDisposable.clear();
    }
}

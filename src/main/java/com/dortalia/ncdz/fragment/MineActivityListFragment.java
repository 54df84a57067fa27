/*
 * Lists activities for the logged-in user, with pull-to-refresh and offset-based load more. The
 * "position" argument picks the endpoint: 0 uses getMineActiveList with author and site ids, and
 * any other value uses getUserActivity and takes its list. Both paths pass updateUi a refresh type
 * (0 for the first load, 1 for a refresh, 2 for load more), which decides whether the list is
 * replaced or extended and which spinner is ended. Tapping an item opens the activity detail
 * route.
 */
package com.dortalia.ncdz.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.MadeActiveListAdapter;
import com.dortalia.ncdz.model.MadeActiveModel;
import com.dortalia.ncdz.model.MineCollectNewsModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.StringUtils;
import com.dortalia.ncdz.utils.SystemUtil;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.view.CommonListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineActivityListFragment extends BaseFragment {
    @BindView(R.id.lv_news)
    CommonListView mListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    Unbinder unbinder;
    @BindView(R.id.fl_tips)
    FrameLayout flTips;
    /**
     * Read from the "position" argument in init. A value of 0 selects the authored-activity
     * endpoint.
     */
    private int mParentPosition;
    private MadeActiveListAdapter mMadeActiveAdapter;
    private ArrayList<MadeActiveModel> mMineActivitysModels = new ArrayList<>();
    /**
     * Page size, sent as "count".
     */
    int count = 20;
    /**
     * Offset sent as "start". It is 0 on a refresh and the current list size on load more, for
     * example 40 after two pages of 20.
     */
    private int mNewsIndex = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_made_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;

    }

    /**
     * Puts the position into the arguments, which init reads through getArguments. Instances must
     * be created this way.
     */
    public static MineActivityListFragment newInstance(int position) {
        MineActivityListFragment fragment = new MineActivityListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void init() {
        mParentPosition = getArguments().getInt("position");
        // The progress bar shows and the list stays hidden until the first response or error
        // arrives.
        pbProgress.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mMadeActiveAdapter = new MadeActiveListAdapter(getActivity(), mMineActivitysModels);
        mListView.setAdapter(mMadeActiveAdapter);
        mListView.getRefreshLayout().setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mNewsIndex = mMineActivitysModels.size();
                Log.e("andy", "index = " + mNewsIndex);
                updateData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mNewsIndex = 0;
                updateData(1);
            }
        });
        mMadeActiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MadeActiveModel madeActiveModel = mMineActivitysModels.get(position);
                // Opens the detail route for the tapped activity, passing its id and status and
                // marking it as signed up and as the user's own.
                ARouter.getInstance()
                        .build("/news/activeDetail")
                        .withString("fileId", madeActiveModel.getId())
                        .withString("status", madeActiveModel.getActivityStatus())
                        .withInt("is_sign", 1)
                        .withInt("is_mine", 1)
                        .navigation();
            }
        });

        updateData(0);
    }

    /**
     * userId is the stored login id turned into a string. The subscriptions are not kept or
     * cancelled, so the callbacks test the bound views for null instead.
     */
    public void updateData(final int refreshType) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", "" + Hawk.get("login_user_id"));
        httpParams.put("start", mNewsIndex);
        httpParams.put("count", count);
        // Position 0 adds the author and site ids and reads a plain list. Other positions read the
        // list out of a MineCollectNewsModel.
        if (mParentPosition == 0) {
            httpParams.put("authorId", "" + Hawk.get("login_user_id"));
            httpParams.put("siteId", "1");
            ServerApi.getMineActiveList(httpParams)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<List<MadeActiveModel>>() {
                        @Override
                        public void accept(List<MadeActiveModel> data) throws Exception {
                            updateUi(data, refreshType);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            SystemUtil.showException(throwable);
                            // The callback can arrive after onDestroyView has nulled the bound
                            // views. A failed first load shows the no-data tips.
                            if (pbProgress != null) {
                                pbProgress.setVisibility(View.GONE);
                                rlNoData.setVisibility(View.VISIBLE);
                                finisthLoad(refreshType);
                            }
                        }

                    });
        } else {
            ServerApi.getUserActivity(httpParams)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<MineCollectNewsModel>() {
                        @Override
                        public void accept(MineCollectNewsModel data) throws Exception {
                            updateUi(data.getList(), refreshType);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Checks that the views are still bound, as the other branch does,
                            // before showing the no-data layout and ending the spinner.
                            if (pbProgress != null) {
                                pbProgress.setVisibility(View.GONE);
                                rlNoData.setVisibility(View.VISIBLE);
                                finisthLoad(refreshType);
                            }
                            SystemUtil.showException(throwable);
                        }
                    });
        }
    }

    /**
     * Does nothing once the views have been unbound. On a first load or refresh, a null or empty
     * answer shows the tips and no-data views and returns without clearing the current list.
     */
    private void updateUi(List<MadeActiveModel> recordInfo, int refreshType) {
        if (recordInfo != null)
            Log.e("andy", "Made Size = " + recordInfo.size());

        // the view has already been destroyed
        if (pbProgress == null)
            return;

        pbProgress.setVisibility(View.GONE);

        finisthLoad(refreshType);

        if ((recordInfo == null || recordInfo.size() == 0) && refreshType != 2) {
            flTips.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.VISIBLE);
            return;
        }

        flTips.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        if (refreshType != 0 && refreshType != 1) {
            // load more: append the next page, or tell the user there is nothing more
            if (recordInfo == null || recordInfo.size() == 0) {
                StringUtils.showTips(getContext());
            } else {
                mMineActivitysModels.addAll(recordInfo);
                mMadeActiveAdapter.notifyDataSetChanged();
            }
            return;
        }

        // The first load and a refresh replace the contents of the list object used by the
        // adapter.
        mMineActivitysModels.clear();
        mMineActivitysModels.addAll(recordInfo);
        mListView.setVisibility(View.VISIBLE);

        if (mMineActivitysModels.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
            flTips.setVisibility(View.VISIBLE);
        }
        mMadeActiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Type 1 ends the refresh spinner. Types 0 and 2 both call finishLoadMore.
     */
    private void finisthLoad(int refreshType) {
        if (refreshType == 1)
            mListView.getRefreshLayout().finishRefresh();
        else
            mListView.getRefreshLayout().finishLoadMore();
    }

    @Override
    public void releaseObject() {

    }

}

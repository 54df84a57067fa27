/*
 * Shows the columns the user follows, fetched whole from the server for the stored login id and
 * the device IMEI, below a header row that opens the column subscription screen. Pull-to-refresh,
 * load-more, the load-state retry and text clicks, and sticky PaperEvent events all call
 * updateData. updateData replaces the contents of mNewsFollowModel, the adapter's data list, and
 * then lets updateUi stop the indicator and switch between the list and the no-data state. The
 * fragment is registered with EventBus while its view exists.
 */
package com.dortalia.ncdz.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.SubscribeNewsAdapter;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.NewsFollowModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.StringUtils;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.LoadStateView;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.view.CommonListView;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeNewsListFragment extends Fragment {
    @BindView(R.id.lv_news)
    CommonListView mListView;
    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;
    Unbinder unbinder;

    private int positon=0;//头部焦点图所占位置
    private int mNewsIndex=0;
    String id;
    private int mParentPosition;
    private View mFocusHeaderView;
    private SubscribeNewsAdapter mSubscribeNewsAdapter;
    int count = 20;

    private ArrayList<NewsFollowModel> mNewsFollowModel=new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_follow_news_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mListView=(CommonListView)view.findViewById(R.id.lv_news);
        init();
        // Register and unregister are paired per view: here, once the views are bound, and in
        // onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    public static SubscribeNewsListFragment newInstance(String columnId,int parnetId){
        SubscribeNewsListFragment fragment = new SubscribeNewsListFragment();
        Bundle args = new Bundle();
        args.putString("column_id", columnId);
        args.putInt("parent_position",parnetId);
        fragment.setArguments(args);
        return fragment;
    }
    private void init(){
        // The list stays hidden behind the progress state until updateUi has rows to show.
        lsLoadView.showProgress();
        mListView.setVisibility(View.GONE);
        id=getArguments().getString("column_id");
        // A missing or empty column id falls back to a fixed id.
        if(TextUtils.isEmpty(id))
            id="17";
        mParentPosition=getArguments().getInt("parent_position");
        ClassicsHeader header=new ClassicsHeader(getContext());
        mListView.getRefreshLayout().setRefreshHeader(header);

        // The adapter holds mNewsFollowModel itself, so updateData refills that list in place.
        mSubscribeNewsAdapter=new SubscribeNewsAdapter(getActivity(),mNewsFollowModel);
        mListView.setAdapter(mSubscribeNewsAdapter);
        // One listener handles both gestures, and the type passed to updateData tells finisthLoad
        // which indicator to stop.
        mListView.getRefreshLayout().setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mNewsIndex=mNewsIndex+20;
                Log.e("andy","index = "+mNewsIndex);
                updateData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                Log.e("andy","--- onRefresh");
                mNewsIndex=0;
                updateData(1);
            }
        });
        //创建头部焦点图
        mFocusHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.news_follow_header, null);
        // Index 0 puts the header before all follow rows.
        mSubscribeNewsAdapter.addHeaderView(mFocusHeaderView,positon);
        mFocusHeaderView.findViewById(R.id.rl_add_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtil.nav(getActivity(), "/subscribe/column");
            }
        });
        // The first load is type 0, for which finisthLoad stops the load-more footer.
        updateData(0);
        setClick();
        mSubscribeNewsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()){
                    case R.id.ll_name:
                        //进入栏目主页
                        NewsFollowModel followModel=mNewsFollowModel.get(i);
                        NewsFollowModel.Column column=followModel.getColumn().get(0);
                        ARouter.getInstance()
                                .build("/column/detail")
                                .withString("column_detail_id", column.getColumnId())
                                .withString("column_detail_name",column.getColumnName())
                                .withString("column_detail_intro",column.getDescription())
                                .withString("column_detail_is_d",column.getIs_submit())
                                .withString("column_detail_icon",column.getPhoneIcon())
                                .navigation(getActivity());
                        break;
                }
            }
        });
        lsLoadView.getRlNoWifi().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean available = RxNetTool.isAvailable(getContext());
                if (!available) {
                    RxToast.showToast("请检查网络链接");
                } else {
                    updateData(0);
                }
            }
        });

    }
    /**
     * type 0 is a full load, 1 a refresh and 2 a load-more; all three send the same request and
     * replace the whole list.
     */
    public void updateData(final int type) {
        boolean available = RxNetTool.isAvailable(getContext());
        if (!available) {
            lsLoadView.showNetError();
            // The indicator is still stopped, so the refresh layout does not stay busy without a
            // network.
            finisthLoad(type);
            return;
        }
        // Without a stored login id, "-1" is sent in its place.
        String loginId = Hawk.get("login_user_id");
        // This subscription is not kept in a container, so its callbacks can arrive after the view
        // is unbound; updateUi checks lsLoadView for that case.
        ServerApi.getFollowInfo(TextUtils.isEmpty(loginId)?"-1":loginId,"3", Utils.getSystemImei(getContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<NewsFollowModel>>() {
                    @Override
                    public void accept(List<NewsFollowModel> newsModels) throws Exception {
                        // Old rows are dropped before the new ones are added, so repeated loads
                        // never duplicate entries.
                        mNewsFollowModel.clear();
                        mNewsFollowModel.addAll(newsModels);
                        if(type==2){
                            StringUtils.showTips(getActivity());
                        }
                        updateUi(type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SystemUtil.showException(throwable);
                        // On failure the previous rows stay, and updateUi shows them or the
                        // no-data state.
                        updateUi(type);
                    }
                });
    }
    /**
     * Returns early once unbind has set lsLoadView to null.
     */
    private void updateUi(int type) {
        Log.e("andy","update Subscribe Ui--"+type);
        if(lsLoadView==null)
            return;
        finisthLoad(type);
        mSubscribeNewsAdapter.notifyDataSetChanged();
        // An empty list shows the no-data state; otherwise the list takes the place of the
        // load-state view.
        if(mNewsFollowModel.size()==0)
            lsLoadView.showNoData();
        else {
            lsLoadView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }
    private void finisthLoad(int type){
        // The null checks cover calls that come after the bindings are released.
        if(mListView!=null&&mListView.getRefreshLayout()!=null){
            if(type==1)
                mListView.getRefreshLayout().finishRefresh();
            else
                mListView.getRefreshLayout().finishLoadMore();
        }

    }
    /**
     * Because the subscription is sticky, the last posted PaperEvent is delivered right at
     * register in onCreateView, so a view created after such an event reloads at once; both
     * handled codes reload the whole list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PaperEvent event) {
        if (event.eventType == EventCode.SUBSCRIBE_COLUMN) {
            updateData(0);
        }else if(event.eventType==EventCode.CHANGE_COLUMN_DETAIL){
            updateData(0);
        }
    }

    @Override
    public void onDestroy() {
        Log.e("andy","onDestroy--");
        super.onDestroy();
        mFocusHeaderView=null;
        // Runs after onDestroyView has unregistered from EventBus, so no event reaches the cleared
        // list.
        mNewsFollowModel.clear();
        mNewsFollowModel=null;
        mSubscribeNewsAdapter=null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind keeps events from calling updateData on unbound views.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private void setClick() {
        // Tapping the load-state text reloads the list from scratch.
        lsLoadView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateData(0);
            }
        });
    }
}

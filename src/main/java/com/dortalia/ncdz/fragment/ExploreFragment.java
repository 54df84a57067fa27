/*
 * Shows a feed with a header holding two horizontal lists: topic items with two-sided voting, and
 * top users. getData starts three requests: the topic list, the top users and, through
 * getCircleList, the feed list. Their responses fill the list fields that the adapters wrap.
 * mPage, mLastId and mRefreshType carry paging state between the refresh and load-more listeners,
 * the request methods and updateUi. Taps on feed rows and topic buttons send like, vote or follow
 * requests. Only on a success code do they change the tapped view or the item's flags. initData
 * needs the ButterKnife binding from onCreateView, and all feed subscriptions are cleared when the
 * view is destroyed.
 */
package com.dortalia.ncdz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.activity.BloggerInfoActivity;
import com.dortalia.ncdz.activity.CircleNewsDetailActivity;
import com.dortalia.ncdz.activity.LoginActivity;
import com.dortalia.ncdz.adapter.CircleHotNewsAdapter;
import com.dortalia.ncdz.adapter.CircleListAdapter;
import com.dortalia.ncdz.adapter.CircleTopAdapter;
import com.dortalia.ncdz.model.BaseModel;
import com.dortalia.ncdz.model.CircleEffectModel;
import com.dortalia.ncdz.model.CircleModel;
import com.dortalia.ncdz.model.Status;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.UserUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.LoadStateView;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.view.CommonListView;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//发现
public class ExploreFragment extends BaseFragment {

    /**
     * Feed entries backing mCircleListAdapter. The click handler and updateUi cast every entry to
     * CircleModel.CircleItem.
     */
    private List<MultiItemEntity> mCircleList = new ArrayList<>();
    /**
     * Topic items for the first header list. Each topic-list response replaces them entirely in
     * updateUi.
     */
    private List<CircleModel.CircleItem> mCircleTopicList = new ArrayList<>();
    /**
     * Top users for the second header list, replaced whole by each getCircleTopUser response.
     */
    private List<CircleEffectModel.EffectItem> mCircleTopList = new ArrayList<>();
    private CircleListAdapter mCircleListAdapter;

    /**
     * Set by ExploreFragment_ViewBinding during bind, and nulled again by unbind in onDestroyView.
     */
    @BindView(R.id.lv_news)
    CommonListView lvNews;
    CircleTopAdapter mCircleTopAdapter;
    CircleHotNewsAdapter mItemTopicAdapter;
    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;
    /**
     * Returned by ButterKnife.bind in onCreateView and used to release the bound fields in
     * onDestroyView.
     */
    Unbinder unbinder;

    private View mExploreHeaderView;
    protected CompositeDisposable mCompositeDisposable;

    /**
     * Page sent with feed requests. It starts at 1, load more increments it before requesting,
     * refresh resets it to 1, and a failed load more takes it back.
     */
    int mPage = 1;
    /**
     * Id of the last feed entry, updated after each feed response and sent as lastId by
     * getCircleList. Refresh resets it to "0".
     */
    String mLastId = "0";
    /**
     * Set by the refresh listener before each request. updateUi and the feed error path read it to
     * pick which spinner to finish and whether to clear the list; its default of 0 makes the first
     * load behave as a refresh.
     */
    private int mRefreshType;//0 刷新 1 加载更多

    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        // Binding has to come before initData, which uses lvNews and lsLoadView straight away.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }


    /**
     * Builds the adapters, header and listeners, then starts the first load. It runs on every
     * onCreateView, and the list fields keep their contents across view recreation, so a rebuilt
     * adapter shows the old entries until new responses arrive.
     */
    private void initData() {

        // The adapter wraps mCircleList itself, so the feed changes only through clear or addAll
        // on that list followed by notifyDataSetChanged.
        mCircleListAdapter = new CircleListAdapter(mCircleList);

        lvNews.setAdapter(mCircleListAdapter);

        // This container is created only once and cleared whenever the view is destroyed, so no
        // request outlives its view.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }



        mCircleListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int itemType = mCircleList.get(position).getItemType();
                CircleModel.CircleItem item = (CircleModel.CircleItem) mCircleList.get(position);
                // Only rows of type CIRCLE_NEWS react to child taps; other row types do nothing.
                if (itemType == CircleListAdapter.CIRCLE_NEWS) {
                    switch (view.getId()) {
                        // Like toggle: content_is_focus 0 sends a like and any other value cancels
                        // it. A user who is not logged in is sent to LoginActivity instead.
                        case R.id.ll_up://点赞
                            if (UserUtil.isLogin()) {
                                Log.e("andy", "-----Focus----"+item.getContent_is_focus());

                                if (item.getContent_is_focus() == 0) {//0 未点赞
                                    postCircleListUp(view, item);
                                } else {
                                    postCircleListCancelUp(view, item);
                                }

                            } else {
                                NavUtil.startAction(getContext(), LoginActivity.class);
                            }
                            break;
                        // Both text areas and the comment area open the detail screen with the
                        // entry's id as news_id.
                        case R.id.tv_all_content:
                        case R.id.tv_content:
                            Intent intent = new Intent(getActivity(), CircleNewsDetailActivity.class);
                            intent.putExtra("news_id", item.getId());
                            startActivity(intent);
                            break;
                        case R.id.ll_comment:
                            Intent intent1 = new Intent(getActivity(), CircleNewsDetailActivity.class);
                            intent1.putExtra("news_id", item.getId());
                            startActivity(intent1);
                            break;
                        // The avatar area opens the author's page with the entry's user_id.
                        case R.id.rl_head:
                            Intent intent2 = new Intent(getContext(), BloggerInfoActivity.class);
                            intent2.putExtra("user_id", item.getUser_id());
                            startActivity(intent2);
                            break;
                        // Follow toggle on is_focus: 0 follows the author, any other value
                        // unfollows. A user who is not logged in is sent to login.
                        case R.id.tv_follow:
                            if (UserUtil.isLogin()) {
                                if (item.getIs_focus() == 0) {//未关注
                                    followCircleUser(view, item);
                                } else {//取消关注
                                    cancleFollowCircleUser(view, item);
                                }
                            } else {
                                NavUtil.startAction(getContext(), LoginActivity.class);
                            }


                            break;
                    }
                }
            }
        });


        // Inflated without a parent because it is handed to the feed adapter as a header further
        // down; it holds both horizontal lists.
        mExploreHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_topic_top, null);


        RecyclerView recyclerView0 = (RecyclerView) mExploreHeaderView.findViewById(R.id.rv_topic);
        mItemTopicAdapter = new CircleHotNewsAdapter(mCircleTopicList);
        LinearLayoutManager manager0 = new LinearLayoutManager(getContext());
        manager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView0.setLayoutManager(manager0);
        // Each topic votes between two questions: the left button maps to question 0 and the right
        // to question 1. A side can be toggled only while the other side is unliked. For example,
        // with question 0 liked and question 1 not, a right tap returns at once and a left tap
        // cancels question 0's like. With both liked, a toast reports that the user already voted.
        mItemTopicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CircleModel.CircleItem item= mCircleTopicList.get(position);
                // At least two questions are required because indexes 0 and 1 are read below; with
                // fewer, taps are ignored.
                if (item.getQuestion()!=null &&  item.getQuestion().size()>1){
                    if (item.getQuestion().get(0).getQuestion_is_focus()==1&& item.getQuestion().get(1).getQuestion_is_focus()==1){
                        Toast.makeText(getContext(),"您已经点过赞了",Toast.LENGTH_LONG).show();
                    }else {
                        switch (view.getId()){
                            case R.id.fl_left://左边按钮
                                if ( item.getQuestion().get(1).getQuestion_is_focus()==1){//如果右边的问题点过赞，左边的就不能点赞，只能取消
                                    return;
                                }
                                if (item.getQuestion().get(0).getQuestion_is_focus()==1){
                                    //取消点赞
                                    postCircleContentCancelUp(item.getId(),item,item.getQuestion().get(0),view,true);
                                }else {
                                    //点赞
                                    postCircleContentUp(item.getId(),item,item.getQuestion().get(0),view,true);
                                }
                                break;
                            case R.id.fl_right://右边按钮
                                if (item.getQuestion().get(0).getQuestion_is_focus()==1){//如果左边的问题点过赞，右边的就不能点赞，只能取消
                                    return;
                                }
                                if (item.getQuestion().get(1).getQuestion_is_focus()==1){
                                    //取消点赞
                                    postCircleContentCancelUp(item.getId(),item,item.getQuestion().get(1),view,false);
                                }else {
                                    //点赞
                                    Log.e("andy","---Right");
                                    postCircleContentUp(item.getId(),item,item.getQuestion().get(1),view,false);
                                }
                                break;
                        }
                    }
                }
            }
        });
        recyclerView0.setAdapter(mItemTopicAdapter);


        RecyclerView recyclerView = (RecyclerView) mExploreHeaderView.findViewById(R.id.rv_effect);
        mCircleTopAdapter = new CircleTopAdapter(mCircleTopList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mCircleTopAdapter);
        // Tapping a top user opens that user's page, passing the item's id as user_id.
        mCircleTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("andy", "Child Click =" + position);
                Intent intent2 = new Intent(getContext(), BloggerInfoActivity.class);
                intent2.putExtra("user_id", mCircleTopList.get(position).getId());
                startActivity(intent2);
            }
        });


        // Index 0 places the header above every feed row.
        mCircleListAdapter.addHeaderView(mExploreHeaderView, 0);


        // First load, issued each time the view is created.
        getData();


        // Tapping the load-state view retries all three requests with the current paging state.
        lsLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        // Load more fetches only the next feed page, keeping mLastId from the last response.
        // Refresh resets paging and reloads the header lists as well, through getData.
        lvNews.getRefreshLayout().setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRefreshType = 1;
                mPage++;
                getCircleList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefreshType = 0;
                mLastId = "0";
                mPage = 1;
                getData();
            }
        });


    }

    /**
     * Sends a like for the entry. view is the tapped ll_up container, so iv_up and tv_up are found
     * inside it. On code 1 the icon switches, the count rises by one and the flag becomes 1, so
     * the next tap cancels. The server message is toasted for any response, and errors are
     * dropped.
     */
    private void postCircleListUp(final View view, final CircleModel.CircleItem circleItem) {
        HttpParams params = new HttpParams();
        params.put("user_id", UserUtil.getMemberId());
        params.put("content_id", circleItem.getId());
        mCompositeDisposable.add(ServerApi.postCircleNewsUp(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        if (baseModel.getCode() == 1) {
                            ((ImageView) view.findViewById(R.id.iv_up)).setImageResource(R.drawable.up_news_y);
                            TextView tv_up = view.findViewById(R.id.tv_up);
                            String upNum = tv_up.getText().toString();
                            // The shown count must parse as a plain integer. For example, "12"
                            // becomes 13 and is shown as "13".
                            upNum = Integer.parseInt(upNum) + 1 + "";
                            tv_up.setText(upNum);
                            circleItem.setContent_is_focus(1);
                            Log.e("andy", "Focus----"+circleItem.getContent_is_focus());

                        }
                        RxToast.showToast(baseModel.getMsg());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }


    /**
     * Reverse of postCircleListUp. On code 1 it restores the unliked icon, lowers the shown count
     * by one and sets the flag back to 0.
     */
    private void postCircleListCancelUp(final View view, final CircleModel.CircleItem circleItem) {
        HttpParams params = new HttpParams();
        params.put("user_id", UserUtil.getMemberId());
        params.put("content_id", circleItem.getId());
        mCompositeDisposable.add(ServerApi.postCircleNewsCancelUp(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        if (baseModel.getCode() == 1) {
                            if (baseModel.getCode() == 1) {
                                ((ImageView) view.findViewById(R.id.iv_up)).setImageResource(R.drawable.up_news_un);
                                TextView tv_up = view.findViewById(R.id.tv_up);
                                String upNum = tv_up.getText().toString();
                                // For example, "13" becomes 12 and is shown as "12".
                                upNum = Integer.parseInt(upNum) - 1 + "";
                                tv_up.setText(upNum);
                                circleItem.setContent_is_focus(0);
                            }
                        }
                        RxToast.showToast(baseModel.getMsg());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }


    /**
     * Follows the entry's author. view is the tapped tv_follow, and View.findViewById returns the
     * view itself when its own id matches. On code 1 the label, background and text colour switch
     * to the followed style, and is_focus becomes 1 so the next tap unfollows.
     */
    private void followCircleUser(final View view, final CircleModel.CircleItem item) {
        HttpParams params = new HttpParams();
        params.put("user_id", UserUtil.getMemberId());
        params.put("focus_user_id", item.getUser_id());
        mCompositeDisposable.add(ServerApi.postCircleFollowUser(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        if (baseModel.getCode() == 1) {
                            ((TextView) view.findViewById(R.id.tv_follow)).setText("已关注");
                            view.findViewById(R.id.tv_follow).setBackgroundResource(R.drawable.circle_follow_shape_g);
                            ((TextView) view.findViewById(R.id.tv_follow)).setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                            item.setIs_focus(1);
                        }
                        RxToast.showToast(baseModel.getMsg());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }


    /**
     * Starts three independent requests whose responses may arrive in any order. The topic list
     * (type 1, lastId 0) goes to updateUi with type 0, the top users fill mCircleTopList, and
     * getCircleList loads the feed.
     */
    private void getData() {
        HttpParams params = new HttpParams();
        params.put("page", mPage);
        params.put("lastId", 0);
        params.put("type", 1);
        params.put("device", Utils.getSystemImei(getContext()));

        mCompositeDisposable.add(ServerApi.getCircleNews(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<CircleModel>() {
                    @Override
                    public void accept(CircleModel circleModel) throws Exception {
                        // Type 0 sends this response to the header topic branch of updateUi.
                        updateUi(circleModel, 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));

        mCompositeDisposable.add(ServerApi.getCircleTopUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<CircleEffectModel>() {
                    @Override
                    public void accept(CircleEffectModel effectModel) throws Exception {
                        // Replaced rather than appended, so repeated loads never duplicate users.
                        mCircleTopList.clear();
                        mCircleTopList.addAll(effectModel.getList());
                        mCircleTopAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed top-user request shows the no-data state even when the feed
                        // itself loads.
                        lsLoadView.showNoData();
                    }
                }));

        getCircleList();


    }

    /**
     * Requests a feed page (type 0) with the current mLastId and mPage. A successful response goes
     * to updateUi with type 1.
     */
    private void getCircleList() {
        HttpParams params = new HttpParams();
        params.put("type", 0);
        params.put("lastId", mLastId);
        params.put("page", mPage);
        params.put("device", Utils.getSystemImei(getContext()));
        mCompositeDisposable.add(ServerApi.getCircleNews(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<CircleModel>() {
                    @Override
                    public void accept(CircleModel circleModel) throws Exception {
                        updateUi(circleModel, 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The spinner ends, and a failed load more gives its page back.
                        if (mRefreshType == 1) {
                            mPage--;
                            lvNews.getRefreshLayout().finishLoadMore();
                        } else {
                            lvNews.getRefreshLayout().finishRefresh();
                        }
                        lsLoadView.showNoData();
                    }
                }));


    }

    /**
     * Every response, including the topic one, first ends whichever spinner mRefreshType names.
     * Type 0 replaces the topics. Type 1 clears the feed on refresh, appends on load more, hides
     * the load view and records the last entry's id. For example, a refresh returning 10 entries
     * sets mLastId to the 10th id, and a following load more of 10 sets it to the 20th. A null
     * model shows the no-data state.
     */
    private void updateUi(CircleModel model, int type) {
        if (mRefreshType == 1) {
            lvNews.getRefreshLayout().finishLoadMore();
        } else {
            lvNews.getRefreshLayout().finishRefresh();
        }

        if (model != null) {
            if (type == 0) {

                mCircleTopicList.clear();
                mCircleTopicList.addAll(model.getList());
                mItemTopicAdapter.notifyDataSetChanged();
            } else if (type == 1) {
                if (mRefreshType == 0) {
                    mCircleList.clear();
                }
                lsLoadView.setVisibility(View.GONE);
                mCircleList.addAll(model.getList());
                mCircleListAdapter.notifyDataSetChanged();
                // The size check keeps get(size - 1) from running on an empty list, for instance
                // when a refresh returns no entries.
                if (mCircleList != null && mCircleList.size() > 0) {
                    CircleModel.CircleItem item = (CircleModel.CircleItem) mCircleList.get(mCircleList.size() - 1);
                    if (item != null) {
                        mLastId = item.getId();
                    }
                }
            }
        } else {
            lsLoadView.showNoData();

        }

    }

    @Override
    public void releaseObject() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still running would answer into the views cleared below; the next onCreateView
        // requests again.
        mCompositeDisposable.clear();
        // Unbinding nulls lvNews and lsLoadView, so nothing may touch them until the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CompositeDisposable.clear, unlike dispose, leaves the container usable, so the same
        // instance can keep taking subscriptions if a view is created again.
        mCompositeDisposable.clear();
    }

    /**
     * 取消关注
     */
    private void cancleFollowCircleUser(final View view, final CircleModel.CircleItem item) {
        HttpParams params = new HttpParams();
        params.put("user_id", UserUtil.getMemberId());
        params.put("focus_user_id", item.getUser_id());
        mCompositeDisposable.add(ServerApi.postCancleCircleFollowUser(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        if (baseModel.getCode() == 1) {
                            ((TextView) view.findViewById(R.id.tv_follow)).setText("+关注");
                            view.findViewById(R.id.tv_follow).setBackgroundResource(R.drawable.circle_follow_shape);
                            ((TextView) view.findViewById(R.id.tv_follow)).setTextColor(ContextCompat.getColor(getContext(), R.color.news_main_color));
                            item.setIs_focus(0);
                        }
                        RxToast.showToast(baseModel.getMsg());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Votes for one question of a topic, sending the user, question and content ids. On code 1 the
     * question's focus_num rises by one (for example 4 to 5) and its flag becomes 1. The whole
     * topic adapter is then redrawn, because the question objects live inside mCircleTopicList.
     * The message is toasted for any response.
     */
    private void postCircleContentUp(String contentId, CircleModel.CircleItem item, final CircleModel.Question question, final View view,final boolean isLeft) {
        HttpParams params = new HttpParams();
        params.put("user_id", UserUtil.getMemberId());
        params.put("question_id", question.getId());
        params.put("content_id", contentId);
        ServerApi.postCircleContentUp(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        if (status.getCode() == 1) {//点赞成功
                            int focusNum = question.getFocus_num();
                            focusNum++;
                            question.setFocus_num(focusNum);
                            question.setQuestion_is_focus(1);
                            mItemTopicAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(getContext(),status.getMsg(),Toast.LENGTH_LONG).show();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Withdraws a vote, sending the user and question ids. On code 1 the flag becomes 0 and
     * focus_num drops by one (for example 5 to 4) before the topic adapter is redrawn.
     */
    private void postCircleContentCancelUp(String contentId, CircleModel.CircleItem item, final CircleModel.Question question, final View view,final boolean isLeft) {
        HttpParams params = new HttpParams();
        params.put("user_id", UserUtil.getMemberId());
        params.put("question_id", question.getId());
        ServerApi.postCircleContentCancelUp(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        if (status.getCode() == 1) {//取消点赞成功
                            int focusNum = question.getFocus_num();
                            question.setQuestion_is_focus(0);
                            question.setFocus_num(focusNum - 1);
                            mItemTopicAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(getContext(),status.getMsg(),Toast.LENGTH_LONG).show();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }
}

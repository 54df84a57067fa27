/*
 * Shows a paged feed of circle posts loaded with ServerApi.getCircleNews, and lets the user open a
 * post or its author's profile, follow or unfollow the author, and like or unlike the post.
 * initData sets up the adapter, the refresh and load-more listener and the load-state view, then
 * makes the first getData call. Each response goes to updateUi, which ends the matching spinner
 * and either replaces or extends mCircleList. Paging state is kept in mPage, mLastId and
 * mRefreshType, and each reload path resets them to 1, "0" and 0 before calling getData. Every
 * request is added to mCompositeDisposable, and a sticky EventBus subscription reloads the feed
 * when the login changes.
 */
package com.dortalia.ncdz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.activity.BloggerInfoActivity;
import com.dortalia.ncdz.activity.CircleNewsDetailActivity;
import com.dortalia.ncdz.activity.LoginActivity;
import com.dortalia.ncdz.adapter.CircleListAdapter;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.BaseModel;
import com.dortalia.ncdz.model.CircleModel;
import com.dortalia.ncdz.model.CircleModel.CircleItem;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.SystemUtil;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterestFragment extends BaseFragment {

    @BindView(R.id.lv_news)
    CommonListView lvNews;
    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;
    Unbinder unbinder;

    /**
     * The list given to CircleListAdapter. updateUi clears and refills this same object and then
     * calls notifyDataSetChanged. The click handler looks items up in it by adapter position.
     */
    private List<MultiItemEntity> mCircleList = new ArrayList<>();
    private CircleListAdapter mCircleListAdapter;
    /**
     * 0 means a refresh that replaces the list and 1 means a load more that appends to it.
     * updateUi and getData's error handler read this field when the response arrives, not when the
     * request is made.
     */
    private int mRefreshType = 0;
    /**
     * Sent as "page". Load more raises it before the request, and a failed load more lowers it
     * again. For example, a failed request for page 3 sets it back to 2, so the next load more
     * asks for page 3 again.
     */
    int mPage = 1;
    /**
     * Sent as "lastId". updateUi sets it to the id of the last item in the list after each
     * response that has items, and each reset puts it back to "0".
     */
    String mLastId = "0";

    /**
     * Created only if it is still null in initData, so a recreated view keeps using the same
     * container, which onDestroyView cleared.
     */
    protected CompositeDisposable mCompositeDisposable;

    public InterestFragment() {
        // Required empty public constructor
    }


    public static InterestFragment newInstance() {
        return new InterestFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_interest, container, false);
        // Fills lvNews and lsLoadView. This must happen before initData, which uses both views
        // straight away.
        unbinder = ButterKnife.bind(this, view);
        initData();
        // The subscriber is sticky, so registering can deliver the last posted PaperEvent at once;
        // initData has made the container its getData needs. releaseObject undoes this
        // registration.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Sets up the adapter, the empty-state texts, the click, refresh and load-more listeners, and
     * the disposable container that getData adds to. It ends by requesting page 1.
     */
    private void initData() {

        mCircleListAdapter = new CircleListAdapter(mCircleList);
        lvNews.setAdapter(mCircleListAdapter);
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        lsLoadView.setNoDataText("尚未登录，暂无数据");
        lsLoadView.setNoDataTryText("点击登录，获取最新数据");

        mCircleListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // The position comes from the adapter and is used directly as an index into
                // mCircleList, so the list and the adapter must stay in step.
                int itemType = mCircleList.get(position).getItemType();
                final CircleItem circleItem = (CircleItem) mCircleList.get(position);

                // only circle news items react to child clicks
                if (itemType != CircleListAdapter.CIRCLE_NEWS)
                    return;

                // Each child view id has its own action. The head opens the blogger profile, the
                // content text and comment area open the post detail, and follow and like switch
                // according to the item's current flag.
                switch (view.getId()) {
                    case R.id.rl_head:
                        Intent intent1 = new Intent(getContext(), BloggerInfoActivity.class);
                        intent1.putExtra("user_id", circleItem.getUser_id());
                        startActivity(intent1);
                        break;
                    case R.id.tv_follow:
                        // is_focus equal to 0 means the author is not followed yet, so a tap
                        // follows; any other value unfollows. A logged-out user is sent to the
                        // login screen instead.
                        if (UserUtil.isLogin()) {
                            if (circleItem.getIs_focus() == 0) {
                                followCircleUser(view, circleItem);
                            } else {
                                cancleFollowCircleUser(view, circleItem);
                            }

                        } else {
                            NavUtil.startAction(getContext(), LoginActivity.class);
                        }

                        break;
                    case R.id.tv_all_content:
                        Intent intent = new Intent(getActivity(), CircleNewsDetailActivity.class);
                        intent.putExtra("news_id", circleItem.getId());
                        startActivity(intent);

                        break;
                    case R.id.ll_comment:
                        Intent circleNewsDetailActivityIntent = new Intent(getActivity(), CircleNewsDetailActivity.class);
                        circleNewsDetailActivityIntent.putExtra("news_id", circleItem.getId());
                        startActivity(circleNewsDetailActivityIntent);
                        break;
                    case R.id.ll_up:
                        if (UserUtil.isLogin()) {
                            Log.e("andy", "-----Focus----" + circleItem.getContent_is_focus());
                            // content_is_focus follows the same 0-or-other rule for likes. The
                            // success handlers flip the flag, so the next tap does the opposite
                            // action.
                            if (circleItem.getContent_is_focus() == 0) {
                                postCircleListUp(view, circleItem);
                            } else {
                                postCircleListCancelUp(view, circleItem);
                            }
                        } else {
                            NavUtil.startAction(getContext(), LoginActivity.class);
                        }
                        break;
                }
            }
        });
        // Refresh and load more both go through getData. The fields set just before each call
        // decide which page is requested and whether updateUi clears the list or appends to it.
        lvNews.getRefreshLayout().setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRefreshType = 1;
                // Raised before the request, so getData sends the next page. The error handler
                // lowers it again if the request fails.
                mPage++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                mPage = 1;
                mRefreshType = 0;
                mLastId = "0";
                getData();
            }
        });

        // The first load uses the field defaults: page 1, lastId "0", refresh type 0.
        getData();

        // Tapping the empty-state view reloads from page 1 when the user is logged in, and
        // otherwise opens the login screen.
        lsLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserUtil.isLogin()) {
                    mPage = 1;
                    mRefreshType = 0;
                    mLastId = "0";
                    getData();
                } else {
                    NavUtil.startAction(getContext(), LoginActivity.class);
                }
            }
        });
    }


    @Override
    public void releaseObject() {

        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the query from mPage, mLastId, a fixed type of 2 and the device id. The request runs
     * on the io scheduler and its result is delivered on the main thread, where a success goes to
     * updateUi.
     */
    private void getData() {

        final HttpParams httpParams = new HttpParams();
        httpParams.put("page", mPage);
        httpParams.put("lastId", mLastId);
        httpParams.put("type", 2);
        Log.e("andy", "page = " + mPage);
        httpParams.put("device", Utils.getDeviceIdIMEI(getContext()));
        Disposable disposable = ServerApi.getCircleNews(httpParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<CircleModel>() {
                               @Override
                               public void accept(CircleModel data) throws Exception {
                                   updateUi(data);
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
                                   SystemUtil.showException(throwable);
                               }
                           }
                );
        // Tracked so that onDestroyView can cancel it. mCompositeDisposable must already exist,
        // which initData makes sure of before its first getData call.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still running would answer into the views cleared below; a new view requests
        // again.
        mCompositeDisposable.clear();
        unbinder.unbind();
    }

    /**
     * Likes the post for the current member. On code 1 it updates the icon and the count inside
     * the tapped view and sets content_is_focus to 1, so the next tap unlikes. The server message
     * is shown for every response, and the error handler does nothing, so a failed request leaves
     * the UI as it was.
     */
    private void postCircleListUp(final View view, final CircleItem circleItem) {

        final HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", UserUtil.getMemberId());
        httpParams.put("content_id", circleItem.getId());
        Disposable disposable = ServerApi.postCircleNewsUp(httpParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                               @Override
                               public void accept(BaseModel baseModel) throws Exception {
                                   if (baseModel.getCode() == 1) {
                                       // view is the tapped ll_up child, so the icon and count are
                                       // looked up inside it rather than through the adapter.
                                       ImageView upImageView = view.findViewById(R.id.iv_up);
                                       upImageView.setImageResource(R.drawable.up_news_y);
                                       TextView textView = view.findViewById(R.id.tv_up);
                                       // The count is read back from the text on screen, so "7"
                                       // becomes "8". parseInt needs that text to be a plain
                                       // integer.
                                       int upCount = Integer.parseInt(textView.getText().toString());
                                       textView.setText("" + (upCount + 1));
                                       circleItem.setContent_is_focus(1);
                                       Log.e("andy", "Focus----" + circleItem.getContent_is_focus());
                                   }
                                   RxToast.showToast(baseModel.getMsg());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           }
                );
        mCompositeDisposable.add(disposable);
    }

    /**
     * Unlikes the post, the reverse of postCircleListUp. On code 1 it resets the icon, lowers the
     * count on screen, for example from "8" to "7", and sets content_is_focus to 0.
     */
    private void postCircleListCancelUp(final View view, final CircleItem circleItem) {

        final HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", UserUtil.getMemberId());
        httpParams.put("content_id", circleItem.getId());
        Disposable disposable = ServerApi.postCircleNewsCancelUp(httpParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                               @Override
                               public void accept(BaseModel baseModel) throws Exception {
                                   if (baseModel.getCode() == 1) {
                                       if (baseModel.getCode() == 1) {
                                           ImageView upImageView = view.findViewById(R.id.iv_up);
                                           upImageView.setImageResource(R.drawable.up_news_un);
                                           TextView textView = view.findViewById(R.id.tv_up);
                                           int upCount = Integer.parseInt(textView.getText().toString());
                                           textView.setText("" + (upCount - 1));
                                           circleItem.setContent_is_focus(0);
                                       }
                                   }
                                   RxToast.showToast(baseModel.getMsg());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           }
                );
        mCompositeDisposable.add(disposable);
    }

    /**
     * Ends the spinner that matches mRefreshType. A refresh also empties mCircleList before the
     * new items are added, so a refresh replaces the list and a load more extends it.
     */
    private void updateUi(CircleModel data) {

        if (mRefreshType == 1) {
            lvNews.getRefreshLayout().finishLoadMore();
        } else {
            lvNews.getRefreshLayout().finishRefresh();
            mCircleList.clear();
        }
        if (data.getList() != null) {

            lsLoadView.setVisibility(View.GONE);
            for (CircleItem circleItem : data.getList()) {

                mCircleList.add(circleItem);
            }

            // The list can be empty here, for example after a refresh that returned no items. In
            // that case the state view is shown again instead of the list.
            if (mCircleList != null && mCircleList.size() > 0) {
                // The last item's id becomes mLastId, the cursor sent with the next load more.
                CircleItem circleItem = (CircleItem) mCircleList.get(mCircleList.size() - 1);
                if (circleItem != null)
                    mLastId = ((CircleItem) mCircleList.get(mCircleList.size() - 1)).getId();
            } else {
                lsLoadView.setVisibility(View.VISIBLE);
                lsLoadView.showNoData();
            }


            mCircleListAdapter.notifyDataSetChanged();
        } else {
            // With a null list, mCircleList is not refilled; after a refresh the emptied list is
            // redrawn.
            lsLoadView.showNoData();
            mCircleListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Follows the post's author. On code 1 it changes the follow label inside the tapped view and
     * sets is_focus to 1, so the next tap unfollows.
     */
    private void followCircleUser(final View view, final CircleItem circleItem) {

        final HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", UserUtil.getMemberId());
        httpParams.put("focus_user_id", circleItem.getUser_id());
        Disposable disposable = ServerApi.postCircleFollowUser(httpParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                               @Override
                               public void accept(BaseModel baseModel) throws Exception {
                                   if (baseModel.getCode() == 1) {
                                       TextView tvFollow = view.findViewById(R.id.tv_follow);
                                       tvFollow.setText("已关注");
                                       circleItem.setIs_focus(1);
                                   }
                                   RxToast.showToast(baseModel.getMsg());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           }
                );
        mCompositeDisposable.add(disposable);
    }

    /**
     * Unfollows the post's author. On code 1 it restores the follow label and sets is_focus to 0,
     * so the next tap follows again.
     */
    private void cancleFollowCircleUser(final View view, final CircleItem circleItem) {

        final HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", UserUtil.getMemberId());
        httpParams.put("focus_user_id", circleItem.getUser_id());
        Disposable disposable = ServerApi.postCancleCircleFollowUser(httpParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                               @Override
                               public void accept(BaseModel baseModel) throws Exception {
                                   if (baseModel.getCode() == 1) {
                                       TextView tvFollow = view.findViewById(R.id.tv_follow);
                                       tvFollow.setText("+关注");
                                       circleItem.setIs_focus(0);
                                   }
                                   RxToast.showToast(baseModel.getMsg());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           }
                );
        mCompositeDisposable.add(disposable);
    }

    /**
     * Runs on the main thread and is sticky. A login change resets paging and reloads the feed,
     * while a logout only shows the empty state and leaves mCircleList as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PaperEvent event) {

        if (event.eventType == EventCode.MAIN_LOGIN_CHANGE) {
            mPage = 1;
            mRefreshType = 0;
            mLastId = "0";
            getData();
        } else if (event.eventType == EventCode.MAIN_LOGIN_EXIT) {
            lsLoadView.showNoData();
        }
    }
}

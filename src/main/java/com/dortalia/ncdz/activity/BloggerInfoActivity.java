/*
 * Shows one circle user's profile header above a paged list of that user's posts, and lets the
 * viewer follow or unfollow users and like or unlike posts. initEventAndData reads the user_id
 * extra, attaches the header view to the adapter, then starts getUserInfo and getCircleList, which
 * run independently. Refresh and load-more reuse getCircleList, with paging state kept in mPage
 * and mLastNewsId. Follow and like requests go through ServerApi, and a result with code 1 patches
 * the row views and model items in place instead of reloading. Every request is added to
 * mCompositeDisposable, which onDestroy clears.
 */
package com.dortalia.ncdz.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.CircleListAdapter;
import com.dortalia.ncdz.model.BaseModel;
import com.dortalia.ncdz.model.CircleModel;
import com.dortalia.ncdz.model.CircleUserModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.UserUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.GlideRoundedCornersTransform;
import com.dortalia.ncdz.view.LoadStateView;
import com.lzy.okgo.model.HttpParams;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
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

/**
 * 圈子用户信息
 */

public class BloggerInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_news)
    CommonListView lvNews;
    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;
    /**
     * Backing list shared with mCircleListAdapter: a successful refresh (type 0) clears it first,
     * and each successful non-empty page is appended.
     */
    private List<MultiItemEntity> mCircleList = new ArrayList<>();
    CircleListAdapter mCircleListAdapter;
    TextView tvTitle;
    TextView tvName;
    TextView tvIntro;
    TextView tvDes;
    TextView tvLocation;
    TextView tvNewsCount;
    TextView tvFollow;
    ImageView ivHeadIcon;
    /**
     * Inflated once and added as adapter header 0, so the profile scrolls with the posts.
     */
    private View mUserHeaderView;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * 1-based page number sent with each list request; load-more raises it before requesting and
     * refresh resets it to 1.
     */
    private int mPage = 1;
    /**
     * Id of the last post received, sent as lastId; it is "0" on the first load and after a
     * refresh.
     */
    private String mLastNewsId = "0";
    /**
     * Blogger id, first taken from the intent extra and then replaced by user_id from the profile
     * response; it is sent as focus_user_id for the list and for header follow actions.
     */
    private String mUseId;
    /**
     * Copied from is_circle_vip in the profile response; keeps "0" until that response arrives.
     */
    private String mIsVip = "0";
    /**
     * 0 means the viewer does not follow this blogger. The first post's is_focus and the header
     * follow button's server responses set it.
     */
    private int isFocus = 0;  //是否关注

    @Override
    protected void initEventAndData() {
        // setStatusBarColor exists only from API 21, so older devices keep their default bar;
        // light mode below turns the icons dark so they show on white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        if (getIntent() != null) {
            // Without the extra, mUseId stays null until the profile response supplies one.
            mUseId = getIntent().getStringExtra("user_id");
        }

        // Header widgets live outside the activity layout, so they are looked up here by hand
        // instead of through @BindView.
        mUserHeaderView = LayoutInflater.from(this).inflate(R.layout.circle_user_info_header, null);
        this.tvName = mUserHeaderView.findViewById(R.id.tv_name);
        this.tvIntro = mUserHeaderView.findViewById(R.id.tv_intro);
        this.tvDes = mUserHeaderView.findViewById(R.id.tv_des);
        this.tvLocation = mUserHeaderView.findViewById(R.id.tv_location);
        this.tvNewsCount = mUserHeaderView.findViewById(R.id.tv_news_count);
        this.tvFollow = mUserHeaderView.findViewById(R.id.tv_follow);
        this.ivHeadIcon = mUserHeaderView.findViewById(R.id.iv_head_icon);


        // The adapter holds this same list instance, so changing mCircleList and calling
        // notifyDataSetChanged is enough to redraw.
        mCircleListAdapter = new CircleListAdapter(mCircleList);
        mCircleListAdapter.addHeaderView(mUserHeaderView, 0);
        lvNews.setAdapter(mCircleListAdapter);
        getUserInfo();
        // Type 0 marks a fresh load: updateUi clears the list and ends the refresh indicator. Type
        // 1 appends and ends the load-more indicator.
        getCircleList(0);

        lvNews.getRefreshLayout().setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with page 1 shown, load-more requests page 2 with lastId set to the
                // last visible post's id.
                mPage++;
                getCircleList(1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                mLastNewsId = "0";
                getCircleList(0);
            }
        });

        // The header button acts on the blogger itself by passing a null item; isFocus decides
        // between follow and unfollow.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtil.isLogin()) {
                    if (isFocus == 0) {
                        followCircleUser(null, null);
                    } else {
                        cancleFollowCircleUser(null, null);
                    }
                } else {
                    // A logged-out viewer is sent to the login screen and no request is made.
                    NavUtil.startAction(BloggerInfoActivity.this, LoginActivity.class);
                }
            }
        });

        // Handles taps on widgets inside post rows; the cast assumes the tapped entry is a
        // CircleModel.CircleItem.
        mCircleListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mCircleList.get(position).getItemType();
                CircleModel.CircleItem circleItem = (CircleModel.CircleItem) mCircleList.get(position);
                switch (view.getId()) {
                    // A row's follow button uses that item's own is_focus and targets the item's
                    // user_id, not the header state.
                    case R.id.tv_follow:
                        if (UserUtil.isLogin()) {
                            if (circleItem.getIs_focus() == 0) {
                                followCircleUser(circleItem, view);
                            } else {
                                cancleFollowCircleUser(circleItem, view);
                            }
                        } else {
                            NavUtil.startAction(BloggerInfoActivity.this, LoginActivity.class);
                        }
                        break;
                    // Tapping the full-content link or the comment area opens the post detail
                    // screen for this post id.
                    case R.id.tv_all_content:
                    case R.id.ll_comment:
                        Intent intent = new Intent(BloggerInfoActivity.this, CircleNewsDetailActivity.class);
                        intent.putExtra("news_id", circleItem.getId());
                        startActivity(intent);
                        break;
                    // The like state is kept in content_is_focus: 0 sends a like, any other value
                    // sends an unlike.
                    case R.id.ll_up:
                        if (UserUtil.isLogin()) {
                            if (circleItem.getContent_is_focus() == 0) {
                                postCircleListUp(view, circleItem);
                            } else {
                                postCircleListCancelUp(view, circleItem);
                            }
                        } else {
                            NavUtil.startAction(BloggerInfoActivity.this, LoginActivity.class);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 圈子用户点赞
     */
    private void postCircleListUp(final View itemView, final CircleModel.CircleItem circleItem) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", UserUtil.getMemberId());
        httpParams.put("content_id", circleItem.getId());
        // subscribeOn(io) runs the request off the main thread; observeOn(mainThread) lets the
        // consumer touch views.
        mCompositeDisposable.add(ServerApi.postCircleNewsUp(httpParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        // Only code 1 changes the row, but the server message is shown as a toast
                        // either way.
                        if (baseModel.getCode() == 1) {
                            ImageView imgView = itemView.findViewById(R.id.iv_up);
                            imgView.setImageResource(R.drawable.up_news_y);

                            TextView tvUp = itemView.findViewById(R.id.tv_up);
                            // Counts up from the displayed text, for example "12" to "13". A
                            // non-numeric text makes parseInt throw, which RxJava routes to the
                            // error consumer.
                            tvUp.setText((Integer.parseInt(tvUp.getText().toString()) + 1) + "");
                            // Recording the like on the item makes the next ll_up tap send an
                            // unlike.
                            circleItem.setContent_is_focus(1);
                            Log.e("andy", "Focus----" + circleItem.getContent_is_focus());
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
     * 获取圈子列表
     */
    private void getCircleList(final int type) {
        HttpParams httpParams = new HttpParams();
        // The request's "type" is the constant 3 and is separate from this method's type argument,
        // which only selects refresh or load-more handling.
        httpParams.put("type", 3);
        httpParams.put("lastId", mLastNewsId);
        httpParams.put("page", mPage);
        httpParams.put("focus_user_id", mUseId);
        // Sends the device id read by Utils.getSystemImei along with the paging values.
        httpParams.put("device", Utils.getSystemImei(this));
        mCompositeDisposable.add(ServerApi.getCircleNews(httpParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<CircleModel>() {
                    @Override
                    public void accept(CircleModel circleModel) throws Exception {
                        updateUi(circleModel, type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // lsLoadView stays visible with its no-data state until a later success
                        // hides it in updateUi. A failed load-more takes its page back.
                        lsLoadView.showNoData();
                        // Ends whichever indicator started this request so the spinner does not
                        // keep running.
                        if (type == 0) {
                            lvNews.getRefreshLayout().finishRefresh();
                        } else {
                            mPage--;
                            lvNews.getRefreshLayout().finishLoadMore();
                        }
                    }
                }));
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // id names the blogger to fetch; user_id is the signed-in viewer's member id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", mUseId);
        httpParams.put("user_id", UserUtil.getMemberId());
        mCompositeDisposable.add(ServerApi.getCircleUserInfo(httpParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<CircleUserModel>() {
                    @Override
                    public void accept(CircleUserModel circleUserModel) throws Exception {
                        showUserInfo(circleUserModel.getUser_info());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the exception goes to SystemUtil.showException and the load
                        // view shows its no-data state.
                        SystemUtil.showException(throwable);
                        lsLoadView.showNoData();
                    }
                }));
    }


    /**
     * 展示用户信息
     */
    private void showUserInfo(CircleUserModel.UserInfo userInfo) {
        // A null user_info shows the no-data state and leaves the header fields empty.
        if (userInfo != null) {
            tvLocation.setText(userInfo.getArea());
            tvName.setText(userInfo.getName());
            tvDes.setText(userInfo.getUser_desc());
            tvIntro.setText(userInfo.getUser_identity());
            mIsVip = userInfo.getIs_circle_vip();
            // Later header follow and unfollow requests use this server-supplied id.
            mUseId = userInfo.getUser_id();
            // The avatar is center-cropped, then all four corners are rounded with a 30dp radius
            // converted to pixels.
            Glide.with(this).load(userInfo.getHead()).apply(new RequestOptions().centerCrop()
                    .transform(new GlideRoundedCornersTransform(Utils.dip2px(this, 30), GlideRoundedCornersTransform.CornerType.ALL))).into(ivHeadIcon);
            // A null or "0" VIP value removes the intro's compound drawables; any other value
            // keeps the ones set by the layout.
            if (userInfo.getIs_circle_vip() == null || userInfo.getIs_circle_vip().equals("0")) {
                tvIntro.setCompoundDrawables(null, null, null, null);
            }
        } else {
            lsLoadView.showNoData();
        }
    }

    /**
     * Applies one page of posts. It hides the load view, clears the list on refresh, and ends the
     * matching indicator. A null or empty page leaves mLastNewsId, isFocus and the header button
     * unchanged.
     */
    private void updateUi(CircleModel circleModel, int type) {
        lsLoadView.setVisibility(View.GONE);
        if (type == 0) {
            mCircleList.clear();
            lvNews.getRefreshLayout().finishRefresh();
        } else {
            lvNews.getRefreshLayout().finishLoadMore();
        }
        if (circleModel != null && circleModel.getList() != null && circleModel.getList().size() > 0) {
            Log.e("andy", "---" + circleModel.getList().size());
            // For example, a page whose last post id is "87" makes the next load-more send lastId
            // "87".
            mLastNewsId = circleModel.getList().get(circleModel.getList().size() - 1).getId();
            // Every post here is the blogger's, so its is_focus says whether the viewer follows them.
            isFocus = circleModel.getList().get(0).getIs_focus();
            // Labels are "+关注" when not following and "已关注" when following.
            tvFollow.setText(isFocus == 0 ? "+关注" : "已关注");
            mCircleList.addAll(circleModel.getList());
            mCircleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_blogger_info;
    }

    /**
     * ButterKnife.bind fills ivBack, lvNews and lsLoadView and wires the back click through
     * BloggerInfoActivity_ViewBinding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The back icon just closes this screen.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing pending requests keeps their consumers from touching views after the activity
        // is gone.
        mCompositeDisposable.clear();
        mCompositeDisposable = null;
    }

    /**
     * 关注圈子用户
     */
    private void followCircleUser(CircleModel.CircleItem circleItem, final View itemView) {
        // A null item targets the blogger in mUseId for the header button; otherwise it targets
        // the item's author.
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", UserUtil.getMemberId());
        if (circleItem != null) {
            httpParams.put("focus_user_id", circleItem.getUser_id());
        } else {
            httpParams.put("focus_user_id", mUseId);
        }
        mCompositeDisposable.add(ServerApi.postCircleFollowUser(httpParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        // With code 1, the header path updates the header label and isFocus, and
                        // the row path updates the item and that row's button.
                        if (baseModel.getCode() == 1) {
                            if (circleItem == null) {
                                tvFollow.setText("已关注");
                                isFocus = 1;
                            } else {
                                circleItem.setIs_focus(1);
                                // This local tvFollow shadows the header field and refers to the
                                // tapped row's button.
                                TextView tvFollow = (TextView) itemView.findViewById(R.id.tv_follow);
                                tvFollow.setText("已关注");
                                // A gray text on circle_follow_shape_g marks a followed author in
                                // the row.
                                itemView.findViewById(R.id.tv_follow).setBackgroundResource(R.drawable.circle_follow_shape_g);
                                tvFollow.setTextColor(ContextCompat.getColor(BloggerInfoActivity.this, R.color.gray));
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
     * 取消关注圈子用户
     */
    private void cancleFollowCircleUser(CircleModel.CircleItem circleItem, final View itemView) {
        // Mirrors followCircleUser, with the same rule for a null item versus a row item.
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", UserUtil.getMemberId());
        if (circleItem != null) {
            httpParams.put("focus_user_id", circleItem.getUser_id());
        } else {
            httpParams.put("focus_user_id", mUseId);
        }
        mCompositeDisposable.add(ServerApi.postCancleCircleFollowUser(httpParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        if (baseModel.getCode() == 1) {
                            // The header reverts to "+关注" and isFocus to 0, so the next header tap
                            // follows again.
                            if (circleItem == null) {
                                tvFollow.setText("+关注");
                                isFocus = 0;
                            } else {
                                circleItem.setIs_focus(0);
                                // The row button goes back to circle_follow_shape with
                                // news_main_color text.
                                TextView tvFollow = (TextView) itemView.findViewById(R.id.tv_follow);
                                tvFollow.setText("+关注");
                                itemView.findViewById(R.id.tv_follow).setBackgroundResource(R.drawable.circle_follow_shape);
                                tvFollow.setTextColor(ContextCompat.getColor(BloggerInfoActivity.this, R.color.news_main_color));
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
     * 详情点赞
     */
    private void postCircleNewsUp(final View itemView, String newsId) {
        // Likes a post by its bare id and updates only the row's icon and count; it records
        // nothing on any model item.
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", UserUtil.getMemberId());
        httpParams.put("content_id", newsId);
        mCompositeDisposable.add(ServerApi.postCircleNewsUp(httpParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        if (baseModel.getCode() == 1) {
                            ImageView imgView = itemView.findViewById(R.id.iv_up);
                            imgView.setImageResource(R.drawable.up_news_y);

                            TextView tvUp = itemView.findViewById(R.id.tv_up);
                            tvUp.setText((Integer.parseInt(tvUp.getText().toString()) + 1) + "");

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
     * 圈子用户取消点赞
     */
    private void postCircleListCancelUp(final View itemView, final CircleModel.CircleItem circleItem) {
        // Sends the member id and the post id to the unlike endpoint.
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", UserUtil.getMemberId());
        httpParams.put("content_id", circleItem.getId());
        mCompositeDisposable.add(ServerApi.postCircleNewsCancelUp(httpParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        if (baseModel.getCode() == 1) {
                            if (baseModel.getCode() == 1) {
                                ImageView imgView = itemView.findViewById(R.id.iv_up);
                                imgView.setImageResource(R.drawable.up_news_un);

                                TextView tvUp = itemView.findViewById(R.id.tv_up);
                                // Counts down from the displayed text, for example "13" to "12".
                                tvUp.setText((Integer.parseInt(tvUp.getText().toString()) - 1) + "");
                                // Resetting content_is_focus makes the next ll_up tap send a like
                                // again.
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
}

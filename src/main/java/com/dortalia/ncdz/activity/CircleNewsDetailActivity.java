/*
 * Shows one circle post with its comments. initEventAndData reads the post id from the intent,
 * puts a header view holding author, text and a picture grid above the comment list, and requests
 * the post detail. showDetail fills that header, the picture list, the comment list and the like
 * icon from the response. Like, follow and comment actions send POST requests and change the local
 * flags mIsUp and isFocus only when the server returns code 1. Every subscription goes into
 * mCompositeDisposable, which onDestroy clears.
 */
package com.dortalia.ncdz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.CircleCommentAdapter;
import com.dortalia.ncdz.adapter.CircleNewsItemPicAdapter;
import com.dortalia.ncdz.model.BaseModel;
import com.dortalia.ncdz.model.CircleCommentModel;
import com.dortalia.ncdz.model.CircleDetailModel;
import com.dortalia.ncdz.model.Status;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.SendComment;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.UserUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.GlideRoundedCornersTransform;
import com.lzy.okgo.model.HttpParams;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.view.CommonListView;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SendComment.CommentAct so that the comment dialog can hand the typed text back
 * through send().
 */
public class CircleNewsDetailActivity extends BaseActivity implements SendComment.CommentAct {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_detail)
    CommonListView rvDetail;
    @BindView(R.id.send_comment)
    QMUIRoundFrameLayout sendComment;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.fl_pic)
    FrameLayout flPic;
    /**
     * Read from the "news_id" extra. It is sent as "id" in the detail request and as "content_id"
     * in the like and comment requests.
     */
    private String mNewsId;
    /**
     * Inflated with no parent and added to the comment adapter as its header, so the post scrolls
     * together with the comments.
     */
    private View mHeadDetailView;
    private CircleCommentAdapter mCircleCommentAdapter;
    private ImageView mIvHeadIcon;
    private TextView mTvName;
    private ImageView mIvUserV;
    private TextView mTvFollow;
    private TextView mTvContent;
    private RecyclerView mRvPic;
    CircleNewsItemPicAdapter mItemPicAdapter;
    private TextView mTvComments;
    /**
     * The comment adapter holds this same list, so showDetail appends to it and then notifies the
     * adapter instead of passing a new list.
     */
    private List<CircleCommentModel> mCircleCommentList = new ArrayList<>();
    /**
     * The picture adapter shares this list, and the whole list is passed to PicListActivity when
     * any picture is tapped.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private SendComment mSendComment;
    private TextView mTvIntro;
    protected CompositeDisposable mCompositeDisposable;
    /**
     * Holds the author's user id from the detail response and is sent as "focus_user_id". It is
     * null until the detail has arrived.
     */
    private String mBlogId;
    /**
     * Set to 1 when the post is liked. It comes from getContent_is_focus and is flipped by the
     * like callbacks on code 1, and it chooses which request a tap on iv_up sends.
     */
    private int mIsUp;
    /**
     * 0 means not following. It starts at 0 and only the follow callbacks change it, so the first
     * tap always sends a follow request.
     */
    private int isFocus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and routes clicks on the four views listed in @OnClick to
        // onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_circle_news_detail;
    }

    @Override
    protected void initEventAndData() {

        // If the extra is missing, mNewsId stays null and goes out as-is in every request.
        if (getIntent() != null) {
            mNewsId = getIntent().getStringExtra("news_id");
        }
        // The adapter must exist before addHeaderView can be called on it.
        mCircleCommentAdapter = new CircleCommentAdapter(this, mCircleCommentList);
        rvDetail.setAdapter(mCircleCommentAdapter);
        mHeadDetailView = LayoutInflater.from(this).inflate(R.layout.circle_news_detail_header, null);
        mCircleCommentAdapter.addHeaderView(mHeadDetailView, 0);
        mIvHeadIcon = (ImageView) mHeadDetailView.findViewById(R.id.iv_head_icon);
        mTvName = (TextView) mHeadDetailView.findViewById(R.id.tv_name);
        mIvUserV = (ImageView) mHeadDetailView.findViewById(R.id.iv_user_v);
        mTvIntro = (TextView) mHeadDetailView.findViewById(R.id.tv_intro);
        mTvFollow = (TextView) mHeadDetailView.findViewById(R.id.tv_follow);
        mTvContent = (TextView) mHeadDetailView.findViewById(R.id.tv_content);
        mRvPic = (RecyclerView) mHeadDetailView.findViewById(R.id.rv_pic);
        mTvComments = (TextView) mHeadDetailView.findViewById(R.id.tv_comment_s);
        mItemPicAdapter = new CircleNewsItemPicAdapter(mPicList);
        // Lays the post pictures out in two columns.
        mRvPic.setLayoutManager(new GridLayoutManager(CircleNewsDetailActivity.this, 2));
        mRvPic.setAdapter(mItemPicAdapter);
        // One dialog instance is built here and reused for every comment.
        mSendComment = new SendComment(this);
        mSendComment.setCommentAct(this);
        // Must be created before getCircleData, which adds its subscription to it.
        mCompositeDisposable = new CompositeDisposable();

        getCircleData();
        // Logged-out users are sent to LoginActivity. Otherwise isFocus decides between the follow
        // and unfollow requests.
        mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtil.isLogin()) {
                    if (isFocus == 0) {
                        followCircleUser();

                    } else {
                        cancleFollowCircleUser();
                    }
                } else {
                    NavUtil.startAction(CircleNewsDetailActivity.this, LoginActivity.class);
                }
            }
        });
    }

    /**
     * Sends the member id and post id, then passes the result to showDetail. Errors go to
     * SystemUtil.showException.
     */
    private void getCircleData() {
        HttpParams params = new HttpParams();
        params.put("userId", UserUtil.getMemberId());
        params.put("id", mNewsId);
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // the callback where the views can be touched.
        mCompositeDisposable.add(ServerApi.getCircleDetail(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<CircleDetailModel>() {
                    @Override
                    public void accept(CircleDetailModel model) throws Exception {
                        showDetail(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SystemUtil.showException(throwable);
                    }
                }));

    }

    /**
     * Fills the header from the model and appends its pictures and comments to the shared lists.
     */
    private void showDetail(CircleDetailModel model) {
        Log.e("devlog","UserId------"+model.getUser_id());
        if (model !=null){
            if (model.getDiscuss_num()!=null){
                // Shows the comment count inside the label text. If the count is null, the label
                // keeps its layout text.
                mTvComments.setText("全部"+model.getDiscuss_num()+"条评论");
            }
            mTvContent.setText(model.getContent());
            if (model.getUser()!=null){
                // The VIP badge is shown only when the value equals "1". Any other value hides it.
                if (model.getUser().getIs_circle_vip().equals("1")){
                    mIvUserV.setVisibility(View.VISIBLE);
                }else {
                    mIvUserV.setVisibility(View.GONE);
                }
                mTvName.setText(model.getUser().getName());
            }
            mPicList.addAll(model.getAttach());
            mItemPicAdapter.notifyDataSetChanged();
            if (model.getDiscuss() != null && model.getDiscuss().size()>0){
                mCircleCommentList.addAll(model.getDiscuss());
            }
            // A tap on any picture opens PicListActivity with the full list. The tapped position
            // is not passed.
            mItemPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    Intent intent = new Intent(CircleNewsDetailActivity.this,PicListActivity.class);
                    intent.putStringArrayListExtra("pic_list",mPicList);
                    startActivity(intent);
                }
            });
            if (model.getUser()!=null){
                // Loads the avatar centre-cropped, with all corners rounded to 25dp converted to
                // pixels.
                Glide.with(CircleNewsDetailActivity.this).
                        load(model.getUser().getHead())
                        .apply(new RequestOptions()
                                .centerCrop().transform(new GlideRoundedCornersTransform(Utils.dip2px(CircleNewsDetailActivity.this, 25), GlideRoundedCornersTransform.CornerType.ALL)))
                        .into(mIvHeadIcon);
            }
            // Redraws the comment list after the new comments were appended above.
            mCircleCommentAdapter.notifyDataSetChanged();
            mBlogId =model.getUser_id();
            // The like icon is chosen only from this value: 1 shows up_news_y and any other value
            // shows up_news_un.
            mIsUp = model.getContent_is_focus();
            if (mIsUp == 1){
                ivUp.setImageResource(R.drawable.up_news_y);
            }else {
                ivUp.setImageResource(R.drawable.up_news_un);
            }
        }
    }

    /**
     * Handles clicks for back, like, comment and the picture overlay.
     */
    @OnClick({R.id.iv_back, R.id.iv_up, R.id.send_comment,R.id.fl_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_up:
                // Logged-out users go to login. Otherwise a like is sent when mIsUp is 0 and an
                // unlike when it is anything else.
                if (UserUtil.isLogin()){
                    if (mIsUp ==0){
                        postCircleNewsUp(mNewsId);
                    }else {
                        postCircleNewsCancelUp(mNewsId);
                    }
                }else {
                    NavUtil.startAction(CircleNewsDetailActivity.this, LoginActivity.class);
                }

                break;
            case R.id.send_comment:
                // The comment dialog opens only for logged-in users.
                if (UserUtil.isLogin()) {
                    mSendComment.show();
                    mSendComment.setCommentAct(this);
                } else {
                    NavUtil.startAction(this, LoginActivity.class);
                }
                break;
            case R.id.fl_pic:
                // Tapping the fl_pic frame hides it.
                flPic.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are disposed so their callbacks cannot touch the destroyed screen.
        mCompositeDisposable.clear();
    }

    /**
     * Called with the text from the comment dialog. Null or empty text only shows a toast.
     * Otherwise the comment is posted with "pid" 0 and send is disabled with setSend(false). Both
     * callbacks enable it again, so only one comment request runs at a time. The dialog closes
     * only on code 1, but the server message is shown either way.
     */
    @Override
    public void send(String comment) {
        if (!TextUtils.isEmpty(comment)) {

            HttpParams params = new HttpParams();
            params.put("content_id", mNewsId);
            params.put("user_id", UserUtil.getMemberId());
            params.put("discuss_content", comment);
            params.put("pid", 0);
            mSendComment.setSend(false);
            mCompositeDisposable.add(ServerApi.postCircleComment(params).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Status>() {
                        @Override
                        public void accept(Status status) throws Exception {

                            if (status.getCode() == 1) {
                                mSendComment.dismiss();
                            }
                            Toast.makeText(CircleNewsDetailActivity.this, status.getMsg(), Toast.LENGTH_SHORT).show();
                            mSendComment.setSend(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mSendComment.setSend(true);
                            throwable.printStackTrace();
                        }
                    }));
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the post author (mBlogId). On code 1 the button switches to its followed text, gray
     * colour and shape and isFocus becomes 1. The server message is shown for any reply, and a
     * failed request leaves everything unchanged without a message.
     */
    private void followCircleUser() {

        Log.e("devlog","Blog---"+mBlogId);
        HttpParams params = new HttpParams();
        params.put("user_id", UserUtil.getMemberId());
        params.put("focus_user_id", mBlogId);
        mCompositeDisposable.add(ServerApi.postCircleFollowUser(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        if (baseModel.getCode() ==1){
                            mTvFollow.setText("已关注");
                            isFocus =1;
                            mTvFollow.setTextColor(ContextCompat.getColor(CircleNewsDetailActivity.this,R.color.gray));
                            mTvFollow.setBackgroundResource(R.drawable.circle_follow_shape_g);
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
     * Does the reverse of followCircleUser. On code 1 it restores the follow text, the
     * news_main_color colour and the default shape and sets isFocus to 0. The message is shown the
     * same way.
     */
    private void cancleFollowCircleUser() {
        HttpParams params = new HttpParams();
        params.put("user_id", UserUtil.getMemberId());
        params.put("focus_user_id", mBlogId);
        mCompositeDisposable.add(ServerApi.postCancleCircleFollowUser(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        if (baseModel.getCode() ==1){
                            mTvFollow.setText("+关注");
                            isFocus =0;
                            mTvFollow.setTextColor(ContextCompat.getColor(CircleNewsDetailActivity.this,R.color.news_main_color));
                            mTvFollow.setBackgroundResource(R.drawable.circle_follow_shape);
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
     * Likes the post. On code 1 it switches the icon to up_news_y and sets mIsUp to 1. The server
     * message is shown for any reply, and failures change nothing.
     */
    private void postCircleNewsUp(String newsId){
        HttpParams params = new HttpParams();
        params.put("user_id",UserUtil.getMemberId());
        params.put("content_id",newsId);
        mCompositeDisposable.add(ServerApi.postCircleNewsUp(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
.subscribe(new Consumer<BaseModel>() {
    @Override
    public void accept(BaseModel baseModel) throws Exception {
        if (baseModel.getCode() ==1){
            ivUp.setImageResource(R.drawable.up_news_y);
            mIsUp =1;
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
     * Removes the like. On code 1 it switches the icon to up_news_un and sets mIsUp to 0, so the
     * next tap sends a like again.
     */
    private void postCircleNewsCancelUp(String newsId) {
        HttpParams params = new HttpParams();
        params.put("user_id", UserUtil.getMemberId());
        params.put("content_id", newsId);
        mCompositeDisposable.add(ServerApi.postCircleNewsCancelUp(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        if (baseModel.getCode() == 1) {
                            ivUp.setImageResource(R.drawable.up_news_un);
                            mIsUp = 0;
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

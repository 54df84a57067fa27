/*
 * Shows the comments of one item, identified by the injected id, in a refreshable list loaded 20
 * at a time, and lets the user post a new comment through a SendComment dialog. Refresh resets
 * page to 0 and load-more increments it; both then call getData. getData replaces the list on page
 * 0 and appends otherwise, and its hasMore flag turns load-more on or off. send is the dialog's
 * callback: it posts the text and dismisses the dialog when the server answers code 1.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortalia.ncdz.DzNewsApplication;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.CommentListAdapter;
import com.dortalia.ncdz.model.CommentList;
import com.dortalia.ncdz.model.Status;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.SendComment;
import com.lzy.okgo.model.HttpParams;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.view.CommonListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/comment_list")
public class CommentListActivity extends BaseActivity implements SendComment.CommentAct {

    /**
     * Stays null until ARouter.inject runs in initEventAndData, and every request below sends it.
     */
    @Autowired
    String id;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.comment_list_view)
    CommonListView mCommentListView;
    @BindView(R.id.send_comment)
    QMUIRoundFrameLayout mSendComment;

    private List<CommentList.ListBean> mList;

    private CommentListAdapter commentListAdapter;
    private SendComment sendCommentDialog;

    /**
     * Zero-based page index shared by the refresh listener and getData. A failed load-more steps
     * it back.
     */
    int page = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initEventAndData() {
        // Must come before the first getData, which reads id.
        ARouter.getInstance().inject(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // One dialog instance is created and reused for every comment. Its callback is set each
        // time it is shown.
        sendCommentDialog = new SendComment(this);
        mCommentListView.getRefreshLayout().setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                getData();
            }
        });
        mList = new ArrayList<>();
        commentListAdapter = new CommentListAdapter(mList);
        // The adapter draws into the list view's RecyclerView, and comment_nodata is shown while
        // mList is empty.
        commentListAdapter.bindToRecyclerView(mCommentListView.getRecyclerView());
        commentListAdapter.setEmptyView(R.layout.comment_nodata);
        getData();

    }

    /**
     * Asks for 20 comments starting at page * 20; for example, page 2 sends start 40 and count 20.
     * Results are delivered on the main thread. Both the refresh and load-more indicators are
     * ended on success, whichever one started the call.
     */
    private void getData() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("start", page * 20);
        params.put("count", 20);
        ServerApi.getCommentList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                    @Override
                    public void accept(CommentList commentList) throws Exception {
                        mCommentListView.getRefreshLayout().finishLoadMore();
                        mCommentListView.getRefreshLayout().finishRefresh();
                        // Page 0 means a first load or a refresh, so old rows are dropped first
                        // instead of being duplicated.
                        if (page == 0) {
                            mList.clear();
                        }
                        mList.addAll(commentList.getList());
                        // When the server reports no more comments, load-more is disabled so the
                        // list stops asking for further pages until the flag comes back true.
                        if (commentList.isHasMore()) {
                            mCommentListView.getRefreshLayout().setEnableLoadMore(true);
                        } else {
                            mCommentListView.getRefreshLayout().setEnableLoadMore(false);
                        }
                        commentListAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // A failed load-more takes its page back, so the next one asks for it again.
                        // The indicators are ended while the screen's views are still bound.
                        if (mCommentListView != null) {
                            mCommentListView.getRefreshLayout().finishLoadMore();
                            mCommentListView.getRefreshLayout().finishRefresh();
                        }
                        // Only a failed load-more has a page to give back; page never goes below
                        // 0.
                        if (page > 0) {
                            page--;
                        }
                    }
                });
    }


    @OnClick({R.id.iv_back, R.id.send_comment})
    public void onClick(View view) {
        // Back closes the screen. The send control opens the comment dialog and registers this
        // activity as the target of its send callback.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_comment:
                sendCommentDialog.show();
                sendCommentDialog.setCommentAct(this);
                break;
        }
    }

    @Override
    public void send(String txt) {
        // Empty or null text shows a toast instead of sending. Otherwise the post uses siteID from
        // DzNewsApplication.siteid, rootID from the injected id, fixed "0" source and type values,
        // and empty user fields.
        if (!TextUtils.isEmpty(txt)) {
            HttpParams params = new HttpParams();
            params.put("siteID", "" + DzNewsApplication.siteid);
            params.put("rootID", id);
            params.put("content", txt);
            params.put("sourceType", "0");
            params.put("type", "0");
            params.put("userID", "");
            params.put("phone", "");
            params.put("realName", "");
            params.put("userName", "");
            ServerApi.sendComment(params).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Status>() {
                        @Override
                        public void accept(Status status) throws Exception {
                            // Only code 1 dismisses the dialog and shows the pending-review toast.
                            // Other codes and errors leave the dialog open with the text, and
                            // errors are only printed.
                            if (status.getCode() == 1) {
                                sendCommentDialog.dismiss();
                                Toast.makeText(CommentListActivity.this, "评论发表成功，待编辑审核", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        } else {
            Toast.makeText(CommentListActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}

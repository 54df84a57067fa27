/*
 * Shows a two-pane picker of subscribable columns, with parent columns on the left and the
 * selected parent's child columns on the right, plus subscribe/unsubscribe buttons and a name
 * search. getColumns fetches JSON from the server, keeps the raw text in mContent and the parsed
 * parents in mLeftList, then updateUi and setParentPosition copy them into the two show lists that
 * the adapters render. Search and search-cancel parse mContent again instead of refetching. Each
 * successful subscribe or unsubscribe call, and a CHANGE_COLUMN_DETAIL event, reloads everything.
 * The show lists are the same instances handed to the adapters, so they are changed in place and
 * then followed by notifyDataSetChanged.
 */
package com.dortalia.ncdz.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.SubscribeLeftAdapter;
import com.dortalia.ncdz.adapter.SubscribeRightAdapter;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.model.SubscribeColumnModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.LoadStateView;
import com.dortalia.ncdz.view.WrapContentLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/subscribe/column")
public class SubscribeColumnActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.left_listview)
    RecyclerView leftListview;
    @BindView(R.id.right_listview)
    RecyclerView rightListview;
    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tv_search_cancle)
    TextView tvSearchCancle;
    @BindView(R.id.ll_search_layout)
    RelativeLayout llSearchLayout;

    /**
     * Every parent column from the most recent parse of mContent; startSearch replaces it with a
     * fresh parse before filtering.
     */
    private List<SubscribeColumnModel> mLeftList;
    /**
     * Parents currently shown on the left; this exact list object belongs to leftAdapter, so it is
     * cleared and refilled, never reassigned.
     */
    private List<SubscribeColumnModel> mLeftShowList;
    /**
     * Children of the selected parent shown on the right; owned by rightAdapter in the same way as
     * mLeftShowList.
     */
    private List<SubscribeColumnModel.Child> mRightShowList;

    private SubscribeLeftAdapter leftAdapter;
    private SubscribeRightAdapter rightAdapter;
    private boolean isChange = false;//判断是否有改变栏目

    /**
     * Raw JSON of the last successful load, null until one succeeds; search and search-cancel
     * rebuild their lists from it without a network call.
     */
    private String mContent;
    /**
     * Index of the selected row in mLeftShowList; a reload keeps it, so the same row stays
     * selected, and only a search resets it to 0.
     */
    private int leftPosition = 0;

    /**
     * Besides returning the layout id, sets the status bar colour and light mode and injects
     * ARouter fields as side effects.
     */
    @Override
    protected int getLayout() {
        YCAppBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.news_main_color));
        StatusBarUtils.StatusBarLightMode(this);
        ARouter.getInstance().inject(this);
        return R.layout.activity_subscribe_column;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the back and search-cancel clicks through
        // SubscribeColumnActivity_ViewBinding; those fields are null until this runs.
        ButterKnife.bind(this);
    }


    @Override
    protected void initEventAndData() {
        rlHead.setBackgroundColor(ContextCompat.getColor(this, R.color.news_main_color));
        tvTitle.setText("推荐订阅");
        mLeftList = new ArrayList<>();
        mLeftShowList = new ArrayList<>();
        mRightShowList = new ArrayList<>();
        leftListview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rightListview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The adapter gets mLeftShowList itself, so later edits to that list are what it displays.
        leftAdapter = new SubscribeLeftAdapter(R.layout.subscribe_left_column, mLeftShowList);
        // Row 0 is marked selected before any data arrives, matching leftPosition's starting
        // value.
        leftAdapter.setSelectPos(0);
        rightAdapter = new SubscribeRightAdapter(SubscribeColumnActivity.this, R.layout.subscribe_right_column, mRightShowList);
        leftAdapter.bindToRecyclerView(leftListview);
        rightAdapter.bindToRecyclerView(rightListview);
        // Unregistered in onDestroy. Because the subscriber is sticky, a retained
        // CHANGE_COLUMN_DETAIL event is delivered as soon as this call registers it, so it comes
        // once the lists and adapters exist.
        EventBus.getDefault().register(this);
        // Remembers the tapped row so reloads reselect it, then swaps the right list's contents
        // for that parent's children.
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                leftPosition = position;
                SubscribeColumnModel model = mLeftShowList.get(position);
                leftAdapter.setSelectPos(position);
                leftAdapter.notifyDataSetChanged();
                mRightShowList.clear();
                mRightShowList.addAll(model.getChild());
                rightAdapter.notifyDataSetChanged();
            }
        });

        //右侧栏目子控件点击事件
        rightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position > mRightShowList.size()) {
                    return;
                }
                // rl_right opens the column detail page with the child's id, name, description,
                // subscribe flag and icon as extras; tv_action toggles the subscription.
                switch (view.getId()) {
                    case R.id.rl_right:
                        //订阅栏目详情
                        ARouter.getInstance().build("/column/detail").withString("column_detail_id", mRightShowList.get(position).getColumnId())
                                .withString("column_detail_name", mRightShowList.get(position).getColumnName())
                                .withString("column_detail_intro", mRightShowList.get(position).getDescription())
                                .withString("column_detail_is_d", mRightShowList.get(position).getIs_submit())
                                .withString("column_detail_icon", mRightShowList.get(position).getPhoneIcon())
                                .navigation(SubscribeColumnActivity.this);
                        break;
                    case R.id.tv_action:
                        if (position < mRightShowList.size()) {
                            // "1" means subscribed. The button is restyled and the flag flipped
                            // before the request is sent; a successful request reloads everything
                            // through getColumns, while a failed one only shows a toast. For
                            // example, tapping a child whose flag is "0" shows 已订阅, sets "1" and
                            // calls postAddColumns.
                            if (mRightShowList.get(position).getIs_submit().equals("1")) {//已订阅，取消订阅
                                TextView tv = (TextView) view;
                                tv.setText("+订阅");
                                tv.setBackgroundResource(R.drawable.shape_subscribe_column_bg);
                                tv.setTextColor(ContextCompat.getColor(SubscribeColumnActivity.this, R.color.news_main_color));
                                mRightShowList.get(position).setIs_submit("0");
                                getCancleColumns(mRightShowList.get(position).getColumnId());
                            } else {

                                TextView tv = (TextView) view;
                                tv.setText("已订阅");
                                tv.setBackgroundResource(R.drawable.shape_subscribe_column_s_bg);
                                tv.setTextColor(ContextCompat.getColor(SubscribeColumnActivity.this, R.color.gray));
                                mRightShowList.get(position).setIs_submit("1");
                                postAddColumns(mRightShowList.get(position).getColumnId());
                            }
                            isChange = true;
                        }

                        break;
                }
            }
        });

        //搜索键或完成键触发搜索
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The cancel button is shown on any editor action, even ones that do not start a
                // search.
                tvSearchCancle.setVisibility(View.VISIBLE);
                // The returned value tells the keyboard whether the action was consumed;
                // startSearch returns false for an empty query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    return startSearch();
                }
                return false;
            }
        });

        getColumns();

    }

    /**
     * Resets both lists and the search box and shows progress before requesting. The userId is the
     * stored login_user_id, or "0" when none is stored.
     */
    private void getColumns() {
        mLeftList.clear();
        mLeftShowList.clear();
        mRightShowList.clear();
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
        lsLoadView.showProgress();
        etSearchContent.setText("");

        HttpParams params = new HttpParams() {
        };
        params.put("device", Utils.getSystemImei(this));
        if (Hawk.get("login_user_id") == null) {
            params.put("userId", "0");
        } else {
            params.put("userId", Hawk.get("login_user_id") + "");
        }

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because accept touches the adapters and the load view.
        ServerApi.getSubscribeColumn(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                mContent = result;
                ArrayList<SubscribeColumnModel> list = getColumnData(result);
                // Cleared again on the answer, so a second reload's answer does not add its
                // columns to those of the first.
                mLeftList.clear();
                mLeftShowList.clear();
                mLeftList.addAll(list);
                updateUi(list, false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                lsLoadView.showNetError();
                SystemUtil.showException(throwable);
            }
        });
    }

    /**
     * Gson builds new model objects on each call, so filtering the children of one parse never
     * changes another.
     */
    private ArrayList<SubscribeColumnModel> getColumnData(String result) {
        ArrayList<SubscribeColumnModel> columnDatas = new Gson().fromJson(result,
                new TypeToken<List<SubscribeColumnModel>>() {
                }.getType());
        return columnDatas;
    }

    /**
     * An empty or null list empties both panes. Otherwise the load view is hidden, the parents are
     * appended unless this is a search, and setParentPosition fills the right pane.
     */
    private void updateUi(List<SubscribeColumnModel> list, boolean isSearch) {
        Log.e("andy", "Column Size = " + (list == null ? 0 : list.size()));
        if (list == null || list.size() == 0) {
            mLeftShowList.clear();
            mRightShowList.clear();

            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        } else {
            if (list == null || list.size() == 0) {
                lsLoadView.showNetError();
            } else {
                lsLoadView.setVisibility(View.GONE);
            }
            // A search passes mLeftShowList itself, so adding it again would show every entry
            // twice.
            if (!isSearch) {
                mLeftShowList.addAll(list);
            }
            Log.e("andy", list.size() + "--" + "Column Child Size--" + list.get(0).getChild().size());
            // list.get(0) is reached only when the list is non-empty; setParentPosition clears and
            // refills the right list right after.
            mRightShowList.addAll(list.get(0).getChild());

            setParentPosition(isSearch);
        }

    }

    /**
     * Search results get row 0 because the filtered indexes no longer match the old selection;
     * otherwise leftPosition, for example row 3, is kept. leftPosition must be below the size of
     * mLeftShowList.
     */
    private void setParentPosition(boolean isSearch) {
        if (isSearch) {
            leftPosition = 0;
        }
        SubscribeColumnModel model = mLeftShowList.get(leftPosition);
        leftAdapter.setSelectPos(leftPosition);

        leftAdapter.notifyDataSetChanged();
        mRightShowList.clear();
        mRightShowList.addAll(model.getChild());
        rightAdapter.notifyDataSetChanged();
    }


    /**
     * Back closes the screen; cancel empties the query and restores the full, unfiltered lists
     * from mContent without reloading.
     */
    @OnClick({R.id.iv_back, R.id.tv_search_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search_cancle:
                etSearchContent.setText("");
                mLeftShowList.clear();
                mRightShowList.clear();
                updateUi(getColumnData(mContent), false);
                break;
        }
    }

    /**
     * A parent whose name contains the query is kept with all its children. Otherwise it is kept
     * only if some child matches, with its children cut down to the matches. For the query "ab",
     * parent "xab" stays whole, while parent "x" with children "ab1" and "c" stays with only
     * "ab1".
     */
    private boolean startSearch() {
        String search = etSearchContent.getText().toString();
        if (TextUtils.isEmpty(search)) {
            Toast.makeText(SubscribeColumnActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Until a load has succeeded there is no JSON to search in.
        if (mContent == null) {
            return false;
        }
        // Filtering calls setChild on these objects, so it works on a fresh parse rather than on
        // the parents loaded earlier.
        mLeftList = getColumnData(mContent);
        mLeftShowList.clear();
        mRightShowList.clear();
        for (int parentIndex = 0; parentIndex < mLeftList.size(); parentIndex++) {
            String tempName = mLeftList.get(parentIndex).getColumnName();
            if (tempName.contains(search)) {
                mLeftShowList.add(mLeftList.get(parentIndex));
            } else {
                List<SubscribeColumnModel.Child> childList = mLeftList.get(parentIndex).getChild();
                List<SubscribeColumnModel.Child> tempChildList = new ArrayList<>();
                int tempChildSize = 0;
                for (int childIndex = 0; childIndex < childList.size(); childIndex++) {
                    String tempParentName = childList.get(childIndex).getColumnName();

                    if (tempParentName.contains(search)) {
                        // tempChildSize works as a flag, so the parent is added once, on its first
                        // matching child.
                        if (tempChildSize == 0) {
                            Log.e("andy", "-----------ADD ------------" + parentIndex);
                            mLeftShowList.add(mLeftList.get(parentIndex));
                        }
                        Log.e("andy", mLeftShowList.size() + "--" + "00 --" + childIndex + "--" + "00--" + childList.size());
                        tempChildList.add(childList.get(childIndex));
                        tempChildSize = 1;
                    }
                }
                if (tempChildList.size() != 0) {
                    // The parent added for this match is the last element of mLeftShowList, so its
                    // children are replaced there by the matches only.
                    mLeftShowList.get(mLeftShowList.size() - 1).setChild(tempChildList);
                }
            }
        }

        // mLeftShowList is already filled, so updateUi only selects row 0 and fills the right
        // pane.
        updateUi(mLeftShowList, true);

        return true;
    }


    /**
     * 添加栏目
     */
    private void postAddColumns(String columnId) {

        // When no login info is stored, userId is sent as "0" and userName as null; on success the
        // whole screen reloads.
        HttpParams params = new HttpParams();
        LoginInfoModel.Member member = (LoginInfoModel.Member) Hawk.get("login_info");
        String id = "0";
        String mobile = null;
        if (member != null) {
            mobile = member.getMobile();
            id = member.getId();
        }
        params.put("userName", mobile);
        params.put("userId", id);
        params.put("id", columnId);
        params.put("type", 1);
        params.put("device", Utils.getSystemImei(SubscribeColumnActivity.this));
        ServerApi.topicSub(params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        getColumns();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RxToast.showToast("网络原因，订阅失败，请稍等重试");
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * 取消栏目
     */
    private void getCancleColumns(String columnId) {

        HttpParams params = new HttpParams();
        LoginInfoModel.Member member = (LoginInfoModel.Member) Hawk.get("login_info");
        // Unlike postAddColumns, userId stays null here when no login info is stored.
        String id = null;
        String mobile = null;
        if (member != null) {
            mobile = member.getMobile();
            id = member.getId();
        }
        params.put("userName", mobile);
        params.put("userId", id);
        params.put("id", columnId);
        params.put("type", 1);
        params.put("device", Utils.getSystemImei(SubscribeColumnActivity.this));
        ServerApi.topicSubCancel(params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        getColumns();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RxToast.showToast("网络原因，取消订阅失败，请稍等重试");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after unregistering, so other subscribers receive SUBSCRIBE_COLUMN each time this
        // screen closes, whether or not isChange was set.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new PaperEvent(EventCode.SUBSCRIBE_COLUMN, ""));
    }


    /**
     * Being sticky, an event posted before register is still delivered once this activity
     * registers; only CHANGE_COLUMN_DETAIL triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PaperEvent event) {
        if (event.eventType == EventCode.CHANGE_COLUMN_DETAIL) {
            getColumns();
            isChange = true;
        }
    }
}

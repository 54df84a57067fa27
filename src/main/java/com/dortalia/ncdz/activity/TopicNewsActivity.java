/*
 * Topic page reached through the "/news/topic" route with a topic id extra. initEventAndData
 * builds a list whose header holds a banner, an intro and a flow of column-name tags, then getData
 * requests 20 items for that id. On success, updateUi fills the header and appends the columns to
 * both the list and the tags. Tapping a tag scrolls to its column, "more" opens that column's full
 * list, and share uses the loaded model, so it does nothing before the first response. onDestroy
 * disposes of the pending request.
 */
package com.dortalia.ncdz.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.TopicNewsAdapter;
import com.dortalia.ncdz.model.TopicNewsModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.ShareUtils;
import com.dortalia.ncdz.view.LoadStateView;
import com.lzy.okgo.model.HttpParams;
import com.view.CommonListView;
import com.vondear.rxtool.RxNetTool;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/news/topic")
public class TopicNewsActivity extends BaseActivity {
    private LayoutInflater mInflater;
    /**
     * Holds the last successful response. It stays null until updateUi runs, which is what the
     * share branch checks.
     */
    TopicNewsModel mTopNewsModel;
    /**
     * Filled by ARouter injection in getLayout and sent as the "id" request parameter.
     */
    @Autowired(name = "activity_topic_id_extra")
    String mLinkId;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cl_list_view)
    CommonListView clListView;
    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;
    @BindView(R.id.share)
    ImageView share;
    /**
     * Header views are not bound by ButterKnife; initEventAndData finds them in the inflated
     * header layout.
     */
    ImageView svBanner;
    TextView tvIntro;
    RelativeLayout mHeadIntro;
    TagFlowLayout tfColumn;
    View vLine;
    /**
     * Tag texts, kept index-aligned with mTopicList so tag i names column i.
     */
    private ArrayList<String> mColumnList;
    private ArrayList<TopicNewsModel.Data> mTopicList;
    private TopicNewsAdapter mTopicNewsAdapter;
    TagAdapter mTagAdapter;
    private Disposable mDisposable;

    @Override
    protected int getLayout() {
        // Injection fills mLinkId from the intent, and getData reads it later, so this must run
        // before initEventAndData fetches data.
        ARouter.getInstance().inject(this);
        return R.layout.activity_topic_news;
    }

    @Override
    protected void initEventAndData() {
        mInflater = LayoutInflater.from(this);
        mColumnList = new ArrayList<>();
        mTopicList = new ArrayList<>();
        // The adapter is given mTopicList. updateUi appends to that same list and then notifies
        // the adapter.
        mTopicNewsAdapter = new TopicNewsAdapter(this, mTopicList);
        clListView.setAdapter(mTopicNewsAdapter);
        View headView = LayoutInflater.from(this).inflate(R.layout.topic_header_layout, null);
        svBanner = headView.findViewById(R.id.sv_banner);
        tvIntro = headView.findViewById(R.id.tv_intro);
        mHeadIntro = headView.findViewById(R.id.rl_intro);
        tfColumn = headView.findViewById(R.id.tf_column);
        // The header sits at adapter index 0, so topic p appears at adapter position p+1.
        mTopicNewsAdapter.addHeaderView(headView, 0);
        // The tag adapter wraps mColumnList. Each tag view is inflated with tfColumn as parent for
        // its layout params but is not attached, leaving the flow layout to add it.
        mTagAdapter = new TagAdapter<String>(mColumnList) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView tv = (TextView) mInflater.inflate(R.layout.topic_news_item,
                        tfColumn, false);
                tv.setText(t);
                return tv;
            }
        };
        tfColumn.setAdapter(mTagAdapter);
        tfColumn.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Log.e("dev", "positon = " + position);
                // the list has a header view at position 0
                if (position <= mTopicList.size()) {
                    // Offset by one for the header: tapping the first tag (position 0) scrolls to
                    // adapter position 1, the first column's row.
                    clListView.getRecyclerView().scrollToPosition(position+1);
                }
                // Returning true marks the tap as handled.
                return true;
            }
        });
        mTopicNewsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_more:
                        // Passes the clicked row's column id and name to the "/news/list" route as
                        // its id and title extras.
                        ARouter.getInstance().build("/news/list").withString("activity_topic_id_extra", mTopicList.get(position).getColumnId()).withString("activity_news_title", mTopicList.get(position).getColumnName()).navigation(TopicNewsActivity.this);
                        break;
                }
            }
        });
        getData();
    }

    private void getData() {
        // Without a network no request is sent, and the load view shows the network-error state.
        if (!RxNetTool.isAvailable(this)) {
            lsLoadView.showNetError();
        } else {
            lsLoadView.showProgress();
            HttpParams httpParams = new HttpParams();
            httpParams.put("count", "20");
            httpParams.put("id", mLinkId);
            // Results are delivered on the main thread because updateUi and the error handler both
            // touch views. onDestroy disposes of the request, so neither runs after the views are
            // unbound.
            mDisposable = ServerApi.getTopicNews(httpParams).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TopicNewsModel>() {
                @Override
                public void accept(TopicNewsModel topicNewsModel) throws Exception {
                    updateUi(topicNewsModel);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure the network is checked again: lost connectivity shows the network
                    // error, and any other error shows the empty state.
                    if (!RxNetTool.isAvailable(TopicNewsActivity.this)) {
                        lsLoadView.showNetError();
                    } else {
                        lsLoadView.showNoData();
                    }
                }
            });
        }

    }

    private void updateUi(TopicNewsModel topicNewsModel) {
        // A null model is shown as a network error and leaves the list untouched.
        if (topicNewsModel == null) {
            lsLoadView.showNetError();
        } else {
            mTopNewsModel = topicNewsModel;
            // The load view is hidden once data arrives, revealing the list and header.
            lsLoadView.setVisibility(View.GONE);
            // The banner prefers the phone icon and falls back to the pad icon only when the phone
            // icon is null or empty.
            if (TextUtils.isEmpty(topicNewsModel.getCol_data().getPhoneIcon())) {
                Glide.with(this).load(topicNewsModel.getCol_data().getPadIcon()).into(svBanner);
            } else {
                Glide.with(this).load(topicNewsModel.getCol_data().getPhoneIcon()).into(svBanner);
            }
            // An empty description hides the whole intro row rather than showing blank text.
            if (TextUtils.isEmpty(topicNewsModel.getCol_data().getDescription())) {
                mHeadIntro.setVisibility(View.GONE);
            } else {
                tvIntro.setText(topicNewsModel.getCol_data().getDescription());
            }
            if (topicNewsModel != null&&topicNewsModel.getList()!=null) {
                // Column names are added in list order, keeping mColumnList aligned with
                // mTopicList. Both lists are appended to, not replaced.
                for (int i = 0; i < topicNewsModel.getList().size(); i++) {
                    mColumnList.add(topicNewsModel.getList().get(i).getColumnName());
                }
                mTopicList.addAll(topicNewsModel.getList());
            }
            // Both adapters are notified: the list for the new rows and the tag flow for the new
            // tags.
            mTopicNewsAdapter.notifyDataSetChanged();
            mTagAdapter.notifyDataChanged();

        }
    }

    @OnClick({R.id.iv_back, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.share:
                // Sharing works only after a response has been stored. The column's cas names
                // serve as both title and content, with its share_url as the link.
                if (mTopNewsModel != null) {
                    Map<String, String> param = new HashMap<>();
                    param.put("title", mTopNewsModel.getCol_data().getCasNames());
                    param.put("share_content", mTopNewsModel.getCol_data().getCasNames());
                    param.put("url", mTopNewsModel.getCol_data().getShare_url());
                    ShareUtils.showShare(this, param);

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // Disposing stops a response still in flight from reaching updateUi or the error
            // handler after the screen is gone.
            mDisposable.dispose();
        }
    }
}

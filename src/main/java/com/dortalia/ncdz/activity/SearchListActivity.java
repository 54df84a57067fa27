/*
 * Shows paged search results for a keyword and type passed in the intent extras, and lets the user
 * search again from the same screen. updateData(type) drives every load: types 0 and 1 restart at
 * page 1, and type 2 uses the page that onLoadMore has already advanced. Each response goes to
 * updateUi, which replaces or extends mNewsList (a list the adapter shares) and switches between
 * the list and the empty-state view. A new search records its text in Hawk-stored history and
 * reloads page 1. Tapping an item opens it and marks it read, and destroying the screen cancels
 * pending requests and posts SEARCH_OK on the EventBus.
 */
package com.dortalia.ncdz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.NewsListAdapter;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.SearchModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.SqlUtils;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.LoadStateView;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.view.CommonListView;
import com.vondear.rxtool.RxKeyboardTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchListActivity extends BaseActivity {

  @BindView(R.id.tv_search_content)
  EditText searchContent;
  @BindView(R.id.main_top_search_layout)
  LinearLayout mainTopSearchLayout;
  @BindView(R.id.lv_news)
  CommonListView mListView;
  @BindView(R.id.ls_load_view)
  LoadStateView mLsLoadView;
  /**
   * Created lazily by updateData and cleared in onDestroy, so responses that are still pending no
   * longer reach the UI.
   */
  protected CompositeDisposable mCompositeDisposable;
  private NewsListAdapter mNewsListAdapter;
  /**
   * The adapter holds this same list, so updateUi changes it in place and then notifies the
   * adapter.
   */
  private ArrayList<MultiItemEntity> mNewsList = new ArrayList<>();

  private Handler mHandler;
  private int positon = 0;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.iv_clear)
  ImageView ivClear;
  @BindView(R.id.tv_search)
  TextView tvSearch;
  /**
   * Search history, newest first, loaded from and saved to Hawk under "search_history".
   */
  private ArrayList<String> mSearchHistory = new ArrayList<>();
  /**
   * The keyword for every request; it is also passed to the adapter whenever it changes.
   */
  String mSearchKey;
  private String mSearchType;

  @Override
  protected int getLayout() {
    return R.layout.activity_search_list;
  }

  @Override
  protected void initEventAndData() {
    mSearchKey = getIntent().getStringExtra("search_key");
    mSearchType = getIntent().getStringExtra("search_type");
    searchContent.setText(mSearchKey);
    // The search_key extra must be present, because its length puts the cursor at the end of the
    // prefilled text.
    searchContent.setSelection(mSearchKey.length());
    // The progress state shows and the list stays hidden until the first response decides which of
    // the two is visible.
    mLsLoadView.showProgress();
    mListView.setVisibility(View.GONE);
    mNewsListAdapter = new NewsListAdapter(mNewsList);
    mNewsListAdapter.setSearchKey(mSearchKey);
    mListView.setAdapter(mNewsListAdapter);
    mListView.getRefreshLayout().setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page advances before the request; the error path in updateData steps it back.
        mPage++;
        updateData(2);
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        updateData(1);
      }
    });

    // On the first run nothing is stored under the key yet, hence the null check.
    ArrayList<String> hlist = Hawk.get("search_history");
    if(hlist!=null){
      mSearchHistory.addAll(hlist);
    }

    searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Both the IME search and done actions start a search, and returning false leaves the
        // editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
          makeSearch();
        }
        return false;
      }
    });
    setClick();
    updateData(0);

    mLsLoadView.setNodataBg(R.drawable.no_data_s);
    mLsLoadView.setTextHide();
    mLsLoadView.setNoDataText("没有找到您要的内容，换个关键词试试吧！");
    // Tapping the load-state view, for example on the empty state, retries from page 1.
    mLsLoadView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        updateData(0);
      }
    });
  }

  /**
   * Being sticky, this also receives a PaperEvent posted before the subscription; SUBSCRIBE_COLUMN
   * reloads from page 1.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(PaperEvent e) {
    switch (e.eventType) {
      case EventCode.SUBSCRIBE_COLUMN:
        updateData(0);
        break;
    }
  }

  /**
   * Rejects blank input with a toast; otherwise it puts the text at the head of the history, saves
   * the list, hides the keyboard and reloads page 1 with the new keyword.
   */
  private boolean makeSearch() {
    if (TextUtils.isEmpty(searchContent.getText().toString())) {
      Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
      return false;
    }
    if(mSearchHistory!=null){
      mSearchHistory.add(0, searchContent.getText().toString());
      // The in-memory list keeps the new entry at index 0, and what is stored in Hawk is the
      // result of Utils.removeDuplicate.
      Hawk.put("search_history", Utils.removeDuplicate(mSearchHistory));
    }
    RxKeyboardTool.hideSoftInput(this);
    mSearchKey = searchContent.getText().toString();
    mNewsListAdapter.setSearchKey(mSearchKey);
    updateData(0);
    return true;
  }

  private int mPage = 1;

  // type: 0 首次加载, 1 下拉刷新, 2 加载更多
  public void updateData(final int type) {
    // Types 0 and 1 restart at page 1; for example, after loading pages 1 to 3, a pull-to-refresh
    // sends page "1" again.
    if (type == 0 || type == 1) mPage = 1;
    if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
    // The request runs on an IO thread and both callbacks run on the main thread, so they can
    // touch views directly; the page goes as a string such as "2".
    mCompositeDisposable.add(ServerApi.getBothSearch(mSearchKey, "" + mPage, mSearchType)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<SearchModel>() {
          @Override
          public void accept(SearchModel model) throws Exception {

            if(model==null){
              Log.e("andy", "=== null");
            }else{
              Log.e("andy", " is  not null ==" + model.getData());

            }
            updateUi(model.getData(), type);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            SystemUtil.showException(throwable);
            // The refresh or load-more indicator is stopped even on failure.
            finisthLoad(type);
            // The page a failed load-more asked for is asked for again by the next one.
            if (type == 2) mPage--;
            // A failed first load or refresh shows the empty state, while a failed load-more
            // leaves the list as it is.
            if (type != 2) {
              mLsLoadView.setVisibility(View.VISIBLE);
              mLsLoadView.showNoData();
            }
          }
        }));
  }

  private void setClick() {

    // Only a tap on an item's tv_source child does anything, and it opens that item's column
    // detail.
    mNewsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NewsItem item = (NewsItem) adapter.getData().get(position);
        switch (view.getId()) {
          case R.id.tv_source:
            NavUtil.navColumnDetail(SearchListActivity.this, item);
            break;
          default:
            break;
        }
      }
    });

    mNewsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a click that arrives while the data list is empty.
        if (adapter.getData().size() == 0) return;
        NewsItem item = (NewsItem) adapter.getData().get(position);
        // Items whose table is "paper" open the /news/content route with a content URL, article
        // type, share URL and the is_digital flag; every other item, including one with a null
        // table, goes through NavUtil.navItem.
        if (item.getTable() == null || !item.getTable().equals("paper")) {
          NavUtil.navItem(SearchListActivity.this, item);
        } else {
          Bundle bundle = new Bundle();
          bundle.putString("activity_content_extra",
              item.getContentUrl());
          bundle.putString("articleType", item.getArticleType());
          bundle.putString("url", item.getShareUrl());
          bundle.putBoolean("is_digital", true);
          ARouter.getInstance().build("/news/content")
              .with(bundle)
              .navigation(SearchListActivity.this);
        }

        //标记为已读
        item.setRead("1");

        // Only the tapped row is redrawn, so the read mark shows without reloading the whole list.
        mNewsListAdapter.notifyItemChanged(position);
      }
    });
  }

  private void updateUi(List<NewsItem> list, int type) {
    // Returns early once the view bindings have been cleared.
    if (mLsLoadView == null) return;
    finisthLoad(type);
    // The list stays when this page has items, or on a load-more when earlier pages do: an empty
    // page 3 still keeps pages 1 and 2 visible, while a new search with no hits shows no data.
    if (list != null && list.size() != 0 || type == 2 && mNewsList.size() != 0) {
      mLsLoadView.setVisibility(View.GONE);
      mListView.setVisibility(View.VISIBLE);
      // Type 2 appends the page after the earlier ones, and types 0 and 1 replace the whole list.
      switch (type) {
        case 2:
          mNewsList.addAll(list);
          break;
        case 1:
        case 0:
          mNewsList.clear();
          mNewsList.addAll(list);
          break;
      }
      // The full current list, not just the new page, is handed to SqlUtils.setNewsList.
      SqlUtils.setNewsList(mNewsList);
      mNewsListAdapter.notifyDataSetChanged();
    } else {
      mLsLoadView.showNoData();
      mLsLoadView.setNoDataText("没有找到您要的内容，换个关键词试试吧！");
    }
  }

  /**
   * Type 1 ends the pull-to-refresh indicator; types 0 and 2 both end the load-more indicator.
   */
  private void finisthLoad(int type) {
    if (type == 1) {
      mListView.getRefreshLayout().finishRefresh();
    } else {
      mListView.getRefreshLayout().finishLoadMore();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mCompositeDisposable != null) {
      // Clearing disposes every pending request so no callback runs against the destroyed screen.
      mCompositeDisposable.clear();
      mCompositeDisposable = null;
    }
    // Tells EventBus subscribers that the search screen has closed, with an empty string as the
    // event's payload.
    EventBus.getDefault().post(new PaperEvent(EventCode.SEARCH_OK,""));
  }

  @OnClick({R.id.iv_back, R.id.iv_clear, R.id.tv_search})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.iv_clear:
        // Clearing the text does not reload; the current results stay until a new search runs.
        searchContent.getText().clear();
        break;
      case R.id.tv_search:
        makeSearch();
        break;
    }
  }

}

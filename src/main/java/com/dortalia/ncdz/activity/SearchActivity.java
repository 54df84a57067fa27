/*
 * Runs the search screen around one entry point, search(). The keyboard's search or done action,
 * the search button and a tap on any history or hot tag all lead there. search() trims the key,
 * moves it to the front of the stored history and opens SearchListActivity with it. onResume
 * reloads the history from Hawk every time the screen shows. getHotWords fills the hot list once
 * from the server and reveals its section only when words arrive, and onDestroy disposes that
 * request.
 */
package com.dortalia.ncdz.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.HotWordModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.SystemUtil;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxKeyboardTool;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Search entry: the search box, the saved history (Hawk "search_history", newest first, at most
 * 5) and the server's hot words. A search opens SearchListActivity.
 */
@Route(path = "/search/news")
public class SearchActivity extends BaseActivity {
    /**
     * Cap applied both when stored history is read in onResume and when a key is added in search.
     */
    private static final int MAX_HISTORY = 5;

    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.main_top_search_layout)
    LinearLayout mainTopSearchLayout;
    @BindView(R.id.tv_search_history)
    TextView tvSearchHistory;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.tf_history)
    TagFlowLayout tfHistory;
    @BindView(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    @BindView(R.id.tv_search_hot)
    TextView tvSearchHot;
    @BindView(R.id.tf_hot_search)
    TagFlowLayout tfHotSearch;
    @BindView(R.id.rl_search_hot)
    RelativeLayout rlSearchHot;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Backing list of mHistoryAdapter, and the list its tag-click listener indexes by position, so
     * it is changed in place and never replaced.
     */
    private ArrayList<String> mHistory = new ArrayList<>();
    /**
     * Backing list of mHotAdapter, changed in place for the same reason as mHistory.
     */
    private ArrayList<String> mHotWords = new ArrayList<>();
    private TagAdapter<String> mHistoryAdapter;
    private TagAdapter<String> mHotAdapter;
    /**
     * Holds the hot-word request so onDestroy can dispose it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initEventAndData() {
        // onResume calls notifyDataChanged on mHistoryAdapter, so the adapter has to be built
        // before the first onResume.
        mHistoryAdapter = tagAdapter(mHistory, tfHistory);
        mHotAdapter = tagAdapter(mHotWords, tfHotSearch);
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either IME action runs the search and consumes the event; any other action
                // returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    search(etSearchContent.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // The hot section stays hidden until a non-empty word list arrives, so an error or an
        // empty reply keeps it hidden.
        rlSearchHot.setVisibility(View.GONE);
        getHotWords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SearchListActivity adds to the history too, so it is read again on every return.
        mHistory.clear();
        // The stored list can hold more than the cap; with 7 stored keys, subList(0, 5) shows only
        // the first five, the newest.
        List<String> history = Hawk.get("search_history");
        if (history != null) {
            mHistory.addAll(history.subList(0, Math.min(MAX_HISTORY, history.size())));
        }
        mHistoryAdapter.notifyDataChanged();
        // The whole history section is hidden rather than shown empty.
        rlSearchHistory.setVisibility(mHistory.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the strings as tags; a tap on a tag searches for it.
     */
    private TagAdapter<String> tagAdapter(final List<String> words, TagFlowLayout flowLayout) {
        TagAdapter<String> adapter = new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is inflated from search_tag_item, whose root must be a TextView for
                // this cast.
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_tag_item, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        flowLayout.setAdapter(adapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same list object the adapter was built on, so a tap
                // searches the word shown on that tag.
                search(words.get(position));
                return true;
            }
        });
        return adapter;
    }

    private void getHotWords() {
        // The request runs on an io thread and results are delivered on the main thread, where the
        // views are changed.
        mCompositeDisposable.add(ServerApi.getHotSearch(new HttpParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HotWordModel>() {
                    @Override
                    public void accept(HotWordModel model) throws Exception {
                        // A missing or empty reply leaves earlier words and the section's
                        // visibility as they were.
                        if (model == null || model.getWord() == null || model.getWord().isEmpty()) return;
                        mHotWords.clear();
                        mHotWords.addAll(model.getWord());
                        mHotAdapter.notifyDataChanged();
                        rlSearchHot.setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only reported; the hot section stays hidden.
                        SystemUtil.showException(throwable);
                    }
                }));
    }

    /**
     * Puts the key first in the history (no repeats, at most 5) and opens the results.
     */
    private void search(String key) {
        // Trimming first makes " news " and "news" one history entry and turns blank input into
        // the empty case below.
        key = key.trim();
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Remove before insert keeps entries unique: searching "b" in [a, b, c] gives [b, a, c],
        // not [b, a, b, c].
        mHistory.remove(key);
        mHistory.add(0, key);
        // Drops the oldest entries from the end; five stored keys plus a new one make six, which
        // shrinks back to five.
        while (mHistory.size() > MAX_HISTORY) {
            mHistory.remove(mHistory.size() - 1);
        }
        // Saved before the results screen opens, so the next onResume reads the updated order.
        Hawk.put("search_history", new ArrayList<>(mHistory));
        RxKeyboardTool.hideSoftInput(this);
        Intent intent = new Intent(this, SearchListActivity.class);
        intent.putExtra("search_key", key);
        intent.putExtra("search_type", "0");
        startActivity(intent);
    }

    @OnClick({R.id.tv_search, R.id.tv_clear_history, R.id.iv_clear, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search(etSearchContent.getText().toString());
                break;
            case R.id.tv_clear_history:
                // Both the stored key and the in-memory list are cleared, so the next onResume
                // also finds nothing and keeps the section hidden.
                Hawk.delete("search_history");
                mHistory.clear();
                mHistoryAdapter.notifyDataChanged();
                rlSearchHistory.setVisibility(View.GONE);
                break;
            case R.id.iv_clear:
                etSearchContent.getText().clear();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the hot-word request if it is still running, so its callback cannot touch this
        // finished screen.
        mCompositeDisposable.clear();
    }
}

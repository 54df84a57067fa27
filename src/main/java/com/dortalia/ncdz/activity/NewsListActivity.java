/*
 * Shows one column's article list: the router fills in the column id and title from the intent,
 * the title goes in the bar, and a NewsListFragment for that column fills fl_content.
 */
package com.dortalia.ncdz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.fragment.NewsListFragment;

/**
 * The article list of one column, titled with the column's name.
 */
@Route(path = "/news/list")
public class NewsListActivity extends BaseActivity {
    @Autowired(name = "activity_topic_id_extra")
    String mColumnId;
    @Autowired(name = "activity_news_title")
    String mTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayout() {
        // Fills mColumnId and mTitle from the launching intent's extras.
        ARouter.getInstance().inject(this);
        return R.layout.activity_news_list;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText(mTitle);
        // A missing column id is passed as "" rather than null, and replace swaps out any fragment
        // already in fl_content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, NewsListFragment.newInstance(mColumnId == null ? "" : mColumnId, 0))
                .commit();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}

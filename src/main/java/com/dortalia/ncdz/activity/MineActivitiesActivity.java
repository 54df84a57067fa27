/*
 * Hosts two MineActivityListFragment pages, built with arguments 0 and 1, in a ViewPager under two
 * tab labels. Swiping and tapping a tab both go through the pager: a tab tap sets the current
 * item, the pager's change listener calls checkTab, and checkTab recolours the labels. The first
 * tab is highlighted by hand because showing the start page raises no change event.
 */
package com.dortalia.ncdz.activity;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.ViewPagerFragmentAdapter;
import com.dortalia.ncdz.fragment.MineActivityListFragment;
import com.dortalia.ncdz.view.ViewPagerChangeListener;

import java.util.ArrayList;

/**
 * "我的活动": the activities the user launched (tab 0) and joined (tab 1).
 */
public class MineActivitiesActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_active_ing)
    TextView tvActiveIng;
    @BindView(R.id.tv_active_end)
    TextView tvActiveEnd;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_activities;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我的活动");
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(MineActivityListFragment.newInstance(0));
        fragments.add(MineActivityListFragment.newInstance(1));
        // The order in fragments gives the pager positions that checkTab and the tab clicks rely
        // on.
        vpPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
        vpPager.addOnPageChangeListener(new ViewPagerChangeListener() {
            @Override
            protected void pageSelected(int position) {
                checkTab(position);
            }
        });
        checkTab(0);
    }

    /**
     * One label at most takes the accent colour: position 1 paints tvActiveIng black and
     * tvActiveEnd accent, and any position other than 0 or 1 leaves both black.
     */
    private void checkTab(int position) {
        tvActiveIng.setTextColor(ContextCompat.getColor(this, position == 0 ? R.color.news_main_color : R.color.black));
        tvActiveEnd.setTextColor(ContextCompat.getColor(this, position == 1 ? R.color.news_main_color : R.color.black));
    }

    @OnClick({R.id.iv_back, R.id.ll_active_ing, R.id.ll_active_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_active_ing:
                // setCurrentItem fires the page listener, which recolours the tabs; choosing the
                // page already shown fires nothing.
                vpPager.setCurrentItem(0);
                break;
            case R.id.ll_active_end:
                vpPager.setCurrentItem(1);
                break;
        }
    }
}

/*
 * Shows activity_tips and finishes as soon as its root layout is tapped.
 */
package com.dortalia.ncdz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dortalia.ncdz.R;

/**
 * First-run tips shown over the bottom bar; a tap anywhere closes them.
 */
public class TipsActivity extends BaseActivity {
    @BindView(R.id.iv_tips_03)
    ImageView ivTips03;
    @BindView(R.id.iv_tips_01)
    ImageView ivTips01;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_bottom_news)
    ImageView ivBottomNews;
    @BindView(R.id.iv_bottom_news_paper)
    ImageView ivBottomNewsPaper;
    @BindView(R.id.iv_bottom_thinktank)
    ImageView ivBottomThinktank;
    @BindView(R.id.iv_bottom_video)
    ImageView ivBottomVideo;
    @BindView(R.id.iv_bottom_made)
    ImageView ivBottomMade;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @Override
    protected int getLayout() {
        return R.layout.activity_tips;
    }

    @Override
    protected void initEventAndData() {
        // Taps on child views that are not clickable reach this root listener, so almost anywhere
        // on the screen closes it.
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Shows the circle screen: a lazily built view with a tab bar tied to a pager of child fragments,
 * plus a note icon that opens the posting screen for logged-in users and the login screen
 * otherwise. The view is only built in onCreateViewLazy, so the view fields stay null until then.
 * One instance is shared through a static field that onDestroy clears.
 */
package com.dortalia.ncdz.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.activity.LoginActivity;
import com.dortalia.ncdz.activity.SendInfoActivity;
import com.dortalia.ncdz.adapter.CirclePagerFragmentAdapter;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.UserUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.CustomViewPager;
import com.shizhefei.fragment.LazyFragment;

/**
圈子页面
 */
public class CircleFragment extends LazyFragment implements View.OnClickListener {
    TabLayout mTabLayout;
    CustomViewPager mVpPager;
    ImageView ivNote;
    private CirclePagerFragmentAdapter mCirclePagerFragmentAdapter;
    private static CircleFragment mInstance;

    /**
     * This hands back one shared fragment on every call until that fragment is destroyed; the next
     * call after that makes a new one.
     */
    public static CircleFragment newInstance() {
        if (mInstance == null) {
            mInstance = new CircleFragment();
        }
        return mInstance;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_circle);
        initData();
    }

    private void initData() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mVpPager = (CustomViewPager) findViewById(R.id.vp_pager);
        ivNote = (ImageView) findViewById(R.id.iv_note);

        // The child fragment manager is used because the pager's pages are nested inside this
        // fragment.
        mCirclePagerFragmentAdapter = new CirclePagerFragmentAdapter(getChildFragmentManager());
        mVpPager.setAdapter(mCirclePagerFragmentAdapter);

        mTabLayout.setupWithViewPager(mVpPager);
        // 间距
        Utils.setTabWidth(mTabLayout, Utils.dip2px(getContext(), 25.0F));
        ivNote.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared reference makes the next newInstance call build a fresh fragment
        // instead of returning a destroyed one.
        mInstance = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_note) {

            if (UserUtil.isLogin()) {
                NavUtil.startAction(getContext(), SendInfoActivity.class);
            } else {
                NavUtil.startAction(getContext(), LoginActivity.class);

            }
        }
    }
}

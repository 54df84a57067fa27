// Stand-in for shizhefei's LazyFragment: builds its real view only once the page is shown to the user.
package com.shizhefei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The fragment's view is an empty FrameLayout until the fragment is user-visible (setUserVisibleHint(true),
 * or resumed while visible); then onCreateViewLazy runs once per view, and its content goes into that frame.
 */
public class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private FrameLayout layout;
    private View contentView;
    private Bundle savedInstanceState;
    private boolean isInit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        layout = new FrameLayout(inflater.getContext());
        isInit = false;
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            initLazy();
        }
    }

    private void initLazy() {
        if (!isInit && layout != null && getActivity() != null) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onDestroyViewLazy() {
    }

    @Override
    public void onDestroyView() {
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        contentView = null;
        layout = null;
        super.onDestroyView();
    }

    /** Inflates layoutResID as the lazy content. */
    public void setContentView(int layoutResID) {
        contentView = inflater.inflate(layoutResID, layout, false);
        layout.removeAllViews();
        layout.addView(contentView);
    }

    /** Looks the id up in the lazy content; null before setContentView. */
    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }
}

/*
 * Makes every subclass free its resources through releaseObject, called right after the base
 * onDestroy.
 */
package com.dortalia.ncdz.fragment;

public abstract class BaseFragment extends LazyLoadFragment {
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseObject();
    }

    /**
     * 释放资源
     */
    public abstract void releaseObject();
}

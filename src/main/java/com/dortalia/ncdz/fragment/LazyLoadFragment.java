package com.dortalia.ncdz.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of BaseFragment; its subclasses build their views in onCreateView.
 */
public abstract class LazyLoadFragment extends Fragment {
}

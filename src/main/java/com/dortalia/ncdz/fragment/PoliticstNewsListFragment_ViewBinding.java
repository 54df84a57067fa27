/*
 * Assigns the fragment's list and load-state fields from the views with ids lv_news and
 * ls_load_view in the given root, and the lookup fails if a view is missing or of another type.
 * unbind sets both fields and the stored target back to null.
 */
package com.dortalia.ncdz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.view.LoadStateView;
import com.view.CommonListView;

public class PoliticstNewsListFragment_ViewBinding implements Unbinder {
  private PoliticstNewsListFragment target;

  @UiThread
  public PoliticstNewsListFragment_ViewBinding(PoliticstNewsListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'mListView'", CommonListView.class);
    target.lsLoadView = Utils.findRequiredViewAsType(source, R.id.ls_load_view, "field 'lsLoadView'", LoadStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliticstNewsListFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.lsLoadView = null;
  }
}

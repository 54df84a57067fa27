/*
 * Finds InterestFragment's list and load-state view in the inflated layout by id, failing if
 * either one is missing or has another type. unbind sets both fields to null.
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

public class InterestFragment_ViewBinding implements Unbinder {
  private InterestFragment target;

  @UiThread
  public InterestFragment_ViewBinding(InterestFragment target, View source) {
    this.target = target;

    target.lvNews = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'lvNews'", CommonListView.class);
    target.lsLoadView = Utils.findRequiredViewAsType(source, R.id.ls_load_view, "field 'lsLoadView'", LoadStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestFragment target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvNews = null;
    target.lsLoadView = null;
  }
}

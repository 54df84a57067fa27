/*
 * Connects NewspaperLayoutFragment's two annotated fields to their views: the constructor finds
 * each required view by id in source and casts it to its type. unbind clears both fields and
 * refuses a second call.
 */
package com.dortalia.ncdz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.view.LoadStateView;
import com.dortalia.ncdz.view.paper.NewsViewPager;

public class NewspaperLayoutFragment_ViewBinding implements Unbinder {
  private NewspaperLayoutFragment target;

  @UiThread
  public NewspaperLayoutFragment_ViewBinding(NewspaperLayoutFragment target, View source) {
    this.target = target;

    target.nvpLayout = Utils.findRequiredViewAsType(source, R.id.nvp_layout, "field 'nvpLayout'", NewsViewPager.class);
    target.lsLoadView = Utils.findRequiredViewAsType(source, R.id.ls_load_view, "field 'lsLoadView'", LoadStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewspaperLayoutFragment target = this.target;
    // Clearing target here makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nvpLayout = null;
    target.lsLoadView = null;
  }
}

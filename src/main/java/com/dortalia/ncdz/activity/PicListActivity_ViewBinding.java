/*
 * Looks up PicListActivity's pager and page-number label in a view tree, stores them in the
 * activity's fields, and keeps the activity so unbind can release them.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;

/**
 * Binds the pager and the page number only, so unbind just nulls the fields.
 */
public class PicListActivity_ViewBinding implements Unbinder {
  private PicListActivity target;

  @UiThread
  public PicListActivity_ViewBinding(PicListActivity target) {
    // The decor view covers the whole window, so both required views must already be in the
    // activity's content, or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicListActivity_ViewBinding(PicListActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicListActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvIndex = null;
  }
}

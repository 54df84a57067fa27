/*
 * Wires MineActivitiesActivity's back button, title, tab labels and pager into its fields by id,
 * and sends clicks on back and on the two tab containers to onViewClicked. The tab containers are
 * found only for their listeners and have no field on the activity. unbind clears the five fields,
 * then detaches the three listeners.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;

/**
 * Binds MineActivitiesActivity's views; back and the two tabs send clicks to onViewClicked. unbind
 * may run only once.
 */
public class MineActivitiesActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound, so a second unbind throws instead of clearing twice.
   */
  private MineActivitiesActivity target;

  private View ivBackView;
  private View llActiveIngView;
  private View llActiveEndView;

  @UiThread
  public MineActivitiesActivity_ViewBinding(MineActivitiesActivity target) {
    // The decor view is the root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivitiesActivity_ViewBinding(final MineActivitiesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvActiveIng = Utils.findRequiredViewAsType(source, R.id.tv_active_ing, "field 'tvActiveIng'", TextView.class);
    target.tvActiveEnd = Utils.findRequiredViewAsType(source, R.id.tv_active_end, "field 'tvActiveEnd'", TextView.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
    // Required even though the activity keeps no field for it: a layout without ll_active_ing
    // fails here, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.ll_active_ing, "method 'onViewClicked'");
    llActiveIngView = view;
    // All three views share one handler, and onViewClicked switches on the view's id; the debounce
    // drops a fast repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_active_end, "method 'onViewClicked'");
    llActiveEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivitiesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvActiveIng = null;
    target.tvActiveEnd = null;
    target.vpPager = null;

    // Detaching lets the views drop listeners that capture the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llActiveIngView.setOnClickListener(null);
    llActiveIngView = null;
    llActiveEndView.setOnClickListener(null);
    llActiveEndView = null;
  }
}

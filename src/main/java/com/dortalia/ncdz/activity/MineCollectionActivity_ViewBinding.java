/*
 * Connects MineCollectionActivity's annotated fields to views found by id under a root view.
 * Clicks on the back button and on the two tab containers go to onViewClicked through debouncing
 * listeners. unbind undoes this: it nulls every bound field, detaches the three listeners and
 * leaves target null, so a second call throws IllegalStateException.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.view.CommonListView;

public class MineCollectionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value to detect a repeated call.
   */
  private MineCollectionActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View ivBackView;

  private View llActiveIngView;

  private View llActiveEndView;

  @UiThread
  public MineCollectionActivity_ViewBinding(MineCollectionActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's layout is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCollectionActivity_ViewBinding(final MineCollectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the given description, when the id is absent, and castView
    // throws when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that arrives before it re-enables, so a quick double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'mListView'", CommonListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.flTips = Utils.findRequiredViewAsType(source, R.id.fl_tips, "field 'flTips'", FrameLayout.class);
    target.tvActiveIng = Utils.findRequiredViewAsType(source, R.id.tv_active_ing, "field 'tvActiveIng'", TextView.class);
    // vIng, vLine and vEnd are bound as plain Views, so they need no type check.
    target.vIng = Utils.findRequiredView(source, R.id.v_ing, "field 'vIng'");
    view = Utils.findRequiredView(source, R.id.ll_active_ing, "field 'llActiveIng' and method 'onViewClicked'");
    target.llActiveIng = Utils.castView(view, R.id.ll_active_ing, "field 'llActiveIng'", LinearLayout.class);
    llActiveIngView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvActiveEnd = Utils.findRequiredViewAsType(source, R.id.tv_active_end, "field 'tvActiveEnd'", TextView.class);
    target.vEnd = Utils.findRequiredView(source, R.id.v_end, "field 'vEnd'");
    view = Utils.findRequiredView(source, R.id.ll_active_end, "field 'llActiveEnd' and method 'onViewClicked'");
    target.llActiveEnd = Utils.castView(view, R.id.ll_active_end, "field 'llActiveEnd'", LinearLayout.class);
    llActiveEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectionActivity target = this.target;
    // target is cleared before the fields are, so a later unbind finds null and throws instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlHead = null;
    target.mListView = null;
    target.tvNoData = null;
    target.rlNoData = null;
    target.pbProgress = null;
    target.flTips = null;
    target.tvActiveIng = null;
    target.vIng = null;
    target.llActiveIng = null;
    target.vLine = null;
    target.tvActiveEnd = null;
    target.vEnd = null;
    target.llActiveEnd = null;
    target.newsTitle = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llActiveIngView.setOnClickListener(null);
    llActiveIngView = null;
    llActiveEndView.setOnClickListener(null);
    llActiveEndView = null;
  }
}

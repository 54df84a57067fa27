/*
 * Wires NewsListActivity's back button and title view into its fields by id under one root view,
 * sending back clicks to onViewClicked; unbind clears both fields and detaches the listener.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;

/**
 * Binds NewsListActivity's title bar. unbind may run only once.
 */
public class NewsListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which guards against a second call.
   */
  private NewsListActivity target;

  private View ivBackView;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    // The decor view is the root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_back is missing or is not an ImageView, naming the field and method in the
    // message.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;

    // Detaching the listener frees the activity it captures.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

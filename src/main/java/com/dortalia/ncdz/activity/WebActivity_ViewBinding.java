/*
 * Finds WebActivity's back icon, title, share icon and WebView in a view tree and writes them into
 * the activity's fields. Clicks on back and share go to the activity's onViewClicked. Those two
 * views are also kept here, so unbind can remove their listeners after nulling the activity's
 * fields.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;

/**
 * Binds WebActivity's views; back and share send clicks to onViewClicked. unbind may run only
 * once.
 */
public class WebActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a second unbind sees that null and throws.
   */
  private WebActivity target;

  /**
   * Held because unbind nulls the activity's fields before it detaches these listeners.
   */
  private View ivBackView;
  private View shareView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // The decor view covers the whole window, so every required id must be present there, or the
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with a message naming the field and the click method; castView then
    // checks the type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that arrives before it resets, so a double tap on back
    // or share reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WebView gets no click handler, so only the activity's field holds it.
    target.wvWeb = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'wvWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.share = null;
    target.wvWeb = null;

    // Removing the listeners releases the anonymous classes that reference the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}

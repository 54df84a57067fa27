/*
 * Wires MadeAuditActivity's back button, title, list and load-state view into its fields by id
 * under one root view. Only the back button gets a listener, routed to onViewClicked; unbind
 * clears the four fields and detaches that listener.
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
import com.dortalia.ncdz.view.LoadStateView;
import com.view.CommonListView;

/**
 * Binds MadeAuditActivity's views; back sends clicks to onViewClicked. unbind may run only once.
 */
public class MadeAuditActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is caught.
   */
  private MadeAuditActivity target;

  private View ivBackView;

  @UiThread
  public MadeAuditActivity_ViewBinding(MadeAuditActivity target) {
    // The decor view is the root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MadeAuditActivity_ViewBinding(final MadeAuditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener captures target and is debounced, so a quick repeat tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'mListView'", CommonListView.class);
    target.lsLoadView = Utils.findRequiredViewAsType(source, R.id.ls_load_view, "field 'lsLoadView'", LoadStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MadeAuditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mListView = null;
    target.lsLoadView = null;

    // Detaching the listener frees the captured activity even if the view lives on.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

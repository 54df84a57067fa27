/*
 * Finds TopicNewsActivity's back icon, list view, load-state view and share icon in a view tree
 * and writes them into the activity's fields. Clicks on back and share go to the activity's
 * onViewClicked. Those two views are held here as well, so unbind can clear their listeners after
 * nulling the activity's fields.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.view.LoadStateView;
import com.view.CommonListView;

/**
 * Binds TopicNewsActivity's views; back and share send clicks to onViewClicked. unbind may run
 * only once.
 */
public class TopicNewsActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind sees null and throws.
   */
  private TopicNewsActivity target;

  /**
   * Kept because unbind nulls the activity's fields before it removes these listeners.
   */
  private View ivBackView;
  private View shareView;

  @UiThread
  public TopicNewsActivity_ViewBinding(TopicNewsActivity target) {
    // The decor view covers the whole window, so each required id must be present there, or the
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicNewsActivity_ViewBinding(final TopicNewsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with a message naming the field and the click method; castView then
    // checks the type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that arrives before it resets, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and load-state views take no clicks here, so only the activity's fields hold them.
    target.clListView = Utils.findRequiredViewAsType(source, R.id.cl_list_view, "field 'clListView'", CommonListView.class);
    target.lsLoadView = Utils.findRequiredViewAsType(source, R.id.ls_load_view, "field 'lsLoadView'", LoadStateView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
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
    TopicNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.clListView = null;
    target.lsLoadView = null;
    target.share = null;

    // Removing the listeners releases the anonymous classes that reference the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}

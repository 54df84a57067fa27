/*
 * Connects BloggerInfoActivity's bound fields and back-click handler to views found under the
 * decor view or a given root, and unbind nulls them and detaches the listener.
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

public class BloggerInfoActivity_ViewBinding implements Unbinder {
  private BloggerInfoActivity target;

  private View ivBackView;

  @UiThread
  public BloggerInfoActivity_ViewBinding(BloggerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloggerInfoActivity_ViewBinding(final BloggerInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first click is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lvNews = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'lvNews'", CommonListView.class);
    target.lsLoadView = Utils.findRequiredViewAsType(source, R.id.ls_load_view, "field 'lsLoadView'", LoadStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloggerInfoActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.lvNews = null;
    target.lsLoadView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

/*
 * Binds an ActiveDetailActivity's views to its fields and sends taps on the back icon and the
 * commit button to its onClick method, which tells them apart by view id. The two clickable views
 * are kept here so that unbind can remove their listeners. unbind also nulls every bound field and
 * may be called only once.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.view.LoadStateView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.view.CommonListView;

import wendu.dsbridge.DWebView;

public class ActiveDetailActivity_ViewBinding implements Unbinder {
  private ActiveDetailActivity target;

  private View view2131296526;

  private View view2131296310;

  @UiThread
  public ActiveDetailActivity_ViewBinding(ActiveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveDetailActivity_ViewBinding(final ActiveDetailActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView then checks the type and
    // fails with the field description if the layout uses a different class.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131296526 = view;
    // Debounced so that rapid repeat taps on back or sign-up are suppressed before they reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActiveWebview = Utils.findRequiredViewAsType(source, R.id.active_webview, "field 'mActiveWebview'", DWebView.class);
    view = Utils.findRequiredView(source, R.id.active_commit, "field 'mActiveCommit' and method 'onClick'");
    target.mActiveCommit = Utils.castView(view, R.id.active_commit, "field 'mActiveCommit'", QMUIRoundButton.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCommentListView = Utils.findRequiredViewAsType(source, R.id.comment_list_view, "field 'mCommentListView'", CommonListView.class);
    target.flBm = Utils.findRequiredViewAsType(source, R.id.fl_bm, "field 'flBm'", FrameLayout.class);
    target.lsLoadView = Utils.findRequiredViewAsType(source, R.id.ls_load_view, "field 'lsLoadView'", LoadStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveDetailActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mActiveWebview = null;
    target.mActiveCommit = null;
    target.mCommentListView = null;
    target.flBm = null;
    target.lsLoadView = null;

    // Detaches the listeners, which hold the activity, before dropping the stored views.
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
  }
}

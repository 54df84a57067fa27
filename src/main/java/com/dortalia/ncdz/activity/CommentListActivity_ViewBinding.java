/*
 * Binds the three view fields of CommentListActivity and sends clicks on iv_back and send_comment
 * to its onClick. Both click handlers are ButterKnife DebouncingOnClickListener objects, which
 * ignore further clicks until the current one has been handled. The two clickable views are kept
 * in fields so unbind can detach their listeners. unbind clears the fields and listeners and may
 * run only once.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.view.CommonListView;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View ivBackView;

  private View sendCommentView;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    // Finds and casts in two steps because the same view is needed both for the field and for
    // attaching the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCommentListView = Utils.findRequiredViewAsType(source, R.id.comment_list_view, "field 'mCommentListView'", CommonListView.class);
    view = Utils.findRequiredView(source, R.id.send_comment, "field 'mSendComment' and method 'onClick'");
    target.mSendComment = Utils.castView(view, R.id.send_comment, "field 'mSendComment'", QMUIRoundFrameLayout.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // Calling unbind twice throws here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mCommentListView = null;
    target.mSendComment = null;

    // Listeners are removed so the views no longer forward clicks to the activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
  }
}

/*
 * Binds CircleNewsDetailActivity's annotated fields to views in the given root and sets the four
 * click listeners that call onViewClicked. unbind() clears those fields and listeners so the views
 * no longer point back into the activity.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.view.CommonListView;

/**
 * The four View fields keep the clickable views so unbind can detach their listeners.
 */
public class CircleNewsDetailActivity_ViewBinding implements Unbinder {
  private CircleNewsDetailActivity target;

  private View ivBackView;

  private View sendCommentView;

  private View ivUpView;

  private View flPicView;

  @UiThread
  public CircleNewsDetailActivity_ViewBinding(CircleNewsDetailActivity target) {
    // With no root given, the activity's window decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleNewsDetailActivity_ViewBinding(final CircleNewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", CommonListView.class);
    view = Utils.findRequiredView(source, R.id.send_comment, "field 'sendComment' and method 'onViewClicked'");
    target.sendComment = Utils.castView(view, R.id.send_comment, "field 'sendComment'", QMUIRoundFrameLayout.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'onViewClicked'");
    target.ivUp = Utils.castView(view, R.id.iv_up, "field 'ivUp'", ImageView.class);
    ivUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_pic, "field 'flPic' and method 'onViewClicked'");
    target.flPic = Utils.castView(view, R.id.fl_pic, "field 'flPic'", FrameLayout.class);
    flPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleNewsDetailActivity target = this.target;
    // A second unbind call throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvDetail = null;
    target.sendComment = null;
    target.ivUp = null;
    target.share = null;
    target.llContent = null;
    target.ivPic = null;
    target.flPic = null;

    // Removing the listeners drops the inner-class references to the activity held by the views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    ivUpView.setOnClickListener(null);
    ivUpView = null;
    flPicView.setOnClickListener(null);
    flPicView = null;
  }
}

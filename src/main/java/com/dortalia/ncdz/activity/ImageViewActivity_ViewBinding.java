/*
 * Binds ImageViewActivity's annotated view fields to views found in a root view and routes clicks
 * on the six bottom-bar and header buttons to its onViewClicked. The constructor looks up each
 * required view and fails if one is missing. unbind clears the fields and listeners, and may run
 * only once per binding.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.view.zoomabledrawee.MultiTouchViewPager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;

public class ImageViewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null to detect a second call.
   */
  private ImageViewActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View backClickView;
  private View sendCommentClickView;
  private View goCommentClickView;
  private View favClickView;
  private View shareClickView;
  private View btnSaveClickView;

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    // Without a given root, views are looked up under the window's decor view, which holds the
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewActivity_ViewBinding(final ImageViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted description when the id is absent or the view
    // is of another type.
    target.pageHeader = Utils.findRequiredViewAsType(source, R.id.page_header, "field 'pageHeader'", TextView.class);
    target.showBigimgPager = Utils.findRequiredViewAsType(source, R.id.show_bigimg_pager, "field 'showBigimgPager'", MultiTouchViewPager.class);
    target.textImageAbstractTitle = Utils.findRequiredViewAsType(source, R.id.text_image_abstract_title, "field 'textImageAbstractTitle'", TextView.class);
    target.textImageAbstractContent = Utils.findRequiredViewAsType(source, R.id.text_image_abstract_content, "field 'textImageAbstractContent'", TextView.class);
    target.linearImageAbstract = Utils.findRequiredViewAsType(source, R.id.linear_image_abstract, "field 'linearImageAbstract'", LinearLayout.class);
    target.textImageScrollview = Utils.findRequiredViewAsType(source, R.id.text_image_scrollview, "field 'textImageScrollview'", ScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener forwards a click only when no other debounced click is being
    // handled, so quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_comment, "field 'sendComment' and method 'onViewClicked'");
    target.sendComment = Utils.castView(view, R.id.send_comment, "field 'sendComment'", QMUIRoundFrameLayout.class);
    sendCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_comment, "field 'goComment' and method 'onViewClicked'");
    target.goComment = Utils.castView(view, R.id.go_comment, "field 'goComment'", ImageView.class);
    goCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fav, "field 'fav' and method 'onViewClicked'");
    target.fav = Utils.castView(view, R.id.fav, "field 'fav'", ImageView.class);
    favClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageviewBottom = Utils.findRequiredViewAsType(source, R.id.imageview_bottom, "field 'imageviewBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", ImageButton.class);
    btnSaveClickView = view;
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
    ImageViewActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references.
    target.pageHeader = null;
    target.showBigimgPager = null;
    target.textImageAbstractTitle = null;
    target.textImageAbstractContent = null;
    target.linearImageAbstract = null;
    target.textImageScrollview = null;
    target.ivBack = null;
    target.sendComment = null;
    target.goComment = null;
    target.fav = null;
    target.share = null;
    target.imageviewBottom = null;
    target.btnSave = null;

    // Listeners are removed so the views no longer call into the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    sendCommentClickView.setOnClickListener(null);
    sendCommentClickView = null;
    goCommentClickView.setOnClickListener(null);
    goCommentClickView = null;
    favClickView.setOnClickListener(null);
    favClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
  }
}

/*
 * Wires MadeActionActivity's title and content fields, picture button, cancel and save texts and
 * picture list into the activity's fields, finding each by id under one root view. The picture,
 * cancel and save views share one handler, so onViewClicked must tell them apart by view id.
 * unbind reverses the work by dropping the activity's view fields and the listeners, which hold
 * the activity.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;

/**
 * Binds MadeActionActivity's views; three of them send clicks to onViewClicked. unbind may run
 * only once.
 */
public class MadeActionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here means the bindings were already
   * undone.
   */
  private MadeActionActivity target;

  /**
   * Kept so unbind can still reach these views after the activity's fields are nulled.
   */
  private View ivPickView;
  private View tvCancleView;
  private View tvSaveView;

  @UiThread
  public MadeActionActivity_ViewBinding(MadeActionActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MadeActionActivity_ViewBinding(final MadeActionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type, naming the field in the message.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pick, "field 'ivPick' and method 'onViewClicked'");
    target.ivPick = Utils.castView(view, R.id.iv_pick, "field 'ivPick'", ImageView.class);
    ivPickView = view;
    // Each anonymous listener captures target, and DebouncingOnClickListener drops a repeat tap
    // that arrives while a click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MadeActionActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.ivPick = null;
    target.tvCancle = null;
    target.tvSave = null;
    target.rvPic = null;

    // Removing the listener releases the captured activity even if the view outlives the binding.
    ivPickView.setOnClickListener(null);
    ivPickView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}

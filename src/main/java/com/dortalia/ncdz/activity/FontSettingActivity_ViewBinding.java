/*
 * Connects FontSettingActivity's fields to the views in its layout and routes clicks on five of
 * them to onViewClicked. The constructor looks up each view by id, assigns the matching field and,
 * for clickable views, keeps the view in a private field and installs a debounced listener. unbind
 * must be called exactly once: it nulls the activity's fields, then removes and drops each stored
 * listener.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;

public class FontSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind to mark the binding as cleared.
   */
  private FontSettingActivity target;

  /**
   * Each of these five fields holds one view that got a click listener, so unbind can detach it
   * later.
   */
  private View view2131296526;

  private View view2131296768;

  private View view2131296767;

  private View view2131296765;

  private View view2131296766;

  @UiThread
  public FontSettingActivity_ViewBinding(FontSettingActivity target) {
    // With only an activity given, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FontSettingActivity_ViewBinding(final FontSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296526 = view;
    // DebouncingOnClickListener drops a click that arrives while one is still being handled, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_font_s, "field 'rlFontS' and method 'onViewClicked'");
    target.rlFontS = Utils.castView(view, R.id.rl_font_s, "field 'rlFontS'", RelativeLayout.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_font_m, "field 'rlFontM' and method 'onViewClicked'");
    target.rlFontM = Utils.castView(view, R.id.rl_font_m, "field 'rlFontM'", RelativeLayout.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_font_b, "field 'rlFontB' and method 'onViewClicked'");
    target.rlFontB = Utils.castView(view, R.id.rl_font_b, "field 'rlFontB'", RelativeLayout.class);
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_font_b_c, "field 'rlFontBC' and method 'onViewClicked'");
    target.rlFontBC = Utils.castView(view, R.id.rl_font_b_c, "field 'rlFontBC'", RelativeLayout.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSetS = Utils.findRequiredViewAsType(source, R.id.tv_set_s, "field 'tvSetS'", TextView.class);
    target.tvSetM = Utils.findRequiredViewAsType(source, R.id.tv_set_m, "field 'tvSetM'", TextView.class);
    target.llB = Utils.findRequiredViewAsType(source, R.id.ll_b, "field 'llB'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSettingActivity target = this.target;
    // A second unbind call fails here instead of touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlHead = null;
    target.rlFontS = null;
    target.rlFontM = null;
    target.rlFontB = null;
    target.rlFontBC = null;
    target.tvSetS = null;
    target.tvSetM = null;
    target.llB = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
  }
}

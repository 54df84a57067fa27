/*
 * Assigns GuideActivity's pager and indicator fields from its layout and clears them on unbind;
 * neither view gets a click listener here.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Without a given root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.guideIndicator = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'guideIndicator'", FixedIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // unbind may run only once; the cleared target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.guideIndicator = null;
  }
}

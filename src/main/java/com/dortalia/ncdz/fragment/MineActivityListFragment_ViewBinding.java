/*
 * Finds MineActivityListFragment's list, no-data layout, progress bar and tips frame by id,
 * failing when any of them is missing or has the wrong type. unbind sets all four fields to null.
 * The fragment's callbacks test pbProgress for null to notice this.
 */
package com.dortalia.ncdz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.view.CommonListView;

public class MineActivityListFragment_ViewBinding implements Unbinder {
  private MineActivityListFragment target;

  @UiThread
  public MineActivityListFragment_ViewBinding(MineActivityListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'mListView'", CommonListView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.flTips = Utils.findRequiredViewAsType(source, R.id.fl_tips, "field 'flTips'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivityListFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.rlNoData = null;
    target.pbProgress = null;
    target.flTips = null;
  }
}

/*
 * ButterKnife view binding for NewsCatalogueFragment: the constructor looks up the five annotated
 * views by id in the inflated layout and assigns them to the fragment's fields, and unbind sets
 * those fields back to null.
 */
package com.dortalia.ncdz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.view.LoadStateView;

public class NewsCatalogueFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private NewsCatalogueFragment target;

  @UiThread
  public NewsCatalogueFragment_ViewBinding(NewsCatalogueFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rvCatalogue = Utils.findRequiredViewAsType(source, R.id.rv_catalogue, "field 'rvCatalogue'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.lsLoadView = Utils.findRequiredViewAsType(source, R.id.ls_load_view, "field 'lsLoadView'", LoadStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCatalogueFragment target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.rvCatalogue = null;
    target.llContent = null;
    target.tvWeek = null;
    target.lsLoadView = null;
  }
}

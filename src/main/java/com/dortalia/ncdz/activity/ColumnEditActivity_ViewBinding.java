/*
 * Looks up the six view fields of ColumnEditActivity by id and clears them again. The one-argument
 * constructor uses the activity window's decor view as the root to search. Each lookup throws if
 * its id is missing or the view has the wrong type, so the layout must contain all six views.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;

public class ColumnEditActivity_ViewBinding implements Unbinder {
  private ColumnEditActivity target;

  @UiThread
  public ColumnEditActivity_ViewBinding(ColumnEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnEditActivity_ViewBinding(ColumnEditActivity target, View source) {
    this.target = target;

    target.newsColumnTopClose = Utils.findRequiredViewAsType(source, R.id.news_column_top_close, "field 'newsColumnTopClose'", TextView.class);
    target.myNewsColumnTitle = Utils.findRequiredViewAsType(source, R.id.my_news_column_title, "field 'myNewsColumnTitle'", TextView.class);
    target.newsColumnEdit = Utils.findRequiredViewAsType(source, R.id.news_column_edit, "field 'newsColumnEdit'", TextView.class);
    target.myNewsColumnGridview = Utils.findRequiredViewAsType(source, R.id.my_news_column_gridview, "field 'myNewsColumnGridview'", RecyclerView.class);
    target.addNewsColumnTitle = Utils.findRequiredViewAsType(source, R.id.add_news_column_title, "field 'addNewsColumnTitle'", TextView.class);
    target.addNewsCloumnGridview = Utils.findRequiredViewAsType(source, R.id.add_news_cloumn_gridview, "field 'addNewsCloumnGridview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind call hits the null check
    // and throws IllegalStateException instead of clearing twice.
    ColumnEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsColumnTopClose = null;
    target.myNewsColumnTitle = null;
    target.newsColumnEdit = null;
    target.myNewsColumnGridview = null;
    target.addNewsColumnTitle = null;
    target.addNewsCloumnGridview = null;
  }
}

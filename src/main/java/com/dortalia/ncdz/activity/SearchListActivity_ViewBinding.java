/*
 * Binds SearchListActivity's search box, header, result list and load-state view into its fields,
 * and sends clicks on the back icon, clear icon and search button to its onViewClicked. The
 * constructor finds each view under one root, and unbind reverses the work once.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.view.LoadStateView;
import com.view.CommonListView;

public class SearchListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SearchListActivity target;

  /**
   * The clickable views are kept so their listeners can be removed after the activity's fields are
   * nulled.
   */
  private View ivBackView;
  private View ivClearView;
  private View tvSearchView;

  @UiThread
  public SearchListActivity_ViewBinding(SearchListActivity target) {
    // The decor view serves as the lookup root, so the IDs are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchListActivity_ViewBinding(final SearchListActivity target, View source) {
    this.target = target;

    View view;
    // This field is declared as an EditText even though its ID is tv_search_content; a view of
    // another type makes this lookup throw.
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'searchContent'", EditText.class);
    target.mainTopSearchLayout = Utils.findRequiredViewAsType(source, R.id.main_top_search_layout, "field 'mainTopSearchLayout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'mListView'", CommonListView.class);
    target.mLsLoadView = Utils.findRequiredViewAsType(source, R.id.ls_load_view, "field 'mLsLoadView'", LoadStateView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All three listeners debounce rapid repeat clicks before calling onViewClicked with the view
    // that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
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
    SearchListActivity target = this.target;
    // Copying the target and then nulling the field makes a second unbind throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContent = null;
    target.mainTopSearchLayout = null;
    target.mListView = null;
    target.mLsLoadView = null;
    target.ivBack = null;
    target.ivClear = null;
    target.tvSearch = null;

    // The listeners are detached through the kept views, because the activity's fields are already
    // null at this point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}

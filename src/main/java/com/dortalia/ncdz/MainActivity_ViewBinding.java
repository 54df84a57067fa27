/*
 * Connects a MainActivity to the views of its layout and routes taps on the five bottom tab
 * layouts to its onViewClicked method. The constructor looks up each required view under a root
 * view and stores it into the activity's fields. It also keeps its own references to the clickable
 * layouts so that unbind can later detach their listeners. Construction must happen after the
 * activity's content is in place, because a missing view makes the lookup fail. unbind may run
 * only once, and it clears the activity's fields along with the listeners.
 */
package com.dortalia.ncdz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.view.CustomViewPager;
import com.dortalia.ncdz.view.LoadStateView;

/**
 * Holds the bound activity and the clicked views so that unbind can undo exactly what the
 * constructor attached.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here marks the bindings as already
   * released, which is what a second unbind call detects.
   */
  private MainActivity target;

  private View view2131296532;

  private View view2131296534;

  private View view2131296538;

  private View view2131296541;

  private View view2131296529;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has a different type, and the
    // quoted field description appears in the message, so a layout change fails here rather than
    // later through a null field.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_tabmain_viewPager, "field 'mViewPager'", CustomViewPager.class);
    // vLine is stored as a plain View, so no type check applies to it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ivBottomNews = Utils.findRequiredViewAsType(source, R.id.iv_bottom_news, "field 'ivBottomNews'", ImageView.class);
    target.ivBottomNewsText = Utils.findRequiredViewAsType(source, R.id.iv_bottom_news_text, "field 'ivBottomNewsText'", TextView.class);
    target.ivBottomNewsPaper = Utils.findRequiredViewAsType(source, R.id.iv_bottom_news_paper, "field 'ivBottomNewsPaper'", ImageView.class);
    target.ivBottomNewsPaperText = Utils.findRequiredViewAsType(source, R.id.iv_bottom_news_paper_text, "field 'ivBottomNewsPaperText'", TextView.class);
    target.ivBottomThinktank = Utils.findRequiredViewAsType(source, R.id.iv_bottom_thinktank, "field 'ivBottomThinktank'", ImageView.class);
    target.ivBottomThinktankText = Utils.findRequiredViewAsType(source, R.id.iv_bottom_thinktank_text, "field 'ivBottomThinktankText'", TextView.class);
    target.ivBottomVideo = Utils.findRequiredViewAsType(source, R.id.iv_bottom_video, "field 'ivBottomVideo'", ImageView.class);
    target.ivBottomVideoText = Utils.findRequiredViewAsType(source, R.id.iv_bottom_video_text, "field 'ivBottomVideoText'", TextView.class);
    target.ivBottomMade = Utils.findRequiredViewAsType(source, R.id.iv_bottom_made, "field 'ivBottomMade'", ImageView.class);
    target.ivBottomMadeText = Utils.findRequiredViewAsType(source, R.id.iv_bottom_made_text, "field 'ivBottomMadeText'", TextView.class);
    target.lsLoadView = Utils.findRequiredViewAsType(source, R.id.ls_load_view, "field 'lsLoadView'", LoadStateView.class);
    // The tab layouts are looked up only for their clicks and the activity gets no field for them,
    // so the reference is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_bottom_news_layout, "method 'onViewClicked'");
    view2131296532 = view;
    // The debouncing listener suppresses rapid repeat clicks and then forwards the tapped view to
    // onViewClicked, which can tell the tabs apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining tab layouts follow the same pattern, so all five share the one onViewClicked
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_bottom_news_paper_layout, "method 'onViewClicked'");
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_thinktank_layout, "method 'onViewClicked'");
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_video_layout, "method 'onViewClicked'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_made_layout, "method 'onViewClicked'");
    view2131296529 = view;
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
    MainActivity target = this.target;
    // A second call throws, so callers must not call unbind more than once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call hits the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.rlRoot = null;
    target.mViewPager = null;
    target.vLine = null;
    target.ivBottomNews = null;
    target.ivBottomNewsText = null;
    target.ivBottomNewsPaper = null;
    target.ivBottomNewsPaperText = null;
    target.ivBottomThinktank = null;
    target.ivBottomThinktankText = null;
    target.ivBottomVideo = null;
    target.ivBottomVideoText = null;
    target.ivBottomMade = null;
    target.ivBottomMadeText = null;
    target.lsLoadView = null;

    // Removing each listener breaks the link from the view back to the activity, which the
    // anonymous listener holds; after that the stored reference is dropped as well.
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
  }
}

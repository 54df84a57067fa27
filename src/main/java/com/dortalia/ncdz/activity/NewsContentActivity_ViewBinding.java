/*
 * Binds NewsContentActivity's fields to views found by id under a root view. Clicks on seven of
 * them (back, send comment, go to comment, favourite, share, more and audio) go to the single
 * onClick method through debouncing listeners. Those seven views are also kept in this class so
 * unbind can detach their listeners. unbind nulls the sixteen bound fields and the seven kept
 * views, and because target is cleared first, a second call throws IllegalStateException.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.view.BadgeView;
import com.dortalia.ncdz.view.LoadStateView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;

import wendu.dsbridge.DWebView;

public class NewsContentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private NewsContentActivity target;

  private View ivBackView;

  private View sendCommentView;

  private View goCommentView;

  private View favView;

  private View shareView;

  private View shareMoreView;

  private View audioView;

  @UiThread
  public NewsContentActivity_ViewBinding(NewsContentActivity target) {
    // The decor view is the search root, so any id in the activity's window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsContentActivity_ViewBinding(final NewsContentActivity target, View source) {
    this.target = target;

    View view;
    // All seven listeners call the same onClick with the clicked view, so onClick has to tell them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click arriving before it re-enables, so a double tap on
    // back runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields bound through findRequiredViewAsType get a type check but no listener. A missing id
    // or a wrong type throws with the quoted field description.
    target.mNewsContentWebview = Utils.findRequiredViewAsType(source, R.id.news_content_webview, "field 'mNewsContentWebview'", DWebView.class);
    view = Utils.findRequiredView(source, R.id.send_comment, "field 'mSendComment' and method 'onClick'");
    target.mSendComment = Utils.castView(view, R.id.send_comment, "field 'mSendComment'", QMUIRoundFrameLayout.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_comment, "field 'mGoComment' and method 'onClick'");
    target.mGoComment = Utils.castView(view, R.id.go_comment, "field 'mGoComment'", ImageView.class);
    goCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fav, "field 'mFav' and method 'onClick'");
    target.mFav = Utils.castView(view, R.id.fav, "field 'mFav'", ImageView.class);
    favView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_more must be an ImageView in the layout, or castView throws when the screen is bound.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mShareMore' and method 'onClick'");
    target.mShareMore = Utils.castView(view, R.id.tv_more, "field 'mShareMore'", ImageView.class);
    shareMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lsLoadView = Utils.findRequiredViewAsType(source, R.id.ls_load_view, "field 'lsLoadView'", LoadStateView.class);
    // vLine is bound as a plain View, so any view type under that id is accepted.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvRl = Utils.findRequiredViewAsType(source, R.id.tv_rl, "field 'tvRl'", TextView.class);
    target.rvRlNews = Utils.findRequiredViewAsType(source, R.id.rv_rl_news, "field 'rvRlNews'", RecyclerView.class);
    target.llTj = Utils.findRequiredViewAsType(source, R.id.ll_tj, "field 'llTj'", LinearLayout.class);
    // The audio button is bound like the other clickable views: the field, the kept view and a
    // listener forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'mIvAudio' and method 'onClick'");
    target.mIvAudio = Utils.castView(view, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The comment count badge is bound last and has no click listener.
    target.newsContentCmtNum = Utils.findRequiredViewAsType(source, R.id.news_content_cmt_num, "field 'newsContentCmtNum'", BadgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsContentActivity target = this.target;
    // Reading target into a local and clearing the field first makes a repeated unbind fail here
    // rather than on a null view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mNewsContentWebview = null;
    target.mSendComment = null;
    target.mGoComment = null;
    target.mFav = null;
    target.mShare = null;
    target.mShareMore = null;
    target.llContent = null;
    target.tvTitle = null;
    target.lsLoadView = null;
    target.vLine = null;
    target.tvRl = null;
    target.rvRlNews = null;
    target.llTj = null;
    target.mIvAudio = null;
    target.newsContentCmtNum = null;

    // Each kept view loses its listener and is then dropped, so the views no longer reference the
    // anonymous listeners that hold the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    goCommentView.setOnClickListener(null);
    goCommentView = null;
    favView.setOnClickListener(null);
    favView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareMoreView.setOnClickListener(null);
    shareMoreView = null;
    audioView.setOnClickListener(null);
    audioView = null;
  }
}

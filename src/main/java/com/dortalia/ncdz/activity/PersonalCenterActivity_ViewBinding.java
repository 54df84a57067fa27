/*
 * Wires PersonalCenterActivity's header and menu views into its fields by id, finding them under
 * one root view. Twelve views send clicks to the same onViewClicked, which must branch on view id.
 * Each click view is also kept here so that unbind, after clearing the activity's twelve fields,
 * can detach its listener. Any id missing from the layout, or a view of the wrong type, makes
 * construction throw.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.view.PersonalCenterItemView;

/**
 * Binds PersonalCenterActivity's views and its twelve click targets, two of them without a field.
 * unbind may run only once.
 */
public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; null here means the bindings were already cleared.
   */
  private PersonalCenterActivity target;

  /**
   * One field per click target, twelve in all, held so unbind can reach the views after the
   * activity's fields are gone.
   */
  private View ivBackView;
  private View ivHeadIconView;
  private View ivSettingView;
  private View tvNameView;
  private View pvIntegralView;
  private View pvActiveView;
  private View pvInputInvitationView;
  private View pvXrdzView;
  private View pvTelView;
  private View pvSettingView;
  private View pvCollectionView;
  private View pvInvitationView;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // The decor view is the root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both castView and the listener, since the back button is a field and a
    // click target.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener captures target, and DebouncingOnClickListener drops a fast second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTitle and rlHead are bound without listeners.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_head_icon, "field 'ivHeadIcon' and method 'onViewClicked'");
    target.ivHeadIcon = Utils.castView(view, R.id.iv_head_icon, "field 'ivHeadIcon'", ImageView.class);
    ivHeadIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    // The field is typed TextView, so the view with id iv_setting must be a TextView or castView
    // throws.
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", TextView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six menu rows from here on all bind as PersonalCenterItemView and share the same
    // handler.
    view = Utils.findRequiredView(source, R.id.pv_integral, "field 'pvIntegral' and method 'onViewClicked'");
    target.pvIntegral = Utils.castView(view, R.id.pv_integral, "field 'pvIntegral'", PersonalCenterItemView.class);
    pvIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pv_active, "field 'pvActive' and method 'onViewClicked'");
    target.pvActive = Utils.castView(view, R.id.pv_active, "field 'pvActive'", PersonalCenterItemView.class);
    pvActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pv_input_invitation, "field 'pvInputInvitation' and method 'onViewClicked'");
    target.pvInputInvitation = Utils.castView(view, R.id.pv_input_invitation, "field 'pvInputInvitation'", PersonalCenterItemView.class);
    pvInputInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pv_xrdz, "field 'pvXrdz' and method 'onViewClicked'");
    target.pvXrdz = Utils.castView(view, R.id.pv_xrdz, "field 'pvXrdz'", PersonalCenterItemView.class);
    pvXrdzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pv_tel, "field 'pvTel' and method 'onViewClicked'");
    target.pvTel = Utils.castView(view, R.id.pv_tel, "field 'pvTel'", PersonalCenterItemView.class);
    pvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pv_setting, "field 'pvSetting' and method 'onViewClicked'");
    target.pvSetting = Utils.castView(view, R.id.pv_setting, "field 'pvSetting'", PersonalCenterItemView.class);
    pvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required even without a field, so a layout lacking pv_collection fails here.
    view = Utils.findRequiredView(source, R.id.pv_collection, "method 'onViewClicked'");
    pvCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pv_invitation, "method 'onViewClicked'");
    pvInvitationView = view;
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
    PersonalCenterActivity target = this.target;
    // A second call throws before anything changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Twelve fields are cleared: pv_collection and pv_invitation have none on the activity.
    target.ivBack = null;
    target.tvTitle = null;
    target.rlHead = null;
    target.ivHeadIcon = null;
    target.ivSetting = null;
    target.tvName = null;
    target.pvIntegral = null;
    target.pvActive = null;
    target.pvInputInvitation = null;
    target.pvXrdz = null;
    target.pvTel = null;
    target.pvSetting = null;

    // Detaching each listener releases the activity it captures, even if the views outlive the
    // binding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHeadIconView.setOnClickListener(null);
    ivHeadIconView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    pvIntegralView.setOnClickListener(null);
    pvIntegralView = null;
    pvActiveView.setOnClickListener(null);
    pvActiveView = null;
    pvInputInvitationView.setOnClickListener(null);
    pvInputInvitationView = null;
    pvXrdzView.setOnClickListener(null);
    pvXrdzView = null;
    pvTelView.setOnClickListener(null);
    pvTelView = null;
    pvSettingView.setOnClickListener(null);
    pvSettingView = null;
    pvCollectionView.setOnClickListener(null);
    pvCollectionView = null;
    pvInvitationView.setOnClickListener(null);
    pvInvitationView = null;
  }
}

/*
 * Binds LoginActivity's eleven views into its fields and sends clicks on five of them to
 * onViewClicked. These are the close icon, login button, get-code text, agreement row and mode
 * switch. Each clickable view is also kept in its own field so unbind can detach its listener
 * after the activity's fields are nulled. unbind may run only once; a second call throws.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of the five View fields holds one clickable view, in the order they are bound, so unbind
   * can clear its listener.
   */
  private View view2131296551;

  private View view2131296626;

  private View view2131296971;

  private View view2131296619;

  private View view2131296982;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root under which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the view, so a missing id
    // surfaces when binding.
    view = Utils.findRequiredView(source, R.id.iv_login_close, "field 'ivLoginClose' and method 'onViewClicked'");
    target.ivLoginClose = Utils.castView(view, R.id.iv_login_close, "field 'ivLoginClose'", ImageView.class);
    view2131296551 = view;
    // Every click listener here forwards to the same onViewClicked, which separates them by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step.
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", TextView.class);
    target.activityLoginUsername = Utils.findRequiredViewAsType(source, R.id.activity_login_username, "field 'activityLoginUsername'", EditText.class);
    target.activityLoginPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_password, "field 'activityLoginPassword'", EditText.class);
    target.activityLoginPsdLayout = Utils.findRequiredViewAsType(source, R.id.activity_login_psd_layout, "field 'activityLoginPsdLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_login_btn, "field 'loginLoginBtn' and method 'onViewClicked'");
    target.loginLoginBtn = Utils.castView(view, R.id.login_login_btn, "field 'loginLoginBtn'", Button.class);
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    // The activity disables tvGetCode during its countdown, and a disabled view does not deliver
    // clicks to this listener.
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_yhxy, "field 'llYhxy' and method 'onViewClicked'");
    target.llYhxy = Utils.castView(view, R.id.ll_yhxy, "field 'llYhxy'", LinearLayout.class);
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_check, "field 'tvLoginCheck' and method 'onViewClicked'");
    target.tvLoginCheck = Utils.castView(view, R.id.tv_login_check, "field 'tvLoginCheck'", TextView.class);
    view2131296982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPasswordIcon = Utils.findRequiredViewAsType(source, R.id.iv_password_icon, "field 'ivPasswordIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The first unbind sets target to null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbinding; later
    // access yields null.
    target.ivLoginClose = null;
    target.loginPhone = null;
    target.activityLoginUsername = null;
    target.activityLoginPassword = null;
    target.activityLoginPsdLayout = null;
    target.loginLoginBtn = null;
    target.tvGetCode = null;
    target.pbProgress = null;
    target.llYhxy = null;
    target.tvLoginCheck = null;
    target.ivPasswordIcon = null;

    // Listeners are detached through the stored views because the activity fields were cleared
    // just above.
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296982.setOnClickListener(null);
    view2131296982 = null;
  }
}

/*
 * Connects PersonSettingActivity's annotated view fields and its onViewClicked handler to the
 * inflated layout. The constructor finds each id under the source view and casts it into the
 * matching field. For the seven clickable ids it installs a debounced listener that passes the
 * clicked view to onViewClicked. unbind reverses this by nulling the activity's fields, clearing
 * the listeners and dropping the held views, and it may succeed only once.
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

/**
 * Holds the target and each clickable view so unbind can detach their listeners later.
 */
public class PersonSettingActivity_ViewBinding implements Unbinder {
    private PersonSettingActivity target;

    private View ivBackView;
    private View rlHeadIconView;
    private View rlNameView;
    private View rlSexView;
    private View rlDqView;
    private View rlBmView;
    private View rlZwView;

    /**
     * Uses the activity window's decor view as the search root, so every id must exist somewhere
     * in the activity's content.
     */
    @UiThread
    public PersonSettingActivity_ViewBinding(PersonSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonSettingActivity_ViewBinding(final PersonSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a rapid second tap until the first has been handled,
        // so a double tap does not open a screen or picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // rl_head is bound as a field only; taps on the avatar row come through rl_head_icon
        // below.
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.ivTx = Utils.findRequiredViewAsType(source, R.id.iv_tx, "field 'ivTx'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.ivNickName = Utils.findRequiredViewAsType(source, R.id.iv_nick_name, "field 'ivNickName'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.ivXb = Utils.findRequiredViewAsType(source, R.id.iv_xb, "field 'ivXb'", ImageView.class);
        target.tvXb = Utils.findRequiredViewAsType(source, R.id.tv_xb, "field 'tvXb'", TextView.class);
        target.ivDq = Utils.findRequiredViewAsType(source, R.id.iv_dq, "field 'ivDq'", ImageView.class);
        target.tvDq = Utils.findRequiredViewAsType(source, R.id.tv_dq, "field 'tvDq'", TextView.class);
        target.ivBm = Utils.findRequiredViewAsType(source, R.id.iv_bm, "field 'ivBm'", ImageView.class);
        target.tvBm = Utils.findRequiredViewAsType(source, R.id.tv_bm, "field 'tvBm'", TextView.class);
        target.ivZw = Utils.findRequiredViewAsType(source, R.id.iv_zw, "field 'ivZw'", ImageView.class);
        target.tvZw = Utils.findRequiredViewAsType(source, R.id.tv_zw, "field 'tvZw'", TextView.class);

        // This id and the five after it have no field; each view is kept only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.rl_head_icon, "method 'onViewClicked'");
        rlHeadIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_name, "method 'onViewClicked'");
        rlNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
        rlSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_dq, "method 'onViewClicked'");
        rlDqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_bm, "method 'onViewClicked'");
        rlBmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_zw, "method 'onViewClicked'");
        rlZwView = view;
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
        PersonSettingActivity target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.ivBack = null;
        target.tvTitle = null;
        target.rlHead = null;
        target.ivTx = null;
        target.ivIcon = null;
        target.ivNickName = null;
        target.tvNickName = null;
        target.ivXb = null;
        target.tvXb = null;
        target.ivDq = null;
        target.tvDq = null;
        target.ivBm = null;
        target.tvBm = null;
        target.ivZw = null;
        target.tvZw = null;

        // Each listener is removed before its view is dropped, so the views can no longer call
        // back into the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlHeadIconView.setOnClickListener(null);
        rlHeadIconView = null;
        rlNameView.setOnClickListener(null);
        rlNameView = null;
        rlSexView.setOnClickListener(null);
        rlSexView = null;
        rlDqView.setOnClickListener(null);
        rlDqView = null;
        rlBmView.setOnClickListener(null);
        rlBmView = null;
        rlZwView.setOnClickListener(null);
        rlZwView = null;
    }
}

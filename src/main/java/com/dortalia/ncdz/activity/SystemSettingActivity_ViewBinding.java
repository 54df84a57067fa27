/*
 * Connects SystemSettingActivity to its layout. The constructor looks up each annotated view in
 * the source view, casts it to the field's type and stores it on the activity. For the six
 * clickable ids it also installs a DebouncingOnClickListener that forwards to onViewClicked. Those
 * click views are kept in this object's own fields, so unbind can detach their listeners after the
 * activity's fields are cleared. unbind may run once; a second call throws.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;

public class SystemSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private SystemSettingActivity target;

    /**
     * One holder per clicked id. They are kept apart from the activity's fields because rl_secret
     * has no field there, and because the activity's fields are nulled before the listeners are
     * removed.
     */
    private View ivBackClick;
    private View tvSizeClick;
    private View tvExitClick;
    private View rlSizeClick;
    private View rlFontTypeClick;
    private View rlSecretClick;

    @UiThread
    public SystemSettingActivity_ViewBinding(SystemSettingActivity activity) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is absent. A layout change
        // that drops a bound view therefore fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackClick = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks. A quick double tap therefore
        // reaches onViewClicked once, instead of, for example, starting two cache-clearing
        // threads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handling are only found and cast. findRequiredViewAsType fails if
        // the view is missing or of another class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.shChoose = Utils.findRequiredViewAsType(source, R.id.sh_choose, "field 'shChoose'", Switch.class);
        view = Utils.findRequiredView(source, R.id.tv_size, "field 'tvSize' and method 'onViewClicked'");
        target.tvSize = Utils.castView(view, R.id.tv_size, "field 'tvSize'", TextView.class);
        tvSizeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
        target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
        tvExitClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvFont = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tvFont'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_size, "field 'rlSize' and method 'onViewClicked'");
        target.rlSize = Utils.castView(view, R.id.rl_size, "field 'rlSize'", RelativeLayout.class);
        rlSizeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
        target.tvFontType = Utils.findRequiredViewAsType(source, R.id.tv_font_type, "field 'tvFontType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_font_type, "field 'rlFontType' and method 'onViewClicked'");
        target.rlFontType = Utils.castView(view, R.id.rl_font_type, "field 'rlFontType'", RelativeLayout.class);
        rlFontTypeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for the click only. The activity has no field for rl_secret, so this view is held
        // solely in rlSecretClick.
        view = Utils.findRequiredView(source, R.id.rl_secret, "method 'onViewClicked'");
        rlSecretClick = view;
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
        SystemSettingActivity target = this.target;
        // target is cleared before anything else, so a second unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references into the view tree.
        target.ivBack = null;
        target.tvTitle = null;
        target.rlHead = null;
        target.shChoose = null;
        target.tvSize = null;
        target.rlClear = null;
        target.tvExit = null;
        target.progressBar = null;
        target.tvVersion = null;
        target.tvFont = null;
        target.rlSize = null;
        target.rlVersion = null;
        target.tvFontType = null;
        target.rlFontType = null;

        // Each listener is removed and its holder cleared, so these views no longer call into the
        // released activity.
        ivBackClick.setOnClickListener(null);
        ivBackClick = null;
        tvSizeClick.setOnClickListener(null);
        tvSizeClick = null;
        tvExitClick.setOnClickListener(null);
        tvExitClick = null;
        rlSizeClick.setOnClickListener(null);
        rlSizeClick = null;
        rlFontTypeClick.setOnClickListener(null);
        rlFontTypeClick = null;
        rlSecretClick.setOnClickListener(null);
        rlSecretClick = null;
    }
}

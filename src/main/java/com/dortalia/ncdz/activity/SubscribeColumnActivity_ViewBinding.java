/*
 * Connects SubscribeColumnActivity's view fields and its onViewClicked handler to views found in a
 * root view, and undoes this in unbind. Each field is looked up by id and cast to its declared
 * type, and the lookup fails if a required view is missing. The back and search-cancel views get
 * click listeners and are kept in two fields so unbind can detach them. unbind clears target
 * first, so a second call throws.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.view.LoadStateView;

/**
 * Provides unbinding from Butter Knife to the specified SubscribeColumnActivity.
 */
public class SubscribeColumnActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private SubscribeColumnActivity target;

    /**
     * The back view, kept only so unbind can remove its click listener.
     */
    private View view2131296526;

    /**
     * The search-cancel view, kept for the same reason.
     */
    private View view2131297011;

    @UiThread
    public SubscribeColumnActivity_ViewBinding(SubscribeColumnActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribeColumnActivity_ViewBinding(final SubscribeColumnActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming this field and method, if the id is not found under
        // source.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296526 = view;
        // DebouncingOnClickListener is used for both views, which call the same onViewClicked;
        // that method tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.leftListview = Utils.findRequiredViewAsType(source, R.id.left_listview, "field 'leftListview'", RecyclerView.class);
        target.rightListview = Utils.findRequiredViewAsType(source, R.id.right_listview, "field 'rightListview'", RecyclerView.class);
        target.lsLoadView = Utils.findRequiredViewAsType(source, R.id.ls_load_view, "field 'lsLoadView'", LoadStateView.class);
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search_cancle, "field 'tvSearchCancle' and method 'onViewClicked'");
        target.tvSearchCancle = Utils.castView(view, R.id.tv_search_cancle, "field 'tvSearchCancle'", TextView.class);
        view2131297011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'llSearchLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeColumnActivity target = this.target;
        // Guards against a second unbind after the target has been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.rlHead = null;
        target.leftListview = null;
        target.rightListview = null;
        target.lsLoadView = null;
        target.etSearchContent = null;
        target.tvSearchCancle = null;
        target.llSearchLayout = null;

        // Detaching the listeners drops their references to the activity along with the cleared
        // fields.
        view2131296526.setOnClickListener(null);
        view2131296526 = null;
        view2131297011.setOnClickListener(null);
        view2131297011 = null;
    }
}

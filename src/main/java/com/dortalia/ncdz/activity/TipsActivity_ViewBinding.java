/*
 * Binds nine views from TipsActivity's layout into the activity's fields and clears them again in
 * unbind. No click listeners are installed, so unbind only nulls fields. The one-argument
 * constructor searches the window's decor view, while the two-argument one accepts any root view.
 */
package com.dortalia.ncdz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalia.ncdz.R;

public class TipsActivity_ViewBinding implements Unbinder {
    private TipsActivity target;

    @UiThread
    public TipsActivity_ViewBinding(TipsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public TipsActivity_ViewBinding(TipsActivity target, View source) {
        this.target = target;

        // Each lookup fails with its description text if the id is missing. The typed lookups also
        // fail if the view is not of the requested class.
        target.ivTips03 = Utils.findRequiredViewAsType(source, R.id.iv_tips_03, "field 'ivTips03'", ImageView.class);
        target.ivTips01 = Utils.findRequiredViewAsType(source, R.id.iv_tips_01, "field 'ivTips01'", ImageView.class);
        // vLine is found without a cast, so any View type satisfies it.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.ivBottomNews = Utils.findRequiredViewAsType(source, R.id.iv_bottom_news, "field 'ivBottomNews'", ImageView.class);
        target.ivBottomNewsPaper = Utils.findRequiredViewAsType(source, R.id.iv_bottom_news_paper, "field 'ivBottomNewsPaper'", ImageView.class);
        target.ivBottomThinktank = Utils.findRequiredViewAsType(source, R.id.iv_bottom_thinktank, "field 'ivBottomThinktank'", ImageView.class);
        target.ivBottomVideo = Utils.findRequiredViewAsType(source, R.id.iv_bottom_video, "field 'ivBottomVideo'", ImageView.class);
        target.ivBottomMade = Utils.findRequiredViewAsType(source, R.id.iv_bottom_made, "field 'ivBottomMade'", ImageView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TipsActivity target = this.target;
        // target is cleared before the fields, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTips03 = null;
        target.ivTips01 = null;
        target.vLine = null;
        target.ivBottomNews = null;
        target.ivBottomNewsPaper = null;
        target.ivBottomThinktank = null;
        target.ivBottomVideo = null;
        target.ivBottomMade = null;
        target.rlRoot = null;
    }
}

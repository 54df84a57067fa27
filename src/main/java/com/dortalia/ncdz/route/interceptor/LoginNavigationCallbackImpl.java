/*
 * Implements ARouter's navigation callback; only onInterrupt acts, routing to "/my/login", while
 * found, lost and arrival are ignored.
 */
package com.dortalia.ncdz.route.interceptor;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the login screen when LoginInterceptorImpl stops a navigation.
 */
public class LoginNavigationCallbackImpl implements NavigationCallback {

    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        // Starts login from the context the stopped navigation was given; the interrupted route is
        // not retried afterwards.
        ARouter.getInstance().build("/my/login").navigation(postcard.getContext());
    }
}

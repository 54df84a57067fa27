package com.dortalia.ncdz.route.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.dortalia.ncdz.utils.UserUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Stops a logged-out reader at the routes that act on the reader's own account (editing the
 * profile, signing up for or launching an activity); the navigation callback then opens the login.
 */
@Interceptor(priority = 6)
public class LoginInterceptorImpl implements IInterceptor {

    private static final List<String> LOGIN_PATHS = Arrays.asList(
            "/change/userinfo", "/action/sign", "/made/action", "/made/audit");

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (LOGIN_PATHS.contains(postcard.getPath()) && !UserUtil.isLogin()) {
            callback.onInterrupt(new IllegalStateException("login required: " + postcard.getPath()));
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}

/*
 * Registers LoginInterceptorImpl under key 6 in the interceptor table, as a class for the router
 * to instantiate rather than as a ready object.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.dortalia.ncdz.route.interceptor.LoginInterceptorImpl;

import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The map is keyed by integers, so any further interceptor needs a key other than 6.
    interceptors.put(6, LoginInterceptorImpl.class);
  }
}

/*
 * Registers one activity route, /action/sign in group action, so that navigating to that path can
 * open SignMadeActivity with the extra key activity_sign_id.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortalia.ncdz.activity.SignMadeActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$action implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the path stored in the RouteMeta are the same string, and the last two
    // arguments are -1 and Integer.MIN_VALUE.
    atlas.put("/action/sign", RouteMeta.build(RouteType.ACTIVITY, SignMadeActivity.class, "/action/sign", "action", new HashMap<String, Integer>() {{put("activity_sign_id", 8); }}, -1, -2147483648));
  }
}

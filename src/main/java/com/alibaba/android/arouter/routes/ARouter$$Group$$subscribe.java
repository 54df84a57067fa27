/*
 * Registers /subscribe/column in group subscribe for SubscribeColumnActivity, with no declared
 * extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortalia.ncdz.activity.SubscribeColumnActivity;

import java.util.Map;

public class ARouter$$Group$$subscribe implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Like every route in these groups, this one is an ACTIVITY route with -1 and
    // Integer.MIN_VALUE as its last two arguments.
    atlas.put("/subscribe/column", RouteMeta.build(RouteType.ACTIVITY, SubscribeColumnActivity.class, "/subscribe/column", "subscribe", null, -1, -2147483648));
  }
}

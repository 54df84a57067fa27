/*
 * Adds the /my/login route in group my, which leads to LoginActivity and declares no extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortalia.ncdz.activity.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$my implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string my must equal the name this class is registered under in the root table.
    atlas.put("/my/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/my/login", "my", null, -1, -2147483648));
  }
}

/*
 * Adds the single route /change/userinfo in group change, which points at ChangeInfoActivity and
 * declares one extra, position.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortalia.ncdz.activity.ChangeInfoActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$change implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The params map pairs each extra name with an integer code, and position carries code 3 here.
    // The trailing arguments are -1 and Integer.MIN_VALUE.
    atlas.put("/change/userinfo", RouteMeta.build(RouteType.ACTIVITY, ChangeInfoActivity.class, "/change/userinfo", "change", new HashMap<String, Integer>() {{put("position", 3); }}, -1, -2147483648));
  }
}

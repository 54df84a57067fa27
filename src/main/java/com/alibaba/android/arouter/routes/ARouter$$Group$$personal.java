/*
 * Registers /personal/center in group personal, which opens PersonalCenterActivity and declares no
 * extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortalia.ncdz.activity.PersonalCenterActivity;

import java.util.Map;

public class ARouter$$Group$$personal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every extras-free route in these groups passes null rather than an empty map for its params.
    atlas.put("/personal/center", RouteMeta.build(RouteType.ACTIVITY, PersonalCenterActivity.class, "/personal/center", "personal", null, -1, -2147483648));
  }
}

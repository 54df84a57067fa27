/*
 * Adds the route /search/news to group search, targeting SearchActivity with no extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortalia.ncdz.activity.SearchActivity;

import java.util.Map;

public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path begins with /search, the group's name, which is also the name the root table maps
    // to this class.
    atlas.put("/search/news", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/search/news", "search", null, -1, -2147483648));
  }
}

/*
 * Maps each of nine group names to the class that fills that group's routes. This gives the router
 * one table from which it can find a group's loader by name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each name must match the group string that its class stores in every RouteMeta, for example
    // news for all seven /news routes. A missing or misspelled entry leaves that group without a
    // loader in this table.
    routes.put("action", ARouter$$Group$$action.class);
    routes.put("change", ARouter$$Group$$change.class);
    routes.put("column", ARouter$$Group$$column.class);
    routes.put("made", ARouter$$Group$$made.class);
    routes.put("my", ARouter$$Group$$my.class);
    routes.put("news", ARouter$$Group$$news.class);
    routes.put("personal", ARouter$$Group$$personal.class);
    routes.put("search", ARouter$$Group$$search.class);
    routes.put("subscribe", ARouter$$Group$$subscribe.class);
  }
}

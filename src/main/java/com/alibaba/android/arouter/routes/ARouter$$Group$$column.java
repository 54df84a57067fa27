/*
 * Adds the /column/detail route in group column, which opens ColumnDetailActivity and declares
 * five extras that describe the column.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortalia.ncdz.activity.ColumnDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$column implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All five extra keys share code 8. The double-brace HashMap is an anonymous subclass filled
    // by its instance initializer, so each run of loadInto builds a new map object.
    atlas.put("/column/detail", RouteMeta.build(RouteType.ACTIVITY, ColumnDetailActivity.class, "/column/detail", "column", new HashMap<String, Integer>() {{put("column_detail_is_d", 8); put("column_detail_name", 8); put("column_detail_icon", 8); put("column_detail_id", 8); put("column_detail_intro", 8); }}, -1, -2147483648));
  }
}

/*
 * Registers two routes in group made: /made/action goes to MadeActionActivity and /made/audit goes
 * to MadeAuditActivity. The two routes share the group and all other settings and differ only in
 * path and target.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortalia.ncdz.activity.MadeActionActivity;
import com.dortalia.ncdz.activity.MadeAuditActivity;

import java.util.Map;

public class ARouter$$Group$$made implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null params map means this route declares no extras, so nothing here names keys for it to
    // receive.
    atlas.put("/made/action", RouteMeta.build(RouteType.ACTIVITY, MadeActionActivity.class, "/made/action", "made", null, -1, -2147483648));
    atlas.put("/made/audit", RouteMeta.build(RouteType.ACTIVITY, MadeAuditActivity.class, "/made/audit", "made", null, -1, -2147483648));
  }
}

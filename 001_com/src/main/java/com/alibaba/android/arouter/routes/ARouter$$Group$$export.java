/*
 * Registers PushHelper as a provider route at "/export/pushHelper". It is loaded with the export
 * group when that path is first requested, and ARouter then returns the provider for that path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.push.PushHelper;

import java.util.Map;

public class ARouter$$Group$$export implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/export/pushHelper", RouteMeta.build(RouteType.PROVIDER, PushHelper.class, "/export/pushHelper", "export", null, -1, Integer.MIN_VALUE));
  }
}

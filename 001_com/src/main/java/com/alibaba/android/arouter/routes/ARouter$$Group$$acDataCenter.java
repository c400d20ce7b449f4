/*
 * Registers the acDataCenter group: the path /acDataCenter/DataCenterProvider resolves to
 * AcCoreProvider as a provider route, so callers asking for that path get an AcCoreProvider
 * instance.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.account.token.manager.AcCoreProvider;

import java.util.Map;

public class ARouter$$Group$$acDataCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/acDataCenter/DataCenterProvider", RouteMeta.build(RouteType.PROVIDER, AcCoreProvider.class, "/acDataCenter/DataCenterProvider", "acDataCenter", null, -1, Integer.MIN_VALUE));
  }
}

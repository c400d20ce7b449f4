/*
 * Registers the PublicLog group: /PublicLog/provider maps to PublicLogProvider as a provider
 * route. ARouter therefore hands back a provider instance for that path rather than starting an
 * activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.newcommon.log_collect.provider.PublicLogProvider;

import java.util.Map;

public class ARouter$$Group$$PublicLog implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/PublicLog/provider", RouteMeta.build(RouteType.PROVIDER, PublicLogProvider.class, "/PublicLog/provider", "PublicLog", null, -1, Integer.MIN_VALUE));
  }
}

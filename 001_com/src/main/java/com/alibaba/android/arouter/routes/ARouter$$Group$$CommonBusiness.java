/*
 * Registers CommonExtProvider as a provider route at "/CommonBusiness/CommonExtProvider" in the
 * path-keyed table that ARouter fills when this group is first needed.
 * ARouter$$Providers$$KeKeUserCenterAccount repeats this path and group for lookup by interface
 * name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.provider.CommonExtProvider;

import java.util.Map;

public class ARouter$$Group$$CommonBusiness implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/CommonBusiness/CommonExtProvider", RouteMeta.build(RouteType.PROVIDER, CommonExtProvider.class, "/CommonBusiness/CommonExtProvider", "CommonBusiness", null, -1, Integer.MIN_VALUE));
  }
}

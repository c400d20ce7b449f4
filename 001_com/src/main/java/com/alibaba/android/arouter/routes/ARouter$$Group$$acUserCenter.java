/*
 * Registers the acUserCenter group, where /acUserCenter/AccountProvider resolves to
 * UserCenterAccountProvider as a provider route. The group string passed to RouteMeta.build
 * matches the path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.provider.UserCenterAccountProvider;

import java.util.Map;

public class ARouter$$Group$$acUserCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/acUserCenter/AccountProvider", RouteMeta.build(RouteType.PROVIDER, UserCenterAccountProvider.class, "/acUserCenter/AccountProvider", "acUserCenter", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers group acPublicService with two provider routes, AccountProvider and provider, both
 * bound to classes in com.platform.usercenter.account.provider. Its provider path reaches the same
 * PublicServiceImpl as the PublicService group. Its AccountProvider path uses a different class
 * with the same simple name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.account.provider.PublicAccountProviderImpl;
import com.platform.usercenter.account.provider.PublicServiceImpl;

import java.util.Map;

public class ARouter$$Group$$acPublicService implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/acPublicService/AccountProvider", RouteMeta.build(RouteType.PROVIDER, PublicAccountProviderImpl.class, "/acPublicService/AccountProvider", "acPublicService", null, -1, Integer.MIN_VALUE));
    atlas.put("/acPublicService/provider", RouteMeta.build(RouteType.PROVIDER, PublicServiceImpl.class, "/acPublicService/provider", "acPublicService", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers the two provider routes of group PublicService, AccountProvider and provider. The
 * AccountProvider route here uses the class from com.platform.usercenter.provider, not the class
 * of the same name that acPublicService registers. The provider route points at the same
 * PublicServiceImpl class that acPublicService also uses.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.provider.PublicAccountProviderImpl;
import com.platform.usercenter.account.provider.PublicServiceImpl;

import java.util.Map;

public class ARouter$$Group$$PublicService implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/PublicService/AccountProvider", RouteMeta.build(RouteType.PROVIDER, PublicAccountProviderImpl.class, "/PublicService/AccountProvider", "PublicService", null, -1, Integer.MIN_VALUE));
    atlas.put("/PublicService/provider", RouteMeta.build(RouteType.PROVIDER, PublicServiceImpl.class, "/PublicService/provider", "PublicService", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers the provider route /third_client/provider to ThirdClient in the third_client group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.account.third.ThirdClient;

import java.util.Map;

public class ARouter$$Group$$third_client implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Providers$$UserCenter_account points two names, IThirdPartyLoginProvider and
    // ITrafficProvider, at this same class and path.
    atlas.put("/third_client/provider", RouteMeta.build(RouteType.PROVIDER, ThirdClient.class, "/third_client/provider", "third_client", null, -1, Integer.MIN_VALUE));
  }
}

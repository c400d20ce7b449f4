package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torlevex.usercenter.dranoro.DranoroProvider;

import java.util.Map;

public class ARouter$$Group$$dranoro implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This provider is also reachable as IDranoroProvider through
    // ARouter$$Providers$$UserCenter_open_without, which repeats this path and group.
    atlas.put("/dranoro/provider", RouteMeta.build(RouteType.PROVIDER, DranoroProvider.class, "/dranoro/provider", "dranoro", null, -1, Integer.MIN_VALUE));
  }
}

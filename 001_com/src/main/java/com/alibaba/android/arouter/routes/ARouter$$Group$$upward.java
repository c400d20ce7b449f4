/*
 * Registers UpwardProvider as the only route in the upward group, at "/upward/provider". ARouter
 * loads it when that path is first requested and then returns the provider made from this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.ac.upward.UpwardProvider;

import java.util.Map;

public class ARouter$$Group$$upward implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/upward/provider", RouteMeta.build(RouteType.PROVIDER, UpwardProvider.class, "/upward/provider", "upward", null, -1, Integer.MIN_VALUE));
  }
}

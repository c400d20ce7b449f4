package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.account.PublicUpgradeProviderIm;

import java.util.Map;

public class ARouter$$Group$$upgrade implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/upgrade/provider", RouteMeta.build(RouteType.PROVIDER, PublicUpgradeProviderIm.class, "/upgrade/provider", "upgrade", null, -1, Integer.MIN_VALUE));
  }
}

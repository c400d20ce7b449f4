package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.diff.account.provider.AccountJsProvider;

import java.util.Map;

public class ARouter$$Group$$Vip implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The class sits in the diff account package but is filed under the vip group, and callers
    // address it by "/Vip/jsProvider".
    atlas.put("/Vip/jsProvider", RouteMeta.build(RouteType.PROVIDER, AccountJsProvider.class, "/Vip/jsProvider", "Vip", null, -1, Integer.MIN_VALUE));
  }
}

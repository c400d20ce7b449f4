/*
 * Registers the provider route /third/smart_lock to GugeSmartLock in the third group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.account.gg.GugeSmartLock;

import java.util.Map;

public class ARouter$$Group$$third implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // PROVIDER means navigation to this path returns a GugeSmartLock object rather than starting a
    // screen.
    atlas.put("/third/smart_lock", RouteMeta.build(RouteType.PROVIDER, GugeSmartLock.class, "/third/smart_lock", "third", null, -1, Integer.MIN_VALUE));
  }
}

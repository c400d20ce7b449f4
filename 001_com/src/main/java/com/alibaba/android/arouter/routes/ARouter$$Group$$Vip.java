/*
 * Fills the Vip group's part of the path-to-route table with two screens and three provider
 * services. ARouter calls loadInto when a "/Vip/" path is first resolved, then finds each entry by
 * its exact path key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$Vip implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key repeats the path given to build, and every group argument is "Vip", the same as the
    // path's first segment. Keeping these three strings in step is what lets a lookup by path find
    // this meta.
    atlas.put("/Vip/splash", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.vip.ui.configs.VipSplashActivity.class, "/Vip/splash", "Vip", null, -1, Integer.MIN_VALUE));
    atlas.put("/Vip/vipMain", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.vip.ui.configs.VipMainActivity.class, "/Vip/vipMain", "Vip", null, -1, Integer.MIN_VALUE));
    atlas.put("/Vip/vipService", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.vip.ultro.VipService.class, "/Vip/vipService", "Vip", null, -1, Integer.MIN_VALUE));
    atlas.put("/Vip/creditService", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.vip.credits.ultro.CreditServiceImpl.class, "/Vip/creditService", "Vip", null, -1, Integer.MIN_VALUE));
    atlas.put("/Vip/oldVipService", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.ultro.OldVipServiceImpl.class, "/Vip/oldVipService", "Vip", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers three provider implementations in the cta group, each under its own path: a common
 * one, an inner one and a public one. Callers choose an implementation by the path they request.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.heytap.usercenter.cta.common.api.ICommonCtaProviderImpl;
import com.heytap.usercenter.cta.common.api.InnerCtaProviderImpl;
import com.heytap.usercenter.cta.common.api.PublicCtaProviderImpl;

import java.util.Map;

public class ARouter$$Group$$cta implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All three entries pass type PROVIDER, a null parameter map, priority -1 and extra
    // Integer.MIN_VALUE.
    atlas.put("/cta/cta_common", RouteMeta.build(RouteType.PROVIDER, ICommonCtaProviderImpl.class, "/cta/cta_common", "cta", null, -1, Integer.MIN_VALUE));
    atlas.put("/cta/innerProvider", RouteMeta.build(RouteType.PROVIDER, InnerCtaProviderImpl.class, "/cta/innerProvider", "cta", null, -1, Integer.MIN_VALUE));
    atlas.put("/cta/provider", RouteMeta.build(RouteType.PROVIDER, PublicCtaProviderImpl.class, "/cta/provider", "cta", null, -1, Integer.MIN_VALUE));
  }
}

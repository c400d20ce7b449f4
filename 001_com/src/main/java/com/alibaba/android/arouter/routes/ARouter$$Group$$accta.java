/*
 * Registers the provider route /accta/cta_common to ICommonCtaProviderImpl in the accta group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.heytap.usercenter.cta.common.content.ICommonCtaProviderImpl;

import java.util.Map;

public class ARouter$$Group$$accta implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Providers$$UserCenter indexes the same class and path by name, so the provider can
    // be found by path here or by type there.
    atlas.put("/accta/cta_common", RouteMeta.build(RouteType.PROVIDER, ICommonCtaProviderImpl.class, "/accta/cta_common", "accta", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers the provider route /verify_system/provider to VerifySystemProvider in the
 * verify_system group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.account.verify.verifysystembasic.provider.VerifySystemProvider;

import java.util.Map;

public class ARouter$$Group$$verify_system implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name, with its underscore, must match the verify_system key of
    // ARouter$$Root$$UserCenter exactly.
    atlas.put("/verify_system/provider", RouteMeta.build(RouteType.PROVIDER, VerifySystemProvider.class, "/verify_system/provider", "verify_system", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers the provider route /sign_in/provider to AcSignInProvider in the sign_in group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.account.sign.provider.AcSignInProvider;

import java.util.Map;

public class ARouter$$Group$$sign_in implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Matches the IAcSignInProvider entry of ARouter$$Providers$$UserCenter_account, which gives
    // the same class, path and group by full name.
    atlas.put("/sign_in/provider", RouteMeta.build(RouteType.PROVIDER, AcSignInProvider.class, "/sign_in/provider", "sign_in", null, -1, Integer.MIN_VALUE));
  }
}

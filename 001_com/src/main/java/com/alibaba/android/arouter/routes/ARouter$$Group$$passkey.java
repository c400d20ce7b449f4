/*
 * Registers the provider route /passkey/passkey to IPasskeyProviderImpl in the passkey group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.account.passkey.IPasskeyProviderImpl;

import java.util.Map;

public class ARouter$$Group$$passkey implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Providers$$UserCenter_account indexes the same class and path under
    // IPasskeyProvider, so a lookup by type and a lookup by path reach one class.
    atlas.put("/passkey/passkey", RouteMeta.build(RouteType.PROVIDER, IPasskeyProviderImpl.class, "/passkey/passkey", "passkey", null, -1, Integer.MIN_VALUE));
  }
}

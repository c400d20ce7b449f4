/*
 * Maps three type names to provider classes in the apk group for lookup by type. IHeytapProvider
 * and IDiffProvider both resolve to HeytapProvider at "/apk/heytap_provider", so a request under
 * either name reaches the same route entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.platform.usercenter.provider.HeytapProvider;
import com.platform.usercenter.provider.ProtocolConfigProvider;

import java.util.Map;

public class ARouter$$Providers$$UserCenter_apk implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.platform.usercenter.api.IHeytapProvider", RouteMeta.build(RouteType.PROVIDER, HeytapProvider.class, "/apk/heytap_provider", "apk", null, -1, Integer.MIN_VALUE));
    providers.put("com.platform.usercenter.api.IDiffProvider", RouteMeta.build(RouteType.PROVIDER, HeytapProvider.class, "/apk/heytap_provider", "apk", null, -1, Integer.MIN_VALUE));
    // Here the key is the name of the ProtocolConfigProvider class itself rather than an
    // interface, so callers look it up by that concrete class.
    providers.put("com.platform.usercenter.provider.ProtocolConfigProvider", RouteMeta.build(RouteType.PROVIDER, ProtocolConfigProvider.class, "/apk/protocolHelper", "apk", null, -1, Integer.MIN_VALUE));
  }
}

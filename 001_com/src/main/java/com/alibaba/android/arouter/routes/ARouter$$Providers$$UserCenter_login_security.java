/*
 * Maps the ILoginSecurityProvider interface name to LoginSecurityProvider at
 * "/login_security/provider". This is the same path and group registered in
 * ARouter$$Group$$login_security, which a by-type request loads to complete the route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dormefen.usercenter.account.userinfo.login.security.LoginSecurityProvider;

import java.util.Map;

public class ARouter$$Providers$$UserCenter_login_security implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.platform.usercenter.api.ILoginSecurityProvider", RouteMeta.build(RouteType.PROVIDER, LoginSecurityProvider.class, "/login_security/provider", "login_security", null, -1, Integer.MIN_VALUE));
  }
}

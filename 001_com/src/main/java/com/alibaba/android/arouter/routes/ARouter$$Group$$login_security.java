package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dormefen.usercenter.account.userinfo.login.security.LoginSecurityProvider;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginSecurityActivity;

import java.util.Map;

/**
 * One activity and one provider share this group. The provider's path is repeated in
 * ARouter$$Providers$$UserCenter_login_security, so both entries must stay identical.
 */
public class ARouter$$Group$$login_security implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login_security/home", RouteMeta.build(RouteType.ACTIVITY, LoginSecurityActivity.class, "/login_security/home", "login_security", null, -1, Integer.MIN_VALUE));
    atlas.put("/login_security/provider", RouteMeta.build(RouteType.PROVIDER, LoginSecurityProvider.class, "/login_security/provider", "login_security", null, -1, Integer.MIN_VALUE));
  }
}

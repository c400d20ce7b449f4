/*
 * Registers group account_init with one provider route, from /account_init/account_init to
 * AccountInitProvider. The group name and the path's last segment are the same string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.account.init.AccountInitProvider;

import java.util.Map;

public class ARouter$$Group$$account_init implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/account_init/account_init", RouteMeta.build(RouteType.PROVIDER, AccountInitProvider.class, "/account_init/account_init", "account_init", null, -1, Integer.MIN_VALUE));
  }
}

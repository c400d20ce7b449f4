/*
 * Registers group account_core: the path /account_core/account_base_main resolves to
 * StorageProvider as a provider route, even though the path's last segment differs from the
 * class's name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.provider.StorageProvider;

import java.util.Map;

public class ARouter$$Group$$account_core implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/account_core/account_base_main", RouteMeta.build(RouteType.PROVIDER, StorageProvider.class, "/account_core/account_base_main", "account_core", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers group account_scan, mapping /account_scan/account_scan_login to
 * AccountScanLoginProvider as a provider route. That path therefore yields an instance of the
 * class rather than starting an activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.api.AccountScanLoginProvider;

import java.util.Map;

public class ARouter$$Group$$account_scan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/account_scan/account_scan_login", RouteMeta.build(RouteType.PROVIDER, AccountScanLoginProvider.class, "/account_scan/account_scan_login", "account_scan", null, -1, Integer.MIN_VALUE));
  }
}

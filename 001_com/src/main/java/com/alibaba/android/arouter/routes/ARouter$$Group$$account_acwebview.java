/*
 * Registers the account_acwebview group with a single activity route, from
 * /account_acwebview/account_link_info to AccountLinkInfoActivity. ARouter reads this atlas entry
 * when that path is navigated to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.account.acwebview.activity.AccountLinkInfoActivity;

import java.util.Map;

public class ARouter$$Group$$account_acwebview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/account_acwebview/account_link_info", RouteMeta.build(RouteType.ACTIVITY, AccountLinkInfoActivity.class, "/account_acwebview/account_link_info", "account_acwebview", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers one activity route, /account_support/account_mode_menu to ModeMenuContainerActivity,
 * in the account_support group that ARouter$$Root$$UserCenter maps to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.ui.ModeMenuContainerActivity;

import java.util.Map;

public class ARouter$$Group$$account_support implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key must equal the path given to build, or a lookup by path misses this entry.
    atlas.put("/account_support/account_mode_menu", RouteMeta.build(RouteType.ACTIVITY, ModeMenuContainerActivity.class, "/account_support/account_mode_menu", "account_support", null, -1, Integer.MIN_VALUE));
  }
}

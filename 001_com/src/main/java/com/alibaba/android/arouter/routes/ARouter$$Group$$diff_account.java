/*
 * Registers the diff_account group's two screens, a license screen and a settings screen, and two
 * providers, DiffAccountProvider and AccountJsProvider. ARouter loads all four entries together
 * the first time any "/diff_account/" path is requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.diff.account.provider.DiffAccountProvider;

import java.util.Map;

public class ARouter$$Group$$diff_account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookups match this key character for character, so callers must pass
    // "/diff_account/account_liscense" exactly as it is spelled here.
    atlas.put("/diff_account/account_liscense", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.diff.account.ui.AccountVersionLicenseActivity.class, "/diff_account/account_liscense", "diff_account", null, -1, Integer.MIN_VALUE));
    atlas.put("/diff_account/account_setting", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.diff.account.ui.AccountSettingActivity.class, "/diff_account/account_setting", "diff_account", null, -1, Integer.MIN_VALUE));
    atlas.put("/diff_account/account_provider", RouteMeta.build(RouteType.PROVIDER, DiffAccountProvider.class, "/diff_account/account_provider", "diff_account", null, -1, Integer.MIN_VALUE));
    atlas.put("/diff_account/jsProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.diff.account.provider.AccountJsProvider.class, "/diff_account/jsProvider", "diff_account", null, -1, Integer.MIN_VALUE));
  }
}

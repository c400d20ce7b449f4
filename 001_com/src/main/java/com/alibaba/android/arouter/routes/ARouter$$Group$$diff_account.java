package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.diff.account.provider.DiffAccountProvider;
import com.platform.usercenter.diff.account.ui.AccountSettingActivity;
import com.platform.usercenter.diff.account.ui.AccountVersionLicenseActivity;

import java.util.Map;

/**
 * Puts two activities and one provider into the atlas under the diff_account group, and their
 * keys, paths and group already agree in case.
 */
public class ARouter$$Group$$diff_account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Callers must spell the path exactly as "account_liscense", since any other spelling misses
    // this map entry.
    atlas.put("/diff_account/account_liscense", RouteMeta.build(RouteType.ACTIVITY, AccountVersionLicenseActivity.class, "/diff_account/account_liscense", "diff_account", null, -1, Integer.MIN_VALUE));
    atlas.put("/diff_account/account_provider", RouteMeta.build(RouteType.PROVIDER, DiffAccountProvider.class, "/diff_account/account_provider", "diff_account", null, -1, Integer.MIN_VALUE));
    atlas.put("/diff_account/account_setting", RouteMeta.build(RouteType.ACTIVITY, AccountSettingActivity.class, "/diff_account/account_setting", "diff_account", null, -1, Integer.MIN_VALUE));
  }
}

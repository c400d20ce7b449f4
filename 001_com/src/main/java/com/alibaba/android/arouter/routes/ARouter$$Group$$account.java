/*
 * Registers group account with ARouter: five activity routes and two provider routes, all keyed by
 * their full path. Every route passes null parameter types, -1 and Integer.MIN_VALUE as the
 * remaining RouteMeta.build arguments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.account.sign.refresh.ui.disable.AcAccountDisableDialogPanelActivity;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.provider.ProcessProvider;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BindScreenPassActivity;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;

import java.util.Map;

public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/account/account_disable", RouteMeta.build(RouteType.ACTIVITY, AcAccountDisableDialogPanelActivity.class, "/account/account_disable", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/bind_screen_pass", RouteMeta.build(RouteType.ACTIVITY, BindScreenPassActivity.class, "/account/bind_screen_pass", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, AccountLoginActivity.class, "/account/login", "account", null, -1, Integer.MIN_VALUE));
    // This class is named in full here, unlike the other route classes in this group, which are
    // imported.
    atlas.put("/account/logout", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.account.presentation.logout.LogoutDialogActivity.class, "/account/logout", "account", null, -1, Integer.MIN_VALUE));
    // The path has three segments but stays in group account, because the group argument decides
    // the group, not the path's depth.
    atlas.put("/account/login/half_login", RouteMeta.build(RouteType.ACTIVITY, UserCenterMulChooseLoginActivity.class, "/account/login/half_login", "account", null, -1, Integer.MIN_VALUE));
    // Provider routes give the caller an instance of the class instead of starting an activity.
    atlas.put("/account/process_static_provider", RouteMeta.build(RouteType.PROVIDER, ProcessProvider.class, "/account/process_static_provider", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/user_profile", RouteMeta.build(RouteType.PROVIDER, AccountProvider.class, "/account/user_profile", "account", null, -1, Integer.MIN_VALUE));
  }
}

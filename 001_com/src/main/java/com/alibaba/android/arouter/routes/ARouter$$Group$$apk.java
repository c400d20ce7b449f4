/*
 * Registers the apk group's four screens (account disable, cloud logout, logout dialog, user
 * verification dialog) and two providers. ARouter fills this table on the first request for an
 * "/apk/" path. The keys are all distinct, so put order does not matter; if two keys were the
 * same, Map.put would keep only the later entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.provider.HeytapProvider;
import com.platform.usercenter.provider.ProtocolConfigProvider;
import com.platform.usercenter.ui.disable.AccountDisableContainerActivity;
import com.platform.usercenter.ui.logout.CloudLogoutActivity;
import com.platform.usercenter.ui.logout.LogoutDialogActivity;
import com.platform.usercenter.verification.UserVerificationDialogActivity;

import java.util.Map;

public class ARouter$$Group$$apk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/apk/account_disable", RouteMeta.build(RouteType.ACTIVITY, AccountDisableContainerActivity.class, "/apk/account_disable", "apk", null, -1, Integer.MIN_VALUE));
    atlas.put("/apk/cloud_logout", RouteMeta.build(RouteType.ACTIVITY, CloudLogoutActivity.class, "/apk/cloud_logout", "apk", null, -1, Integer.MIN_VALUE));
    // HeytapProvider is found here by path. ARouter$$Providers$$UserCenter_apk maps both the
    // IHeytapProvider and IDiffProvider interface names to this same path, so one class serves all
    // three lookups.
    atlas.put("/apk/heytap_provider", RouteMeta.build(RouteType.PROVIDER, HeytapProvider.class, "/apk/heytap_provider", "apk", null, -1, Integer.MIN_VALUE));
    atlas.put("/apk/logout", RouteMeta.build(RouteType.ACTIVITY, LogoutDialogActivity.class, "/apk/logout", "apk", null, -1, Integer.MIN_VALUE));
    atlas.put("/apk/protocolHelper", RouteMeta.build(RouteType.PROVIDER, ProtocolConfigProvider.class, "/apk/protocolHelper", "apk", null, -1, Integer.MIN_VALUE));
    atlas.put("/apk/userverificationdialog", RouteMeta.build(RouteType.ACTIVITY, UserVerificationDialogActivity.class, "/apk/userverificationdialog", "apk", null, -1, Integer.MIN_VALUE));
  }
}

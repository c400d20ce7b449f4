/*
 * Registers the activity route /account_webview/account_link_info to AccountLinkInfoActivity; the
 * account_webview key of ARouter$$Root$$UserCenter points here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.webview.ui.AccountLinkInfoActivity;

import java.util.Map;

public class ARouter$$Group$$account_webview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ACTIVITY tells ARouter to start AccountLinkInfoActivity with an intent when this path is
    // navigated to.
    atlas.put("/account_webview/account_link_info", RouteMeta.build(RouteType.ACTIVITY, AccountLinkInfoActivity.class, "/account_webview/account_link_info", "account_webview", null, -1, Integer.MIN_VALUE));
  }
}

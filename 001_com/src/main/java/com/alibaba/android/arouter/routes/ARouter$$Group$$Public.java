/*
 * Fills the atlas for group Public with one activity route, from /Public/creditMarket to
 * UserCreditsMarketActivity. The map key and the path passed to RouteMeta.build are the same
 * string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.webview.UserCreditsMarketActivity;

import java.util.Map;

public class ARouter$$Group$$Public implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Public/creditMarket", RouteMeta.build(RouteType.ACTIVITY, UserCreditsMarketActivity.class, "/Public/creditMarket", "Public", null, -1, Integer.MIN_VALUE));
  }
}

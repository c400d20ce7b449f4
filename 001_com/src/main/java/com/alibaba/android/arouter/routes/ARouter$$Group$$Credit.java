/*
 * Registers the Credit group with ARouter: the path /Credit/sign maps to SignActivity as an
 * activity route, and the group name matches the path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.vip.credits.ui.SignActivity;

import java.util.Map;

public class ARouter$$Group$$Credit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Credit/sign", RouteMeta.build(RouteType.ACTIVITY, SignActivity.class, "/Credit/sign", "Credit", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers FeedbackProvider at "/feedback/provider". ARouter$$Providers$$UserCenter_feedback maps
 * the IFeedbackProvider interface name to the same path and group, so a lookup by path and a
 * lookup by interface both reach this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.feedback.api.FeedbackProvider;

import java.util.Map;

public class ARouter$$Group$$feedback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/feedback/provider", RouteMeta.build(RouteType.PROVIDER, FeedbackProvider.class, "/feedback/provider", "feedback", null, -1, Integer.MIN_VALUE));
  }
}

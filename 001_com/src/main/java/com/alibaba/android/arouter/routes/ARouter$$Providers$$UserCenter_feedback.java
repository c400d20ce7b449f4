/*
 * Maps the IFeedbackProvider interface name to FeedbackProvider. The path and group here must
 * equal those in ARouter$$Group$$feedback, because a by-type lookup resolves through that group's
 * table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.platform.usercenter.feedback.api.FeedbackProvider;

import java.util.Map;

public class ARouter$$Providers$$UserCenter_feedback implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.platform.usercenter.feedback.api.IFeedbackProvider", RouteMeta.build(RouteType.PROVIDER, FeedbackProvider.class, "/feedback/provider", "feedback", null, -1, Integer.MIN_VALUE));
  }
}

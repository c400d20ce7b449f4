/*
 * Adds the MsgCenter group's one route to ARouter's atlas, mapping /MsgCenter/message_center to
 * MessageCenterActivity as an activity. ARouter calls loadInto when a path in this group is first
 * needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.msgcenter.ui.MessageCenterActivity;

import java.util.Map;

public class ARouter$$Group$$MsgCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/MsgCenter/message_center", RouteMeta.build(RouteType.ACTIVITY, MessageCenterActivity.class, "/MsgCenter/message_center", "MsgCenter", null, -1, Integer.MIN_VALUE));
  }
}

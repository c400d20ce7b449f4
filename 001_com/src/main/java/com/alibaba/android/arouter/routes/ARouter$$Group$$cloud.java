/*
 * Registers the activity route /cloud/main_page to CloudActivity in the cloud group, which
 * ARouter$$Root$$UserCenter maps to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.ui.cloud.CloudActivity;

import java.util.Map;

public class ARouter$$Group$$cloud implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string passed to build must match the path's first segment, cloud.
    atlas.put("/cloud/main_page", RouteMeta.build(RouteType.ACTIVITY, CloudActivity.class, "/cloud/main_page", "cloud", null, -1, Integer.MIN_VALUE));
  }
}

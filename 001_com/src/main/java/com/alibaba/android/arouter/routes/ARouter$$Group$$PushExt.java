/*
 * Registers PushExtProvider as a provider at "/PushExt/pushExt_provider". The IPushExtProvider
 * entry in ARouter$$Providers$$KeKeUserCenterAccount carries the same path and group, so renaming
 * either string means changing both files.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.provider.PushExtProvider;

import java.util.Map;

public class ARouter$$Group$$PushExt implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/PushExt/pushExt_provider", RouteMeta.build(RouteType.PROVIDER, PushExtProvider.class, "/PushExt/pushExt_provider", "PushExt", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers the PublicStatistic group with one provider route, from /PublicStatistic/provider to
 * PublicStatisticProviderIm. A second put with the same key into this map would replace this
 * entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.provider.PublicStatisticProviderIm;

import java.util.Map;

public class ARouter$$Group$$PublicStatistic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/PublicStatistic/provider", RouteMeta.build(RouteType.PROVIDER, PublicStatisticProviderIm.class, "/PublicStatistic/provider", "PublicStatistic", null, -1, Integer.MIN_VALUE));
  }
}

package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.heytap.usercenter.cta.common.api.ICommonCtaProviderImpl;

import java.util.Map;

public class ARouter$$Group$$cta implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the only route in the cta group, and its key, path and group already agree in lower
    // case.
    atlas.put("/cta/cta_common", RouteMeta.build(RouteType.PROVIDER, ICommonCtaProviderImpl.class, "/cta/cta_common", "cta", null, -1, Integer.MIN_VALUE));
  }
}

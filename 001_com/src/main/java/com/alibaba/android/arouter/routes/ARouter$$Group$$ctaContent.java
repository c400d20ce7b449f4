package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.account.cta.api.IAccountCtaContentProviderImpl;

import java.util.Map;

public class ARouter$$Group$$ctaContent implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookups must use "/ctaContent/cta_content" as keyed here, because the lower-cased path and
    // group are stored values, not map keys.
    atlas.put("/ctaContent/cta_content", RouteMeta.build(RouteType.PROVIDER, IAccountCtaContentProviderImpl.class, "/ctacontent/cta_content", "ctacontent", null, -1, Integer.MIN_VALUE));
  }
}

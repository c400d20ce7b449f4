/*
 * Registers IAccountCtaContentProviderImpl at "/ctaContent/cta_content".
 * ARouter$$Providers$$UserCenter_diff_cta looks it up by the ICtaContentProvider interface name
 * and resolves through this same path and group, so their strings must match.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.account.cta.api.IAccountCtaContentProviderImpl;

import java.util.Map;

public class ARouter$$Group$$ctaContent implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ctaContent/cta_content", RouteMeta.build(RouteType.PROVIDER, IAccountCtaContentProviderImpl.class, "/ctaContent/cta_content", "ctaContent", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Maps the ICtaContentProvider interface name to IAccountCtaContentProviderImpl. The entry carries
 * path "/ctaContent/cta_content" and group "ctaContent", so a by-type request loads
 * ARouter$$Group$$ctaContent and finds the route there.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.platform.usercenter.account.cta.api.IAccountCtaContentProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$UserCenter_diff_cta implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.heytap.usercenter.cta.common.api.ICtaContentProvider", RouteMeta.build(RouteType.PROVIDER, IAccountCtaContentProviderImpl.class, "/ctaContent/cta_content", "ctaContent", null, -1, Integer.MIN_VALUE));
  }
}

package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Index of the route groups in this package: ARouter finds a group by the first segment of a path.
 */
public class ARouter$$Root$$UserCenter implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("acPublicService", ARouter$$Group$$acPublicService.class);
    routes.put("account_core", ARouter$$Group$$account_core.class);
    routes.put("account_scan", ARouter$$Group$$account_scan.class);
    routes.put("accta", ARouter$$Group$$accta.class);
    routes.put("cta", ARouter$$Group$$cta.class);
    routes.put("ctaContent", ARouter$$Group$$ctaContent.class);
    routes.put("diff_account", ARouter$$Group$$diff_account.class);
    routes.put("dranoro", ARouter$$Group$$dranoro.class);
    routes.put("export", ARouter$$Group$$export.class);
    routes.put("third", ARouter$$Group$$third.class);
    routes.put("third_client", ARouter$$Group$$third_client.class);
  }
}

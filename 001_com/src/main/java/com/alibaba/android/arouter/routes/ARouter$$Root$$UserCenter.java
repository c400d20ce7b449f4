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
    routes.put("CommonBusiness", ARouter$$Group$$CommonBusiness.class);
    routes.put("MsgBox", ARouter$$Group$$MsgBox.class);
    routes.put("PushExt", ARouter$$Group$$PushExt.class);
    routes.put("Vip", ARouter$$Group$$Vip.class);
    routes.put("apk", ARouter$$Group$$apk.class);
    routes.put("cta", ARouter$$Group$$cta.class);
    routes.put("ctaContent", ARouter$$Group$$ctaContent.class);
    routes.put("diff_account", ARouter$$Group$$diff_account.class);
    routes.put("diff_account_oversea", ARouter$$Group$$diff_account_oversea.class);
    routes.put("diff_oversea_op", ARouter$$Group$$diff_oversea_op.class);
    routes.put("dranoro", ARouter$$Group$$dranoro.class);
    routes.put("export", ARouter$$Group$$export.class);
    routes.put("feedback", ARouter$$Group$$feedback.class);
    routes.put("login_security", ARouter$$Group$$login_security.class);
    routes.put("scanner", ARouter$$Group$$scanner.class);
    routes.put("upward", ARouter$$Group$$upward.class);
    routes.put("webloading", ARouter$$Group$$webloading.class);
  }
}

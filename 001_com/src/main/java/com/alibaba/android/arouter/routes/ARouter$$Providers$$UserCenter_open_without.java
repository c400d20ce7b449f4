package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.torlevex.usercenter.dranoro.DranoroProvider;

import java.util.Map;

public class ARouter$$Providers$$UserCenter_open_without implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This file's name differs from the dranoro group it points to, so the path and group here
    // follow ARouter$$Group$$dranoro.
    providers.put("com.dormefen.usercenter.account.userinfo.api.IDranoroProvider", RouteMeta.build(RouteType.PROVIDER, DranoroProvider.class, "/dranoro/provider", "dranoro", null, -1, Integer.MIN_VALUE));
  }
}

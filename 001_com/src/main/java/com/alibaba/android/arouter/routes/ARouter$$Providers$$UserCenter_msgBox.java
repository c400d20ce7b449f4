/*
 * Maps the IMsgBoxProvider interface name to MsgBoxProviderImp, pointing at
 * "/MsgBox/msgbox_provider" in group "MsgBox". A lookup by interface therefore resolves through
 * ARouter$$Group$$MsgBox and reaches the same entry as a lookup by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.platform.usercenter.provider.MsgBoxProviderImp;

import java.util.Map;

public class ARouter$$Providers$$UserCenter_msgBox implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.platform.usercenter.api.IMsgBoxProvider", RouteMeta.build(RouteType.PROVIDER, MsgBoxProviderImp.class, "/MsgBox/msgbox_provider", "MsgBox", null, -1, Integer.MIN_VALUE));
  }
}

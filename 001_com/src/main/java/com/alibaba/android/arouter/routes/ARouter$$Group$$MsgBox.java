/*
 * Registers MsgBoxProviderImp as a provider at "/MsgBox/msgbox_provider" in the MsgBox group.
 * ARouter$$Providers$$UserCenter_msgBox points the IMsgBoxProvider interface name at this same
 * path, so both entries must keep the same path and group strings.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.provider.MsgBoxProviderImp;

import java.util.Map;

public class ARouter$$Group$$MsgBox implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/MsgBox/msgbox_provider", RouteMeta.build(RouteType.PROVIDER, MsgBoxProviderImp.class, "/MsgBox/msgbox_provider", "MsgBox", null, -1, Integer.MIN_VALUE));
  }
}

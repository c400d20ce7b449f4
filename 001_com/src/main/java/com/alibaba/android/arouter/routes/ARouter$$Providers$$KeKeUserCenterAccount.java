/*
 * Maps two interface names to their implementations for lookup by type: ICommonExtProvider to
 * CommonExtProvider and IPushExtProvider to PushExtProvider. Each entry carries the path and group
 * of the matching group table, so a by-type request is resolved by loading that group and finding
 * the path there.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.platform.usercenter.provider.CommonExtProvider;
import com.platform.usercenter.provider.PushExtProvider;

import java.util.Map;

public class ARouter$$Providers$$KeKeUserCenterAccount implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.torlevex.usercenter.api.provider.ICommonExtProvider", RouteMeta.build(RouteType.PROVIDER, CommonExtProvider.class, "/CommonBusiness/CommonExtProvider", "CommonBusiness", null, -1, Integer.MIN_VALUE));
    providers.put("com.platform.usercenter.push.api.IPushExtProvider", RouteMeta.build(RouteType.PROVIDER, PushExtProvider.class, "/PushExt/pushExt_provider", "PushExt", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers IDiffOverseaOPProviderImpl at "/diff_account_oversea/oversea_op".
 * ARouter$$Providers$$UserCenter_diff_oversea_oneplus points two interface names at this path and
 * group, so a lookup by either name ends at this one entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.account.oversea.oneplus.IDiffOverseaOPProviderImpl;

import java.util.Map;

public class ARouter$$Group$$diff_account_oversea implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/diff_account_oversea/oversea_op", RouteMeta.build(RouteType.PROVIDER, IDiffOverseaOPProviderImpl.class, "/diff_account_oversea/oversea_op", "diff_account_oversea", null, -1, Integer.MIN_VALUE));
  }
}

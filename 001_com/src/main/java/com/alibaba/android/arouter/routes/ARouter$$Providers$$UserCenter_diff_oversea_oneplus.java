package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.platform.account.oversea.oneplus.IDiffOverseaOPProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$UserCenter_diff_oversea_oneplus implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Links the interface names to IDiffOverseaOPProviderImpl (it implements both), and its path and group must match
    // the entry in the diff_account_oversea group.
    providers.put("com.platform.account.api.IDiffOverseaOpProvider", RouteMeta.build(RouteType.PROVIDER, IDiffOverseaOPProviderImpl.class, "/diff_account_oversea/oversea_op", "diff_account_oversea", null, -1, Integer.MIN_VALUE));
    providers.put("com.platform.usercenter.api.IDiffOverseaOpProvider", RouteMeta.build(RouteType.PROVIDER, IDiffOverseaOPProviderImpl.class, "/diff_account_oversea/oversea_op", "diff_account_oversea", null, -1, Integer.MIN_VALUE));
  }
}

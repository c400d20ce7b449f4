/*
 * Registers the diff_oversea_op group: OpAuthContainerActivity as a screen at
 * "/diff_oversea_op/auth" and OverseaOpMarketingFragment at "/diff_oversea_op/marketing".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.account.oversea.oneplus.ui.OpAuthContainerActivity;
import com.heytap.usercenter.oversea.oneplus.ui.OverseaOpMarketingFragment;

import java.util.Map;

public class ARouter$$Group$$diff_oversea_op implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/diff_oversea_op/auth", RouteMeta.build(RouteType.ACTIVITY, OpAuthContainerActivity.class, "/diff_oversea_op/auth", "diff_oversea_op", null, -1, Integer.MIN_VALUE));
    // This route is typed FRAGMENT rather than ACTIVITY, so navigating to its path returns a
    // fragment instance for the caller to place instead of starting a screen.
    atlas.put("/diff_oversea_op/marketing", RouteMeta.build(RouteType.FRAGMENT, OverseaOpMarketingFragment.class, "/diff_oversea_op/marketing", "diff_oversea_op", null, -1, Integer.MIN_VALUE));
  }
}

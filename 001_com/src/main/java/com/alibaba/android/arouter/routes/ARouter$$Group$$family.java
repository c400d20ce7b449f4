/*
 * Registers the family group's three routes: two provider routes, one for each of two
 * FamilyShareProvider classes, and the AcFamilyMainActivity home screen. The _older provider route
 * is also indexed by the IFamilyShareProvider name in ARouter$$Providers$$UserCenter.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.account.family.provider.FamilyShareProvider;
import com.platform.account.family.ui.AcFamilyMainActivity;

import java.util.Map;

public class ARouter$$Group$$family implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // FamilyShareProvider here is the imported com.platform.account.family.provider class. The
    // class under the _older path is written by its full name because both classes share one
    // simple name.
    atlas.put("/family/family_share_provider", RouteMeta.build(RouteType.PROVIDER, FamilyShareProvider.class, "/family/family_share_provider", "family", null, -1, Integer.MIN_VALUE));
    // The older version's provider (com.platform.usercenter.api.IFamilyShareProvider) has a path of its own: a path names one class.
    atlas.put("/family/family_share_provider_older", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.FamilyShareProvider.class, "/family/family_share_provider_older", "family", null, -1, Integer.MIN_VALUE));
    // The only activity route in this group: navigating to /family/home starts
    // AcFamilyMainActivity.
    atlas.put("/family/home", RouteMeta.build(RouteType.ACTIVITY, AcFamilyMainActivity.class, "/family/home", "family", null, -1, Integer.MIN_VALUE));
  }
}

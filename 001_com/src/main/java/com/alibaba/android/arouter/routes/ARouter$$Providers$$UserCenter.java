/*
 * Indexes provider routes by a fully qualified name, so a provider can be looked up by type rather
 * than by path. Each value repeats the class, path and group of that provider's route. The accta
 * entry and the family entry match routes that the group classes of this package register.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.heytap.usercenter.cta.common.content.ICommonCtaProviderImpl;
import com.platform.usercenter.diff.account.provider.DiffAccountProvider;

import java.util.Map;

public class ARouter$$Providers$$UserCenter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Here the key is the implementing class's own name and not an interface name, so a lookup by
    // ICommonCtaProviderImpl itself finds it.
    providers.put("com.heytap.usercenter.cta.common.content.ICommonCtaProviderImpl", RouteMeta.build(RouteType.PROVIDER, ICommonCtaProviderImpl.class, "/accta/cta_common", "accta", null, -1, Integer.MIN_VALUE));
    providers.put("com.platform.usercenter.api.IDiffAccountProvider", RouteMeta.build(RouteType.PROVIDER, DiffAccountProvider.class, "/diff_account/account_provider", "diff_account", null, -1, Integer.MIN_VALUE));
    // The IFamilyShareProvider name leads to the com.platform.usercenter.provider class and its
    // _older path, not to the family package's FamilyShareProvider.
    providers.put("com.platform.usercenter.api.IFamilyShareProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.FamilyShareProvider.class, "/family/family_share_provider_older", "family", null, -1, Integer.MIN_VALUE));
    // The three Vip entries share the group Vip, whose capital letter must match the Root key.
    providers.put("com.platform.usercenter.components.provider.IVipProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.vip.ultro.VipService.class, "/Vip/vipService", "Vip", null, -1, Integer.MIN_VALUE));
    providers.put("com.platform.usercenter.components.provider.ICreditProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.vip.credits.ultro.CreditServiceImpl.class, "/Vip/creditService", "Vip", null, -1, Integer.MIN_VALUE));
    providers.put("com.platform.usercenter.components.provider.IOldVipProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.ultro.OldVipServiceImpl.class, "/Vip/oldVipService", "Vip", null, -1, Integer.MIN_VALUE));
  }
}

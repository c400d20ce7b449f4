/*
 * Registers the five routes of the third_login group: three fragments, one activity and one
 * provider. Navigating to a fragment route gives the caller a fragment object instead of starting
 * a screen. The activity route starts ThirdActivity, and the provider route is also indexed by the
 * IThirdProvider name in ARouter$$Providers$$UserCenter_account.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.third.provider.ThirdProvider;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.ui.third.AccountThirdPartyFragment;
import com.platform.usercenter.ui.third.BootOverseaAuthFragment;
import com.platform.usercenter.ui.third.OneKeyAuthFragment;

import java.util.Map;

public class ARouter$$Group$$third_login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Entries are keyed by path, so their order has no effect on lookup as long as no path
    // repeats.
    atlas.put("/third_login/boot_third_fragment", RouteMeta.build(RouteType.FRAGMENT, BootOverseaAuthFragment.class, "/third_login/boot_third_fragment", "third_login", null, -1, Integer.MIN_VALUE));
    atlas.put("/third_login/third_fragment", RouteMeta.build(RouteType.FRAGMENT, AccountThirdPartyFragment.class, "/third_login/third_fragment", "third_login", null, -1, Integer.MIN_VALUE));
    // The only ACTIVITY entry here; the three FRAGMENT entries have no screen of their own and
    // must be placed by the caller.
    atlas.put("/third_login/third_login_page", RouteMeta.build(RouteType.ACTIVITY, ThirdActivity.class, "/third_login/third_login_page", "third_login", null, -1, Integer.MIN_VALUE));
    atlas.put("/third_login/third_login_provider", RouteMeta.build(RouteType.PROVIDER, ThirdProvider.class, "/third_login/third_login_provider", "third_login", null, -1, Integer.MIN_VALUE));
    // When renaming, keep the map key and the path passed to build identical.
    atlas.put("/third_login/third_one_key_fragment", RouteMeta.build(RouteType.FRAGMENT, OneKeyAuthFragment.class, "/third_login/third_one_key_fragment", "third_login", null, -1, Integer.MIN_VALUE));
  }
}

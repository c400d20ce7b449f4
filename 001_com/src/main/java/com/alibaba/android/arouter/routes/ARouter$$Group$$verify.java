/*
 * Registers the verify group: the activity route /verify/old_activity2 to
 * SafeVerificationActivity2 and the provider route /verify/verify_name_provider to
 * VerifyNameProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.verify.VerifyNameProvider;

import java.util.Map;

public class ARouter$$Group$$verify implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ACTIVITY starts SafeVerificationActivity2, while the PROVIDER entry below hands a
    // VerifyNameProvider object back to the caller.
    atlas.put("/verify/old_activity2", RouteMeta.build(RouteType.ACTIVITY, SafeVerificationActivity2.class, "/verify/old_activity2", "verify", null, -1, Integer.MIN_VALUE));
    atlas.put("/verify/verify_name_provider", RouteMeta.build(RouteType.PROVIDER, VerifyNameProvider.class, "/verify/verify_name_provider", "verify", null, -1, Integer.MIN_VALUE));
  }
}

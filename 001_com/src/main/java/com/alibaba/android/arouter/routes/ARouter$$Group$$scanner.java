package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.account.zxing.AcCaptureActivity;

import java.util.Map;

public class ARouter$$Group$$scanner implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Gives the scan screen AcCaptureActivity a route path, so callers open it by "/scanner/scan_code"
    // without referencing the class.
    atlas.put("/scanner/scan_code", RouteMeta.build(RouteType.ACTIVITY, AcCaptureActivity.class, "/scanner/scan_code", "scanner", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers UcLoadingWebActivity at "/webloading/innerbrowser", together with a table of the
 * launch extras it expects.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$webloading implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The anonymous HashMap names five extras and gives each a type code: back_key_word, classes
    // and url share code 8, while is_url_encoded and is_panel share code 0. ARouter uses this
    // table when it puts URI query values into the launch extras.
    atlas.put("/webloading/innerbrowser", RouteMeta.build(RouteType.ACTIVITY, UcLoadingWebActivity.class, "/webloading/innerbrowser", "webloading", new HashMap<String, Integer>() {{put("back_key_word", 8); put("is_url_encoded", 0); put("is_panel", 0); put("classes", 8); put("url", 8);   }}, -1, Integer.MIN_VALUE));
  }
}

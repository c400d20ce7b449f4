/*
 * Registers the user_info group: seven activity routes and one provider route. Two of the paths
 * lead to ModifyNameActivity. The provider is also indexed under two names in
 * ARouter$$Providers$$UserCenter_account.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.account.userinfo.UserInfoProvider;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.userinfo.ui.AcUserInfoItemActivity;
import com.platform.account.userinfo.ui.ErrorTipsActivity;
import com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity;
import com.platform.usercenter.dialog.SelectPictureActivity;
import com.platform.usercenter.ui.modifyname.ModifyNameActivity;

import java.util.Map;

public class ARouter$$Group$$user_info implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user_info/bind_error_tips", RouteMeta.build(RouteType.ACTIVITY, ErrorTipsActivity.class, "/user_info/bind_error_tips", "user_info", null, -1, Integer.MIN_VALUE));
    atlas.put("/user_info/home", RouteMeta.build(RouteType.ACTIVITY, AcUserCenterActivity.class, "/user_info/home", "user_info", null, -1, Integer.MIN_VALUE));
    // /user_info/modify is a separate key from the /user_info/modify/... paths below, because
    // lookup matches whole paths and not prefixes.
    atlas.put("/user_info/modify", RouteMeta.build(RouteType.ACTIVITY, AcUserInfoItemActivity.class, "/user_info/modify", "user_info", null, -1, Integer.MIN_VALUE));
    // This path and /user_info/modify_full_name both start ModifyNameActivity, so any difference
    // between the two must come from what the caller adds to the navigation.
    atlas.put("/user_info/modify/nickname", RouteMeta.build(RouteType.ACTIVITY, ModifyNameActivity.class, "/user_info/modify/nickname", "user_info", null, -1, Integer.MIN_VALUE));
    atlas.put("/user_info/modify_full_name", RouteMeta.build(RouteType.ACTIVITY, ModifyNameActivity.class, "/user_info/modify_full_name", "user_info", null, -1, Integer.MIN_VALUE));
    // Paths may have more than two segments; only the first, user_info, picks this group.
    atlas.put("/user_info/modify/password", RouteMeta.build(RouteType.ACTIVITY, AcModifyPasswordActivity.class, "/user_info/modify/password", "user_info", null, -1, Integer.MIN_VALUE));
    atlas.put("/user_info/picture", RouteMeta.build(RouteType.ACTIVITY, SelectPictureActivity.class, "/user_info/picture", "user_info", null, -1, Integer.MIN_VALUE));
    // The second segment repeats user_info, and ARouter$$Providers$$UserCenter_account uses this
    // exact string for both IUserInfoProvider names.
    atlas.put("/user_info/user_info/provider", RouteMeta.build(RouteType.PROVIDER, UserInfoProvider.class, "/user_info/user_info/provider", "user_info", null, -1, Integer.MIN_VALUE));
  }
}

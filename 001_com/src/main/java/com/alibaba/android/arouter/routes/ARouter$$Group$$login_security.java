/*
 * Registers the login_security group: a home screen, a provider, and four account-security screens
 * for fingerprint lock, logged-device authorization, and the login record list with its detail
 * view. ARouter runs loadInto once, when a "/login_security/" path is first resolved, and
 * afterwards answers from the filled table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dormefen.usercenter.account.userinfo.login.security.LoginSecurityProvider;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginSecurityActivity;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.security.ui.AcLoggedDeviceAuthActivity;
import com.platform.account.security.ui.AcLoginRecordListActivity;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;

import java.util.Map;

/**
 * The group's activities and its provider share this table. The provider's path is repeated in
 * ARouter$$Providers$$UserCenter_login_security, so both entries must stay identical.
 */
public class ARouter$$Group$$login_security implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The home screen, LoginSecurityActivity, comes from the same package as the provider, while
    // the other four screens come from com.platform.account.security.ui. All of them share this
    // group, so one load registers them all.
    atlas.put("/login_security/home", RouteMeta.build(RouteType.ACTIVITY, LoginSecurityActivity.class, "/login_security/home", "login_security", null, -1, Integer.MIN_VALUE));
    atlas.put("/login_security/provider", RouteMeta.build(RouteType.PROVIDER, LoginSecurityProvider.class, "/login_security/provider", "login_security", null, -1, Integer.MIN_VALUE));
    atlas.put("/login_security/fingerprint_lockscreen", RouteMeta.build(RouteType.ACTIVITY, AcFingerprintLockscreenActivity.class, "/login_security/fingerprint_lockscreen", "login_security", null, -1, Integer.MIN_VALUE));
    atlas.put("/login_security/logged_device_auth", RouteMeta.build(RouteType.ACTIVITY, AcLoggedDeviceAuthActivity.class, "/login_security/logged_device_auth", "login_security", null, -1, Integer.MIN_VALUE));
    // The list and detail paths differ only by the "_detail" suffix. Each is its own exact key, so
    // neither path is ever matched as a prefix of the other.
    atlas.put("/login_security/login_record", RouteMeta.build(RouteType.ACTIVITY, AcLoginRecordListActivity.class, "/login_security/login_record", "login_security", null, -1, Integer.MIN_VALUE));
    atlas.put("/login_security/login_record_detail", RouteMeta.build(RouteType.ACTIVITY, AcLoginRecordDetailActivity.class, "/login_security/login_record_detail", "login_security", null, -1, Integer.MIN_VALUE));
  }
}

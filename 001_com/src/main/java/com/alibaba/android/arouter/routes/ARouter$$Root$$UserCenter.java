/*
 * Keys are case-sensitive and mixed in style (acBackup, MsgBox, account_core), so the group string
 * of a route must match its key exactly. A path whose group has no key here cannot be found
 * through this index. Every group class of this package that is shown has its key here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Index of the route groups in this package: ARouter finds a group by the first segment of a path.
 */
public class ARouter$$Root$$UserCenter implements IRouteRoot {
  /**
   * Each put stores a Class object without loading that group's routes. The group class is used
   * only when a path in it is looked up.
   */
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The keys are in no sorted order, and a map ignores order. A repeated key would replace the
    // earlier class.
    routes.put("acBackup", ARouter$$Group$$acBackup.class);
    routes.put("account_acwebview", ARouter$$Group$$account_acwebview.class);
    routes.put("account_core", ARouter$$Group$$account_core.class);
    routes.put("account_init", ARouter$$Group$$account_init.class);
    routes.put("account_scan", ARouter$$Group$$account_scan.class);
    routes.put("account_webview", ARouter$$Group$$account_webview.class);
    routes.put("accta", ARouter$$Group$$accta.class);
    routes.put("acDataCenter", ARouter$$Group$$acDataCenter.class);
    routes.put("acPublicService", ARouter$$Group$$acPublicService.class);
    routes.put("cloud", ARouter$$Group$$cloud.class);
    routes.put("CommonBusiness", ARouter$$Group$$CommonBusiness.class);
    routes.put("cta", ARouter$$Group$$cta.class);
    routes.put("ctaContent", ARouter$$Group$$ctaContent.class);
    // diff_account, diff_account_oversea and diff_oversea_op are three separate groups, and no
    // prefix matching joins them.
    routes.put("diff_account", ARouter$$Group$$diff_account.class);
    routes.put("dranoro", ARouter$$Group$$dranoro.class);
    routes.put("export", ARouter$$Group$$export.class);
    routes.put("family", ARouter$$Group$$family.class);
    routes.put("feedback", ARouter$$Group$$feedback.class);
    routes.put("MsgBox", ARouter$$Group$$MsgBox.class);
    routes.put("passkey", ARouter$$Group$$passkey.class);
    routes.put("PublicLog", ARouter$$Group$$PublicLog.class);
    routes.put("PublicStatistic", ARouter$$Group$$PublicStatistic.class);
    routes.put("PushExt", ARouter$$Group$$PushExt.class);
    routes.put("sign_in", ARouter$$Group$$sign_in.class);
    routes.put("third", ARouter$$Group$$third.class);
    routes.put("third_client", ARouter$$Group$$third_client.class);
    routes.put("verify", ARouter$$Group$$verify.class);
    routes.put("verify_system", ARouter$$Group$$verify_system.class);
    // Vip and Credit start with capitals while most keys start with a lowercase letter, so the
    // group strings of their routes must use the same case.
    routes.put("Vip", ARouter$$Group$$Vip.class);
    routes.put("webloading", ARouter$$Group$$webloading.class);
    routes.put("MsgCenter", ARouter$$Group$$MsgCenter.class);
    routes.put("account_support", ARouter$$Group$$account_support.class);
    routes.put("scanner", ARouter$$Group$$scanner.class);
    routes.put("PublicService", ARouter$$Group$$PublicService.class);
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("third_login", ARouter$$Group$$third_login.class);
    routes.put("upward", ARouter$$Group$$upward.class);
    routes.put("apk", ARouter$$Group$$apk.class);
    routes.put("user_info", ARouter$$Group$$user_info.class);
    routes.put("login_security", ARouter$$Group$$login_security.class);
    routes.put("diff_account_oversea", ARouter$$Group$$diff_account_oversea.class);
    routes.put("upgrade", ARouter$$Group$$upgrade.class);
    routes.put("acUserCenter", ARouter$$Group$$acUserCenter.class);
    // Public is its own key, separate from PublicLog, PublicStatistic and PublicService.
    routes.put("Public", ARouter$$Group$$Public.class);
    routes.put("Credit", ARouter$$Group$$Credit.class);
    routes.put("diff_oversea_op", ARouter$$Group$$diff_oversea_op.class);
  }
}

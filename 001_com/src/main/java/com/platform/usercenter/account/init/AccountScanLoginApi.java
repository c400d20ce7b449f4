/*
 * Answers QR-code login questions by navigating ARouter to "/account_scan/account_scan_login" and
 * forwarding to the IAccountScanLoginProvider found there. Each call passes the postcard and the
 * forwarded result to ARouterProviderInjector. When navigation yields null, isAccountScan answers
 * false and jumpWebLoginPage answers -1.
 */
package com.platform.usercenter.account.init;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@IgnoreTrace
public class AccountScanLoginApi {

    /**
     * 判断二维码是否是账户扫码登录
     *
     * @param qrCodeStr 二维码内容
     * @return true 账户扫码登录,false 非账户扫码登录
     */
    public static boolean isAccountScan(String qrCodeStr) {
        Postcard postcard = ARouter.getInstance().build("/account_scan/account_scan_login");
        // Looked up on every call and never cached, so each method depends on what the route holds
        // at that moment.
        IAccountScanLoginProvider accountScanLoginProvider = (IAccountScanLoginProvider) postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountScanLoginApi", false);
        if (accountScanLoginProvider != null) {
            boolean accountScan = accountScanLoginProvider.isAccountScan(qrCodeStr);
            ARouterProviderInjector.injectApiInvoke(accountScan, "Account", "Init", "AccountScanLoginApi", "IAccountScanLoginProvider", "isAccountScan", false);
            return accountScan;
        }
        // No provider means the code is treated as not an account scan, so callers need not handle
        // a missing module separately.
        return false;
    }


    /**
     * 需要判断{@link AccountScanLoginApi#isAccountScan(String)}是否是账户Web扫码登录
     *
     * @param activity   context
     * @param qrCodeText 二维码
     * @return 跳转结果，未找到服务时返回 -1
     */
    public static int jumpWebLoginPage(Context activity, String qrCodeText) {
        Postcard postcard = ARouter.getInstance().build("/account_scan/account_scan_login");
        IAccountScanLoginProvider accountScanLoginProvider = (IAccountScanLoginProvider) postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountScanLoginApi", false);
        if (accountScanLoginProvider != null) {
            int jumpWebLoginPage = accountScanLoginProvider.jumpWebLoginPage(activity, qrCodeText);
            ARouterProviderInjector.injectApiInvoke(jumpWebLoginPage, "Account", "Init", "AccountScanLoginApi", "IAccountScanLoginProvider", "jumpWebLoginPage", false);
            return jumpWebLoginPage;
        }
        // -1 marks a missing provider. Any other value is the provider's own jump result, returned
        // unchanged.
        return -1;
    }
}

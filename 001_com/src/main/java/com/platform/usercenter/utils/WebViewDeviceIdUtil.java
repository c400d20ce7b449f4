/*
 * Gets the device ID from the account-core provider found through an ARouter route. It reports
 * both the route call and the provider call to the tracker injector. Any exception on the way is
 * logged, and an empty string is returned instead.
 */
package com.platform.usercenter.utils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@IgnoreTrace
public class WebViewDeviceIdUtil {
    private static final String TAG = "WebViewDeviceIdUtil";

    public static String getDeviceId() {
        String base64 = "";
        try {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object provider = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "WebViewDeviceIdUtil", false);
            // If the route yields null or an object that is not an IAccountCoreProvider, the cast
            // or the call throws, and the catch below returns an empty string.
            base64 = ((IAccountCoreProvider) provider).getDeviceId();
            ARouterProviderInjector.injectApiInvoke(base64, "Account", "Common", "WebViewDeviceIdUtil",
                    "IAccountCoreProvider", "getDeviceId", false);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            base64 = "";
        }

        return base64;
    }

    public static String getDeviceIdByUrlEncode() {
        // Returns getDeviceId's result unchanged.
        return  getDeviceId();
    }
}

/*
 * Opens a web page for the SDK by resolving the account core provider through ARouter and asking
 * it to start its web activity with the given URL.
 */
package com.platform.usercenter.boot.ui.helper.could;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.cloudsdk.apis.IWebPageJumpAgent;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@IgnoreTrace
public class IWebPageJumpAgentImpl implements IWebPageJumpAgent {

    private static final String TAG = "IWebPageJumpAgentImpl";

    @Override
    public void jumpWebPage(Context context, String url) {
        try {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object navigationResult = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "IWebPageJumpAgentImpl", false);
            IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) navigationResult;
            // A missing provider skips the jump silently, with no log line.
            if(iAccountCoreProvider != null) {
                iAccountCoreProvider.startWebExtActivity(context, url, false);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "IWebPageJumpAgentImpl",
                        "IAccountCoreProvider", "startWebExtActivity", false);
            }
        } catch (Exception exception) {
            // Any failure, such as a failed cast or a navigation error, is logged and swallowed,
            // so the caller never sees an exception and no page opens.
            UCLogUtil.e(TAG, exception);
        }

    }
}

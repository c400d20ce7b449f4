/*
 * Static helpers that read common request header values from other modules without throwing. One
 * asks a JS provider reached through ARouter for an instant version; the other reads the push
 * registration id. Each falls back to an empty string when its source is missing or throws, and
 * logs the exception message.
 */
package com.platform.usercenter.account.support.network.header;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * @Desc Common Header
 */
@IgnoreTrace
public class HeaderManager {

    private static final String TAG = "HeaderManager";

    public static String getInstantVersion() {
        try {
            Postcard postcard = ARouter.getInstance().build("/diff_account/jsProvider");
            Object navigationResult = postcard.navigation();
            // The navigation is reported to the tracker before the cast, so it is recorded even
            // when the result is null or of another type.
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "HeaderManager", false);
            IVipJsProvider provider = (IVipJsProvider) navigationResult;
            // A null navigation result skips straight to the empty-string fallback below.
            if (provider != null) {
                String result = provider.instantVerson();
                // The provider call is reported to the tracker together with its return value
                // before that value is handed back.
                ARouterProviderInjector.injectApiInvoke(result, "Account", "Common", "HeaderManager", "IVipJsProvider", "instantVerson", false);
                return result;
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return "";
    }

    public static String getRegisterID() {
        String registerId = "";
        try {
            AccountManager.IAcPush push = AccountInitApi.getPushImpl();
            // With no push implementation registered, an empty id is returned right away.
            if (push == null) {
                return "";
            }
            // A null or empty push id leaves registerId at its empty default.
            if (!TextUtils.isEmpty(push.getPushId())) {
                registerId = push.getPushId();
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return registerId;
    }

}

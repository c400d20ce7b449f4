/*
 * Queries the routed IDiffProvider for SDK mode and for the register-privacy flag, and reports
 * each result through ARouterProviderInjector.
 */
package com.platform.usercenter.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@IgnoreTrace
public class AccountConstUtil {

    public static boolean isOpen() {
        boolean isOpen = false;
        try {
            // Any exception from routing or from the provider leaves the result false.
            isOpen = ARouter.getInstance()
                    .navigation(IDiffProvider.class).isOpenSdk();
            ARouterProviderInjector.injectApiInvoke(isOpen, "Account", "Common", "AccountConstUtil", "IDiffProvider", "isOpenSdk", false);
        } catch (Exception exception) {
            // ignore
        }
        return isOpen;
    }


    /**
     * 非开放SDK且showPrivacy为true时不展示注册隐私信息
     */
    public static boolean isShowPrivacyInfo(boolean showPrivacy){
        // Read before the flag; a failure inside isOpen counts as not open.
        boolean isOpen = AccountConstUtil.isOpen();
        boolean isShowRegisterInfo = false;
        try {
            isShowRegisterInfo = ARouter.getInstance().navigation(IDiffProvider.class).isShowRegisterPrivacyInfo();
            ARouterProviderInjector.injectApiInvoke(isShowRegisterInfo, "Account", "Common", "AccountConstUtil", "IDiffProvider", "isShowRegisterPrivacyInfo", false);
        } catch (Exception exception) {
            UCLogUtil.e(exception);
        }

        // Example: flag true, not open SDK and showPrivacy true give false; in open SDK mode, or
        // with showPrivacy false, the provider flag is returned as is.
        if(isShowRegisterInfo && !isOpen && (showPrivacy)){
            isShowRegisterInfo = false;
        }

        return isShowRegisterInfo;

    }
}

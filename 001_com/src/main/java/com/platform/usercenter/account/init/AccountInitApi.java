package com.platform.usercenter.account.init;

import android.database.ContentObserver;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.route.PublicServiceRouter;
import com.platform.usercenter.account.push.OPushProcessor;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * Static facade over IAccountInitProvider at "/account_init/account_init". The provider is looked
 * up on every call. When it is absent (the route holds the newer one), the CTA part is the common CTA
 * provider, the push and feedback parts are those the host handed the newer one, the upgrade part is
 * the one handed to AccountManager.initFirst, a push message goes to OPushProcessor; the other methods
 * do nothing, return false or return null.
 */
@IgnoreTrace
public class AccountInitApi {
    private static final String TAG = "AccountInitApi";

    /**
     * The routed provider, or null when the route holds the account SDK of another version, whose provider has
     * another interface: to these callers that is no init module.
     */
    static IAccountInitProvider provider(Postcard postcard) {
        Object provider = postcard.navigation();
        return provider instanceof IAccountInitProvider ? (IAccountInitProvider) provider : null;
    }

    /**
     * Only the payload length is logged, never its content. Null and "" both log as "empty".
     */
    public static void processMessage(String pushEntity) {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        IAccountInitProvider accountInitProvider = provider(postcard);
        // The navigation is reported even when the lookup returned null. The api-invoke report
        // follows only a real provider call and carries its return value, or null for void
        // methods.
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        if (accountInitProvider != null) {
            accountInitProvider.processMessage(pushEntity);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Init", "AccountInitApi", "IAccountInitProvider", "processMessage", false);
        } else {
            // No init module of this SDK (the route holds the newer one): its push processor, as its init module runs it.
            OPushProcessor.processMessage(BaseApp.mContext, pushEntity);
        }
        UCLogUtil.d(TAG, "processMessage--> accountInitProvider hasNull= " + (accountInitProvider == null)
                + " pushEntity=" + (TextUtils.isEmpty(pushEntity) ? "empty" : pushEntity.length()));
    }


    /**
     * Does nothing if the init module is not routed.
     */
    public static void setAccountStatus(boolean loginSuccess) {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        IAccountInitProvider accountInitProvider = provider(postcard);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        if (accountInitProvider != null) {
            accountInitProvider.setAccountStatus(loginSuccess);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Init", "AccountInitApi", "IAccountInitProvider", "setAccountStatus", false);
        }
        UCLogUtil.d(TAG, "setAccountStatus--> accountInitProvider hasNull= " + (accountInitProvider == null));
    }

    /**
     * Returns false without a provider, so "logged out" and "module missing" look the same to
     * callers.
     */
    public static boolean getAccountStatus() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        IAccountInitProvider accountInitProvider = provider(postcard);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        boolean isLogin = false;
        if (accountInitProvider != null) {
            isLogin = accountInitProvider.getAccountStatus();
            ARouterProviderInjector.injectApiInvoke(isLogin, "Account", "Init", "AccountInitApi", "IAccountInitProvider", "getAccountStatus", false);
        }
        UCLogUtil.d(TAG, "getAccountStatus--> accountInitProvider hasNull= " + (accountInitProvider == null) + " status=" + isLogin);
        return isLogin;
    }

    /**
     * Returns null without a provider, so callers must check for null before registering the
     * observer.
     */
    public static ContentObserver getContentObserver() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        IAccountInitProvider accountInitProvider = provider(postcard);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        ContentObserver contentObserver = null;
        if (accountInitProvider != null) {
            contentObserver = accountInitProvider.getContentObserver();
            ARouterProviderInjector.injectApiInvoke(contentObserver, "Account", "Init", "AccountInitApi", "IAccountInitProvider", "getContentObserver", false);
        } else {
            UCLogUtil.d(TAG, "getContentObserver is null");
        }
        return contentObserver;
    }

    /**
     * Without a provider, the host's push part (null when it handed none). AccountManager.getIPush
     * answers through this one.
     */
    public static AccountManager.IAcPush getPushImpl() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        IAccountInitProvider accountInitProvider = provider(postcard);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        AccountManager.IAcPush acPush = null;
        if (accountInitProvider != null) {
            acPush = accountInitProvider.getPushImpl();
            ARouterProviderInjector.injectApiInvoke(acPush, "Account", "Init", "AccountInitApi", "IAccountInitProvider", "getPushImpl", false);
        } else {
            // No init module of this SDK (the route holds the newer one): the push part the host handed the newer one.
            services.PushClient push = androidx.core.content.AccountHelper.getPushImpl();
            acPush = push == null ? null : push::getRegisterId;
        }
        return acPush;
    }

    /**
     * Without a provider, the common CTA provider registered at PublicServiceRouter.CTA_COMMON_PROVIDER_PATH.
     */
    public static AccountManager.IAcCta getCtaImpl() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        IAccountInitProvider accountInitProvider = provider(postcard);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        AccountManager.IAcCta acCta = null;
        if (accountInitProvider != null) {
            acCta = accountInitProvider.getCtaImpl();
            ARouterProviderInjector.injectApiInvoke(acCta, "Account", "Init", "AccountInitApi", "IAccountInitProvider", "getCtaImpl", false);
        } else {
            // No init module of this SDK (the route holds the newer one): the registered common CTA provider.
            acCta = (AccountManager.IAcCta) ARouter.getInstance().build(PublicServiceRouter.CTA_COMMON_PROVIDER_PATH).navigation();
        }
        return acCta;
    }


    /**
     * Without a provider, the upgrade part handed to AccountManager.initFirst (null before it).
     */
    public static AccountManager.IAcUpgrade getUpgradeImpl() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        IAccountInitProvider accountInitProvider = provider(postcard);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        AccountManager.IAcUpgrade acUpgrade = null;
        if (accountInitProvider != null) {
            acUpgrade = accountInitProvider.getUpgradeImpl();
            ARouterProviderInjector.injectApiInvoke(acUpgrade, "Account", "Init", "AccountInitApi", "IAccountInitProvider", "getUpgradeImpl", false);
        } else {
            // No init module of this SDK (the route holds the newer one): the part AccountManager.initFirst kept.
            acUpgrade = AccountManager.initConfig == null ? null : AccountManager.initConfig.iUpgrade;
        }
        return acUpgrade;
    }

    /**
     * Without a provider, the host's feedback part (null when it handed none).
     */
    public static AccountManager.IAcFeedBack getFeedBack() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        IAccountInitProvider accountInitProvider = provider(postcard);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        AccountManager.IAcFeedBack iAcFeedBack = null;
        if (accountInitProvider != null) {
            iAcFeedBack = accountInitProvider.getFeedBack();
            ARouterProviderInjector.injectApiInvoke(iAcFeedBack, "Account", "Init", "AccountInitApi", "IAccountInitProvider", "getFeedBack", false);
        } else {
            // No init module of this SDK (the route holds the newer one): the feedback part the host handed the newer one.
            services.PushHandlerRegistry feedback = androidx.core.content.AccountHelper.getFeedBack();
            iAcFeedBack = feedback == null ? null : (activity, account) -> {
                feedback.openFeedbackWithCode(activity, null, null);
                return true;
            };
        }
        return iAcFeedBack;
    }

    /**
     * Returns null without a provider.
     */
    public static AccountManager.IAcStatistics getStatisticsImpl() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        IAccountInitProvider accountInitProvider = provider(postcard);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        AccountManager.IAcStatistics acStatistics = null;
        if (accountInitProvider != null) {
            acStatistics = accountInitProvider.getStatisticsImpl();
            ARouterProviderInjector.injectApiInvoke(acStatistics, "Account", "Init", "AccountInitApi", "IAccountInitProvider", "getStatisticsImpl", false);
        } else {
            UCLogUtil.d(TAG, "getStatisticsImpl is null");
        }
        return acStatistics;
    }
}

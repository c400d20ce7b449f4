/*
 * Finds other modules' services through ARouter and derives brand, area and feature flags for
 * injection. Each service lookup first asks ARouter for an implementation by interface; when none
 * comes back it builds an Empty* fallback, reports that construction to ARouterProviderInjector,
 * and returns the fallback. The brand and flag methods all read from BasicParams, which
 * provideBasicParams takes from the IDiffProvider. That makes the diff provider's result decide
 * every one of those values. The constructor's lookup of IHeytapProvider is the only stored state,
 * and only provideIsFeedback reads it.
 */
package com.platform.usercenter.core.di.module;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.storage.AccountStorage;
import com.platform.usercenter.account.third.EmptyTrafficProvider;
import com.platform.usercenter.account.third.api.ITrafficProvider;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.api.IHeytapProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.di.scope.AccountUiScope;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.provider.EmptyAccountProvider;
import com.platform.usercenter.provider.EmptyDiffProvider;
import com.platform.usercenter.provider.EmptyUpwardProvider;
import com.platform.usercenter.provider.IUpwardProvider;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@IgnoreTrace
public class ProxyModule {
    /**
     * Log tag used by provideIsExp, provideIsFeedback and provideIsOverSeaOP.
     */
    private static final String TAG = "ProxyModule";
    /**
     * Resolved once in the constructor and possibly null when no implementation is registered.
     */
    private IHeytapProvider mHeyTapProvider;

    public ProxyModule() {
        // Needs ARouter to be initialized before this module is constructed, as
        // AppModule.provideARouter does.
        mHeyTapProvider = ARouter.getInstance().navigation(IHeytapProvider.class);
    }

    @AccountUiScope
    String getBrandOrange(BasicParams basicParams) {
        return basicParams.getBrandOrange();
    }

    @AccountUiScope
    String getBrandRedUppercase(BasicParams basicParams) {
        return basicParams.getBrandRedUppercase();
    }

    /**
     * 账号服务
     */
    @AccountUiScope
    IAccountProvider provideAccountProvider() {
        // The lookup runs again on each call; a registered implementation is returned as is.
        IAccountProvider iAccountProvider = ARouter.getInstance().navigation(IAccountProvider.class);
        if (iAccountProvider != null) {
            return iAccountProvider;
        }

        EmptyAccountProvider emptyAccountProvider = new EmptyAccountProvider();
        // Records the fallback construction with a null postcard and fixed labels naming this
        // module and the fallback class, so use of the empty provider is visible to the tracker.
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "ProxyModule", "EmptyAccountProvider",
                "<init>", false);
        return emptyAccountProvider;
    }

    @Local
    @AccountUiScope
    AccountStorage provideAccountStorage() {
        // Uses the static BaseApp.mContext rather than an injected context, so that field must be
        // set before this runs.
        return AccountStorage.getStorage(BaseApp.mContext);
    }

    @AccountUiScope
    BasicParams provideBasicParams(IDiffProvider iDiffProvider) {
        // The cast throws ClassCastException if the diff provider returns another type of object.
        return (BasicParams) iDiffProvider.getBasicParams();
    }

    @AccountUiScope
    String provideBrand(BasicParams basicParams) {
        return basicParams.getBrand();
    }

    @AccountUiScope
    IDiffProvider provideDiffProvider() {
        IDiffProvider iDiffProvider = ARouter.getInstance().navigation(IDiffProvider.class);
        if (iDiffProvider != null) {
            return iDiffProvider;
        }

        EmptyDiffProvider emptyDiffProvider = new EmptyDiffProvider();
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "ProxyModule", "EmptyDiffProvider",
                "<init>", false);
        return emptyDiffProvider;
    }

    @AccountUiScope
    boolean provideIsExp(BasicParams basicParams) {
        // Logs the flag on every call before returning it.
        UCLogUtil.i(TAG, "IsExp" + basicParams.isExp());
        return basicParams.isExp();
    }

    @AccountUiScope
    boolean provideIsFeedback() {
        // Stays false unless the lookup below succeeds.
        boolean isFeedback = false;
        try {
            //noinspection ConstantConditions
            isFeedback = mHeyTapProvider.getFeedback() != null;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return isFeedback;
    }

    @AccountUiScope
    boolean provideIsOrange(BasicParams basicParams) {
        return basicParams.isOrange();
    }

    @AccountUiScope
    boolean provideIsOverSeaOP() {
        IDiffOverseaOpProvider iDiffOverseaOpProvider = null;
        try {
            // Looks up the overseas provider by route path rather than by interface.
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            Object navigated = postcard.navigation();
            // Records the navigation before the cast, so it is logged even when the cast then
            // fails.
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "ProxyModule", false);
            // An object of another type throws ClassCastException, which is caught and leaves the
            // variable null.
            iDiffOverseaOpProvider = (IDiffOverseaOpProvider) navigated;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        // True only when the route resolved to an IDiffOverseaOpProvider.
        return iDiffOverseaOpProvider != null;
    }

    @AccountUiScope
    boolean provideIsRed(BasicParams basicParams) {
        return basicParams.isRed();
    }

    @AccountUiScope
    boolean provideShowOpLogin(BasicParams basicParams) {
        return basicParams.getShowOpLogin();
    }

    @AccountUiScope
    ITrafficProvider provideTrafficProvider() {
        // Same lookup-then-fallback order as provideAccountProvider; a registered implementation
        // wins.
        ITrafficProvider iTrafficProvider = ARouter.getInstance().navigation(ITrafficProvider.class);
        if (iTrafficProvider != null) {
            return iTrafficProvider;
        }

        EmptyTrafficProvider emptyTrafficProvider = new EmptyTrafficProvider();
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "ProxyModule", "EmptyTrafficProvider",
                "<init>", false);
        return emptyTrafficProvider;
    }

    @AccountUiScope
    IUpwardProvider provideUpwardProvider() {
        // Same lookup-then-fallback order; the fallback is built again on every call that finds
        // nothing.
        IUpwardProvider iUpwardProvider = ARouter.getInstance().navigation(IUpwardProvider.class);
        if (iUpwardProvider != null) {
            return iUpwardProvider;
        }

        EmptyUpwardProvider emptyUpwardProvider = new EmptyUpwardProvider();
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "ProxyModule", "EmptyUpwardProvider",
                "<init>", false);
        return emptyUpwardProvider;
    }

    @AccountUiScope
    String provideUserArea(BasicParams basicParams) {
        return basicParams.getCurrentArea();
    }

    @AccountUiScope
    boolean provideWestEurope(BasicParams basicParams) {
        return basicParams.getWestEurope();
    }

    @AccountUiScope
    boolean providerIsPad() {
        // Device type is decided from BaseApp.mContext, which must already be set.
        return UCDeviceTypeFactory.isPad(BaseApp.mContext);
    }

}

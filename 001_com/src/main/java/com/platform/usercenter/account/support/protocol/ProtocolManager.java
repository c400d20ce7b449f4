/*
 * Process-wide IProtocol that forwards every agreement lookup to a delegate. The delegate is
 * fetched once through ARouter from "/apk/protocolHelper" when the singleton is first created. It
 * can be replaced later through setInstall or setListener. While no delegate is set, each getter
 * returns an empty string instead of calling it.
 */
package com.platform.usercenter.account.support.protocol;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@IgnoreTrace
public class ProtocolManager implements IProtocol {

    /**
     * The current delegate; null means every getter answers with an empty string.
     */
    private IProtocol install;

    /**
     * Returns true when install is null; each getter then returns an empty string rather than
     * calling the delegate.
     */
    private boolean existInstall() {
        return install == null;
    }

    /**
     * The first call loads SingletonHolder, which runs the constructor and its ARouter lookup. JVM
     * class initialization makes this happen once and thread-safely.
     */
    public static ProtocolManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public String getCreditMarketPrivacy() {
        if (existInstall()) {
            return "";
        }
        return install.getCreditMarketPrivacy();
    }

    @Override
    public String getCtaPrivacyPolicyTerm() {
        if (existInstall()) {
            return "";
        }
        return install.getCtaPrivacyPolicyTerm();
    }

    @Override
    public String getMoreAboutFamilyShare() {
        if (existInstall()) {
            return "";
        }
        return install.getMoreAboutFamilyShare();
    }

    @Override
    public String getPrivacyPolicyTerm() {
        if (existInstall()) {
            return "";
        }
        return install.getPrivacyPolicyTerm();
    }

    @Override
    public String getShowRegisterTermPage(String pageKey) {
        if (existInstall()) {
            return "";
        }
        return install.getShowRegisterTermPage(pageKey);
    }

    @Override
    public String getUserTerm() {
        if (existInstall()) {
            return "";
        }
        return install.getUserTerm();
    }

    private static class SingletonHolder {
        private static ProtocolManager INSTANCE = new ProtocolManager();
    }

    private ProtocolManager() {
        Postcard postcard = ARouter.getInstance().build("/apk/protocolHelper");
        // A null navigation result leaves the manager returning empty strings until a delegate is
        // set.
        Object navigationResult = postcard.navigation();
        // The tracker is told about the navigation before the delegate is installed.
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "ProtocolManager", false);
        //设置协议
        setInstall((IProtocol) navigationResult);
    }

    /**
     * Replaces the delegate for all later calls; passing null switches every getter back to
     * empty-string answers.
     */
    public void setInstall(IProtocol install) {
        this.install = install;
    }

    /** The application installs the app's agreements at start. */
    public void setListener(IProtocol listener) {
        // Same effect as setInstall, including the null case.
        setInstall(listener);
    }
}

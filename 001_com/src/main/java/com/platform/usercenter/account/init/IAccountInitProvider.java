/*
 * Declares the account module's start-up service as an ARouter IProvider. It offers initialisation
 * calls, initFirst and initAccount, and switches for initialising ARouter, BaseApp and
 * NearManager. Its paired setters and getters hold the CTA, feedback, push, statistics and upgrade
 * hooks, the account status and a ContentObserver.
 */
package com.platform.usercenter.account.init;

import android.app.Application;
import android.database.ContentObserver;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.tools.env.IEnvConstant;

/**
 * The account module's start-up service, found by ARouter at "/account_init/account_init".
 */
public interface IAccountInitProvider extends IProvider {
    /**
     * Pairs with getCtaImpl. feedback, pushImpl, statisticsImpl and upgradeImpl likewise pair with
     * their getters, and setAccountStatus with getAccountStatus.
     */
    void ctaImpl(AccountManager.IAcCta acCta);

    void env(IEnvConstant env);

    void feedback(AccountManager.IAcFeedBack acFeedBack);

    boolean getAccountStatus();

    ContentObserver getContentObserver();

    AccountManager.IAcCta getCtaImpl();

    AccountManager.IAcFeedBack getFeedBack();

    AccountManager.IAcPush getPushImpl();

    AccountManager.IAcStatistics getStatisticsImpl();

    AccountManager.IAcUpgrade getUpgradeImpl();

    void initAccount();

    void initFirst(Application context, AccountManager.AccountInitConfig config);

    void needInitARouter(boolean need);

    void needInitBaseApp(boolean need);

    void needInitNearManager(boolean need);

    void processMessage(String res);

    void pushImpl(AccountManager.IAcPush acPush);

    void setAccountStatus(boolean status);

    void statisticsImpl(AccountManager.IAcStatistics acStatistics);

    void upgradeImpl(AccountManager.IAcUpgrade acUpgrade);
}

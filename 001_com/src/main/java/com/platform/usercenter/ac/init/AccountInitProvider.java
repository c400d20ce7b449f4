/*
 * Exposes the account initialization API as an ARouter provider by forwarding each call to the
 * AccountInit singleton. Every method except init takes the same three steps. It fetches
 * AccountInit.getInstance(), calls the method of the same name on it, and then hands the instance,
 * the forwarded call's result and the caller's arguments to ARouterProviderInjector under fixed
 * "Account"/"Core"/"AccountInitProvider" labels. The class has no fields besides its log tag, so
 * whatever the setters change is held by AccountInit, not here. Calls need no set order on this
 * side, because each method looks up the singleton again.
 */
package com.platform.usercenter.ac.init;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.init.IAccountInitProvider;
import com.platform.usercenter.tools.env.IEnvConstant;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/account_init/account_init", name = "account init")
@IgnoreTrace
public class AccountInitProvider implements IAccountInitProvider {
    /**
     * Full class name used as the log tag; only init writes to the log.
     */
    private final static String TAG = AccountInitProvider.class.getName();

    /**
     * Passes the caller's CTA handler to AccountInit.ctaImpl. The first injectApiInvoke receives
     * the freshly fetched singleton. The second receives null because the forwarded call returns
     * nothing. injectProviderApis then gets a one-element list holding acCta.
     */
    @Override
    public void ctaImpl(AccountManager.IAcCta acCta) {
        AccountInit instance = AccountInit.getInstance();
        // Every method repeats these label strings and changes only the final name. That name
        // identifies the AccountInit method invoked, so it has to be kept in step with the call if
        // a method is renamed.
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        instance.ctaImpl(acCta);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "ctaImpl", false);
        // A fresh list is built on each call, with the arguments in parameter order, so no
        // argument list is shared between invocations.
        List<Object> args = new ArrayList<>();
        args.add(acCta);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "ctaImpl", args);
    }

    /**
     * Forwards the environment constants to AccountInit.env, then records the instance, a null
     * result and a one-element list holding env.
     */
    @Override
    public void env(IEnvConstant env) {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        instance.env(env);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "env", false);
        List<Object> args = new ArrayList<>();
        args.add(env);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "env", args);
    }

    /**
     * Forwards the feedback handler to AccountInit.feedback, following the same pattern as
     * ctaImpl.
     */
    @Override
    public void feedback(AccountManager.IAcFeedBack acFeedBack) {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        instance.feedback(acFeedBack);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "feedback", false);
        List<Object> args = new ArrayList<>();
        args.add(acFeedBack);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "feedback", args);
    }

    /**
     * Reads the flag from AccountInit. Unlike the void methods, the result itself is passed,
     * autoboxed to Boolean, as the first argument of both the second injectApiInvoke and
     * injectProviderApis. The argument list is empty because the method takes no parameters.
     */
    @Override
    public boolean getAccountStatus() {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        boolean accountStatus = instance.getAccountStatus();
        ARouterProviderInjector.injectApiInvoke(accountStatus, "Account", "Core", "AccountInitProvider", "AccountInit", "getAccountStatus", false);
        ARouterProviderInjector.injectProviderApis(accountStatus, "Account", "Core", "AccountInitProvider", "getAccountStatus", new ArrayList<>());
        return accountStatus;
    }

    /**
     * Returns AccountInit's observer unchanged, with no null check, so a null from AccountInit
     * reaches the caller as null. The same object is handed to both injector calls before it is
     * returned.
     */
    @Override
    public ContentObserver getContentObserver() {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        ContentObserver observer = instance.getContentObserver();
        ARouterProviderInjector.injectApiInvoke(observer, "Account", "Core", "AccountInitProvider", "AccountInit", "getContentObserver", false);
        ARouterProviderInjector.injectProviderApis(observer, "Account", "Core", "AccountInitProvider", "getContentObserver", new ArrayList<>());
        return observer;
    }

    /**
     * Returns the CTA handler held by AccountInit. The same object is first handed to both
     * injector calls with an empty argument list.
     */
    @Override
    public AccountManager.IAcCta getCtaImpl() {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        AccountManager.IAcCta cta = instance.getCtaImpl();
        ARouterProviderInjector.injectApiInvoke(cta, "Account", "Core", "AccountInitProvider", "AccountInit", "getCtaImpl", false);
        ARouterProviderInjector.injectProviderApis(cta, "Account", "Core", "AccountInitProvider", "getCtaImpl", new ArrayList<>());
        return cta;
    }

    /**
     * Returns AccountInit's feedback handler after passing it to both injector calls.
     */
    @Override
    public AccountManager.IAcFeedBack getFeedBack() {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        AccountManager.IAcFeedBack feedBack = instance.getFeedBack();
        ARouterProviderInjector.injectApiInvoke(feedBack, "Account", "Core", "AccountInitProvider", "AccountInit", "getFeedBack", false);
        ARouterProviderInjector.injectProviderApis(feedBack, "Account", "Core", "AccountInitProvider", "getFeedBack", new ArrayList<>());
        return feedBack;
    }

    /**
     * Returns AccountInit's push handler, following the same getter pattern.
     */
    @Override
    public AccountManager.IAcPush getPushImpl() {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        AccountManager.IAcPush push = instance.getPushImpl();
        ARouterProviderInjector.injectApiInvoke(push, "Account", "Core", "AccountInitProvider", "AccountInit", "getPushImpl", false);
        ARouterProviderInjector.injectProviderApis(push, "Account", "Core", "AccountInitProvider", "getPushImpl", new ArrayList<>());
        return push;
    }

    /**
     * Returns AccountInit's statistics handler, following the same getter pattern.
     */
    @Override
    public AccountManager.IAcStatistics getStatisticsImpl() {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        AccountManager.IAcStatistics statistics = instance.getStatisticsImpl();
        ARouterProviderInjector.injectApiInvoke(statistics, "Account", "Core", "AccountInitProvider", "AccountInit", "getStatisticsImpl", false);
        ARouterProviderInjector.injectProviderApis(statistics, "Account", "Core", "AccountInitProvider", "getStatisticsImpl", new ArrayList<>());
        return statistics;
    }

    /**
     * Returns AccountInit's upgrade handler, following the same getter pattern.
     */
    @Override
    public AccountManager.IAcUpgrade getUpgradeImpl() {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        AccountManager.IAcUpgrade upgrade = instance.getUpgradeImpl();
        ARouterProviderInjector.injectApiInvoke(upgrade, "Account", "Core", "AccountInitProvider", "AccountInit", "getUpgradeImpl", false);
        ARouterProviderInjector.injectProviderApis(upgrade, "Account", "Core", "AccountInitProvider", "getUpgradeImpl", new ArrayList<>());
        return upgrade;
    }

    /**
     * Unlike every other method here, this neither fetches nor calls AccountInit. It only logs and
     * passes the Context to injectProviderApis.
     */
    @Override
    public void init(Context context) {
        UCLogUtil.d(TAG, "AccountInitProvider init");
        List<Object> args = new ArrayList<>();
        args.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "init", args);
    }

    @Override
    public void initAccount() {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        instance.initAccount();
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "initAccount", false);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "initAccount", new ArrayList<>());
    }

    /**
     * Forwards the application and config to AccountInit.initFirst. There is no injectApiInvoke
     * for a result, only null after the call.
     */
    @Override
    public void initFirst(Application context, AccountManager.AccountInitConfig config) {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        instance.initFirst(context, config);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "initFirst", false);
        // The list holds context first and config second, matching the parameter order.
        List<Object> args = new ArrayList<>();
        args.add(context);
        args.add(config);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "initFirst", args);
    }

    /**
     * Forwards the flag to AccountInit.needInitARouter, then records it.
     */
    @Override
    public void needInitARouter(boolean need) {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        instance.needInitARouter(need);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "needInitARouter", false);
        List<Object> args = new ArrayList<>();
        // The primitive boolean is autoboxed to Boolean when added to the List<Object>.
        args.add(need);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "needInitARouter", args);
    }

    /**
     * Forwards the flag to AccountInit.needInitBaseApp; the recording is the same as in
     * needInitARouter.
     */
    @Override
    public void needInitBaseApp(boolean need) {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        instance.needInitBaseApp(need);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "needInitBaseApp", false);
        List<Object> args = new ArrayList<>();
        args.add(need);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "needInitBaseApp", args);
    }

    /**
     * Forwards the flag to AccountInit.needInitNearManager; the recording is the same as in
     * needInitARouter.
     */
    @Override
    public void needInitNearManager(boolean need) {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        instance.needInitNearManager(need);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "needInitNearManager", false);
        List<Object> args = new ArrayList<>();
        args.add(need);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "needInitNearManager", args);
    }

    /**
     * Forwards the message string unchanged to AccountInit.processMessage. A null string is passed
     * through and also ends up as the single list element.
     */
    @Override
    public void processMessage(String res) {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        instance.processMessage(res);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "processMessage", false);
        List<Object> args = new ArrayList<>();
        args.add(res);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "processMessage", args);
    }

    /**
     * Passes the push handler to AccountInit.pushImpl; getPushImpl reads back through the same
     * singleton.
     */
    @Override
    public void pushImpl(AccountManager.IAcPush acPush) {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        instance.pushImpl(acPush);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "pushImpl", false);
        List<Object> args = new ArrayList<>();
        args.add(acPush);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "pushImpl", args);
    }

    /**
     * Forwards the status flag to AccountInit.setAccountStatus. The boolean is autoboxed into the
     * argument list.
     */
    @Override
    public void setAccountStatus(boolean status) {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        instance.setAccountStatus(status);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "setAccountStatus", false);
        List<Object> args = new ArrayList<>();
        args.add(status);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "setAccountStatus", args);
    }

    /**
     * Passes the statistics handler to AccountInit.statisticsImpl; getStatisticsImpl reads back
     * through the same singleton.
     */
    @Override
    public void statisticsImpl(AccountManager.IAcStatistics acStatistics) {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        instance.statisticsImpl(acStatistics);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "statisticsImpl", false);
        List<Object> args = new ArrayList<>();
        args.add(acStatistics);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "statisticsImpl", args);
    }

    /**
     * Passes the upgrade handler to AccountInit.upgradeImpl; getUpgradeImpl reads back through the
     * same singleton.
     */
    @Override
    public void upgradeImpl(AccountManager.IAcUpgrade acUpgrade) {
        AccountInit instance = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(instance, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        instance.upgradeImpl(acUpgrade);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "upgradeImpl", false);
        List<Object> args = new ArrayList<>();
        args.add(acUpgrade);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "upgradeImpl", args);
    }
}

/*
 * Static entry points for account initialisation, plus the callback interfaces and the config a
 * host supplies. Each method navigates ARouter to "/account_init/account_init" and resolves the
 * provider through AccountInitApi.provider. It passes the postcard and each forwarded call to
 * ARouterProviderInjector, then delegates to the provider. When no provider of this interface is
 * routed, getIPush falls back to AccountInitApi.getPushImpl, initFirst only keeps the config, and
 * initAccount does nothing. AccountInitConfig is assembled through its Builder and carries the
 * host's push, CTA, upgrade, feedback, statistics and environment parts.
 */
package com.platform.usercenter.account.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.IntDef;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.tools.env.IEnvConstant;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

@IgnoreTrace
public class AccountManager {

    /**
     * Without a provider, the host's push part as AccountInitApi.getPushImpl gives it.
     */
    public static IAcPush getIPush() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        // Null both when nothing is routed and when the route holds a provider of another
        // interface.
        IAccountInitProvider accountInitProvider = AccountInitApi.provider(postcard);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountManager", false);
        if (accountInitProvider != null) {
            IAcPush iAcPush = accountInitProvider.getPushImpl();
            ARouterProviderInjector.injectApiInvoke(iAcPush, "Account", "Init", "AccountManager", "IAccountInitProvider", "getPushImpl", false);
            return iAcPush;
        }
        // AccountInitApi.getPushImpl navigates again itself. With no provider it adapts the host's
        // push client through getRegisterId, or returns null.
        return AccountInitApi.getPushImpl();
    }

    /**
     * The config that initFirst was given when no init module of this SDK is routed (the route holds the newer one):
     * AccountInitApi answers its upgrade part from it.
     */
    static AccountInitConfig initConfig;

    /**
     * With no provider, the passed config is kept in initConfig; nothing is initialised.
     */
    public static void initFirst(Application application, AccountInitConfig accountInitConfig) {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        IAccountInitProvider accountInitProvider = AccountInitApi.provider(postcard);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountManager", false);
        if (accountInitProvider != null) {
            accountInitProvider.initFirst(application, accountInitConfig);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Init", "AccountManager", "IAccountInitProvider", "initFirst", false);
        } else {
            // Kept, not applied: a later initFirst replaces it. AccountInitApi.getUpgradeImpl
            // reads iUpgrade from it and answers null until this has run.
            initConfig = accountInitConfig;
        }
    }

    /**
     * 初始化账户管理模块
     */
    public static void initAccount() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        IAccountInitProvider accountInitProvider = AccountInitApi.provider(postcard);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountManager", false);
        // No fallback here, so without a provider the call has no effect.
        if (accountInitProvider != null) {
            accountInitProvider.initAccount();
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Init", "AccountManager", "IAccountInitProvider", "initAccount", false);
        }
    }

    /**
     * Has one abstract method, so a method reference can implement it, as
     * AccountInitApi.getPushImpl does with getRegisterId. The default pushMessage hands the
     * message to AccountInitApi.processMessage, which passes it to the provider or to
     * OPushProcessor.
     */
    public interface IAcPush {
        default void pushMessage(String pushEntityJson) {
            AccountInitApi.processMessage(pushEntityJson);
        }

        String getPushId();
    }

    public interface IAcCta {
        /**
         * 启动弹窗，异步返回结果
         */
        LiveData<Integer> showCtaView(Activity activity);

        /**
         * 是否急需弹窗
         */
        @IntDef({FAILED, PASS, OTHER})
        @Retention(RetentionPolicy.SOURCE)
        @interface state {
        }

        int FAILED = 0;
        int PASS = 1;
        int OTHER = 2;

        @state
        int getCtaStatus();

        /**
         * 强制通过cta
         */
        void forcePassCta();

        /**
         * 用来调用cta的初始化
         */
        void afterCta(Application application);
    }

    public interface IAcUpgrade {
        /**
         * 查询升级，异步返回结果
         *
         * @param context 用于创建弹窗
         * @param type    主动查询和手机默认查询
         */
        LiveData<Integer> checkUpgrade(Context context, @type int type);

        @IntDef({MANUAL, AUTO})
        @Retention(RetentionPolicy.SOURCE)
        @interface type {
        }

        //手动查询
        int MANUAL = 0;
        // 自动查询
        int AUTO = 1;
    }

    /**
     * One abstract method, so a lambda can implement it. AccountInitApi.getFeedBack builds one
     * that always returns true after opening feedback.
     */
    public interface IAcFeedBack {
        /**
         * 反馈问题
         *
         * @param activity activity
         * @param account  account
         * @return 是否反馈成功，如果登录无法跳转
         */
        boolean openFeedback(Activity activity, String account);
    }

    public interface IAcStatistics {
        /**
         * 自定义埋点
         *
         * @param value eventId,标识码, map数据
         */
        void upload(Map<String, String> value);
    }

    /**
     * A plain holder whose public fields are all copied from the Builder at construction. The
     * constructor is public, so it can also be built without create().
     */
    public static class AccountInitConfig {
        public Boolean needInitBaseApp;
        public Boolean needInitARouter;
        public Boolean needInitNearManager;
        public IAcPush iPush;
        public IAcCta iCta;
        public IAcUpgrade iUpgrade;
        public IAcFeedBack iFeedBack;
        public IAcStatistics iAcStatistics;
        public IEnvConstant envImpl;

        public AccountInitConfig(Builder builder) {
            this.iPush = builder.iPush;
            this.iCta = builder.iCta;
            this.iUpgrade = builder.iUpgrade;
            this.iFeedBack = builder.iFeedBack;
            // The builder's iStatistics lands in the differently named iAcStatistics.
            this.iAcStatistics = builder.iStatistics;
            this.needInitBaseApp = builder.needInitBaseApp;
            this.needInitARouter = builder.needInitARouter;
            this.needInitNearManager = builder.needInitNearManager;
            this.envImpl = builder.envImpl;
        }

        public static class Builder {
            private IAcPush iPush;
            private IAcCta iCta;
            private IAcUpgrade iUpgrade;
            private IAcFeedBack iFeedBack;
            private IAcStatistics iStatistics;
            private IEnvConstant envImpl;
            /**
             * The three needInit flags start as true and only turn false when the matching setter
             * is called. Their setters take a primitive, so a built config never has them null.
             */
            private Boolean needInitBaseApp = true;
            private Boolean needInitARouter = true;
            private Boolean needInitNearManager = true;

            public Builder setPush(IAcPush push) {
                this.iPush = push;
                return this;
            }

            public Builder setCta(IAcCta cta) {
                this.iCta = cta;
                return this;
            }

            public Builder setUpgrade(IAcUpgrade iUpgrade) {
                this.iUpgrade = iUpgrade;
                return this;
            }

            public Builder setFeedBack(IAcFeedBack feedBack) {
                this.iFeedBack = feedBack;
                return this;
            }

            public Builder setStatistics(IAcStatistics iStatistics) {
                this.iStatistics = iStatistics;
                return this;
            }

            public Builder needInitBaseApp(boolean needInit) {
                this.needInitBaseApp = needInit;
                return this;
            }

            public Builder needInitARouter(boolean needInit) {
                this.needInitARouter = needInit;
                return this;
            }

            public Builder needInitNearManager(boolean needInit) {
                this.needInitNearManager = needInit;
                return this;
            }

            /**
             * Each call builds a new config from the builder's current values, so one builder can
             * produce several configs.
             */
            public AccountInitConfig create() {
                return new AccountInitConfig(this);
            }

            /**
             * 需要Account需要使用的加签方式和AppId 等参数
             *
             * @param envImpl
             * @return
             */
            public Builder env(IEnvConstant envImpl) {
                this.envImpl = envImpl;
                return this;
            }
        }
    }
}

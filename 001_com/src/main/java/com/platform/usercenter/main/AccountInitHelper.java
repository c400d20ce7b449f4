/*
 * Connects the account module to this app. initFirst gives AccountManager a config carrying five
 * callback implementations: CTA, push, upgrade, feedback and statistics. initAccount then starts
 * the account itself. Most callbacks look up a provider through ARouter by path at call time. When
 * none is found they fall back to 0, null, an error log or a silent no-op. After CTA is allowed,
 * afterCta may register the account wrapper and then always runs the AccountDiffInit steps.
 */
package com.platform.usercenter.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.account.api.provider.ICommonExtProvider;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.api.iprovider.IInnerCtaProvider;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;
import com.platform.usercenter.api.iprovider.IPublicUpgradeProvider;
import com.platform.usercenter.feedback.api.FeedbackAgent;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.Map;

public class AccountInitHelper {


    /**
     * The application argument is not used, because AccountManager.initAccount takes no arguments.
     */
    public static void initAccount(Application application) {
        AccountManager.initAccount();

    }

    public static void initFirst(Application application) {
        // Requests base app, NearManager and ARouter setup and registers a new instance of each
        // callback class below.
        AccountManager.initFirst(application, new AccountManager.AccountInitConfig.Builder()
                .needInitBaseApp(true)
                .needInitNearManager(true)
                .needInitARouter(true)
                .setCta(new UcCtaImpl())
                .setPush(new UcPushImpl())
                .setUpgrade(new UcUpgradeImpl())
                .setFeedBack(new UcFeedbackImpl())
                .setStatistics(new UcStatisticsImpl())
                .create());
    }

    static class UcCtaImpl implements AccountManager.IAcCta {
        @Override
        public void forcePassCta() {
            // When no provider is routed at /cta/innerProvider, the call only logs an error and
            // passes nothing.
            IInnerCtaProvider provider = (IInnerCtaProvider) ARouter.getInstance().build("/cta/innerProvider").navigation();
            if (provider != null) {
                provider.forcePassCta();
            } else {
                UCLogUtil.e("InnerCtaProviderImpl = null");
            }
        }

        @Override
        public int getCtaStatus() {
            IPublicCtaProvider provider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/provider").navigation();
            if (provider != null) {
                return provider.getCtaStatus();
            }
            // Returns 0 when no provider is routed at /cta/provider.
            return 0;
        }

        @NonNull
        @Override
        public LiveData<Integer> showCtaView(@Nullable Activity activity) {
            IPublicCtaProvider provider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/provider").navigation();
            if (provider != null) {
                // A non-null activity must be an AppCompatActivity, or the cast throws
                // ClassCastException. Without a provider, null is returned.
                return provider.showCtaView((AppCompatActivity) activity);
            }
            return null;
        }

        @Override
        public void afterCta(Application application) {
            // The account wrapper is registered with AccountAgent only when
            // UCRuntimeEnvironment.isOrange is true. The diff init below runs in either case.
            if (UCRuntimeEnvironment.isOrange) {
                AccountAgent.register(application, new UcAccountWrapper());
            }
            // A new AccountDiffInit runs log collection, statistics, the CTA flag and then the
            // Facebook SDK, in that order.
            new AccountDiffInit().afterCtaAllow(application);
        }

    }

    static class UcPushImpl implements AccountManager.IAcPush {
        @NonNull
        @Override
        public String getPushId() {
            // Returns the register ID the push SDK currently holds.
            return HeytapPushManager.getRegisterID();
        }
    }

    static class UcUpgradeImpl implements AccountManager.IAcUpgrade {
        @Override
        public LiveData<Integer> checkUpgrade(Context context, int level) {
            IPublicUpgradeProvider provider = (IPublicUpgradeProvider) ARouter.getInstance().build("/upgrade/provider").navigation();
            if (provider != null) {
                // The context must be an AppCompatActivity for the cast to succeed. Returns null
                // when no upgrade provider is routed.
                return provider.checkUpgrade((AppCompatActivity) context, level);
            }
            return null;
        }
    }

    static class UcFeedbackImpl implements AccountManager.IAcFeedBack {
        @Override
        public boolean openFeedback(@Nullable Activity activity, @Nullable String url) {
            FeedbackAgent.INSTANCE.openFeedback(activity, url);
            // Reports success whatever FeedbackAgent does with the request.
            return true;
        }
    }

    static class UcStatisticsImpl implements AccountManager.IAcStatistics {
        @Override
        public void upload(@NonNull Map<String, String> map) {
            ICommonExtProvider provider = (ICommonExtProvider) ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation();
            // Without a provider, the map is dropped silently.
            if (provider != null) {
                provider.upload(map);
            }
        }
    }
}

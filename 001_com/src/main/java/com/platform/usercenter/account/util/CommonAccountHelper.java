/*
 * Forwards login, token, ssoid and account-entity requests to a public account provider that is
 * looked up by ARouter path and cached in a static field. Every method first calls
 * checkProviderEmpty, which repeats the lookup on each call while the field is still null. When no
 * provider is found, callback variants return without invoking the callback, and LiveData variants
 * return a new MutableLiveData that never receives a value. getAccountProvider then returns null.
 */
package com.platform.usercenter.account.util;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.core.CommonCallback;
import com.platform.usercenter.account.api.entity.entity.PublicAccountEntity;
import com.platform.usercenter.account.api.provider.IPublicAccountProvider;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@IgnoreTrace
public class CommonAccountHelper {
    /**
     * Null until a lookup succeeds; once set it is never cleared.
     */
    private static IPublicAccountProvider accountProvider = null;

    private static void checkProviderEmpty() {
        if (accountProvider == null) {
            Postcard postcard = ARouter.getInstance().build("/acPublicService/AccountProvider");

            // The navigation result is cast to the provider interface below; a null result leaves
            // the field null, so the next call tries again.
            Object service = postcard.navigation();
            // Reports the navigation to the tracing injector with module and caller tags after the
            // lookup has already run.
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common",
                    "CommonAccountHelper", false);

            accountProvider = (IPublicAccountProvider) service;
        }
    }

    public static void isLogin(Context context, CommonCallback<Boolean> commonCallback) {
        checkProviderEmpty();
        if (accountProvider != null)
            accountProvider.isLogin(context, commonCallback);
    }

    public static LiveData<Boolean> isLogin(Context context) {
        checkProviderEmpty();
        if (accountProvider != null) {
            return accountProvider.isLogin(context);
        }
        // Fallback when no provider is available: observers of this LiveData never get a value, so
        // callers cannot tell a missing provider from a pending answer.
        return new MutableLiveData<>();
    }

    public static void getToken(Context context, CommonCallback<String> commonCallback) {
        checkProviderEmpty();
        if (accountProvider != null)
            accountProvider.getToken(context, commonCallback);
    }

    public static LiveData<String> getToken(Context context) {
        checkProviderEmpty();
        if (accountProvider != null) {
            return accountProvider.getToken(context);
        }
        return new MutableLiveData<>();
    }

    public static void getSsoid(Context context, CommonCallback<String> commonCallback) {
        checkProviderEmpty();
        if (accountProvider != null)
            accountProvider.getSsoid(context, commonCallback);
    }

    public static LiveData<String> getSsoid(Context context) {
        checkProviderEmpty();
        if (accountProvider != null) {
            return accountProvider.getSsoid(context);
        }
        return new MutableLiveData<>();
    }

    public static void getAccountEntity(Context context, CommonCallback<PublicAccountEntity> commonCallback) {
        checkProviderEmpty();
        if (accountProvider != null)
            accountProvider.getAccountEntity(context, commonCallback);
    }

    public static LiveData<PublicAccountEntity> getAccountEntity(Context context) {
        checkProviderEmpty();
        if (accountProvider != null) {
            return accountProvider.getAccountEntity(context);
        }
        return new MutableLiveData<>();
    }

    public static void reqLogin(Context context, CommonCallback<PublicAccountEntity> commonCallback) {
        checkProviderEmpty();
        if (accountProvider != null)
            accountProvider.reqLogin(context, commonCallback);
    }

    public static void reqLogin(Context context) {
        checkProviderEmpty();
        if (accountProvider != null)
            accountProvider.reqLogin(context);
    }

    public static IPublicAccountProvider getAccountProvider() {
        checkProviderEmpty();
        return accountProvider;
    }
}

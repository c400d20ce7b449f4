/*
 * Forwards account queries (entity, token, ssoid, login state) and login requests to an
 * IPublicAccountProvider found through ARouter. The provider is looked up lazily and cached in a
 * static field. Every method first runs checkProviderEmpty, so a failed lookup is retried on the
 * next call. Without a provider, callback variants return without calling the callback, and
 * LiveData variants return a fresh MutableLiveData that is never given a value.
 */
package com.platform.usercenter.util;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.callback.ResultCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.entity.entity.PublicAccountEntity;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider;

public class CommonAccountHelper {

    /**
     * Set after the first successful lookup; it stays null, and is looked up again on the next
     * call, as long as routing returns null.
     */
    private static IPublicAccountProvider accountProvider;

    private static void checkProviderEmpty(){
        if (accountProvider == null){
            accountProvider = (IPublicAccountProvider) (ARouter.getInstance().build("/PublicService/AccountProvider").navigation());
        }
    }

    public static IPublicAccountProvider getAccountProvider(){
        checkProviderEmpty();
        return accountProvider;
    }

    /**
     * A caller waiting on resultCallback gets no answer when the provider is missing, because the
     * callback is dropped without being called.
     */
    public static void getAccountEntity(Context mContext, ResultCallback<PublicAccountEntity> resultCallback){
        checkProviderEmpty();
        if (accountProvider == null) {
            return;
        }
        accountProvider.getAccountEntity(mContext,resultCallback);
    }

    /**
     * When the provider is missing, the returned MutableLiveData holds no value, so observers
     * receive nothing rather than a null entity.
     */
    public static LiveData<PublicAccountEntity> getAccountEntity(Context mContext){
        checkProviderEmpty();
        if (accountProvider == null) {
            return new MutableLiveData<>();
        }
        return accountProvider.getAccountEntity(mContext);
    }


    public static void getToken(Context mContext, ResultCallback<String> resultCallback){
        checkProviderEmpty();
        if (accountProvider == null) {
            return;
        }
        accountProvider.getToken(mContext,resultCallback);
    }

    public static LiveData<String> getToken(Context mContext){
        checkProviderEmpty();
        if (accountProvider == null) {
            return new MutableLiveData<>();
        }
        return accountProvider.getToken(mContext);
    }

    public static void getSsoid(Context mContext, ResultCallback<String> resultCallback){
        checkProviderEmpty();
        if (accountProvider == null) {
            return;
        }
        accountProvider.getSsoid(mContext,resultCallback);
    }

    public static LiveData<String> getSsoid(Context mContext){
        checkProviderEmpty();
        if (accountProvider == null) {
            return new MutableLiveData<>();
        }
        return accountProvider.getSsoid(mContext);
    }


    public static void isLogin(Context mContext, ResultCallback<Boolean> resultCallback){
        checkProviderEmpty();
        if (accountProvider == null) {
            return;
        }
        accountProvider.isLogin(mContext,resultCallback);
    }
    public static LiveData<Boolean> isLogin(Context mContext){
        checkProviderEmpty();
        if (accountProvider == null) {
            return new MutableLiveData<>();
        }
        return accountProvider.isLogin(mContext);
    }

    public static void reqLogin(Context mContext, ResultCallback<PublicAccountEntity> resultCallback){
        checkProviderEmpty();
        if (accountProvider == null) {
            return;
        }
        accountProvider.reqLogin(mContext,resultCallback);
    }

    /**
     * This overload checks for a non-null provider instead of returning early; the effect is the
     * same, and the request is skipped when there is no provider.
     */
    public static void reqLogin(Context mContext){
        checkProviderEmpty();
        if (accountProvider != null) {
            accountProvider.reqLogin(mContext);
        }
    }

}

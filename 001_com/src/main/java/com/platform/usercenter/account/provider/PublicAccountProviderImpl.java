/*
 * Offers account data to other modules, both as callbacks and as `LiveData`.
 * `getAccountEntity(context, callback)` is the core: it asks `AccountAgent` for the signed-in
 * account under a fixed product code and converts the result with `AccountEntityTransform`.
 * `getSsoid`, `getToken` and `isLogin` each derive one value from that entity. The `LiveData`
 * overloads create a fresh `MutableLiveData`, fill it through `postValue` when the callback fires,
 * and return it right away. Every interface method passes its arguments and any result to
 * `ARouterProviderInjector` before returning.
 */
package com.platform.usercenter.account.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.platform.usercenter.account.api.core.CommonCallback;
import com.platform.usercenter.account.api.entity.entity.PublicAccountEntity;
import com.platform.usercenter.account.api.provider.IPublicAccountProvider;
import com.platform.usercenter.account.support.account.glue.AccountEntityTransform;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.Arrays;

/**
 * @Desc 对外提供账号功能服务
 */
@Route(path = "/acPublicService/AccountProvider")
@IgnoreTrace
public class PublicAccountProviderImpl implements IPublicAccountProvider {


    @Override
    public LiveData<PublicAccountEntity> getAccountEntity(Context context) {
        // A new holder is made for each call, so callers do not share state. It may still be empty
        // when returned, and `postValue` delivers the value on the main thread later.
        MutableLiveData<PublicAccountEntity> liveData = new MutableLiveData<>();
        getAccountEntity(context, liveData::postValue);
        ARouterProviderInjector.injectProviderApis(liveData, "Account", "Common", "PublicAccountProviderImpl", "getAccountEntity", Arrays.asList(context));
        return liveData;
    }

    @Override
    public LiveData<String> getSsoid(Context context) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        getSsoid(context, liveData::postValue);
        ARouterProviderInjector.injectProviderApis(liveData, "Account", "Common", "PublicAccountProviderImpl", "getSsoid", Arrays.asList(context));
        return liveData;
    }

    @Override
    public LiveData<String> getToken(Context context) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        getToken(context, liveData::postValue);
        ARouterProviderInjector.injectProviderApis(liveData, "Account", "Common", "PublicAccountProviderImpl", "getToken", Arrays.asList(context));
        return liveData;
    }

    @Override
    public void init(Context context) {

        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "init", Arrays.asList(context));
    }

    @Override
    public LiveData<Boolean> isLogin(Context context) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        isLogin(context, liveData::postValue);
        ARouterProviderInjector.injectProviderApis(liveData, "Account", "Common", "PublicAccountProviderImpl", "isLogin", Arrays.asList(context));
        return liveData;
    }

    @Override
    public void reqLogin(Context context) {
        // The null callback means the sign-in result is discarded once it arrives.
        reqLogin(context, null);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "reqLogin", Arrays.asList(context));
    }

    @Override
    public void reqLogin(Context context, CommonCallback<PublicAccountEntity> callback) {
        // The same literal is used in `getAccountEntity`; both calls send this code to
        // `AccountAgent`.
        String product = "3012";
        AccountAgent.reqSignInAccount(context, product,
                new AccountNameTask.onReqAccountCallback<SignInAccount>() {
                    @Override
                    public void onReqFinish(SignInAccount entity) {
                        if (callback != null) {
                            callback.onResponse(AccountEntityTransform.parseSignInAccount2Entity(entity));
                        }
                    }

                    @Override
                    public void onReqStart() {

                    }

                    @Override
                    public void onReqLoading() {
                    }
                });
        // The injector is notified as soon as the request is started, not when its result arrives.
        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "reqLogin", Arrays.asList(context, callback));
    }

    @Override
    public void getAccountEntity(Context context, CommonCallback<PublicAccountEntity> callback) {
        String product = "3012";
        AccountAgent.getSignInAccount(context, product,
                new AccountNameTask.onReqAccountCallback<SignInAccount>() {
                    @Override
                    public void onReqFinish(SignInAccount entity) {
                        if (callback != null) {
                            // The transform's output is forwarded as is, and the wrappers below
                            // treat a null entity as signed out.
                            callback.onResponse(AccountEntityTransform.parseSignInAccount2Entity(entity));
                        }
                    }

                    @Override
                    public void onReqStart() {

                    }

                    @Override
                    public void onReqLoading() {
                    }
                });
        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "getAccountEntity", Arrays.asList(context, callback));
    }

    @Override
    public void getSsoid(Context context, CommonCallback<String> callback) {
        getAccountEntity(context, accountEntity -> {
            String result = accountEntity == null ? "" : accountEntity.ssoid;
            callback.onResponse(result);
        });

        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "getSsoid", Arrays.asList(context, callback));
    }

    @Override
    public void getToken(Context context, CommonCallback<String> callback) {
        getAccountEntity(context, accountEntity -> {
            String result = accountEntity == null ? "" : accountEntity.token;
            callback.onResponse(result);
        });

        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "getToken", Arrays.asList(context, callback));
    }

    @Override
    public void isLogin(Context context, CommonCallback<Boolean> callback) {
        getAccountEntity(context, accountEntity -> {
            // Reports false both when no entity comes back and when the entity's `isLogin` flag is
            // false.
            boolean result = accountEntity != null && accountEntity.isLogin;
            callback.onResponse(result);
        });

        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "isLogin", Arrays.asList(context, callback));
    }


}

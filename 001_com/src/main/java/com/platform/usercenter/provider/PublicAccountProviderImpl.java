package com.platform.usercenter.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.platform.usercenter.account.api.entity.entity.PublicAccountEntity;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider;
import mapper.AccountMapper;
import com.jalrovik.callback.ResultCallback;

@Route(path = "/PublicService/AccountProvider")
public class PublicAccountProviderImpl implements IPublicAccountProvider {
    private static void passSsoid(ResultCallback<String> callback, PublicAccountEntity entity) {
        String ssoid = "";
        if (entity != null) {
            ssoid = entity.ssoid;
        }
        callback.onResult(ssoid);
    }

    private static void passToken(ResultCallback<String> callback, PublicAccountEntity entity) {
        String token = "";
        if (entity != null) {
            token = entity.token;
        }
        callback.onResult(token);
    }

    private static void passLoginState(ResultCallback<Boolean> callback, PublicAccountEntity entity) {
        boolean isLogin = false;
        if (entity != null) {
            isLogin = entity.isLogin;
        }
        callback.onResult(isLogin);
    }

    @Override
    public void init(Context context) {
        // stay empty.
    }

    @Override
    public void fetchSsoid(Context context, ResultCallback<String> callback) {
        fetchPublicAccount(context, entity -> passSsoid(callback, entity));
    }

    public void fetchToken(Context context, ResultCallback<String> callback) {
        fetchPublicAccount(context, entity -> passToken(callback, entity));
    }

    public void fetchLoginState(Context context, ResultCallback<Boolean> callback) {
        fetchPublicAccount(context, entity -> passLoginState(callback, entity));
    }

    public void requestSignInAccount(Context context, ResultCallback<PublicAccountEntity> callback) {
        AccountAgent.reqSignInAccount(context, "3012", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqFinish(SignInAccount signInAccount) {
                if (callback != null) {
                    PublicAccountEntity entity = AccountMapper.toPublicAccount(signInAccount);
                    callback.onResult(entity);
                }

            }

            @Override
            public void onReqLoading() {
                // stay empty.
            }

            @Override
            public void onReqStart() {
                // stay empty.
            }
        });
    }

    @Override
    public void fetchPublicAccount(Context context, ResultCallback<PublicAccountEntity> callback) {
        AccountAgent.getSignInAccount(context, "3012", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqFinish(SignInAccount signInAccount) {
                if (callback != null) {
                    PublicAccountEntity entity = AccountMapper.toPublicAccount(signInAccount);
                    callback.onResult(entity);
                }

            }

            @Override
            public void onReqLoading() {
                // stay empty.
            }

            @Override
            public void onReqStart() {
                // stay empty.
            }
        });
    }

    @Override
    public void requestAccount(Context context) {
        requestSignInAccount(context, null);
    }

    @Override
    public LiveData<String> getTokenLiveData(Context context) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        fetchToken(context, liveData::postValue);
        return liveData;
    }

    @Override
    public LiveData<Boolean> getLoginStateLiveData(Context context) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        fetchLoginState(context, liveData::postValue);
        return liveData;
    }
}

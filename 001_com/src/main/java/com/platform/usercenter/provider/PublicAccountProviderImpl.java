/*
 * Gives routed callers the signed-in account's ssoid, token, login state or whole entity, either
 * through a callback or as LiveData. Every query calls the account SDK's getSignInAccount and
 * converts the SignInAccount with AccountEntityTransform. The pass helpers then pick one field,
 * using "" or false when the entity is null. reqLogin takes the same path through
 * reqSignInAccount. Each LiveData form creates a fresh LiveData per call and fills it once the SDK
 * answers, so observers see nothing until then.
 */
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
import com.platform.usercenter.account.support.account.glue.AccountEntityTransform;
import com.jalrovik.callback.ResultCallback;

@Route(path = "/PublicService/AccountProvider")
public class PublicAccountProviderImpl implements IPublicAccountProvider {
    /**
     * The callback is invoked even when there is no entity, so callers always get a value; it must
     * not be null, since it is called without a check.
     */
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
    public void getSsoid(Context context, ResultCallback<String> callback) {
        getAccountEntity(context, entity -> passSsoid(callback, entity));
    }

    @Override
    public void getToken(Context context, ResultCallback<String> callback) {
        getAccountEntity(context, entity -> passToken(callback, entity));
    }

    @Override
    public void isLogin(Context context, ResultCallback<Boolean> callback) {
        getAccountEntity(context, entity -> passLoginState(callback, entity));
    }

    @Override
    public void reqLogin(Context context, ResultCallback<PublicAccountEntity> callback) {
        // Answer handling matches getAccountEntity; only the SDK request differs.
        AccountAgent.reqSignInAccount(context, "3012", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqFinish(SignInAccount signInAccount) {
                // A null callback, as sent by the one-argument reqLogin, still lets the request
                // run but drops its result.
                if (callback != null) {
                    PublicAccountEntity entity = AccountEntityTransform.parseSignInAccount2Entity(signInAccount);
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
    public void getAccountEntity(Context context, ResultCallback<PublicAccountEntity> callback) {
        // Only onReqFinish carries a result; the start and loading events are ignored.
        AccountAgent.getSignInAccount(context, "3012", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqFinish(SignInAccount signInAccount) {
                if (callback != null) {
                    PublicAccountEntity entity = AccountEntityTransform.parseSignInAccount2Entity(signInAccount);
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
    public void reqLogin(Context context) {
        // Starts the login request with nobody waiting for its result.
        reqLogin(context, null);
    }

    @Override
    public LiveData<String> getToken(Context context) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        // postValue rather than setValue lets the SDK answer on any thread; the value reaches
        // observers on the main thread later.
        getToken(context, liveData::postValue);
        return liveData;
    }

    @Override
    public LiveData<Boolean> isLogin(Context context) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        isLogin(context, liveData::postValue);
        return liveData;
    }

    @Override
    public LiveData<String> getSsoid(Context context) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        getSsoid(context, liveData::postValue);
        return liveData;
    }

    @Override
    public LiveData<PublicAccountEntity> getAccountEntity(Context context) {
        MutableLiveData<PublicAccountEntity> liveData = new MutableLiveData<>();
        getAccountEntity(context, liveData::postValue);
        return liveData;
    }
}

/*
 * Declares an account service contract, loaded as an ARouter IProvider, for login state, account
 * entity, token and ssoid lookups plus login requests. Each lookup comes in two forms taking a
 * Context: one returns LiveData to observe, the other hands the value to a ResultCallback.
 */
package com.torlevex.usercenter.api.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.callback.ResultCallback;
import com.platform.usercenter.account.api.entity.entity.PublicAccountEntity;

public interface IPublicAccountProvider extends IProvider {

    /**
     * 是否登录
     *
     * @return LiveData<Boolean>
     */
    LiveData<Boolean> isLogin(Context context);

    /**
     * 是否登录
     *
     * @param result 回调
     */
    void isLogin(Context context, ResultCallback<Boolean> result);

    LiveData<PublicAccountEntity> getAccountEntity(Context context);

    void getAccountEntity(Context context, ResultCallback<PublicAccountEntity> result);

    void reqLogin(Context context);

    /**
     * The callback here is typed to receive a PublicAccountEntity, unlike the one-argument
     * reqLogin, which returns nothing.
     */
    void reqLogin(Context context, ResultCallback<PublicAccountEntity> result);

    LiveData<String> getToken(Context context);

    void getToken(Context context, ResultCallback<String> result);

    LiveData<String> getSsoid(Context context);

    void getSsoid(Context context, ResultCallback<String> result);
}

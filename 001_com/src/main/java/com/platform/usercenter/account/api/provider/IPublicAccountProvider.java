package com.platform.usercenter.account.api.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.account.api.core.CommonCallback;
import com.platform.usercenter.account.api.entity.entity.PublicAccountEntity;

/**
 *
 * 账号公开provider
 */
public interface IPublicAccountProvider extends IProvider {

    /**
     * 获取账号信息
     * @param context context
     * @return livedata
     */
    LiveData<PublicAccountEntity> getAccountEntity(Context context);

    /**
     * 获取账号信息
     * @param context context
     * @param callback callback
     */
    void getAccountEntity(Context context, CommonCallback<PublicAccountEntity> callback);

    /**
     * 获取用户token
     * @param context context
     * @return livedata
     */
    LiveData<String> getToken(Context context);

    /**
     * @see #getToken(Context)
     * @param context context
     * @param callback callback
     */
    void getToken(Context context, CommonCallback<String> callback);

    /**
     * 获取用户ssoid
     * @param context context
     * @return livedata
     */
    LiveData<String> getSsoid(Context context);

    /**
     * @see #getSsoid(Context)
     * @param context context
     * @param callback callback
     */
    void getSsoid(Context context, CommonCallback<String> callback);

    /**
     * 是否登录
     * @param context context
     * @return livedata
     */
    LiveData<Boolean> isLogin(Context context);

    /**
     * @see #isLogin(Context)
     * @param context context
     * @param callback callback
     */
    void isLogin(Context context, CommonCallback<Boolean> callback);

    /**
     * 拉起登录页面
     * @param context context
     */
    void reqLogin(Context context);

    /**
     * 拉起登录页面
     * @param context context
     * @param callback callback 返回登录结果
     */
    void reqLogin(Context context, CommonCallback<PublicAccountEntity> callback);
    /**
     * @param <T> T
     */
    interface Callback<T> {

        /**
         * response
         * @param data data
         */
        void onResponse(T data);
    }
}

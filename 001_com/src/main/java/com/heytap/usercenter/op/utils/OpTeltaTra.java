/*
 * Requests an exchanged token for a caller package from IOpRefreshTokenRepository and reports the
 * result through TeltaTraCallback. The constructor has Dagger inject the repository, so the object
 * is ready right after construction. The static teltaTra posts the instance to the UI thread,
 * where run observes the repository's LiveData and forwards success or error to the callback.
 */
package com.heytap.usercenter.op.utils;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.oversea.oneplus.data.OpTeltaTraBean;
import com.heytap.usercenter.oversea.oneplus.di.DaggerOpRefreshTokenProviderComponent;
import com.heytap.usercenter.oversea.oneplus.repository.IOpRefreshTokenRepository;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.inject.CoreInject;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.util.Objects;

/**
 * 通过 IOpRefreshTokenRepository 为调用方包名交换 token
 */
public class OpTeltaTra implements Runnable{
    public static final String TAG = "OpTeltaTra";
    private TeltaTraCallback callback;
    IOpRefreshTokenRepository opRefreshTokenRepository;
    private String fromPackage;

    public interface TeltaTraCallback {
        /**
         * swap返回 token
         * @param token token
         */
        void onSuccess(String token);

        void onFailure(int errorCode, String errorMsg);
    }

    public static void teltaTra(String fromPackage, TeltaTraCallback cb) {
        // LiveData.observeForever must be called on the main thread, so the runnable is posted
        // there rather than run directly.
        BackgroundExecutor.runOnUiThread(new OpTeltaTra(fromPackage, cb));
    }

    public OpTeltaTra(String fromPackage, TeltaTraCallback cb) {
        DaggerOpRefreshTokenProviderComponent.builder()
                .coreComponent(CoreInject.Companion.get().getCoreComponent()).build().inject(this);
        this.fromPackage = fromPackage;
        this.callback = cb;
    }

    /**
     * Hands callers the LiveData directly instead of using callbacks. Each call invokes opTeltaTra
     * on the repository anew.
     */
    public LiveData<Resource<OpTeltaTraBean.Response>> teltaTra() {
        return opRefreshTokenRepository.opTeltaTra(fromPackage);
    }

    @Override
    public void run() {
        // Loading and any other status that is neither success nor error are ignored. The callback
        // fires only on success with non-null data or on error, so a success carrying null data
        // reports nothing.
        opRefreshTokenRepository.opTeltaTra(fromPackage).observeForever(opTeltaTraBeanResource -> {
            if (Resource.isSuccessed(opTeltaTraBeanResource.status) &&
                    Objects.nonNull(opTeltaTraBeanResource.data)) {
                callback.onSuccess(opTeltaTraBeanResource.data.getToken());
            } else {
                if (Resource.isError(opTeltaTraBeanResource.status)) {
                    callback.onFailure(opTeltaTraBeanResource.code, opTeltaTraBeanResource.message);
                }
            }
        });
    }
}

/*
 * Connects a fragment's lifecycle to a smart-lock credential provider taken from the router, and
 * forwards save and request results to the caller's ResultCallback. The constructor registers the
 * observer with the fragment's lifecycle. onCreate looks up the provider only when enabled, and
 * without a provider every later call is skipped. onStart requests stored credentials at most once
 * per key in the view model's lockStates, and onStop releases the provider's credential client.
 */
package com.platform.usercenter.observer;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.account.third.api.IThirdProvider;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;

import com.jalrovik.callback.ResultCallback;

import router.core.Router;

public class GugeSmartLockObserver implements DefaultLifecycleObserver {
    private final GugeSmartLockViewModel viewModel;
    /**
     * When false, onCreate returns early and provider stays null, so saveCredentials, the request
     * in onStart and the release in onStop all do nothing.
     */
    private final boolean enabled;
    private IThirdProvider provider;
    private final Fragment fragment;
    private ResultCallback<Resource<GugeSmartLockBean>> callback;
    private final ComponentConfigData.ConfigMap configMap;

    public GugeSmartLockObserver(Fragment fragment, ResultCallback callback, boolean enabled,
                                 GugeSmartLockViewModel viewModel, ComponentConfigData.ConfigMap configMap) {
        this.fragment = fragment;
        this.callback = callback;
        this.enabled = enabled;
        this.viewModel = viewModel;
        this.configMap = configMap;
        // Because the observer is added here, onCreate, onStart and onStop follow the fragment's
        // lifecycle without the caller registering it.
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * 保存密码之后；
     */
    private void onCredentialsSaved(Resource<GugeSmartLockBean> status) {
        callback.onResult(status);
    }

    /**
     * 读取锁相关数据之后；
     */
    private void onCredentialsRequested(Resource<GugeSmartLockBean> status) {
        callback.onResult(status);
    }

    /**
     * 业务调用保存密码；
     */
    public void saveCredentials(String account, String pwd) {
        if (provider != null) {
            provider.saveCredentials(fragment,
                    new GugeSmartLockBean(account, pwd),
                    this::onCredentialsSaved);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        if (!enabled) {
            return;
        }
        // The router gives back whatever is registered at this path, cast to IThirdProvider. Every
        // use below checks it for null first.
        this.provider = (IThirdProvider) Router.getInstance().build("/third/smart_lock").navigation();
        if (this.provider != null) {
            this.provider.registerActivityResult(fragment);
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // The key is the fragment's simple class name plus the config name, or the class name
        // alone when configMap is null; for example, class Foo with config name bar gives Foobar.
        // The flag is set before the request, so later onStart calls for that key request nothing,
        // even when no provider exists.
        if (viewModel.lockStates.get(fragment.getClass().getSimpleName() + (configMap == null ? "" : configMap.getName())) == null) {
            viewModel.lockStates.put(fragment.getClass().getSimpleName() + (configMap == null ? "" : configMap.getName()), true);
            if (provider != null) {
                provider.requestCredentials(fragment, this::onCredentialsRequested);
            }
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if (provider != null) {
            provider.releaseCredentialClient(fragment);
        }
    }


}

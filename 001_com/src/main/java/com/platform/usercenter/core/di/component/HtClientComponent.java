/*
 * Interface at AccountUiScope that exposes shared values to code holding it: screen width and
 * height, package name and signature, brand, a set of boolean flags, @Local storage repositories,
 * AccountSpHelper, the context and a Retrofit instance. It also hands out the factories for
 * AccountComponent and AccountCoreComponent.
 */
package com.platform.usercenter.core.di.component;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.core.di.module.AppModule;
import com.platform.usercenter.core.di.scope.AccountUiScope;
import com.platform.usercenter.di.CoreComponent;
import com.platform.usercenter.utils.AccountSpHelper;

import retrofit2.Retrofit;

/**
 * APP组件
 * 所有着眼于整个APP的信息与操作都在APP组件中
 */
@AccountUiScope
public interface HtClientComponent {
    /**
     *   暴露了一个AccountComponent.Factory接口，通过其create方法可以直接返回AccountComponent的示例
     * @return AccountComponent.Factory
     */
    AccountComponent.Factory provideAccountComponentFactory();

    /**
     *   暴露了一个AccountCoreComponent.Factory接口，通过其create方法可以直接返回AccountCoreComponent的示例
     *
     * @return AccountCoreComponent.Factory
     */
    AccountCoreComponent.Factory provideAccountCoreComponentFactory();

    String packageName();

    String packageSign();

    int width();

    int height();

    boolean isPad();

    String brand();

    @Local
    IAccountTokenRepository accountTokenRepository();

    @Local
    IStorageRepository storageRepository();

    AccountSpHelper accountSpHelper();

    Context context();

    boolean isExp();

    boolean isOpen();

    boolean isOverseaOp();

    boolean isEurope();

    boolean isOrange();

    boolean isRed();

    boolean needScreenPass();

    Retrofit getRetrofit();

    interface Factory {
        /**
         * 创建HtClientComponent的工厂
         *
         * @return HtClientComponent
         */
        HtClientComponent create(@NonNull CoreComponent coreComponent,
                                 @NonNull AppModule appModule);
    }
}

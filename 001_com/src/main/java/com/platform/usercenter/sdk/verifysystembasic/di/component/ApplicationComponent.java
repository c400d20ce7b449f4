package com.platform.usercenter.sdk.verifysystembasic.di.component;

import android.content.Context;

import com.platform.usercenter.sdk.verifysystembasic.VerifySysNetworkConfigModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import retrofit2.Retrofit;

/**
 * The verify SDK's graph for the whole process: its network (Retrofit for the client config's
 * server) and the factory of the per-screen graphs.
 */
@Singleton
@Component(modules = {VerifySysNetworkModule.class, VerifySysNetworkConfigModule.class})
public interface ApplicationComponent {

    Retrofit getRetrofit();

    VerifySystemBasicComponent.Factory provideVerifySystemBasicComponentFactory();

    @Component.Factory
    interface Factory {
        ApplicationComponent create(@BindsInstance Context applicationContext, VerifySysNetworkModule networkModule);
    }
}

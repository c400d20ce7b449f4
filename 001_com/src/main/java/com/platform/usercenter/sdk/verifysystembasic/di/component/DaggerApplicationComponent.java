/*
 * Wires the verification system's object graph: a root component holds cached providers for a
 * logging interceptor, a network module builder and a Retrofit, and hands out child components
 * that build the repository, view models and view-model factory on top of that Retrofit. Callers
 * get the root through factory().create(context, networkModule), then call
 * provideVerifySystemBasicComponentFactory().create() to get a child whose inject methods fill
 * fields on activities, fragments and an executor. Each initialize method builds its providers in
 * dependency order. DoubleCheck wrapping makes a wrapped binding compute its value at most once
 * per component instance, lazily on the first get().
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.sdk.verifysystembasic.VerifySysNetworkConfigModule;
import com.platform.usercenter.sdk.verifysystembasic.VerifySysNetworkConfigModule_ProvideLogInterceptorFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.HelperModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.HelperModule_ProvideProtocolHelperFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule_ProvideNetworkModuleFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule_ProvideNormalRetrofitFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory;
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository_Factory;
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource;
import com.platform.usercenter.sdk.teenage.auth.ui.TeenageAuthActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity_MembersInjector;
import com.platform.usercenter.sdk.teenage.auth.ui.TeenageFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment_MembersInjector;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity_MembersInjector;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel_Factory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel_Factory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory_Factory;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor_MembersInjector;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;


import java.util.Map;

import okhttp3.Interceptor;
import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Wrapped in DoubleCheck in initialize, so one interceptor instance backs the builder binding
   * for the life of this component.
   */
  private Provider<Interceptor> provideLogInterceptorProvider;

  /**
   * Built from the interceptor provider; within this component only the Retrofit binding consumes
   * it.
   */
  private Provider<com.platform.usercenter.mcnetwork.NetworkModule.Builder> provideNetworkModuleProvider;

  /**
   * getRetrofit() and every child's data-source binding read this same field, so they share one
   * Retrofit per root component.
   */
  private Provider<Retrofit> provideNormalRetrofitProvider;

  /**
   * Private so construction goes through Factory, which null-checks the caller's inputs first.
   */
  private DaggerApplicationComponent(VerifySysNetworkModule verifySysNetworkModuleParam,
      VerifySysNetworkConfigModule verifySysNetworkConfigModuleParam,
      Context applicationContextParam) {
    initialize(verifySysNetworkModuleParam, verifySysNetworkConfigModuleParam, applicationContextParam);

  }

  /**
   * Returns a new stateless Factory; every create() on it yields an independent component with its
   * own cached instances.
   */
  public static ApplicationComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final VerifySysNetworkModule verifySysNetworkModuleParam,
      final VerifySysNetworkConfigModule verifySysNetworkConfigModuleParam,
      final Context applicationContextParam) {
    // Builds the chain inside out in one expression: the interceptor provider is assigned and fed
    // to the builder factory, whose provider is assigned and fed to the Retrofit factory. Nothing
    // is constructed here. On the first get() the Retrofit provider asks the builder provider,
    // which asks the interceptor provider, and each caches its result. Any reordering must keep
    // each provider assigned before it is passed on, or a null provider would be captured.
    this.provideNormalRetrofitProvider = DoubleCheck.provider(VerifySysNetworkModule_ProvideNormalRetrofitFactory.create(verifySysNetworkModuleParam, this.provideNetworkModuleProvider = DoubleCheck.provider(VerifySysNetworkModule_ProvideNetworkModuleFactory.create(verifySysNetworkModuleParam, this.provideLogInterceptorProvider = DoubleCheck.provider(VerifySysNetworkConfigModule_ProvideLogInterceptorFactory.create(verifySysNetworkConfigModuleParam))))));

  }

  @Override
  public Retrofit getRetrofit() {
    // The first call triggers the lazy build of interceptor, builder and Retrofit; later calls
    // return the cached Retrofit.
    return provideNormalRetrofitProvider.get();
  }

  @Override
  public VerifySystemBasicComponent.Factory provideVerifySystemBasicComponentFactory() {
    // Each child this factory creates gets its own repository, helper and view-model factory
    // instances but reads this root's Retrofit provider.
    return new VerifySystemBasicComponentFactory();
  }

  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(Context applicationContext,
        VerifySysNetworkModule networkModuleParam) {
      // A null context or network module throws here, before any provider is built.
      Preconditions.checkNotNull(applicationContext);
      Preconditions.checkNotNull(networkModuleParam);
      // The config module is constructed here rather than supplied by the caller, so the logging
      // interceptor always comes from a default VerifySysNetworkConfigModule.
      return new DaggerApplicationComponent(networkModuleParam, new VerifySysNetworkConfigModule(), applicationContext);

    }

  }

  /**
   * Non-static so the children it creates belong to this root component.
   */
  private final class VerifySystemBasicComponentFactory implements VerifySystemBasicComponent.Factory {
    @Override
    public VerifySystemBasicComponent create() {
      // Both child modules are default-constructed on every create(), so separate children never
      // share module instances.
      return new VerifySystemBasicComponentImpl(new VerifySysRepositoryModule(), new HelperModule());

    }

  }

  /**
   * Inner class so its initialize can read the enclosing component's Retrofit provider through
   * DaggerApplicationComponent.this.
   */
  private final class VerifySystemBasicComponentImpl implements VerifySystemBasicComponent {
    private Provider<ProtocolHelper> provideProtocolHelperProvider;

    private Provider<RemoteVerifySysBasicDataSource> provideVerifySysDataSourceProvider;

    private Provider<VerifySysBasicRepository> verifySysBasicRepositoryProvider;

    private Provider<IVerifySysBasicRepository> bindVerifySysRepositoryProvider;

    private Provider<VerifySysBasicViewModel> verifySysBasicViewModelProvider;

    private Provider<VerifySysViewModelFactory> verifySysViewModelFactoryProvider;

    /**
     * Class-to-provider map for view models; it is the only input to the view-model factory
     * binding.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final VerifySysRepositoryModule verifySysRepositoryModuleParam,
        final HelperModule helperModuleParam) {
      // Cached per child and fed from the root's cached Retrofit, so several children share one
      // Retrofit while each keeps its own data source.
      this.provideVerifySysDataSourceProvider = DoubleCheck.provider(VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory.create(verifySysRepositoryModuleParam, DaggerApplicationComponent.this.provideNormalRetrofitProvider));

      this.verifySysBasicRepositoryProvider = VerifySysBasicRepository_Factory.create(provideVerifySysDataSourceProvider);

      // The view model depends on this interface binding, wrapped by DoubleCheck.provider, not on
      // the unwrapped concrete provider above.
      this.bindVerifySysRepositoryProvider = DoubleCheck.provider((Provider) verifySysBasicRepositoryProvider);

      // The protocol helper is cached per child, so every view model built here receives the same
      // helper.
      this.provideProtocolHelperProvider = DoubleCheck.provider(HelperModule_ProvideProtocolHelperFactory.create(helperModuleParam));

      // Not wrapped in DoubleCheck, so whether each get() returns a new view model depends on
      // VerifySysBasicViewModel_Factory; the repository and helper it receives are this child's
      // cached ones.
      this.verifySysBasicViewModelProvider = VerifySysBasicViewModel_Factory.create(bindVerifySysRepositoryProvider, provideProtocolHelperProvider);

      // Two entries, sized to match: VerifySysBasicViewModel and SessionViewModel, whose provider
      // takes no dependencies. InstanceFactory returns this same map on every get(). The raw
      // Provider casts let typed providers sit in a map of Provider<ViewModel>.
      this.mapOfClassOfAndProviderOfViewModelProvider = InstanceFactory.create(MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2).put(VerifySysBasicViewModel.class, (Provider) verifySysBasicViewModelProvider).put(SessionViewModel.class, (Provider) SessionViewModel_Factory.create()).build());

      // Cached, so every injection target of this child receives the same view-model factory
      // instance.
      this.verifySysViewModelFactoryProvider = DoubleCheck.provider(VerifySysViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));

    }

    /**
     * Hands over the provider rather than the factory, so the executor resolves it when it needs
     * it; because the provider is DoubleCheck-wrapped, every get() returns the same factory.
     */
    private GetCaptchaExecutor injectGetCaptchaExecutor(GetCaptchaExecutor instance) {
      GetCaptchaExecutor_MembersInjector.injectMFactoryProvider(instance, (Provider) verifySysViewModelFactoryProvider);

      return instance;
    }

    private SelectCountryH5ContainerFragment injectSelectCountryH5ContainerFragment(SelectCountryH5ContainerFragment instance) {
      SelectCountryH5ContainerFragment_MembersInjector.injectMFactoryProvider(instance, (Provider) verifySysViewModelFactoryProvider);

      return instance;
    }

    /**
     * Sets both a provider field and an already-resolved factory; both lead to the same cached
     * factory.
     */
    private TeenageAuthActivity injectTeenageAuthActivity(TeenageAuthActivity instance) {
      TeenageAuthActivity_MembersInjector.injectMFactoryProvider(instance, (Provider) verifySysViewModelFactoryProvider);

      TeenageAuthActivity_MembersInjector.injectMFactory(instance, verifySysViewModelFactoryProvider.get());

      return instance;
    }

    private VerifySysMainFragment injectVerifySysMainFragment(VerifySysMainFragment instance) {
      // The factory is resolved during injection, so it exists before the fragment uses it; no
      // provider field is set here.
      VerifySysMainFragment_MembersInjector.injectMFactory(instance, verifySysViewModelFactoryProvider.get());

      return instance;
    }

    private VerifySystemBasicMainActivity injectVerifySystemBasicMainActivity(VerifySystemBasicMainActivity instance) {
      // Gives the activity the same child component instance that is injecting it, along with the
      // provider and the resolved factory below.
      VerifySystemBasicMainActivity_MembersInjector.injectMVerifySystemBasicComponent(instance, this);

      VerifySystemBasicMainActivity_MembersInjector.injectMFactoryProvider(instance, (Provider) verifySysViewModelFactoryProvider);

      VerifySystemBasicMainActivity_MembersInjector.injectMFactory(instance, verifySysViewModelFactoryProvider.get());

      return instance;
    }

    /**
     * Each inject overload delegates to the matching private helper, which sets fields on the
     * passed instance; the returned instance is dropped.
     */
    @Override
    public void inject(SelectCountryH5ContainerFragment target) {
      injectSelectCountryH5ContainerFragment(target);
    }

    @Override
    public void inject(VerifySystemBasicMainActivity target) {
      injectVerifySystemBasicMainActivity(target);
    }

    @Override
    public void inject(VerifySysMainFragment target) {
      injectVerifySysMainFragment(target);
    }

    @Override
    public void inject(TeenageAuthActivity target) {
      injectTeenageAuthActivity(target);
    }

    @Override
    public void inject(TeenageFragment target) {
    }

    @Override
    public void inject(GetCaptchaExecutor target) {
      injectGetCaptchaExecutor(target);
    }

    /**
     * initialize runs in the constructor, so every provider field is set before any inject call
     * can read it.
     */
    private VerifySystemBasicComponentImpl(VerifySysRepositoryModule verifySysRepositoryModuleParam,
        HelperModule helperModuleParam) {
      initialize(verifySysRepositoryModuleParam, helperModuleParam);

    }

  }
}

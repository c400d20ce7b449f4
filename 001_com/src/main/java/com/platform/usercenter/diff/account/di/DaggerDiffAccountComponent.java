/*
 * Implements DiffAccountComponent on top of an HtClientComponent passed to its factory. The
 * component keeps providers for a shared view model factory and for factories of two fragment
 * subcomponents. injectComponent gives DiffAccountInject a dispatcher keyed by fragment class;
 * when a fragment is later injected, the dispatcher looks up its class, creates a subcomponent and
 * that subcomponent sets the fragment's view model factory and flags read from the client
 * component. The view model factory is cached per component, so every fragment injected through
 * the same component receives the same factory instance.
 */
package com.platform.usercenter.diff.account.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.diff.account.DiffAccountInject;
import com.platform.usercenter.diff.account.DiffAccountInject_MembersInjector;
import com.platform.usercenter.diff.account.di.module.DiffAccountModule_AccountSettingFragmentInject.AccountSettingFragmentSubcomponent;
import com.platform.usercenter.diff.account.di.module.DiffAccountModule_AccountSettingFunctionFragmentInject.AccountSettingFunctionFragmentSubcomponent;
import com.platform.usercenter.diff.account.ui.fragment.AccountSettingFragment;
import com.platform.usercenter.diff.account.ui.fragment.AccountSettingFragment_MembersInjector;
import com.platform.usercenter.diff.account.ui.fragment.AccountSettingFunctionFragment;
import com.platform.usercenter.diff.account.ui.fragment.AccountSettingFunctionFragment_MembersInjector;
import com.platform.usercenter.diff.account.viewmodule.DiffAccountViewModel;
import com.platform.usercenter.diff.account.viewmodule.DiffAccountViewModelFactory;
import com.platform.usercenter.diff.account.viewmodule.DiffAccountViewModelFactory_Factory;
import com.platform.usercenter.diff.account.viewmodule.DiffAccountViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;
import java.util.Map;

public final class DaggerDiffAccountComponent {
  private DaggerDiffAccountComponent() {
  }

  /**
   * Each call returns a new stateless factory, so every create call yields an independent
   * component with its own cached providers.
   */
  public static DiffAccountComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements DiffAccountComponent.Factory {
    @Override
    public DiffAccountComponent create(HtClientComponent htClientComponent) {
      // A null client component fails here with NullPointerException before any provider is built.
      Preconditions.checkNotNull(htClientComponent);
      return new DiffAccountComponentImpl(htClientComponent);
    }
  }

  private static final class DiffAccountComponentImpl implements DiffAccountComponent {
    /**
     * Self-reference captured by the anonymous providers and handed to each subcomponent factory
     * so they can reach the parent's providers and client component.
     */
    private final DiffAccountComponentImpl diffAccountComponentImpl = this;

    private Provider<DiffAccountViewModelFactory> diffAccountViewModelFactoryProvider;

    private Provider<AccountSettingFunctionFragmentSubcomponent.Factory> accountSettingFunctionFragmentSubcomponentFactoryProvider;

    private Provider<AccountSettingFragmentSubcomponent.Factory> accountSettingFragmentSubcomponentFactoryProvider;

    /**
     * Queried on every fragment injection rather than once, so fragments see the flag values at
     * the time they are injected.
     */
    private final HtClientComponent htClientComponent;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private DiffAccountComponentImpl(HtClientComponent htClientComponentParam) {
      htClientComponent = htClientComponentParam;
      initialize(htClientComponentParam);
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // A new dispatcher and class map are built on each call, but they reuse the same provider
      // fields; the empty second map means no injector factories are registered by string key. An
      // object whose class is not in the map makes the dispatcher's inject throw
      // IllegalArgumentException.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    private void initialize(final HtClientComponent htClientComponentParam) {
      // Neither provider caches its result: each get returns a new factory that holds only the
      // back-reference to this component.
      this.accountSettingFunctionFragmentSubcomponentFactoryProvider = new Provider<AccountSettingFunctionFragmentSubcomponent.Factory>() {
        @Override
        public AccountSettingFunctionFragmentSubcomponent.Factory get() {
          return new AccountSettingFunctionFragmentSubcomponentFactory(diffAccountComponentImpl);
        }
      };
      this.accountSettingFragmentSubcomponentFactoryProvider = new Provider<AccountSettingFragmentSubcomponent.Factory>() {
        @Override
        public AccountSettingFragmentSubcomponent.Factory get() {
          return new AccountSettingFragmentSubcomponentFactory(diffAccountComponentImpl);
        }
      };
      // One-entry map from DiffAccountViewModel.class to its provider, created with no
      // dependencies; the raw cast lets the typed provider fit Provider<ViewModel>.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.builder(1).put(DiffAccountViewModel.class, (Provider) DiffAccountViewModel_Factory.create()).build();
      // This must follow the map assignment above because the map provider is passed in here.
      // DoubleCheck builds the factory on first get and returns that same instance afterwards,
      // using double-checked locking for thread safety.
      this.diffAccountViewModelFactoryProvider = DoubleCheck.provider((Provider) DiffAccountViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    private DiffAccountInject injectDiffAccountInject(DiffAccountInject diffAccountInject) {
      // The dispatcher is passed straight to the static setter, bypassing a MembersInjector
      // instance.
      DiffAccountInject_MembersInjector.injectAndroidInjector(diffAccountInject, dispatchingAndroidInjectorOfObject());
      return diffAccountInject;
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Exactly two fragment classes are registered; injecting any other class through the
      // dispatcher fails lookup.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2).put(AccountSettingFunctionFragment.class, (Provider) accountSettingFunctionFragmentSubcomponentFactoryProvider).put(AccountSettingFragment.class, (Provider) accountSettingFragmentSubcomponentFactoryProvider).build();
    }

    @Override
    public void injectComponent(DiffAccountInject diffAccountInject) {
      // Calling this again replaces the instance's androidInjector with a newly built dispatcher.
      injectDiffAccountInject(diffAccountInject);
    }

    private static final class AccountSettingFunctionFragmentSubcomponentFactory implements AccountSettingFunctionFragmentSubcomponent.Factory {
      private final DiffAccountComponentImpl diffAccountComponentImpl;

      private AccountSettingFunctionFragmentSubcomponentFactory(DiffAccountComponentImpl diffAccountComponentImplParam) {
        this.diffAccountComponentImpl = diffAccountComponentImplParam;
      }

      @Override
      public AccountSettingFunctionFragmentSubcomponent create(Object accountSettingFunctionFragment) {
        // A null fragment throws NullPointerException here; a non-null object of another class
        // throws ClassCastException on the cast below.
        Preconditions.checkNotNull(accountSettingFunctionFragment);
        return new AccountSettingFunctionFragmentSubcomponentImpl(diffAccountComponentImpl, (AccountSettingFunctionFragment) accountSettingFunctionFragment);
      }
    }

    private static final class AccountSettingFragmentSubcomponentFactory implements AccountSettingFragmentSubcomponent.Factory {
      private final DiffAccountComponentImpl diffAccountComponentImpl;

      private AccountSettingFragmentSubcomponentFactory(DiffAccountComponentImpl diffAccountComponentImplParam) {
        this.diffAccountComponentImpl = diffAccountComponentImplParam;
      }

      @Override
      public AccountSettingFragmentSubcomponent create(Object accountSettingFragment) {
        Preconditions.checkNotNull(accountSettingFragment);
        return new AccountSettingFragmentSubcomponentImpl(diffAccountComponentImpl, (AccountSettingFragment) accountSettingFragment);
      }
    }

    private static final class AccountSettingFunctionFragmentSubcomponentImpl implements AccountSettingFunctionFragmentSubcomponent {
      private final DiffAccountComponentImpl diffAccountComponentImpl;

      private final AccountSettingFunctionFragmentSubcomponentImpl accountSettingFunctionFragmentSubcomponentImpl = this;

      private AccountSettingFunctionFragmentSubcomponentImpl(DiffAccountComponentImpl diffAccountComponentImplParam, AccountSettingFunctionFragment accountSettingFunctionFragment) {
        // The fragment argument is not stored; fields are set only when inject is called.
        this.diffAccountComponentImpl = diffAccountComponentImplParam;
      }

      private AccountSettingFunctionFragment injectAccountSettingFunctionFragment(
          AccountSettingFunctionFragment accountSettingFunctionFragmentParam) {
        // Takes the per-component cached view model factory, then copies the client component's
        // isOrange and isExp values into the fragment.
        AccountSettingFunctionFragment_MembersInjector.injectMFactory(accountSettingFunctionFragmentParam, diffAccountComponentImpl.diffAccountViewModelFactoryProvider.get());
        AccountSettingFunctionFragment_MembersInjector.injectMIsOrange(accountSettingFunctionFragmentParam, diffAccountComponentImpl.htClientComponent.isOrange());
        AccountSettingFunctionFragment_MembersInjector.injectMIsExp(accountSettingFunctionFragmentParam, diffAccountComponentImpl.htClientComponent.isExp());
        return accountSettingFunctionFragmentParam;
      }

      @Override
      public void inject(Object fragment) {
        // The cast assumes the dispatcher routed only AccountSettingFunctionFragment instances
        // here, which its class-keyed lookup ensures.
        injectAccountSettingFunctionFragment((AccountSettingFunctionFragment) fragment);
      }
    }

    private static final class AccountSettingFragmentSubcomponentImpl implements AccountSettingFragmentSubcomponent {
      private final DiffAccountComponentImpl diffAccountComponentImpl;

      private final AccountSettingFragmentSubcomponentImpl accountSettingFragmentSubcomponentImpl = this;

      private AccountSettingFragmentSubcomponentImpl(DiffAccountComponentImpl diffAccountComponentImplParam, AccountSettingFragment accountSettingFragment) {
        this.diffAccountComponentImpl = diffAccountComponentImplParam;
      }

      private AccountSettingFragment injectAccountSettingFragment(
          AccountSettingFragment accountSettingFragmentParam) {
        // Uses the same cached view model factory as the function fragment, plus the client
        // component's isOverseaOp value.
        AccountSettingFragment_MembersInjector.injectMFactory(accountSettingFragmentParam, diffAccountComponentImpl.diffAccountViewModelFactoryProvider.get());
        AccountSettingFragment_MembersInjector.injectMIsOverseaOp(accountSettingFragmentParam, diffAccountComponentImpl.htClientComponent.isOverseaOp());
        return accountSettingFragmentParam;
      }

      @Override
      public void inject(Object fragment) {
        // Like the sibling subcomponent, the cast relies on the dispatcher having matched
        // AccountSettingFragment by class.
        injectAccountSettingFragment((AccountSettingFragment) fragment);
      }
    }
  }
}

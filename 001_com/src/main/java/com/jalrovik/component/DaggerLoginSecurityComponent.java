/*
 * Builds its repository and view-model factory on first request and reuses them for every later
 * injection on this instance. injectMembers routes a target by its type: LoginSecurityProvider
 * gets the repository, while UserBiometricFragment and any other target get the view-model
 * factory. inject(ComponentBuilderProvider) registers this instance with the holder, so the
 * holder's later inject calls reuse it.
 */
package com.jalrovik.component;

import androidx.lifecycle.ViewModelProvider;

import com.dormefen.usercenter.account.userinfo.login.security.LoginSecurityProvider;
import com.dormefen.usercenter.account.userinfo.login.security.LoginSecurityProvider_MembersInjector;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginSecurityUi_MembersInjector;
import com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserBiometricFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserBiometricFragment_MembersInjector;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModelModule;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.api.LoginSecurityApi;
import com.platform.usercenter.api.UserLoginSecurityApi;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.repository.LoginSecurityRepository;
import com.platform.usercenter.repository.LoginSecurityRepository_Factory;
import com.platform.usercenter.repository.local.LocalServiceListDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginSecurityDataSource;
import com.platform.usercenter.repository.remote.RemoteUserLoginSecurityDataSource;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.inject.RetrofitInjector;

/**
 * The login-security component: one repository and one view-model factory per component, built
 * from the account client component.
 */
final class DaggerLoginSecurityComponent implements LoginSecurityComponent {

    /**
     * Null until repository() first runs, and read or written only under this object's lock.
     */
    private LoginSecurityRepository repository;

    private ViewModelProvider.Factory viewModelFactory;

    DaggerLoginSecurityComponent() {
    }

    /**
     * Synchronized so that concurrent callers build one repository. viewModelFactory() calls it
     * while already holding the same reentrant lock.
     */
    private synchronized LoginSecurityRepository repository() {
        if (repository == null) {
            HtClientComponent client = AccountInject.getInstance().getClientComponent();
            IAccountProvider accountProvider = null;
            // When the provider lookup throws ComponentException, the error is logged and the
            // repository is still built, with a null account provider.
            try {
                accountProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
            } catch (ComponentException e) {
                UCLogUtil.e(e);
            }
            // Both remote sources are made from the client's one Retrofit with the same two tag
            // strings. The local source takes the client's three flags as values at build time, so
            // later changes to them are not seen.
            repository = LoginSecurityRepository_Factory.newInstance(accountProvider,
                    new LocalServiceListDataSource(client.isExp(), client.needScreenPass(), client.isEurope()),
                    new RemoteLoginSecurityDataSource(RetrofitInjector.injectCreateRetrofit(client.getRetrofit(),
                            LoginSecurityApi.class, "Account", "Security")),
                    new RemoteUserLoginSecurityDataSource(RetrofitInjector.injectCreateRetrofit(client.getRetrofit(),
                            UserLoginSecurityApi.class, "Account", "Security")));
        }
        return repository;
    }

    private synchronized ViewModelProvider.Factory viewModelFactory() {
        if (viewModelFactory == null) {
            viewModelFactory = LoginSecurityViewModelModule.provideViewModelFactory(repository());
        }
        return viewModelFactory;
    }

    @Override
    public void inject(ComponentBuilderProvider holder) {
        // Storing this instance in the holder stops the holder's inject(Object) from creating a
        // second component with a separate repository.
        holder.setComponent(this);
    }

    @Override
    public void inject(LoginSecurityProvider provider) {
        LoginSecurityProvider_MembersInjector.injectRepository(provider, repository());
    }

    @Override
    public void injectMembers(Object target) {
        // The fragment check comes first, and any target that is neither type falls to
        // LoginSecurityUi_MembersInjector.
        if (target instanceof UserBiometricFragment) {
            UserBiometricFragment_MembersInjector.injectViewModelFactory((UserBiometricFragment) target, viewModelFactory());
        } else if (target instanceof LoginSecurityProvider) {
            inject((LoginSecurityProvider) target);
        } else {
            LoginSecurityUi_MembersInjector.injectViewModelFactory(target, viewModelFactory());
        }
    }
}

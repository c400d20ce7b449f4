/*
 * Supplies BootAccountSessionViewModel instances from a Provider of the user repository, for
 * injection.
 */
package com.platform.usercenter.boot.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.repository.IUserRepository;

public final class BootAccountSessionViewModel_Factory  implements Provider<BootAccountSessionViewModel> {

    /**
     * Queried on every get(), so each view model receives whatever repository the provider hands
     * out at that moment.
     */
    private final Provider<IUserRepository> userRepositoryProvider;

    public BootAccountSessionViewModel_Factory(Provider<IUserRepository> userRepositoryProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
    }



    public static BootAccountSessionViewModel_Factory create(
            Provider<IUserRepository> userRepositoryProvider) {
        return new BootAccountSessionViewModel_Factory(userRepositoryProvider);
    }

    /**
     * Static route to the package-private constructor, usable without a factory instance.
     */
    public static BootAccountSessionViewModel newInstance(IUserRepository userRepository) {
        return new BootAccountSessionViewModel(userRepository);
    }

    @Override
    public BootAccountSessionViewModel get() {
        // Builds a new view model on each call; the factory caches nothing.
        return newInstance(userRepositoryProvider.get());
    }
}

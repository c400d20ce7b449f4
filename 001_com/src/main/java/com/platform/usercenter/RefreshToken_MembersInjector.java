/*
 * Sets the mRefreshTokenRepository field of a RefreshToken to a value from a Provider.
 * injectMembers fetches one repository from the provider per call and passes it to the static
 * setter, which RefreshToken's own constructor reaches through its Dagger component.
 */
package com.platform.usercenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.repository.IRefreshTokenRepository;

public final class RefreshToken_MembersInjector implements MembersInjector<RefreshToken> {
    private final Provider<IRefreshTokenRepository> mRefreshTokenRepositoryProvider;

    public RefreshToken_MembersInjector(
            Provider<IRefreshTokenRepository> mRefreshTokenRepositoryProvider) {
        this.mRefreshTokenRepositoryProvider = mRefreshTokenRepositoryProvider;
    }

    public static MembersInjector<RefreshToken> create(
            Provider<IRefreshTokenRepository> mRefreshTokenRepositoryProvider) {
        return new RefreshToken_MembersInjector(mRefreshTokenRepositoryProvider);
    }

    @Override
    public void injectMembers(RefreshToken instance) {
        injectMRefreshTokenRepository(instance, mRefreshTokenRepositoryProvider.get());
    }

    public static void injectMRefreshTokenRepository(RefreshToken instance,
            IRefreshTokenRepository mRefreshTokenRepository) {
        // Assigns the package-visible field directly, so RefreshToken must keep
        // mRefreshTokenRepository non-private and in this package.
        instance.mRefreshTokenRepository = mRefreshTokenRepository;
    }
}

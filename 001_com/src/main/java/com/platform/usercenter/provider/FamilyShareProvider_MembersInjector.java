package com.platform.usercenter.provider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.family.repository.IFamilyShareRepository;

/**
 * Writes mRepository directly, so the field must stay package-visible. Each injection takes one
 * instance from the provider.
 */
public final class FamilyShareProvider_MembersInjector implements MembersInjector<FamilyShareProvider> {
  private final Provider<IFamilyShareRepository> mRepositoryProvider;

  public FamilyShareProvider_MembersInjector(
      Provider<IFamilyShareRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<FamilyShareProvider> create(
      Provider<IFamilyShareRepository> mRepositoryProvider) {
    return new FamilyShareProvider_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(FamilyShareProvider instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(FamilyShareProvider instance,
      IFamilyShareRepository mRepository) {
    instance.mRepository = mRepository;
  }
}

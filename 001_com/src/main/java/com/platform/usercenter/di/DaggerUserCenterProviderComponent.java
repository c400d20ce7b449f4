/*
 * Dagger component that injects DcsReport with the storage and account-token repositories of a
 * given StorageComponent. It caches nothing itself, so each injection asks the storage component
 * again. The Builder requires the StorageComponent.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import com.platform.usercenter.provider.DcsReport;
import com.platform.usercenter.provider.DcsReport_MembersInjector;

public final class DaggerUserCenterProviderComponent {
  private DaggerUserCenterProviderComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  private static final class UserCenterProviderComponentImpl implements UserCenterProviderComponent {
    private final UserCenterProviderComponentImpl userCenterProviderComponentImpl = this;

    private final StorageComponent storageComponent;

    private UserCenterProviderComponentImpl(StorageComponent storageComponentParam) {

      this.storageComponent = storageComponentParam;

    }

    @Override
    public void injectComponent(DcsReport dcsReport) {
      injectDcsReport(dcsReport);
    }

    private DcsReport injectDcsReport(DcsReport instance) {
      // A null repository from storageComponent throws NullPointerException here instead of
      // leaving the field unset.
      DcsReport_MembersInjector.injectMRepository(instance, Preconditions.checkNotNullFromComponent(storageComponent.storageRepository()));
      DcsReport_MembersInjector.injectMTokenRepository(instance, Preconditions.checkNotNullFromComponent(storageComponent.accountTokenRepository()));
      return instance;
    }
  }

  public static final class Builder {
    private StorageComponent storageComponent;

    private Builder() {
    }

    public Builder storageComponent(StorageComponent storageComponent) {
      this.storageComponent = Preconditions.checkNotNull(storageComponent);
      return this;
    }

    public UserCenterProviderComponent build() {
      // Without a storage component, building throws IllegalStateException.
      Preconditions.checkBuilderRequirement(storageComponent, StorageComponent.class);
      return new UserCenterProviderComponentImpl(storageComponent);
    }
  }
}

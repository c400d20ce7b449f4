/*
 * Dagger members injector for AccountCustomerServiceFragment. It holds six providers, one for each
 * package-private field. injectMembers reads each provider once and assigns the value through the
 * matching static inject method, in declaration order. The fragment reads these values in
 * onViewCreated, so injection has to be done before its view is created.
 */
package com.platform.usercenter.ui;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountCustomerServiceFragment_MembersInjector implements MembersInjector<AccountCustomerServiceFragment> {
  private final Provider<Boolean> isOrangeProvider;

  private final Provider<Boolean> isRedProvider;

  private final Provider<String> brandOrangeProvider;

  private final Provider<String> brandRedProvider;

  private final Provider<Boolean> mIsOpenProvider;

  private final Provider<Boolean> mIsExpProvider;

  /**
   * Providers are only stored here. No value is fetched until injectMembers runs.
   */
  public AccountCustomerServiceFragment_MembersInjector(Provider<Boolean> isOrangeProvider,
      Provider<Boolean> isRedProvider, Provider<String> brandOrangeProvider,
      Provider<String> brandRedProvider, Provider<Boolean> mIsOpenProvider,
      Provider<Boolean> mIsExpProvider) {
    this.isOrangeProvider = isOrangeProvider;
    this.isRedProvider = isRedProvider;
    this.brandOrangeProvider = brandOrangeProvider;
    this.brandRedProvider = brandRedProvider;
    this.mIsOpenProvider = mIsOpenProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<AccountCustomerServiceFragment> create(
      Provider<Boolean> isOrangeProvider, Provider<Boolean> isRedProvider,
      Provider<String> brandOrangeProvider, Provider<String> brandRedProvider,
      Provider<Boolean> mIsOpenProvider, Provider<Boolean> mIsExpProvider) {
    return new AccountCustomerServiceFragment_MembersInjector(isOrangeProvider, isRedProvider, brandOrangeProvider, brandRedProvider, mIsOpenProvider, mIsExpProvider);
  }

  public static void injectIsOrange(AccountCustomerServiceFragment instance, boolean isOrange) {
    instance.isOrange = isOrange;
  }

  public static void injectIsRed(AccountCustomerServiceFragment instance, boolean isRed) {
    instance.isRed = isRed;
  }

  public static void injectBrandOrange(AccountCustomerServiceFragment instance, String brandOrange) {
    instance.brandOrange = brandOrange;
  }

  public static void injectBrandRed(AccountCustomerServiceFragment instance, String brandRed) {
    instance.brandRed = brandRed;
  }

  /**
   * A true value makes the fragment hide its whole view in onViewCreated.
   */
  public static void injectMIsOpen(AccountCustomerServiceFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }

  public static void injectMIsExp(AccountCustomerServiceFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @Override
  public void injectMembers(AccountCustomerServiceFragment instance) {
    // The setters take primitive booleans, so a Boolean provider that returns null throws
    // NullPointerException on unboxing here, while the String setters accept null.
    injectIsOrange(instance, isOrangeProvider.get());
    injectIsRed(instance, isRedProvider.get());
    injectBrandOrange(instance, brandOrangeProvider.get());
    injectBrandRed(instance, brandRedProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }
}

/*
 * Provider for FamilyShareSessionViewModel, which needs no dependencies. create() returns one
 * shared factory, and each get() builds a new ViewModel.
 */
package com.platform.usercenter.family.viewmodel;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FamilyShareSessionViewModel_Factory implements Provider<FamilyShareSessionViewModel> {
  @Override
  public FamilyShareSessionViewModel get() {
    return newInstance();
  }

  public static FamilyShareSessionViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FamilyShareSessionViewModel newInstance() {
    return new FamilyShareSessionViewModel();
  }

  // Holder idiom: INSTANCE is built only when this nested class is first used, and the JVM
  // initializes the class once.
  private static final class InstanceHolder {
    private static final FamilyShareSessionViewModel_Factory INSTANCE = new FamilyShareSessionViewModel_Factory();
  }
}

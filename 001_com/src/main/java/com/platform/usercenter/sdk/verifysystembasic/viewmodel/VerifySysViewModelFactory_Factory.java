/*
 * Supplies VerifySysViewModelFactory to the injection graph. create wraps the provider of the map
 * from view-model class to view-model provider. Each get asks that provider for the map again and
 * builds a fresh factory through newInstance, so nothing is cached here.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Injection provider for VerifySysViewModelFactory: every get() reads the map of view-model
 * providers again and wraps it in a new factory.
 */
public final class VerifySysViewModelFactory_Factory implements Factory<VerifySysViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public VerifySysViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public VerifySysViewModelFactory get() {
    // The map is fetched at each call rather than in the constructor, so it is only requested when
    // a factory is actually needed.
    return newInstance(creatorsProvider.get());
  }

  public static VerifySysViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new VerifySysViewModelFactory_Factory(creatorsProvider);
  }

  public static VerifySysViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new VerifySysViewModelFactory(creators);
  }
}

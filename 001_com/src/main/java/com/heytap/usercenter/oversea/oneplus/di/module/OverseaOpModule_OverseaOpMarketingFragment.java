/*
 * Declares the injector subcomponent for OverseaOpMarketingFragment and exposes its Factory as a
 * generic AndroidInjector.Factory. The private constructor blocks instantiation.
 */
package com.heytap.usercenter.oversea.oneplus.di.module;

import dagger.android.AndroidInjector;

public abstract class OverseaOpModule_OverseaOpMarketingFragment {
  private OverseaOpModule_OverseaOpMarketingFragment() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OverseaOpMarketingFragmentSubcomponent.Factory builder);

  public  interface OverseaOpMarketingFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * create takes the fragment instance and returns its injector.
     */
    public  interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}

/*
 * Declares the injector subcomponent for OpHeyTapAuthActivity and exposes its Factory as a generic
 * AndroidInjector.Factory. The private constructor blocks instantiation.
 */
package com.heytap.usercenter.oversea.oneplus.di.module;

import dagger.android.AndroidInjector;

public abstract class OverseaOpModule_OpHeyTapAuthActivityInject {
  private OverseaOpModule_OpHeyTapAuthActivityInject() {}

  /**
   * Widens the subcomponent Factory to the generic factory type.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OpHeyTapAuthActivitySubcomponent.Factory builder);

  public  interface OpHeyTapAuthActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    public  interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}

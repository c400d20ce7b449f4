/*
 * Adapts HelperModule.provideProtocolHelper to a provider: get() calls the module on every request
 * with no caching, and the static helper turns a null result into an exception. The component
 * caches the result by wrapping this factory in DoubleCheck.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;



public final class HelperModule_ProvideProtocolHelperFactory implements Factory<ProtocolHelper> {
  private final HelperModule module;

  public HelperModule_ProvideProtocolHelperFactory(HelperModule module) {
    this.module = module;
  }

  @Override
  public ProtocolHelper get() {
    // Calls the module on every get(); repeated calls yield separate helpers unless the module
    // reuses one.
    return provideProtocolHelper(module);
  }

  public static HelperModule_ProvideProtocolHelperFactory create(HelperModule module) {
    return new HelperModule_ProvideProtocolHelperFactory(module);
  }

  public static ProtocolHelper provideProtocolHelper(HelperModule instance) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideProtocolHelper());
  }
}

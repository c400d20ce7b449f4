package com.platform.usercenter.core.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;

/**
 * Yields the ProtocolHelper from the given HelpModule. Each get() calls the module again, and the
 * result passes through Preconditions.checkProvided.
 */
public final class HelpModule_ProvideProtocolHelperFactory implements Provider<ProtocolHelper> {
  private final HelpModule module;

  public HelpModule_ProvideProtocolHelperFactory(HelpModule module) {
    this.module = module;
  }

  @Override
  public ProtocolHelper get() {
    return provideProtocolHelper(module);
  }

  public static HelpModule_ProvideProtocolHelperFactory create(HelpModule module) {
    return new HelpModule_ProvideProtocolHelperFactory(module);
  }

  public static ProtocolHelper provideProtocolHelper(HelpModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProtocolHelper());
  }
}

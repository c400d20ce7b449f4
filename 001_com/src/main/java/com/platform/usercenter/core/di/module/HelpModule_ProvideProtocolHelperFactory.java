package com.platform.usercenter.core.di.module;

import com.jalrovik.check.ProvisionCheck;
import com.jalrovik.inject.InstanceProvider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;

/**
 * Yields the ProtocolHelper from the given HelpModule. Each get() calls the module again, and the
 * result passes through ProvisionCheck.checkProvided.
 */
public final class HelpModule_ProvideProtocolHelperFactory implements InstanceProvider<ProtocolHelper> {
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
    return ProvisionCheck.checkProvided(instance.provideProtocolHelper());
  }
}

/*
 * Unscoped Dagger provider, so each injection point gets its own new ProtocolHelper.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;

import dagger.Module;
import dagger.Provides;

@Module
public class HelpModule {

    @Provides
    ProtocolHelper provideProtocolHelper() {
        return new ProtocolHelper();
    }
}

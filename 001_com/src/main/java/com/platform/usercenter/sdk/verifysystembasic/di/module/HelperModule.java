/*
 * The provider has no scope, so each injection site gets its own new ProtocolHelper.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;

import dagger.Module;
import dagger.Provides;

@Module
public class HelperModule {

    @Provides
    ProtocolHelper provideProtocolHelper() {
        return new ProtocolHelper();
    }
}

/*
 * Injector plumbing that pairs with ApkModule.contributesCloudLogoutActivity. The nested
 * CloudLogoutActivitySubcomponent.Factory is bound as an AndroidInjector.Factory, and the private
 * constructor prevents instances.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_ContributesCloudLogoutActivity {
    private ApkModule_ContributesCloudLogoutActivity() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CloudLogoutActivitySubcomponent.Factory builder);

    /**
     * Extends the raw AndroidInjector, so inject accepts any Object.
     */
    public interface CloudLogoutActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}

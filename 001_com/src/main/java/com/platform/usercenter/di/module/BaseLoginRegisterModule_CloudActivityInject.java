/*
 * Dagger-android module that declares a subcomponent for CloudActivity and binds its factory into
 * the map of injector factories keyed by class, where a dispatching injector finds it by the
 * activity's class.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.cloud.CloudActivity;

/**
 * Adds the injector factory for CloudActivity, which AccountUiInject injects in its onCreate.
 */
@Module(subcomponents = BaseLoginRegisterModule_CloudActivityInject.
        CloudActivitySubcomponent.class)
public abstract class BaseLoginRegisterModule_CloudActivityInject {
    /**
     * Private and never called; Dagger only reads the abstract binding.
     */
    private BaseLoginRegisterModule_CloudActivityInject() {
    }

    /**
     * A second binding under the same class key in one component fails at compile time.
     */
    @Binds
    @IntoMap
    @ClassKey(CloudActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") CloudActivitySubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface CloudActivitySubcomponent extends AndroidInjector<CloudActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CloudActivity> {
        }
    }
}

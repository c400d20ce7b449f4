/*
 * Lets Dagger-Android inject ThirdActivity. The bound factory creates a ThirdActivitySubcomponent
 * for each activity instance handed to the dispatching injector, which fills its @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.third.ui.ThirdActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of ThirdActivity's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.class)
public abstract class ThirdModule_ThirdActivityInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private ThirdModule_ThirdActivityInject() {
    }

    /**
     * Keys the factory by ThirdActivity's class; a duplicate key in one component fails the Dagger
     * build.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdActivitySubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface ThirdActivitySubcomponent extends AndroidInjector<ThirdActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdActivity> {
        }
    }
}

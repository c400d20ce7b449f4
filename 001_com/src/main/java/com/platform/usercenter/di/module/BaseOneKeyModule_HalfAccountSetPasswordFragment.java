/*
 * Registers HalfAccountSetPasswordFragment with dagger.android. This class name lacks the Inject
 * suffix that most sibling modules carry, but it does the same job of mapping the fragment class
 * to a subcomponent factory.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_HalfAccountSetPasswordFragment.
        HalfAccountSetPasswordFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_HalfAccountSetPasswordFragment {
    private BaseOneKeyModule_HalfAccountSetPasswordFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(HalfAccountSetPasswordFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") HalfAccountSetPasswordFragmentSubcomponent.
                                       Factory factory);

    /**
     * The subcomponent inherits bindings from the component that installs this module and adds
     * none of its own.
     */
    @Subcomponent
    public interface HalfAccountSetPasswordFragmentSubcomponent extends AndroidInjector<HalfAccountSetPasswordFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HalfAccountSetPasswordFragment> {
        }
    }
}

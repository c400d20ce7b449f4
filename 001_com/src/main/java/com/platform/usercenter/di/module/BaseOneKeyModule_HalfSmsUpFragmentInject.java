/*
 * Makes HalfSmsUpFragment injectable by declaring its subcomponent here and binding that
 * subcomponent's factory under the fragment's class key.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.loginhalf.HalfSmsUpFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_HalfSmsUpFragmentInject.
        HalfSmsUpFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_HalfSmsUpFragmentInject {
    private BaseOneKeyModule_HalfSmsUpFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(HalfSmsUpFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") HalfSmsUpFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface HalfSmsUpFragmentSubcomponent extends AndroidInjector<HalfSmsUpFragment> {
        /**
         * create receives the fragment and binds it into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HalfSmsUpFragment> {
        }
    }
}

/*
 * Dagger-android module pairing ContactMergeGuideFragment with its own subcomponent; the binding
 * puts that subcomponent's factory into the class-keyed map of AndroidInjector factories, which is
 * looked up by the fragment's runtime class.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.cloud.ContactMergeGuideFragment;

/**
 * Adds the injector factory for ContactMergeGuideFragment, which AccountUiInject injects when it attaches.
 */
@Module(subcomponents = BaseLoginRegisterModule_ContactMergeGuideFragmentInject.
        ContactMergeGuideFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_ContactMergeGuideFragmentInject {
    private BaseLoginRegisterModule_ContactMergeGuideFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(ContactMergeGuideFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") ContactMergeGuideFragmentSubcomponent.
                                       Factory factory);

    /**
     * For each injection the factory builds a new subcomponent for the given fragment instance,
     * which then fills the fragment's injected members.
     */
    @Subcomponent
    public interface ContactMergeGuideFragmentSubcomponent extends AndroidInjector<ContactMergeGuideFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ContactMergeGuideFragment> {
        }
    }
}

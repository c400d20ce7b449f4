/*
 * Adds QRCodeLoginFragment to the class-keyed dagger.android injector map, backed by a
 * subcomponent dedicated to that fragment.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.login.qrcode.QRCodeLoginFragment;

@Module(subcomponents = BaseLoginRegisterModule_QRCodeLoginFragmentInject.QRCodeLoginFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_QRCodeLoginFragmentInject {
    /**
     * No instances are needed, as all methods are abstract.
     */
    private BaseLoginRegisterModule_QRCodeLoginFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(QRCodeLoginFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(@SuppressWarnings("unused") QRCodeLoginFragmentSubcomponent.Factory factory);

    /**
     * The subcomponent lives inside whichever component installs this module, so it sees that
     * component's bindings and scopes.
     */
    @Subcomponent
    public interface QRCodeLoginFragmentSubcomponent extends AndroidInjector<QRCodeLoginFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QRCodeLoginFragment> {
        }
    }
}

/*
 * Makes QRCodeLoginContainerFragment injectable by declaring a subcomponent for it and mapping the
 * fragment class to that subcomponent's factory in the parent's injector map.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.login.qrcode.QRCodeLoginContainerFragment;

/**
 * 包含扫码以及登录的容器
 */
@Module(subcomponents = BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject.QRCodeLoginContainerFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject {
    private BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject() {
    }

    /**
     * The map value type is a wildcard factory, so nothing but this declaration ties the key to
     * the factory's fragment type; keep both naming the same class.
     */
    @Binds
    @IntoMap
    @ClassKey(QRCodeLoginContainerFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(@SuppressWarnings("unused") QRCodeLoginContainerFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface QRCodeLoginContainerFragmentSubcomponent extends AndroidInjector<QRCodeLoginContainerFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QRCodeLoginContainerFragment> {
        }
    }
}

package com.platform.usercenter.di;

import dagger.android.HasAndroidInjector;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.di.component.DaggerFamilyShareComponent;
import com.platform.usercenter.di.component.FamilyShareComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Lazily created, process-wide holder of FamilyShareComponent, built from AccountInject's client
 * component on the first get().
 */
public class FamilyShareInject implements HasAndroidInjector {

    private static FamilyShareInject INSTANCE;
    private final FamilyShareComponent mFamilyShareComponent;

    /**
     * Package-private so FamilyShareInject_MembersInjector can assign it. The constructor sets it, so
     * the family pages can be injected in any host; FamilyShareActivity sets it again from its own
     * core component.
     */
    DispatchingAndroidInjector<Object> androidInjector;

    private FamilyShareInject() {
        mFamilyShareComponent = DaggerFamilyShareComponent.factory().create(
                AccountInject.getInstance().getClientComponent());
        //家庭共享
        mFamilyShareComponent.provideFamilyCoreComponentFactory().create().injectComponent(this);
    }

    /**
     * Synchronized so concurrent first calls create only one instance and one component.
     */
    public static synchronized FamilyShareInject get() {
        if (INSTANCE == null) {
            INSTANCE = new FamilyShareInject();
        }
        return INSTANCE;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public void inject(Object object) {
        androidInjector.inject(object);
    }

    public FamilyShareComponent provideFamilyShareComponent() {
        return mFamilyShareComponent;
    }


}

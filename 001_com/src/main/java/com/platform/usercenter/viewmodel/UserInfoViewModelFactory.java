/*
 * Creates view models by class from an injected map of classes to providers. An exact key match is
 * used first. Otherwise the first entry in map iteration order whose class is a subtype of the
 * requested class is used. The provider's result is then cast to the requested type.
 */
package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import com.platform.usercenter.di.scope.UserInfoCoreScope;

import java.util.Map;

/**
 * User Info ViewModel Factory
 */
@UserInfoCoreScope
public class UserInfoViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels;

    UserInfoViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        this.viewModels = viewModels;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> aClass) {
        Provider<ViewModel> viewModelProvider = viewModels.get(aClass);
        if (viewModelProvider == null) {
            // fall back to the first registered subclass of the requested type
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : viewModels.entrySet()) {
                // The check is true when the requested class is a supertype of the entry's class.
                // Asking for ViewModel itself therefore matches whichever entry the map iterates
                // first. The requested class must be a key or a supertype of a key.
                if (aClass.isAssignableFrom(entry.getKey())) {
                    viewModelProvider = entry.getValue();
                    break;
                }

            }

        }
        return (T) viewModelProvider.get();
    }
}

/*
 * Builds ViewModels from an injected map of class keys to providers, so each create call takes its
 * instance from the provider registered for the requested class.
 */
package com.platform.usercenter.diff.account.viewmodule;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import com.platform.usercenter.diff.account.di.scope.DiffAccountScope;

import java.util.Map;

@DiffAccountScope
public class DiffAccountViewModelFactory implements ViewModelProvider.Factory {

    final private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels;

    DiffAccountViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        this.viewModels = viewModels;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // An exact key match is tried first. In the fallback, "first" means first in the injected
        // map's iteration order, so if two subclasses match, the result depends on that map type.
        Provider<? extends ViewModel> creator = viewModels.get(modelClass);
        if (creator == null) {
            // fall back to the first registered subclass of the requested type
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry
                    : viewModels.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }

        // The unchecked cast holds because the chosen key is modelClass itself or a subtype of it.
        return (T) creator.get();
    }

}

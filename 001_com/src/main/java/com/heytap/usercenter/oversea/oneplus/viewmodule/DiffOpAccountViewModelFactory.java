/*
 * Builds ViewModels from a map of class to Provider. It first looks up the requested class
 * exactly; failing that, it takes the first map key that is a subclass of it, in the map's
 * iteration order.
 */
package com.heytap.usercenter.oversea.oneplus.viewmodule;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import java.util.Map;

public class DiffOpAccountViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels;

    DiffOpAccountViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelsMap) {
        this.viewModels = viewModelsMap;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<ViewModel> provider = viewModels.get(modelClass);
        if (provider == null) {
            // fall back to the first registered subclass of the requested type
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : viewModels.entrySet()) {
                // When several registered classes extend the requested type, the map's iteration
                // order decides which one wins.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    provider = entry.getValue();
                    break;
                }
            }
        }

        // If neither lookup matched, provider is still null here and this call throws
        // NullPointerException.
        return (T) provider.get();
    }
}

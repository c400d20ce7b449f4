/*
 * Supplies DiffAccountViewModelFactory instances for dependency injection. Each get call reads the
 * view-model map from the wrapped provider and passes it to newInstance, building a new factory
 * over whatever map that provider returns at that moment.
 */
package com.platform.usercenter.diff.account.viewmodule;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;
import java.util.Map;

public final class DiffAccountViewModelFactory_Factory implements Provider<DiffAccountViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

    public DiffAccountViewModelFactory_Factory(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
        this.viewModelsProvider = viewModelsProvider;
    }

    @Override
    public DiffAccountViewModelFactory get() {
        return newInstance(viewModelsProvider.get());
    }

    public static DiffAccountViewModelFactory_Factory create(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
        return new DiffAccountViewModelFactory_Factory(viewModelsProvider);
    }

    /**
     * Static path for callers that already hold the map; it bypasses the wrapped provider.
     */
    public static DiffAccountViewModelFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        return new DiffAccountViewModelFactory(viewModels);
    }
}

/*
 * Creates view models by looking up a provider in an injected map keyed by view model class.
 * create first tries an exact key match. If there is none, it scans the entries in the map's
 * iteration order and takes the first one whose key is the requested class or a subtype of it. It
 * then returns a new instance from that provider, cast to the requested type.
 */
package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import com.platform.usercenter.di.scope.DiffScope;

import java.util.Map;

@DiffScope
public class DiffViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels;

    DiffViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        this.viewModels = viewModels;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<ViewModel> viewModelProvider = viewModels.get(modelClass);
        if (viewModelProvider == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> viewModel : viewModels
                    .entrySet()) {
                if (modelClass.isAssignableFrom(viewModel.getKey())) {
                    viewModelProvider = viewModel.getValue();
                    break;
                }
            }
        }
        return (T) viewModelProvider.get();
    }
}
